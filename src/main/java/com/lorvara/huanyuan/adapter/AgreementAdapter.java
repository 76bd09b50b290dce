/*
 * Shows one row per string in array. Each row has an icon from the TypedArray at the same index
 * and a divider under every row but the last. When isState is set, the first four rows also show a
 * passed or not-passed label, each read from one character of the StringBuffer sb.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;

/**
 * Description: 协议适配器
 */

public class AgreementAdapter extends BaseAdapter {

    private Context mContext;
    private TypedArray ta;
    private String[] array;
    private boolean isState;
    private StringBuffer sb;
    private Resources res;

    public AgreementAdapter(Context context, String[] array, TypedArray ta, boolean isState,
                            StringBuffer sb) {
        mContext = context;
        this.array = array;
        this.ta = ta;
        this.isState = isState;
        this.sb = sb;
        res = context.getResources();
    }

    @Override
    public int getCount() {
        // array sets the row count, and ta needs a resource entry for each position.
        return array.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_agreement, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.contentTv.setText(array[i]);
        holder.markImg.setImageResource(ta.getResourceId(i, 0));

        // The last row hides its divider with GONE, which also frees its space; other rows set
        // VISIBLE again on recycled views.
        if (i == array.length - 1) {
            holder.lineImg.setVisibility(View.GONE);
        } else {
            holder.lineImg.setVisibility(View.VISIBLE);
        }

        if (isState) {
            holder.stateTv.setVisibility(View.VISIBLE);
            // Position i reads character i of sb, so rows 0 to 3 use characters 0 to 3, and later
            // rows get no state call.
            switch (i) {
                case 0:
                    judgeState(0, 1, holder);
                    break;
                case 1:
                    judgeState(1, 2, holder);
                    break;
                case 2:
                    judgeState(2, 3, holder);
                    break;
                case 3:
                    judgeState(3, 4, holder);
                    break;
            }
        } else {
            holder.stateTv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 根据状态串中对应位判断是否通过
     */

    private void judgeState(int start, int end, ViewHolder holder) {
        // sb is read at each bind, so changes to the shared StringBuffer show on the next redraw.
        // It must hold at least end characters.
        String state = sb.toString();

        Drawable drawable;
        // Only "0" means not passed, and any other character counts as passed. For example, with
        // sb "1011", row 1 reads "0" and shows 未通过 with not_pass, while row 2 reads "1" and shows
        // 已通过.
        if (state.substring(start, end).equals("0")) {
            holder.stateTv.setText("未通过");
            drawable = res.getDrawable(R.mipmap.not_pass);
        } else {
            holder.stateTv.setText("已通过");
            drawable = res.getDrawable(R.mipmap.pass);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
        // first set to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.stateTv.setCompoundDrawables(drawable, null, null, null);
    }

    class ViewHolder {
        @Bind(R.id.mark_img)
        ImageView markImg;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.line_img)
        ImageView lineImg;
        @Bind(R.id.state_tv)
        TextView stateTv;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
