/*
 * Feeds a list view with search result rows built from AuctionedBean items, reusing each inflated
 * item layout through a ViewHolder kept in its tag. For every row, getView parses the bean's
 * details JSON with a Gson from GsonUtils and takes a cover image from the attachments. It then
 * fills the title, price, type label and click count. The bean list is stored as passed, without a
 * copy.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private Context mContext;
    private List<AuctionedBean> mList;
    private Gson gson;

    public SearchResultAdapter(Context mContext, List<AuctionedBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        gson = GsonUtils.createGson();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * No bean is returned here, so callers that want the item at a position must read it from the
     * list they passed in.
     */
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_aution, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type labels are looked up by index, so getProdType must fall in 0..length-1. For
        // example, a type of 2 shows the array's third entry.
        String[] array = mContext.getResources().getStringArray(R.array.type_array);
        JsonArray details = mList.get(position).getDetails();
        // The details JSON is parsed again each time a row is bound.
        List<DetailsBean> detailsBeanList = gson.fromJson(details, new TypeToken<List<DetailsBean>>() {
        }.getType());
        for (int i = 0; i < detailsBeanList.size(); i++) {
            // Only a detail whose prodInfo equals this exact label supplies the cover. If none
            // match, the image view is not touched and a recycled row keeps its previous picture.
            if (detailsBeanList.get(i).getProdInfo().equals("项目附件")) {
                List<AttchedsBean> attcheList = gson.fromJson(detailsBeanList.get(i).getAttacheds(), new TypeToken<List<AttchedsBean>>() {
                }.getType());
                // The first attachment's URL is used, and an empty attachment list passes null
                // instead.
                HttpLoadImg.loadImg(mContext, attcheList.isEmpty() ? null : attcheList.get(0).getFileUrl(), holder.headImg);
            }
        }
        holder.titleTv.setText(mList.get(position).getProdName());
        holder.moneyTv.setText(AuctionedDetailsActivity.deletePoint(mList.get(position).getParValue()));
        holder.tagTv.setText(array[mList.get(position).getProdType()]);
        holder.clickNumTv.setText(mList.get(position).getStats().getClickCount());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.title_name_tv)
        TextView titleTv;
        @Bind(R.id.tag_tv)
        TextView tagTv;
        @Bind(R.id.money_tv)
        TextView moneyTv;
        @Bind(R.id.click_num_tv)
        TextView clickNumTv;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
