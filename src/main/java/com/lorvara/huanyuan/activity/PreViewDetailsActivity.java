/*
 * Shows one detail entry, taking its id and title from the intent. getData fetches the entry and
 * fills in the click count, the live stream address, a group key, the watch button state and a
 * list of media items. The share image opens a board of four platforms, and the chosen one shares
 * a web link built from the id. The watch button requires a login and a loaded, non-empty address,
 * then opens the video player in live-stream mode.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.PreViewDetailsAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.Medias;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;
import com.lorvara.huanyuan.utils.UmengUtills;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreViewDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleNameTv;
    @Bind(R.id.see_num_tv)
    TextView seeNumTv;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.see_living_tv)
    TextView livingTv;
    /**
     * id and title come from the intent. adds and groupId come from the response and stay null
     * until it succeeds.
     */
    private String id, title, adds,groupId;
    /**
     * Replaced on each successful load and handed straight to a new adapter.
     */
    private List<Medias> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_details);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title_name");
        // The title is shown at once, before any network response.
        titleNameTv.setText(title);
        getData();
    }

    @Override
    public void back(View v) {
        finish();
    }

    @OnClick({R.id.share_img, R.id.see_living_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_img:
                UMImage thumb = new UMImage(this, R.drawable.loading_error);
                // The link carries this entry's id as its query value, so each entry shares its
                // own page.
                final UMWeb web = new UMWeb("https://m.preview-shop.example/preview_detil?activity=momentActivity&momentId=" + id);
                // The share title is read from the title view, which holds the intent's title.
                web.setTitle("还原-" + titleNameTv.getText().toString());
                web.setThumb(thumb);
                web.setDescription("点击查看");
                //封装平台
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                new ShareAction(PreViewDetailsActivity.this)
                                        .setPlatform(share_media)
                                        .setCallback(UmengUtills.getListener())
                                        .withMedia(web)
                                        .share();
                            }
                        })
                        .open();
                break;
            case R.id.see_living_tv:
                // The login check comes first, so a logged-out user goes to the login choice
                // screen even when a stream exists.
                if (!getIsLogin()) {
                    startActivity(new Intent(this, ChoiceLoginActivity.class));
                    return;
                }
                // The address is empty both before the response arrives and when the entry is not
                // live, so this guard covers both cases.
                if (TextUtils.isEmpty(adds)) {
                    ToastUtils.show(this, "获取直播信息中请稍后");
                    return;
                }
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                // The player receives the address as videoPath, fixed live-stream and
                // software-decode settings, the title and the group key.
                intent.putExtra("videoPath", adds);
                intent.putExtra("media_type", "livestream");
                intent.putExtra("decode_type", "software");
                intent.putExtra("title_name", title);
                intent.putExtra("group_id",groupId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bound fields are cleared after the activity is destroyed.
        ButterKnife.unbind(this);
    }

    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.getDiscoverDetails(id), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        // All values are read from the data object: clickCount for the counter,
                        // address for the stream, keyWord for the group id.
                        seeNumTv.setText(response.getJSONObject("data").getString("clickCount"));
                        adds = response.getJSONObject("data").getString("address");
                        groupId = response.getJSONObject("data").getString("keyWord");
                        // With no address the button reads "not live yet" and is made unclickable;
                        // otherwise it reads "watch live" and is clickable.
                        if (TextUtils.isEmpty(adds)) {
                            livingTv.setText("尚未开播");
                            livingTv.setClickable(false);
                        } else {
                            livingTv.setText("观看直播");
                            livingTv.setClickable(true);
                        }
                        // If medias is missing, getJSONArray throws, and the list is not built.
                        JSONArray jsonArray = response.getJSONObject("data").getJSONArray("medias");
                        Gson gson = GsonUtils.createGson();
                        mList = gson.fromJson(jsonArray.toString(), new TypeToken<List<Medias>>() {
                        }.getType());
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setAdapter() {
        // A new adapter is set on each successful load, over the freshly parsed list.
        mListView.setAdapter(new PreViewDetailsAdapter(this,mList));
    }
}
