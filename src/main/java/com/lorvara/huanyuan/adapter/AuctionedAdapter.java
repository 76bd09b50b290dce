/*
 * Shows auctioned products from a list of AuctionedBean, one row per bean. For each row, getView
 * fills in the price, name and click count. It parses the bean's details JSON with Gson to find
 * the attachment entry, whose first file URL becomes the row image. It then shows either the fixed
 * end time or a countdown, depending on the product status. Tapping the bid text opens
 * AuctionedDetailsActivity with the product code and asks PublicRequest to add a click; image
 * views are kept in a position-keyed map shared across getView calls.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionedAdapter extends BaseAdapter {

    /**
     * Maps each position to the image view of the row last bound for it; a recycled view appears
     * under every position it has shown.
     */
    private Map<Integer, ImageView> map = new HashMap<>();
    private Activity mContext;
    private List<AuctionedBean> mList;
    /**
     * Holds the attachments parsed for the most recently bound row; it is shared across rows and
     * overwritten on each bind.
     */
    private List<AttchedsBean> attchedsBeanList;
    /**
     * Stores the remaining time from DateUtils.getDiff for the last countdown row, which is then
     * passed to DateUtils.getShowStr.
     */
    private long recLen;

    public AuctionedAdapter(Activity mContext, List<AuctionedBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_auctioned, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The map is written before the loop below reads map.get(position), so that lookup returns
        // this row's image view.
        map.put(position, holder.showImg);
        holder.nowPriceTv.setText(AuctionedDetailsActivity.deletePoint(mList.get(position).getParValue()));
        holder.prodNameTv.setText(mList.get(position).getProdName());
        holder.bidNumTv.setText(mList.get(position).getStats().getClickCount());
        Gson gson = GsonUtils.createGson();
        // details holds a JSON array of DetailsBean entries, and each entry is checked by its
        // prodInfo label.
        List<DetailsBean> detailsBeenList = gson.fromJson(mList.get(position).getDetails(), new TypeToken<List<DetailsBean>>() {
        }.getType());
        for (int i = 0; i < detailsBeenList.size(); i++) {
            // Only the entry labelled 项目附件 supplies the image, and any other entry sets the
            // fallback drawable three. Entries are handled in array order, so with [other, 项目附件]
            // the fallback is set first and the image load is requested after it.
            if (detailsBeenList.get(i).getProdInfo().equals("项目附件")) {
                attchedsBeanList = gson.fromJson(detailsBeenList.get(i).getAttacheds(), new TypeToken<List<AttchedsBean>>() {
                }.getType());
                String imgUrl = null;
                // An empty attachment list leaves imgUrl null, and that null is handed to
                // HttpLoadImg.loadImg as is.
                if (attchedsBeanList.size() == 0) {
                    imgUrl = null;
                } else {
                    imgUrl = attchedsBeanList.get(0).getFileUrl();
                }
                // 加载图片
                HttpLoadImg.loadImg(mContext, imgUrl, map.get(position));
            } else {
                map.get(position).setImageResource(R.drawable.three);
            }
        }

        /*结束日期判断*/
        if (mList.get(position).getProdStatus() != 1) {
            holder.dateTv.setText("结束时间:" + mList.get(position).getClosedAt().replace("T", " "));
        } else {
            if (!TextUtils.isEmpty(mList.get(position).getClosedAt())) {
                // The remaining time runs from now to closedAt and is computed once per bind, so
                // the text only changes when the row is bound again.
                recLen = DateUtils.getDiff(DateUtils.getNowDate(), mList.get(position).getClosedAt().replace("T", " "));
                holder.dateTv.setText("距结束: " + DateUtils.getShowStr(recLen));
            } else {
                holder.dateTv.setText("结束时间:");
            }
        }

        // A new listener on each bind captures this call's final position, so a recycled row opens
        // the product it currently shows.
        holder.bidTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AuctionedDetailsActivity.class);
                intent.putExtra("prodCode", mList.get(position).getProdCodeId());
                mContext.startActivity(intent);
                /*增加点击量数量*/
                PublicRequest.getInstance().addClickNum(mContext, mList.get(position).getProdCodeId());
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views, which ButterKnife looks up once when the row is inflated; the holder
     * is reused through the view tag.
     */
    class ViewHolder {

        @Bind(R.id.show_img)
        RoundedImageView showImg;
        @Bind(R.id.prod_name_tv)
        TextView prodNameTv;
        @Bind(R.id.bid_tv)
        TextView bidTv;
        @Bind(R.id.now_price_tv)
        TextView nowPriceTv;
        @Bind(R.id.date_tv)
        TextView dateTv;
        /*点击量*/
        @Bind(R.id.bid_num_tv)
        TextView bidNumTv;

        private ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

    }

}
