/*
 * Shows a RecyclerView list of people from CareBean entries, each with an avatar, a grade badge
 * and a display name. onBindViewHolder fills a holder created by onCreateViewHolder. It also
 * attaches a click handler that reports the position to the listener set through
 * setOnItemClickListner.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.CareBean;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.List;

public class PersonInfoAdapter extends RecyclerView.Adapter<PersonInfoAdapter.ViewHolder> {
    private Context mContext;
    private List<CareBean> mList;
    private OnItemClickListner listner;

    public PersonInfoAdapter(Context mContext, List<CareBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_person, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The shop name is used when it has text; an empty or null shop name falls back to the
        // nickname.
        holder.nameTv.setText(TextUtils.isEmpty(mList.get(position).getShopName()) ? mList.get(position).getNickName() : mList.get(position).getShopName());
        holder.gradeImg.setImageDrawable(GradeUtils.getGrade(mContext, mList.get(position).getLevel()));
        HttpLoadImg.loadHead(mContext, mList.get(position).getAvatar(), holder.headImg);

        // The handler calls listner directly, so setOnItemClickListner must run before a row is
        // tapped. The position passed is the one captured at bind time.
        holder.contentGroup.setOnClickListener(v -> {
            listner.itemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // This reads mList.size() directly, so the list passed to the constructor must not be
        // null.
        return mList.size();
    }

    public void setOnItemClickListner(OnItemClickListner listner) {
        this.listner = listner;
    }

    public interface OnItemClickListner {
        void itemClick(int position);
    }

    /**
     * ButterKnife.bind fills the four annotated fields from the inflated item_person view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.grade_img)
        ImageView gradeImg;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.content_group)
        ViewGroup contentGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
