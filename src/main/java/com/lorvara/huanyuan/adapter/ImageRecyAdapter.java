/*
 * Shows six image cells filled from the local drawable array R.array.hoem_pager_array rather than
 * from a data list; the count is fixed and the context is the only state. Each bind sizes the
 * image, picks a drawable by position, and wires a tap that opens ShowBigImgsActivity with that
 * position.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.ShowBigImgsActivity;

public class ImageRecyAdapter extends RecyclerView.Adapter<ImageRecyAdapter.ViewHolder> {

    private Context mContext;

    public ImageRecyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The cell width is the screen width minus 60 px, divided by 2.8 and truncated. A 1080 px
        // screen gives 1020 / 2.8 = 364 px, while the height stays MATCH_PARENT.
        int width = dm.widthPixels - 60;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.width = (int) (width / 2.8);
        holder.showImg.setLayoutParams(llp);


        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.hoem_pager_array);
        holder.showImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.showImg.setBackground(mContext.getResources().getDrawable(R.drawable.all_rectangle_frame));
        // Positions 0 to 2 use their own array entry, and positions 3 to 5 all fall back to entry
        // 0. An entry that is not a resource yields id 0.
        holder.showImg.setImageResource(ta.getResourceId(position > 2 ? 0 : position, 0));

        holder.showImg.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, ShowBigImgsActivity.class).putExtra("position", position));
        });
    }

    @Override
    public int getItemCount() {
        return 6;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.show_img)
        RoundedImageView showImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
