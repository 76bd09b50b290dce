/*
 * Backs an adapter view of photo cells from a JSONArray whose objects carry a fileUrl, plus one
 * trailing add cell while there are fewer than nine photos. getView reuses cells through
 * ViewHolder and sizes each image with setLayoutParams. It then either shows the add icon wired to
 * the OnCheckPicListner or loads the photo.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import org.json.JSONArray;

public class PhotoAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray array;
    private int length;
    private int screenWidth;
    private OnCheckPicListner listner;

    public PhotoAdapter(Context mContext, JSONArray array) {
        this.mContext = mContext;
        this.array = array;
        // The count is fixed here: 4 photos give 5 cells with the add cell last, while 9 or more
        // photos give one cell per photo and no add cell.
        length = array.length() < 9 ? (array.length() + 1) : (array.length());
    }

    @Override
    public int getCount() {
        return length;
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
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setLayoutParams(holder.showImg);
        if (array.length() < 9) {
            // The add cell is the final position, so with 4 photos position 4 gets the icon and
            // positions 0 to 3 load array entries 0 to 3.
            if (length == position + 1) {
                holder.showImg.setImageResource(R.drawable.add_pics_icon);
                holder.showImg.setOnClickListener(v -> {
                    // This calls listner directly, so setOnCheckPicListner must be called before
                    // the add cell is tapped.
                    listner.onCheck();
                });
            } else {
                HttpLoadImg.loadImg(mContext, array.optJSONObject(position).optString("fileUrl"), holder.showImg);
            }
        } else {
            HttpLoadImg.loadImg(mContext, array.optJSONObject(position).optString("fileUrl"), holder.showImg);
        }
        return convertView;
    }

    public void setOnCheckPicListner(OnCheckPicListner listner) {
        this.listner = listner;
    }

    class ViewHolder {
        @Bind(R.id.show_img)
        RoundedImageView showImg;

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * 设置图片的排列
     */
    @SuppressWarnings("deprecation")
    private void setLayoutParams(RoundedImageView img) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Height is a quarter of the screen width less 140 pixels, so a 1080-pixel-wide screen
        // gives 940 / 4 = 235 pixels. The width fills the parent.
        screenWidth = dm.widthPixels - 140;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        llp.height = screenWidth / 4;
        img.setPadding(4, 4, 4, 4);
        img.setLayoutParams(llp);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setRadius(6);
    }

    public interface OnCheckPicListner {
        void onCheck();
    }
}
