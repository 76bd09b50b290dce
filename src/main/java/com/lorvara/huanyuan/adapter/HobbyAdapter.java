/*
 * Shows hobby types from a string array and lets the user pick up to three of them. The
 * constructor marks the first picks from a comma-separated code string. getView draws each row
 * from stateMap, and each row's click toggles its entry while keeping num, typeNameList and
 * typeCodeList in step. Callers read the chosen names and codes through the two getters.
 */
package com.lorvara.huanyuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HobbyAdapter extends BaseAdapter {

    /**
     * Count of currently selected rows, kept in step with the true entries of stateMap and capped
     * at 3 by the click handler.
     */
    private int num;
    private String code;
    private Context mContext;
    private String[] array;
    /**
     * Maps a row index to its selected flag. The constructor fills an entry for every index of
     * array, so getView can read it for any valid position.
     */
    private Map<Integer,Boolean> stateMap = new HashMap<Integer,Boolean>();
    private List<String> typeNameList = new ArrayList<String>();
    /**
     * Selected codes as 1-based position strings; for example, row 0 is stored as "1".
     */
    private List<String> typeCodeList = new ArrayList<String>();

    public List<String> getTypeCodeList() {
        return typeCodeList;
    }

    public List<String> getTypeNameList() {
        return typeNameList;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hobby,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may still show the check mark
        // from the position it held before.
        if(stateMap.get(position)){
            holder.checkGroup.setVisibility(View.VISIBLE);
        }else{
            holder.checkGroup.setVisibility(View.GONE);
        }
        holder.typeTv.setText(array[position]);
        // The listener is replaced on every bind, so a recycled row toggles its current position
        // and holder, not the ones it was created for.
        holder.parentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stateMap.get(position)){
                    num = num - 1;
                    holder.checkGroup.setVisibility(View.GONE);
                    stateMap.put(position,false);
                    typeNameList.remove(array[position]);
                    typeCodeList.remove("" + (position + 1));
                }else{
                    num = num + 1;
                    // num is raised first and lowered again on overflow, so a refused fourth pick
                    // leaves it unchanged: with three chosen, num goes from 3 to 4 and back to 3,
                    // and a toast is shown.
                    if(num > 3){
                        num = num - 1;
                        ToastUtils.show(mContext,"最多只能选择三项");
                    }else{
                        holder.checkGroup.setVisibility(View.VISIBLE);
                        stateMap.put(position,true);
                        typeNameList.add(array[position]);
                        typeCodeList.add("" + (position + 1));
                    }
                }
            }
        });
        setBg(position,holder);
        return convertView;
    }

    public HobbyAdapter(Context mContext , String[] array , String code) {
        this.mContext = mContext;
        this.array = array;
        this.code = code;
        for(int i = 0 ;i< array.length;i++){
            stateMap.put(i,false);
        }
        // code holds 1-based indices. "2,5" sets num to 2, marks rows 1 and 4, adds array[1] and
        // array[4] to the names and "2" and "5" to the codes. A single value such as "3" takes the
        // last branch and marks row 2.
        if(TextUtils.isEmpty(code)){
            num = 0;
        }else if(code.contains(",")){
            String[] strs = code.split(",");
            num = strs.length;
            for(String items : strs){
                stateMap.put(Integer.parseInt(items) - 1,true);
                typeNameList.add(array[Integer.parseInt(items) - 1]);
                typeCodeList.add(items);
            }
        }else{
            num = 1;
            stateMap.put(Integer.parseInt(code) - 1,true);
            typeNameList.add(array[Integer.parseInt(code) - 1]);
            typeCodeList.add(code);
        }
    }

    /**
     * Picks one of six fixed background pictures by position; positions above 5 set no picture
     * here.
     */
    private void setBg(int position,ViewHolder holder){
        switch (position){
            case 0:
                holder.showImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg1));
                break;
            case 1:
                holder.showImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg2));
                break;
            case 2:
                holder.showImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg3));
                break;
            case 3:
                holder.showImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg4));
                break;
            case 4:
                holder.showImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg5));
                break;
            case 5:
                holder.showImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.bg6));
                break;
        }
    }
    
    class ViewHolder{
        @Bind(R.id.type_name_tv)
        TextView typeTv;
        @Bind(R.id.check_group)
        ViewGroup checkGroup;
        @Bind(R.id.show_img)
        ImageView showImg;
        @Bind(R.id.parent_group)
        ViewGroup parentGroup;

        private ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
