/*
 * Feeds a list view with shop rows for search results. Each row shows a ShopBean's avatar, name,
 * grade icon and score, plus a grid of that shop's auction items, and its title area opens
 * ShopActivity. The per-shop item lists arrive separately through setDataList, which stores them
 * in the public map under the row index that getView later reads. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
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
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.ShopBean;
import com.lorvara.huanyuan.utils.GradeUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchShopAdapter extends BaseAdapter {
    private Activity mContext;  //上下文
    private List<ShopBean> mList;
    private List<AuctionedBean> dataList;  //每个商铺中的数据
    private Map<Integer, Integer> positionMap = new HashMap<>();
    public Map<Integer, List<AuctionedBean>> map = new HashMap<>();
    private int lastPosition;


    /**
     * The list must be non-null here, since its size is read in the loop. Each row index starts
     * with 0 in positionMap.
     */
    public SearchShopAdapter(Activity mContext, List<ShopBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        lastPosition = 0;
        for (int i = 0; i < mList.size(); i++) {
            positionMap.put(i, 0);
        }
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


    /**
     * Calling again for the same position replaces the earlier list, and the row shows the new
     * grid only once getView runs for it again.
     */
    public void setDataList(int position, List<AuctionedBean> dataList) {
        map.put(position, dataList);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_shop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HttpLoadImg.loadHead(mContext, mList.get(position).getAvatar(), holder.headImg);
        holder.nameTv.setText(mList.get(position).getShopName());
        holder.gradeImg.setImageDrawable(GradeUtils.getGrade(mContext, mList.get(position).getLevel()));
        holder.gradeCodeTv.setText("评分 " + mList.get(position).getGradeScore());
        // A fresh grid adapter is built on every bind from map.get(position). A row whose list was
        // never set through setDataList therefore passes null as its data.
        holder.mGridView.setAdapter(new SearchHorizontalAdapter(mContext, map.get(position)));
        // The listener is replaced on each bind, so a recycled title area opens the shop of the
        // row it now shows, sent as the user_id extra.
        holder.titleGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ShopActivity.class).putExtra("user_id", mList.get(position).getShopId()));
            }
        });
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.head_img)
        CircleImageView headImg;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.grade_img)
        ImageView gradeImg;
        @Bind(R.id.grade_code_tv)
        TextView gradeCodeTv;
        @Bind(R.id.mGridView)
        GridView mGridView;
        @Bind(R.id.title_group)
        ViewGroup titleGroup;

        private ViewHolder(final View view) {
            ButterKnife.bind(this, view);

        }
    }
}
