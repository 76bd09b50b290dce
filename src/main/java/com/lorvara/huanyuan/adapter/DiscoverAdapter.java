/*
 * Fills list rows for discovered posts and handles each row's taps. getView reads one DiscoverBean
 * for the position, fills the reused holder, sizes the image grid, and attaches handlers for the
 * follow, like, comment, details and share views. Follow and like state live in two per-position
 * maps that the taps change, so a row scrolled back into view shows the same state. The details
 * and share taps go to listeners that the owner must register through the two setters before those
 * views are tapped.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.CommentActivity;
import com.lorvara.huanyuan.bean.DiscoverBean;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.widget.FullGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so rows reflect later changes to it once the adapter
     * is refreshed.
     */
    private List<DiscoverBean> mList;
    private Context mContext;
    private OnItemClickListener listener;
    private OnItemShareListener shareListener;
    /**
     * careMap holds the followed state and likeMap the liked state. Both are keyed by position, not
     * by post, so they follow the position if mList is reordered or replaced.
     */
    private Map<Integer, Boolean> careMap = new HashMap<>();
    private Map<Integer, Boolean> likeMap = new HashMap<>();


    public DiscoverAdapter(Context context, List<DiscoverBean> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discover, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position seen for the first time starts as not followed and not liked, so the unboxing
        // reads below never meet null.
        if (careMap.get(position) == null) {
            careMap.put(position, false);
        }
        if (likeMap.get(position) == null) {
            likeMap.put(position, false);
        }

        holder.usernameTv.setText(mList.get(position).getUserName());
        // Only the first "T" separator matters for a stamp shaped like yyyy-MM-ddTHH:mm:ss, which
        // becomes yyyy-MM-dd HH:mm:ss.
        holder.timeTv.setText(mList.get(position).getCreatedAt().replace("T", " "));
        holder.contentTv.setText(mList.get(position).getContent());
        holder.clickNumTv.setText(mList.get(position).getClickCount());
        holder.shareNumTv.setText(mList.get(position).getShareCount());
        holder.commentNumTv.setText(mList.get(position).getCommentCount());
        // A like made on this screen adds one to the stored count, as the like tap below does.
        holder.likeNumTv.setText(likeMap.get(position) ? String.valueOf(Integer.parseInt(mList.get(position).getLikeCount()) + 1) : mList.get(position).getLikeCount());
        holder.likeNumTv.setSelected(likeMap.get(position));
        HttpLoadImg.loadImg(mContext, mList.get(position).getUserAvatar(), holder.headImg);



        boolean isCare = careMap.get(position);
        /**
         * 根据图片的数目设置GridView列数
         */
        int num;
        if (mList.get(position).getMedias() != null) {
            num = mList.get(position).getMedias().size();
        } else {
            num = 0;
        }
        // Examples: one image gives one column, two or four give a 2-column grid, and zero, three,
        // five or more give three columns, so five images fill two rows of three.
        if (num == 1) {
            holder.mGridView.setNumColumns(1);
        } else if (num == 2 || num == 4) {
            holder.mGridView.setNumColumns(2);
        } else {
            holder.mGridView.setNumColumns(3);
        }

        // The label and selected state are set on every bind, because a reused row may still show
        // another post's follow state.
        holder.careTv.setText(!isCare ? mContext.getResources().getString(R.string.care) :
                mContext.getResources().getString(R.string.cared));
        holder.careTv.setSelected(isCare ? true : false);
        // The lambda keeps this bind's position, so a tap toggles the map entry for the post now
        // shown. It only changes local state and the label.
        holder.careTv.setOnClickListener(v -> {
            if (careMap.get(position)) {
                careMap.put(position, false);
                holder.careTv.setText(mContext.getResources().getString(R.string.care));
                holder.careTv.setSelected(false);
            } else {
                careMap.put(position, true);
                holder.careTv.setText(mContext.getResources().getString(R.string.cared));
                holder.careTv.setSelected(true);
            }
        });
        // CommentActivity gets the post's momentId as an extra.
        holder.commentNumTv.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CommentActivity.class);
            intent.putExtra("momentId", mList.get(position).getMomentId());
            mContext.startActivity(intent);
        });
        // The tap works from the number on screen, so the text must parse as an integer. Example:
        // stored count 7 shows "7"; a tap shows "8" and marks liked; a second tap shows "7" again.
        // A later bind while liked also shows 8.
        holder.likeNumTv.setOnClickListener(v -> {
            if (likeMap.get(position)) {
                holder.likeNumTv.setSelected(false);
                holder.likeNumTv.setText(String.valueOf(Integer.parseInt(holder.likeNumTv.getText().toString()) - 1));
                likeMap.put(position, false);
            } else {
                holder.likeNumTv.setSelected(true);
                holder.likeNumTv.setText(String.valueOf(Integer.parseInt(holder.likeNumTv.getText().toString()) + 1));
                likeMap.put(position, true);
            }
        });
        // listener starts null, so setOnItemClickListener must be called before a details tap.
        holder.detailsGroup.setOnClickListener(v -> {
            listener.itemClick(v, position);
        });

        // share sets the share view's click handler for this position, as the other taps are set
        // above.
        share(holder.shareNumTv, position);

        return convertView;
    }


    public void showBigImgs(GridView gridView) {

        gridView.setOnItemClickListener((parent, view, position, id) -> {


        });
    }

    public interface OnItemClickListener {
        void itemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // 分享
    private void share(View v, final int position) {
        // The tap hands the clicked view and position to shareListener, which must have been set
        // through setOnItemShareListener.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.share(v, position);
            }
        });
    }

    public interface OnItemShareListener {
        void share(View v, int position);
    }

    public void setOnItemShareListener(OnItemShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * Holds the views of one inflated row; it is stored as the row's tag so a reused row skips the
     * id lookups.
     */
    class ViewHolder {
        @Bind(R.id.mGridView)
        FullGridView mGridView;
        @Bind(R.id.care_tv)
        TextView careTv;
        @Bind(R.id.details_group)
        ViewGroup detailsGroup;
        @Bind(R.id.username_tv)
        TextView usernameTv;
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.click_num_tv)
        TextView clickNumTv;
        @Bind(R.id.share_num_tv)
        TextView shareNumTv;
        @Bind(R.id.comment_num_tv)
        TextView commentNumTv;
        @Bind(R.id.like_num_tv)
        TextView likeNumTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.time_tv)
        TextView timeTv;

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
