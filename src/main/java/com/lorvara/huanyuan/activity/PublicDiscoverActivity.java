/*
 * Screen for writing a moment from text and up to nine photos. It uploads the photos one by one to
 * Qiniu storage, then posts the text together with the resulting URLs. Photos come back from
 * PhotoPicker in onActivityResult, which appends their paths to photoPaths and image views to
 * mList. mList also holds an add tile while it has fewer than nine photos. photoPaths and the
 * photo views in mList stay index-aligned, so a long press removes the same position from both,
 * and each change rebuilds the grid adapter. Send requires non-empty text and starts the upload
 * chain, which ends with the post request.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.PhotoAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.ToastUtils;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicDiscoverActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    /**
     * One image view per picked photo, in photoPaths order, followed by footerView while there are
     * fewer than nine photos; its size sets the picker limit and drives the long-press logic.
     */
    private List<RoundedImageView> mList = new ArrayList<>();
    @Bind(R.id.mGridView)
    GridView mGridView;
    private PhotoAdapter adapter;
    private int screenWidth;
    private RoundedImageView footerView;
    private List<String> photoPaths = new ArrayList<>();
    @Bind(R.id.content_edt)
    EditText contentEdt;
    /**
     * Captured when send is tapped and read later by publicDiscover, once every upload has
     * finished.
     */
    private String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        ButterKnife.bind(this);
        initView();
        setAdapter();

    }

    @Override
    public void back(View v) {
        super.back(v);
        finish();
    }

    private void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The tile height is a quarter of this value; for example, a 1080-pixel-wide display gives
        // 940 here and 235-pixel tiles.
        screenWidth = dm.widthPixels - 140;

        footerView = new RoundedImageView(this);

        setLayoutParams(footerView);

        footerView.setImageResource(R.drawable.add_pics_icon);
        // At the start mList holds only the add tile, so its size is 1 and the first toAlbum call
        // allows up to 9 photos.
        mList.add(footerView);

        footerView.setOnClickListener(view -> toAlbum());
    }

    private void setAdapter() {
        // The grid shows the picked photos (by path) and, below nine, the add tile that opens the picker.
        JSONArray array = new JSONArray();
        for (String path : photoPaths) {
            // Each local path is wrapped in an object under "fileUrl", the same key the upload
            // step uses for server URLs.
            array.put(new JSONObject(Collections.singletonMap("fileUrl", path)));
        }
        adapter = new PhotoAdapter(this, array);
        // The add tile in the grid and footerView's own click listener both open the picker.
        adapter.setOnCheckPicListner(this::toAlbum);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener((adapterView, view, position, id) -> {
            Intent intent = new Intent(this, ShowBigImgsActivity.class);
            // Only the tapped position is passed; no paths go with the intent.
            intent.putExtra("position", position);
            startActivity(intent);
        });
        mGridView.setOnItemLongClickListener(this);
    }

    /**
     * The request body holds the "content" and the uploaded photos as "medias". The screen closes
     * on success, and a toast shows in both cases.
     */
    private void publicDiscover(JSONArray medias) {
        JSONObject json = new JSONObject();
        // Any exception from put is swallowed, and the request is sent with whatever fields were
        // set.
        try {
            json.put("content", content);
            json.put("medias", medias);
        } catch (Exception e) {
        }

        LoginedOkHttpUtils.post(this, "/utils/moments", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(PublicDiscoverActivity.this, getString(R.string.public_fail));
                } else {
                    ToastUtils.show(PublicDiscoverActivity.this, getString(R.string.public_success));
                    // The screen closes only on success, so after a failed post the text and photo
                    // list are still in place for another attempt.
                    finish();
                }
            }
        });
    }

    /**
     * Uploads the picked photos one at a time (medias holds those already sent), then posts the
     * moment with their addresses. A failure shows the publish failure and posts nothing.
     */
    private void upLoadImgs(JSONArray medias) {
        // This is the end of the recursion: once medias holds one entry per path, every photo has
        // been sent. With no photos this holds at once and an empty array is posted. With three
        // photos, the calls where medias has 0, 1 and 2 entries each upload a photo, and the call
        // with 3 entries posts.
        if (medias.length() == photoPaths.size()) {
            publicDiscover(medias);
            return;
        }
        // A fresh upload token is requested before each photo.
        LoginedOkHttpUtils.get(this, "/utils/qiniu/upToken", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(PublicDiscoverActivity.this, getString(R.string.public_fail));
                    return;
                }
                try {
                    JSONObject data = new JSONObject(obj.toString()).getJSONObject("data");
                    // The next file is photoPaths at index medias.length(), the first one not yet
                    // uploaded; the key argument is null.
                    new UploadManager(new Configuration.Builder().build()).put(new File(photoPaths.get(medias.length())),
                            null, data.getString("upToken"), (key, info, response) -> {
                                if (info.isOK()) {
                                    Map<String, String> media = new HashMap<>();
                                    // The URL is the "url" prefix from the token response followed
                                    // by the hash Qiniu returns; optString gives an empty string
                                    // if either is absent.
                                    media.put("fileUrl", data.optString("url") + response.optString("hash"));
                                    media.put("type", "image");
                                    // JSONArray.put returns the same array with the new entry
                                    // appended, so the next call sees one more uploaded photo.
                                    upLoadImgs(medias.put(new JSONObject(media)));
                                } else {
                                    // A failed upload ends the chain, and photos already uploaded
                                    // are never posted.
                                    ToastUtils.show(PublicDiscoverActivity.this, getString(R.string.public_fail));
                                }
                            }, null);
                } catch (JSONException e) {
                    // A token response without "data" or "upToken" also ends the chain with the
                    // failure toast.
                    ToastUtils.show(PublicDiscoverActivity.this, getString(R.string.public_fail));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PhotoPicker.REQUEST_CODE is the request code passed to PhotoPicker in toAlbum.
        if (requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            List<String> picked = data.getStringArrayListExtra("SELECTED_PHOTOS");
            photoPaths.addAll(picked);
            // The tile is taken out first so the new images are appended after the existing ones
            // and the tile can go back at the end.
            mList.remove(footerView);

            for (int i = 0; i < picked.size(); i++) {
                RoundedImageView img = new RoundedImageView(this);
                setLayoutParams(img);
                img.setImageURI(Uri.parse(picked.get(i)));
                mList.add(img);
            }

            // the add button is only shown while fewer than 9 photos are picked
            if (mList.size() != 9) {
                // For example, 2 existing photos plus 3 picked gives 5 views, so the tile returns
                // as the sixth item.
                mList.add(footerView);
            }

            setAdapter();
        }
    }

    private void setLayoutParams(RoundedImageView img) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Every tile, the add tile included, gets the same height, padding, crop and corner
        // radius.
        llp.height = screenWidth / 4;
        img.setPadding(4, 4, 4, 4);
        img.setLayoutParams(llp);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setRadius(6);
    }

    private void toAlbum() {
        // mList counts the add tile, hence the +1. With 4 photos plus the tile the size is 5, so
        // the limit is 9 - 5 + 1 = 5.
        PhotoPicker.builder()
                .setPhotoCount(9 - mList.size() + 1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    @OnClick({R.id.send_tv})
    public void onClick(View v) {
        // The text is read on every click, before the view id is checked.
        content = contentEdt.getText().toString();

        switch (v.getId()) {
            case R.id.send_tv:
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, "请输入话题内容");
                } else {
                    // The upload chain starts with an empty medias array, and the post waits until
                    // every photo has been sent.
                    upLoadImgs(new JSONArray());
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

        // When the add tile is present it is the last item, so a long press at that position
        // removes nothing.
        if (mList.contains(footerView)) {

            if (position != mList.size() - 1) {
                mList.remove(position);
                photoPaths.remove(position);
            }
        } else {
            // Without the tile there are nine photos; removing one leaves eight, so the tile is
            // appended again.
            mList.remove(position);
            photoPaths.remove(position);
            if (mList.size() == 8) {
                mList.add(footerView);
            }
        }
        setAdapter();
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }
}
