/*
 * Feeds a list or grid with search-history entries, building a fresh single-line, centred TextView
 * for each position instead of reusing convertView.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.utils.DisplayUtil;

import java.util.List;

public class TextAdapter extends BaseAdapter{
    private Context mContext;
    private List<String> historyList;

    public TextAdapter(Context mContext, List<String> historyList) {
        this.mContext = mContext;
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList == null ? 0 : historyList.size();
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
        TextView tv = new TextView(mContext);
        AbsListView.LayoutParams llp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 36 dp row height from DisplayUtil.dip2px replaces the MATCH_PARENT height passed to
        // the constructor, while the width stays MATCH_PARENT.
        llp.height = DisplayUtil.dip2px(mContext, 36);
        int padding=DisplayUtil.dip2px(mContext, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setBackground(mContext.getResources().getDrawable(R.color.background));
        tv.setLayoutParams(llp);
        tv.setPadding(padding,0,padding,0);
        tv.setSingleLine();
        tv.setLines(1);
        // Text longer than the row is cut with a trailing ellipsis instead of wrapping.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Each stored entry must contain the marker character, and only the text before its first
        // occurrence is shown. For example, an entry "abcяxyz" shows "abc".
        tv.setText(historyList.get(position).substring(0,historyList.get(position).indexOf("я")));
        return tv;
    }
}
