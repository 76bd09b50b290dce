/*
 * Shows one item_adds row per AddsBean, with name, phone, the joined address and two actions.
 * getView binds a row and records its select view by position in map. It wires three clicks: the
 * select view asks in a dialog, stores the position and redraws before passing the click on;
 * delete goes straight to the listener; the row body opens AddAddsActivity in edit mode with the
 * bean. setOnItemChildClickListner must be called before either action is tapped, because both
 * call the listener without a null check.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.AddAddsActivity;
import com.lorvara.huanyuan.bean.AddsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:我的收货地址适配器
 */

public class AddsAdapter extends BaseAdapter {

    private Context mContext;
    private List<AddsBean> mList;
    /**
     * Position confirmed in the dialog; getView compares each row's position with it.
     */
    private int selectedItem = 9999;
    /**
     * Maps each position to the select view last bound for it, so one recycled row view can sit
     * under several positions.
     */
    private Map<Integer, View> map;
    private OnItemChildClickListner listner;


    public AddsAdapter(Context context, List<AddsBean> list) {
        mContext = context;
        mList = list;
        map = new HashMap<>();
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_adds, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        map.put(i, holder.selectedAddsTv);

        holder.nameTv.setText(mList.get(i).getContactName());
        holder.phoneTv.setText(mList.get(i).getContactPhone());
        // Joins province, city, town and street with single spaces, so a null part shows as the
        // text "null".
        String adds = mList.get(i).getProvince() + " " + mList.get(i).getCity() + " " + mList
                .get(i).getTown() + " " + mList.get(i).getAddress();
        holder.addsTv.setText(adds);

        if (selectedItem == i) {
            map.get(i).setSelected(true);
        } else {
            map.get(i).setSelected(false);
        }

        // Runs after the selectedItem check and sets the same view, so the bean's default flag
        // decides what the row finally shows.
        if (mList.get(i).getDefaultFlag() == 1) {
            holder.selectedAddsTv.setSelected(true);
        } else {
            holder.selectedAddsTv.setSelected(false);
        }

        holder.selectedAddsTv.setOnClickListener(v -> new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否修改默认地址为选中")
                .setPositiveButton("是", (dialog, which) -> {
                    // Only the confirm button changes selectedItem and redraws; the cancel button
                    // has no handler.
                    selectedItem = i;
                    notifyDataSetChanged();
                    listner.childClick(holder.selectedAddsTv, i);
                })
                .setNegativeButton("否", null)
                .create().show());

        holder.deleteTv.setOnClickListener(v -> listner.childClick(holder.deleteTv, i));
        holder.contentGroup.setOnClickListener(v -> {
            Intent mIntent = new Intent(mContext, AddAddsActivity.class);
            mIntent.putExtra("bean", mList.get(i));
            mIntent.putExtra("is_edit", true);
            mContext.startActivity(mIntent);
        });
        return view;
    }

    class ViewHolder {
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.phone_tv)
        TextView phoneTv;
        @Bind(R.id.adds_tv)
        TextView addsTv;
        @Bind(R.id.selected_adds_tv)
        TextView selectedAddsTv;
        @Bind(R.id.delete_tv)
        TextView deleteTv;
        @Bind(R.id.content_group)
        ViewGroup contentGroup;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemChildClickListner(OnItemChildClickListner listner) {
        this.listner = listner;
    }


    public interface OnItemChildClickListner {
        void childClick(View v, int postion);
    }
}
