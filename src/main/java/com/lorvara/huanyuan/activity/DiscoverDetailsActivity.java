/*
 * Shows one discover post, chosen by the "momentId" intent extra, with its author, text, counters,
 * image grid and comment list. Every onResume calls getData, whose callback parses the response's
 * "data" object into bean and its "comments" array into commentList, then fills the text views and
 * sets both adapters in that order. onClick follows the author, likes the post, opens the comment
 * screen or opens a share panel. The follow and like taps send a request through PublicRequest
 * first and then flip the local flag and the view at once. bean stays null until the first
 * successful response, and setViewData and the care tap both depend on it.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.CommentAdapter;
import com.lorvara.huanyuan.adapter.PreViewDetailsAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.CommentBean;
import com.lorvara.huanyuan.bean.DiscoverBean;
import com.lorvara.huanyuan.bean.Medias;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.UmengUtills;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.mGridView)
    GridView mGridView;

    @Bind(R.id.mListView)
    GridView mListView;

    @Bind(R.id.username_tv)
    TextView usernameTv;

    @Bind(R.id.time_tv)
    TextView timeTv;

    @Bind(R.id.content_tv)
    TextView contentTv;

    @Bind(R.id.click_num_tv)
    TextView clickNumTv;

    @Bind(R.id.share_num_tv)
    TextView shareNumTv;

    @Bind(R.id.comment_num_tv)
    TextView commentNumTv;

    @Bind(R.id.like_num_tv)
    TextView likeNumTv;

    @Bind(R.id.care_tv)
    TextView careTv;

    @Bind(R.id.continer)
    ViewGroup continer;

    /**
     * Null until getData succeeds; every resume fetches the post again and replaces it.
     */
    private DiscoverBean bean;

    /**
     * Read once in onCreate and reused for the details URL, the like request and the comment
     * screen.
     */
    private String momentId;
    /**
     * isCare and isLike both start false and change only in onClick, where each tap flips them.
     */
    private boolean isCare = false;
    private boolean isLike = false;

    /**
     * getData replaces this list with the parsed one rather than adding to it, and
     * setCommentAdapter runs only after that, so the first empty list never reaches an adapter.
     */
    private List<CommentBean> commentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_details);
        ButterKnife.bind(this);
        momentId = getIntent().getStringExtra("momentId");
    }

    @Override
    public void back(View v) {
        super.back(v);
        finish();
    }

    /**
     * Needs bean to be non-null, so it is called only from the success path of getData.
     */
    private void setViewData() {
        usernameTv.setText(bean.getUserName());
        timeTv.setText(bean.getCreatedAt());
        contentTv.setText(bean.getContent());
        clickNumTv.setText(bean.getClickCount());
        shareNumTv.setText(bean.getShareCount());
        commentNumTv.setText(bean.getCommentCount());
        likeNumTv.setText(bean.getLikeCount());
    }

    // Column count follows the number of images: 1 -> 1, 2 or 4 -> 2, otherwise 3
    private void setImgAdapter() {
        List<Medias> list = bean.getMedias();
        // A null media list counts as size 0, which falls into the last branch and gives 3
        // columns; 4 images give a 2 by 2 grid, while 3 or 5 images give 3 columns.
        int size;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }
        if (size == 1) {
            mGridView.setNumColumns(1);
        } else if (size == 2 || size == 4) {
            mGridView.setNumColumns(2);
        } else {
            mGridView.setNumColumns(3);
        }
        // The adapter gets the list exactly as parsed, which may be null.
        mGridView.setAdapter(new PreViewDetailsAdapter(this, list));
    }

    private void setCommentAdapter() {
        // A new adapter is built on every refresh, so the list view always shows the latest parsed
        // comments.
        CommentAdapter adapter = new CommentAdapter(this, commentList);
        mListView.setAdapter(adapter);

    }

    private void getData() {
        LoginedOkHttpUtils.get(this, HttpUrls.getDiscoverDetails(momentId), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // A failed request is ignored, and the screen keeps whatever it showed before.
                if (isSuccess) {
                    try {
                        // The response text must be a JSON object whose "data" holds both the post
                        // fields and a "comments" array.
                        JSONObject object = new JSONObject(obj.toString());
                        JSONObject jsonObject = object.getJSONObject("data");
                        Gson gson = GsonUtils.createGson();
                        bean = gson.fromJson(jsonObject.toString(), new TypeToken<DiscoverBean>() {
                        }.getType());
                        // If "comments" is missing, getJSONArray throws and the catch below runs;
                        // bean has already been replaced by then, but no view gets updated.
                        commentList = gson.fromJson(jsonObject.getJSONArray("comments").toString(), new TypeToken<List<CommentBean>>() {
                        }.getType());
                        // The views are filled only after both parses have succeeded, so one
                        // response never leaves the screen half updated.
                        setViewData();
                        setImgAdapter();
                        setCommentAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, not in onCreate, reloads the post each time the screen comes back to the
        // front, for example after returning from CommentActivity.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the Umeng share SDK so it can finish share flows that
        // come back through this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These are the same four ids that the view binder wires to this method.
     */
    @OnClick({R.id.like_group, R.id.comment_group, R.id.share_group, R.id.care_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The label flips here at once; aboutCare sets it again once the server has answered.
            case R.id.care_tv:
                // The request gets the state from before this tap; the flag and the label flip
                // only after the call returns.
                PublicRequest.getInstance().aboutCare(this, isCare, bean.getUserId(), careTv);
                if (isCare) {
                    careTv.setText(getString(R.string.care));
                    careTv.setSelected(false);
                    isCare = false;
                } else {
                    careTv.setText(getString(R.string.cared));
                    careTv.setSelected(true);
                    isCare = true;
                }
                break;
            case R.id.like_group:
                // As with care, aboutLike gets the old isLike, and the local flip follows.
                PublicRequest.getInstance().aboutLike(this, isLike, momentId, likeNumTv);
                if (isLike) {
                    likeNumTv.setSelected(false);
                    // The count is worked out from the text shown: "12" becomes 11 here or 13 in
                    // the else branch. parseInt throws if the text is not a plain integer, for
                    // example before any data has loaded.
                    likeNumTv.setText(String.valueOf(Integer.parseInt(likeNumTv.getText().toString()) - 1));
                    isLike = false;
                } else {
                    likeNumTv.setSelected(true);
                    likeNumTv.setText(String.valueOf(Integer.parseInt(likeNumTv.getText().toString()) + 1));
                    isLike = true;
                }
                break;
            case R.id.comment_group:
                Intent intent = new Intent(this, CommentActivity.class);
                // The post id goes to CommentActivity under the same "momentId" key this screen
                // reads.
                intent.putExtra("momentId", momentId);
                startActivity(intent);
                break;
            case R.id.share_group:
                // Opens Umeng's share panel with fixed text and three platforms, and UmengUtills
                // supplies the result listener.
                new ShareAction(this).withText("hello")
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                        .setCallback(UmengUtills.getListener())
                        .open();
                break;
        }
    }
}
