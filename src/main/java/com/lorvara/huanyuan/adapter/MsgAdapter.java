/*
 * List adapter for notification messages. getView recycles rows through a ViewHolder whose views
 * are bound by ButterKnife. It then sets the headline, body and time, and shows the cover image
 * only when the bean has one. getItem and getItemId return null and 0.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.MsgBean;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

/**
 * 消息列表: headline, body, time and, when there is one, the cover image of each notification.
 */
public class MsgAdapter extends BaseAdapter {
    private Context mContext;
    private List<MsgBean> mList;

    public MsgAdapter(Context mContext, List<MsgBean> mList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MsgBean bean = mList.get(position);
        holder.titleTv.setText(bean.getNotificationHeadline());
        holder.contentTv.setText(bean.getNotificationBody());
        String time = bean.getNotificationCreatedAt();
        // Every T becomes a space, so a timestamp written as aaaTbbb shows as aaa bbb. A null time
        // shows an empty label instead of throwing.
        holder.timeTv.setText(time == null ? "" : time.replace("T", " "));
        // Visibility is set in both branches, because a recycled row may carry the other state
        // from an earlier message.
        if (TextUtils.isEmpty(bean.getNotificationCoverImage())) {
            holder.showImg.setVisibility(View.GONE);
        } else {
            holder.showImg.setVisibility(View.VISIBLE);
            HttpLoadImg.loadImg(mContext, bean.getNotificationCoverImage(), holder.showImg);
        }
        return convertView;
    }

    /**
     * Not private, so the binder for ViewHolder in the same package can assign its fields.
     */
    class ViewHolder {
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.show_img)
        ImageView showImg;

        private ViewHolder(View view) {
            // Binds the fields by id on the row view; the matching binder class does the lookups.
            ButterKnife.bind(this, view);
        }
    }
}
