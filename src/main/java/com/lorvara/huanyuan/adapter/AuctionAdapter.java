/*
 * Feeds a list view with a fixed number of auction rows, each holding a horizontally scrolling
 * RecyclerView of images and two clickable areas. getView inflates item_auction only for a new row
 * and keeps a ViewHolder in the view's tag. On every call it gives the RecyclerView a new
 * horizontal LinearLayoutManager and a new ImageRecyAdapter. Clicks on either area go to the
 * listener set through setOnItemClickListener, together with the row position.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.divider.AuctionItemDecoration;

public class AuctionAdapter extends BaseAdapter {

    private static final String TAG = "AuctionAdapter";

    private Context mContext;

    public AuctionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The row count is the constant 5 and does not depend on any data; getItem and getItemId
        // return null and 0.
        return 5;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_auction, null);
            holder = new ViewHolder(convertView);
            // The item decoration is added only when the row is first inflated, so a recycled row
            // does not get it a second time.
            holder.mRecyclerView.addItemDecoration(AuctionItemDecoration.getInstance());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row gets a new layout manager and adapter each time, so its image strip
        // starts over when it is bound to a new position.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置为横向滑动
        holder.mRecyclerView.setLayoutManager(manager);
        holder.mRecyclerView.setAdapter(new ImageRecyAdapter(mContext));

        // Both listeners are replaced on every bind, so a recycled row reports the position it
        // currently shows rather than the one it was built for.
        holder.detailsGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        holder.contentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.details_group)
        ViewGroup detailsGroup;

        @Bind(R.id.content_group)
        ViewGroup contentGroup;

        @Bind(R.id.mRecyclerView)
        RecyclerView mRecyclerView;

        private ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Set through setOnItemClickListener; both click areas of every row call it.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.listener = mListener;
    }

    /**
     * view is the clicked area, either the details group or the content group, so the receiver can
     * tell the two apart for the same position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
