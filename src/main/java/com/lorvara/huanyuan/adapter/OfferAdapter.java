/*
 * Feeds a list of bidding rows for one auction: row 0 is always the host announcement built from
 * title, and row p shows bid p - 1 from mList. getView reuses rows through ViewHolder, so each
 * branch resets styling that the other branch sets. The row whose position equals the list size is
 * the last one. It gets the seal chosen by prodStatus and the highlight price colour.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.BidBean;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

/**
 * Lists the bids on one lot as a chat. A fixed host row sits on top and each bid gets a row below
 * it. prodStatus picks the seal shown on the last row.
 */
public class OfferAdapter extends BaseAdapter {
    private Context mContext;
    private List<BidBean> mList;
    private int prodStatus;
    private String title;

    public OfferAdapter(Context mContext, List<BidBean> mList, int prodStatus, String title) {
        this.mContext = mContext;
        this.mList = mList;
        this.prodStatus = prodStatus;
        this.title = title;
    }

    @Override
    public int getCount() {
        // One extra row is added for the host, so three bids give a count of 4. A null or empty
        // list still gives the single host row.
        return null == mList ? 1 : (mList.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_offer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position != 0) {
            // Positions are offset by one because the host occupies position 0, so position 1
            // shows mList.get(0).
            holder.usernameTv.setText(mList.get(position - 1).getUserName());
            // Replacing each T with a space turns a date-time text that uses T as its separator
            // into date, space, time.
            holder.timeTv.setText(mList.get(position - 1).getCreatedAt().replace("T", " "));
            holder.priceTv.setText(mList.get(position - 1).getPrice());
            // A reused host or last row's styling is undone; timeTv keeps the layout's text colour.
            holder.priceTv.setBackgroundResource(0);
            holder.priceTv.setTextColor(holder.timeTv.getTextColors());
            holder.usernameTv.setTextColor(holder.timeTv.getTextColors());
            holder.tagImg.setVisibility(View.VISIBLE);

            HttpLoadImg.loadHead(mContext, mList.get(position - 1).getUserAvatar(), holder.headImg);
        } else {
            // The host row uses fixed text and a local host image instead of a loaded avatar, and
            // hides the seal.
            holder.usernameTv.setText("还原·拍卖主持人");
            holder.timeTv.setText("");
            holder.headImg.setImageResource(R.mipmap.hy_presenters);
            holder.priceTv.setBackgroundResource(R.drawable.presenters_chat_pop);
            holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.selected_bg));
            holder.usernameTv.setTextColor(mContext.getResources().getColor(R.color.selected_bg));
            holder.tagImg.setVisibility(View.GONE);
            holder.priceTv.setText("拍品《" + title + "》开始拍卖");
            holder.usernameTv.setCompoundDrawables(null, null, null, null);
        }
        // With three bids the last row is position 3. With a null or empty list this matches the
        // host row at 0, where the seal is set but stays hidden.
        if (position == (null == mList ? 0 : mList.size())) {
            // prodStatus equal to 1 shows the win seal, and any other value shows the end seal.
            // Every earlier row gets the out seal.
            if (prodStatus != 1) {
                holder.tagImg.setImageResource(R.mipmap.seal_end);
            } else {
                holder.tagImg.setImageResource(R.mipmap.seal_win);
            }
            // Overrides the colour copied from timeTv so the last price stands out.
            holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.selected_bg));
        } else {
            holder.tagImg.setImageResource(R.mipmap.seal_out);
        }
        return convertView;
    }

    /**
     * Caches the five views of one item_offer row. The constructor fills the annotated fields
     * through ButterKnife so getView can reach them from the row's tag.
     */
    class ViewHolder {
        @Bind(R.id.username_tv)
        TextView usernameTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.price_tv)
        TextView priceTv;
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.tag_img)
        ImageView tagImg;

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
