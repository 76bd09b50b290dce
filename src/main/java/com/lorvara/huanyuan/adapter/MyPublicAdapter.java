/*
 * Shows the signed-in user's own topics in a list. The constructor reads the stored username from
 * login_data, requests that user's topics through the signed-in HTTP helper, and when the answer
 * arrives replaces the list and redraws. Until then getCount is 0, so the list shows no rows.
 * getView fills each row from the list.
 */
package com.lorvara.huanyuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.bean.DiscoverBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的话题: MyPublicActivity gives this adapter only the context, so it loads the signed-in user's topics itself
 * (content and time per row).
 */
public class MyPublicAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty rather than null, so getCount works before the request returns.
     */
    private List<DiscoverBean> mList = new ArrayList<>();

    public MyPublicAdapter(Context mContext) {
        this.mContext = mContext;
        String username = (String) SPUtils.get(mContext, "login_data", "username", "");
        // The context is cast to Activity, so this adapter must be built with an Activity.
        LoginedOkHttpUtils.get((Activity) mContext, HttpUrls.PUBLIC_DISCOVER + "?userName=" + username, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        // Replaces the whole list rather than appending. The rows come from the
                        // data array of a body such as {"data":[...]}. On a parse failure the
                        // trace is printed and the old list stays.
                        mList = GsonUtils.createGson().fromJson(new JSONObject(obj.toString()).getJSONArray("data").toString(),
                                new TypeToken<List<DiscoverBean>>() {
                                }.getType());
                        notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mList.size();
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
        // A row handed back by the list is reused. Either way, content and time are written again,
        // with the time's T turned into a space: yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd HH:mm:ss.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mypublic, null);
        }
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(mList.get(position).getContent());
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(mList.get(position).getCreatedAt().replace("T", " "));
        return convertView;
    }
}
