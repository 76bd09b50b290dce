/*
 * Shows one item_admin_shop row per AuctionedBean, with a picture, the product name, the closing
 * time and, in edit mode, a checkbox. The checked state lives in map and the chosen product ids in
 * saveIdMap, both keyed by position. The checkbox listener, selectedAll and the restore step in
 * getView keep the two in step, and getIdMap hands the id map out. The picture URL comes from the
 * attachments of a 项目附件 entry in the bean's details array.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:我的商品适配器
 */


public class AdminShopAdapter extends BaseAdapter {


    private Context mContext;
    private List<AuctionedBean> mList;
    /**
     * Static, so one flag is shared by every instance. getView reads it at each bind and either
     * shows the checkbox or makes it INVISIBLE, which keeps its space in the row.
     */
    public static boolean isEdit = false;
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * Filled by the checkbox listener and by selectedAll, which covers rows not on screen.
     */
    private Map<Integer, String> saveIdMap = new HashMap<>();//选中的id集合


    public AdminShopAdapter(Context context, List<AuctionedBean> list) {
        mContext = context;
        mList = list;
        // Seeds an unchecked entry per position. The list must be non-null, and because getView
        // unboxes map.get(i), every position shown must already have been in the list at
        // construction.
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Changes the checked map and the id map for every row, shown or not.
     */
    public void selectedAll(boolean isSelected) {
        // With true, every row's id goes into saveIdMap; with false, every position's key is
        // removed. For example, with three rows, selectedAll(true) leaves keys 0, 1 and 2 holding
        // their prodCodeIds.
        for (int i = 0; i < mList.size(); i++) {
            if (isSelected) {
                map.put(i, true);
                saveIdMap.put(i, mList.get(i).getProdCodeId());
            } else {
                map.put(i, false);
                saveIdMap.remove(i);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * @return 选中id的map集合
     */
    public Map<Integer, String> getIdMap() {
        // Returns the adapter's own map, so later checkbox changes show up in it.
        return saveIdMap;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_admin_shop, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (isEdit) {
            holder.selectBox.setVisibility(View.VISIBLE);
        } else {
            holder.selectBox.setVisibility(View.INVISIBLE);
        }

        // Bind the listener to this position before restoring the checked state,
        // so a recycled view does not write into the previous position's entry
        holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Checking adds this position's prodCodeId and unchecking removes the key,
                // matching what selectedAll does.
                if (b) {
                    map.put(i, true);
                    saveIdMap.put(i, mList.get(i).getProdCodeId());
                } else {
                    map.put(i, false);
                    saveIdMap.remove(i);
                }
            }
        });

        // setChecked fires the listener above only when the state changes. It then writes back the
        // value map already holds for this position, so the restore leaves both maps as they were.
        if (map.get(i)) {
            holder.selectBox.setChecked(true);
        } else {
            holder.selectBox.setChecked(false);
        }

        Gson gson = GsonUtils.createGson();
        JsonArray details = mList.get(i).getDetails();
        // Parses the bean's details JSON array into DetailsBean entries on every bind.
        List<DetailsBean> detailsBeanList = gson.fromJson(details, new TypeToken<List<DetailsBean>>() {
        }.getType());

        // No URL first, so a row without a 项目附件 entry does not keep a reused row's picture.
        HttpLoadImg.loadImg(mContext, (String) null, holder.headImg);
        for (int j = 0; j < detailsBeanList.size(); j++) {

            // Each 项目附件 entry loads its first attachment into headImg, so with several the last
            // one wins; an empty attachment list loads no URL.
            if (detailsBeanList.get(j).getProdInfo().equals("项目附件")) {

                List<AttchedsBean> attcheList = gson.fromJson(detailsBeanList
                        .get(j).getAttacheds(), new TypeToken<List<AttchedsBean>>() {
                }.getType());
                HttpLoadImg.loadImg(mContext, attcheList.isEmpty() ? null : attcheList.get(0).getFileUrl(), holder.headImg);
            }
        }
        holder.titleTv.setText(mList.get(i).getProdName());
        // An empty or null closing time shows 暂无. Otherwise every "T" becomes a space, so a date
        // and time joined by T read as two words.
        holder.timeTv.setText("截拍时间:" + (TextUtils.isEmpty(mList.get(i).getClosedAt()) ? "暂无" : mList.get(i).getClosedAt().replace("T", " ")));

        return view;
    }

    class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.select_box)
        CheckBox selectBox;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.content_group)
        ViewGroup contentGroup;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
