/*
 * Lists discover moments, fetched once when the view is created. Clicking an item opens that
 * moment's details, and each row can open a share panel. Each successful reply replaces mList and
 * gets a new adapter, and the item click handler indexes mList with the adapter's position. Share
 * results reach the sharing SDK through onActivityResult.
 */
package com.lorvara.huanyuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.DiscoverDetailsActivity;
import com.lorvara.huanyuan.adapter.DiscoverAdapter;
import com.lorvara.huanyuan.basic.BaseFragment;
import com.lorvara.huanyuan.bean.DiscoverBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.UmengUtills;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *          发现的Fragment
 */
public class DiscoverFragment extends BaseFragment implements DiscoverAdapter.OnItemClickListener, DiscoverAdapter.OnItemShareListener {
    private static final String TAG = "DiscoverFragment";

    @Bind(R.id.mListView)
    ListView mListView;
    private List<DiscoverBean> mList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_discover,null);
        ButterKnife.bind(this,rootView);
        getData();
        return rootView;
    }

    /**
     * Registers this fragment for both item clicks and share clicks on the new adapter.
     */
    private void setAdapter() {
        DiscoverAdapter adapter = new DiscoverAdapter(getActivity(), mList);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemShareListener(this);
    }

    /** 获取发现列表 */
    private void getData(){
        JSONObject json = new JSONObject();
        try {
            json.put("Page", 1);
            json.put("PageSize", 10);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The request always uses this fixed query for the first page; a failed request or a JSON
        // error leaves the current list and adapter as they were.
        String url = "/utils/moments?type=1&pageSize=999&Page=1&PageSize=10";
        LoginedOkHttpUtils.get(getActivity(), url, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess){
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        JSONArray data = jsonObject.getJSONArray("data");
                        Gson gson = GsonUtils.createGson();
                        // Gson maps the data array into DiscoverBean items using the app's shared
                        // Gson configuration.
                        mList = gson.fromJson(data.toString(),new TypeToken<List<DiscoverBean>>(){}.getType());
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** DiscoverAdapter的监听 */
    @Override
    public void itemClick(View v, int position) {
        Log.d(TAG, "DiscoverFragment"+position);
        Intent intent = new Intent(getActivity(),DiscoverDetailsActivity.class);
        // The details screen receives only the moment id, under the momentId extra.
        intent.putExtra("momentId",mList.get(position).getMomentId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the sharing SDK so it can complete a share started from this
        // fragment.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void share(View v, int position) {
        // The panel offers WeChat, QQ and Sina Weibo with fixed text and the shared listener; the
        // tapped row's position plays no part.
        ShareAction shareAction = new ShareAction(getActivity()).withText("hello")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(UmengUtills.getListener());
        shareAction.open();
    }
}
