/*
 * Renders AuctionedBean entries as rows with a title, a face value and a picture, and reports row
 * taps to a listener the caller registers. Each bind formats the par value through
 * AuctionedDetailsActivity.deletePoint. It then parses the bean's details JSON into DetailsBean
 * entries, and each matching entry's attachment JSON into AttchedsBean entries, to find the image
 * URL. Taps only hand the row position to the OnItemClickListner set through
 * setOnItemClickListner.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {

    private Context mContext;
    private List<AuctionedBean> mList;
    /**
     * Read when a row is tapped, not when it is bound, so it must be registered before the first
     * tap.
     */
    private OnItemClickListner listner;


    public MoreAdapter(Context context, List<AuctionedBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_more, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.moneyTv.setText(AuctionedDetailsActivity.deletePoint(mList.get(position).getParValue()));
        holder.titleTv.setText(mList.get(position).getProdName());

        // A fresh Gson from GsonUtils is built on every bind and reused for both the details
        // parsing and the attachment parsing below.
        Gson gson = GsonUtils.createGson();
        List<DetailsBean> detailsList = gson.fromJson(mList.get(position).getDetails(), new TypeToken<List<DetailsBean>>() {
        }.getType());
        for (int i = 0; i < detailsList.size(); i++) {
            // Only entries labelled "项目附件" supply an image. Each match starts a new load of its
            // first attachment into the same view; an empty attachment list loads no URL.
            if (detailsList.get(i).getProdInfo().equals("项目附件")) {
                List<AttchedsBean> attchedList = gson.fromJson(detailsList.get(i).getAttacheds(), new TypeToken<List<AttchedsBean>>() {
                }.getType());
                HttpLoadImg.loadImg(mContext, attchedList.isEmpty() ? null : attchedList.get(0).getFileUrl(), holder.showImg);
            }
        }

        holder.contentGroup.setOnClickListener(v -> {
            // Only the position captured at bind time is passed, not the bean itself.
            listner.itemClick(position);
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListner(OnItemClickListner listner) {
        this.listner = listner;
    }

    public interface OnItemClickListner {
        void itemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.show_img)
        ImageView showImg;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.money_tv)
        TextView moneyTv;
        @Bind(R.id.content_group)
        ViewGroup contentGroup;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
