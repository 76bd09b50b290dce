/*
 * Adapter that turns a list of CommentBean into comment rows. Rows are recycled through a
 * ViewHolder stored as the view's tag. Each call loads the avatar through HttpLoadImg.loadHead and
 * sets the name, time and text. getItem and getItemId return null and 0, so clicks must be
 * resolved by position against the caller's list.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.CommentBean;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

/**
 * Comments of a moment: avatar, user name, time and text.
 */
public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<CommentBean> mList;

    public CommentAdapter(Context mContext, List<CommentBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // For a reused row, the tag is the holder set when the row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        CommentBean bean = mList.get(position);
        // Each bind asks for the avatar again, including for recycled rows.
        HttpLoadImg.loadHead(mContext, bean.getUserAvatar(), holder.headImg);
        holder.nameTv.setText(bean.getUserName());
        holder.timeTv.setText(bean.getCreatedAt());
        holder.contentTv.setText(bean.getContent());
        return convertView;
    }

    /**
     * Holds the four child views, so they are looked up once per inflated row.
     */
    private class ViewHolder {
        ImageView headImg;
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;

        private ViewHolder(View v) {
            headImg = (ImageView) v.findViewById(R.id.head_img);
            nameTv = (TextView) v.findViewById(R.id.name_tv);
            timeTv = (TextView) v.findViewById(R.id.time_tv);
            contentTv = (TextView) v.findViewById(R.id.content_tv);
        }
    }
}
