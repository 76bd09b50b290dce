/*
 * Shows LikeBean avatars in a RecyclerView, loading each user's avatar URL through HttpLoadImg
 * into the row's ImageView.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.LikeBean;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

public class LikePersonAdapter extends RecyclerView.Adapter<LikePersonAdapter.ViewHolder> {

    private Context mContext;
    private List<LikeBean> mList;

    public LikePersonAdapter(Context context, List<LikeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the item root's layout attributes.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_like_person, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HttpLoadImg.loadImg(mContext, mList.get(position).getUserAvatar(), holder.headImg);
    }

    @Override
    public int getItemCount() {
        // At most five rows are shown. A null list gives 0, three entries give 3, and eight
        // entries give 5, so entries after the fifth are never bound.
        return mList == null ? 0 : mList.size() > 5 ? 5 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;

        private ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
