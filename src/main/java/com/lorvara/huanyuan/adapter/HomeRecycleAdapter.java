/*
 * Lists products in a RecyclerView, with one extra footer row at the end that opens the shop
 * screen for userId. The constructor parses each product's details JSON once and keeps the
 * attachment list of the matching detail in map by product index. onBindViewHolder uses the first
 * attachment as the row picture. getItemViewType marks the last position as the footer, and both
 * onCreateViewHolder and ViewHolder tell the footer apart by identity with mFooterView, so
 * setFooterView must be called before the footer row is created.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.bean.ProductsBean;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRecycleAdapter extends RecyclerView.Adapter<HomeRecycleAdapter.ViewHolder> {

    private Activity mContext;
    private List<ProductsBean> mList;
    /**
     * Two distinct view-type ids, one for product rows and one for the footer.
     */
    private static final int NORMAL_TYPE = 0x1b48;
    private static final int FOOTER_TYPE = 0x1b49;
    private String userId;
    private View mFooterView;
    /**
     * Maps a product index to the attachment list of its attachment detail; products without such
     * a detail have no entry.
     */
    private Map<Integer,List<AttchedsBean>> map = new HashMap<>();

    public HomeRecycleAdapter(Activity mContext , List<ProductsBean> mList,String userId){
        this.mContext = mContext;
        this.mList = mList;
        this.userId = userId;
        Gson gson = GsonUtils.createGson();
        for(int i=0;i<mList.size();i++){
            JsonArray array = mList.get(i).getDetails();
            List<DetailsBean> detailsList = gson.fromJson(array,new TypeToken<List<DetailsBean>>() {}.getType());
            for(int j=0;j<detailsList.size();j++){
                // Only a detail whose prodInfo equals this fixed label is read; if several match,
                // the last one overwrites the map entry.
                if(detailsList.get(j).getProdInfo().equals("项目附件")){
                    List<AttchedsBean> attchedList = gson.fromJson(detailsList.get(j).getAttacheds(),new TypeToken<List<AttchedsBean>>() {}.getType());
                    map.put(i,attchedList);
                }
            }
        }
    }

    @Override
    public HomeRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if(viewType == FOOTER_TYPE){
            holder = new ViewHolder(mFooterView);
        }else{
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_home_recycler,null);
            holder = new ViewHolder(rootView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeRecycleAdapter.ViewHolder holder, final int position) {
        if(getItemViewType(position) != FOOTER_TYPE){
            // A product without a map entry or without attachments loads no URL, so the view
            // shows the error picture.
            HttpLoadImg.loadImg(mContext,map.get(position) == null || map.get(position).isEmpty() ? null : map.get(position).get(0).getFileUrl(),holder.showImg);
            holder.priceTv.setText(AuctionedDetailsActivity.deletePoint(mList.get(position).getParValue()));
            holder.nameTv.setText(mList.get(position).getProdName().trim());
            // Clicking the picture opens the details screen with the product code and reports the
            // click through PublicRequest.
            holder.showImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext,AuctionedDetailsActivity.class)
                            .putExtra("prodCode",mList.get(position).getProdCodeId()));
                    PublicRequest.getInstance().addClickNum(mContext,mList.get(position).getProdCodeId());
                }
            });
        }else{
            // The footer's name view acts as the link to the shop screen; the footer has no
            // picture or price view.
            holder.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext,ShopActivity.class)
                    .putExtra("user_id",userId));
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView showImg;
        TextView nameTv,priceTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Footer views are recognized by reference, so only prod_name_tv is looked up in them;
            // product rows look up all three views.
            if(itemView == mFooterView){
                nameTv = (TextView) itemView.findViewById(R.id.prod_name_tv);
            }else{
                showImg = (ImageView) itemView.findViewById(R.id.show_img);
                nameTv = (TextView) itemView.findViewById(R.id.prod_name_tv);
                priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            }
        }
    }
    public void setFooterView(View view){
        mFooterView = view;
    }

    @Override
    public int getItemCount() {
        // One row per product plus the footer: 4 products give 5 rows, and a null list still gives
        // the footer.
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 5 rows, position 4 returns FOOTER_TYPE and
        // positions 0 to 3 return NORMAL_TYPE.
        if (position + 1 == getItemCount()) {
            return FOOTER_TYPE;
        }else{
            return NORMAL_TYPE;
        }
    }
}
