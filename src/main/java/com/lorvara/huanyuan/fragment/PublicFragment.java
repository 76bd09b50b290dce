/*
 * Shows a form for listing an auction item, uploads its photos and posts it to the server as a
 * product. Picked photos are handled one at a time: compressImg shrinks and watermarks a file,
 * upLoadImg sends it to Qiniu with a cached token (refetched by getImgToken), and each success
 * appends the URL to attacheds and starts the next photo. length counts the attachments expected
 * and position the index in the current batch. The send button checks the user and balance loaded
 * by loadUser and getMoney, then publicAuction posts what initData copied, after judgeData's
 * checks or as a draft.
 */
package com.lorvara.huanyuan.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.CertificationActivity;
import com.lorvara.huanyuan.activity.ChoiceDateActivity;
import com.lorvara.huanyuan.activity.ClassifyActivity;
import com.lorvara.huanyuan.activity.DepositActivity;
import com.lorvara.huanyuan.activity.ShowBigImgsActivity;
import com.lorvara.huanyuan.adapter.PhotoAdapter;
import com.lorvara.huanyuan.basic.BaseFragment;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.custom.Loading;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.PublicRequest;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ImageUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

public class PublicFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Rebuilt each time attacheds is replaced or edited, and the pick listener is set again on
     * every new instance.
     */
    PhotoAdapter adapter;
    @Bind(R.id.mGridView)
    GridView mGridView;
    private RoundedImageView footerView;
    /**
     * Holds the paths of the current picker batch only; each pick replaces it, and position
     * indexes into it while that batch uploads.
     */
    List<String> photoPaths = new ArrayList<>();
    @Bind(R.id.title_edt)
    EditText titleEdt;
    @Bind(R.id.content_edt)
    EditText contentEdt;
    @Bind(R.id.start_price_edt)
    EditText startPriceEdt;
    @Bind(R.id.fixed_price_edt)
    EditText fixedPriceEdt;
    @Bind(R.id.assess_price_edt)
    EditText assessPriceEdt;
    @Bind(R.id.add_price_edt)
    EditText addPriceEdt;
    @Bind(R.id.ensure_price_edt)
    EditText ensurePriceEdt;
    private int screenWidth;
    private PopupWindow pop;
    @Bind(R.id.start_time_tvs)
    TextView startTimeTv;
    @Bind(R.id.end_time_tvs)
    TextView endTimeTv;
    /**
     * The leading 10L makes the whole product long: 10 × 365 × 86,400,000 ms = 315,360,000,000,
     * far beyond the int range.
     */
    long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;
    @Bind(R.id.switch_btn)
    SwitchButton switchBtn;
    @Bind(R.id.switch_two_btn)
    SwitchButton switchTwoBtn;
    @Bind(R.id.type_name_tv)
    TextView typeNameTv;
    /**
     * Item type returned by ClassifyActivity; 0 means none chosen, which judgeData rejects and
     * publicAuction sends as 1.
     */
    private int typeCode;
    private UserBean userBean;
    /**
     * Balance string set by getMoney; it stays null until loaded, and the exact value "0.00"
     * blocks sending.
     */
    private String available;
    private static final int VEDIO_REQUEST_CODE = 325;
    public boolean isUploadAudio = false;
    /**
     * Uploaded attachments as objects with fileUrl and thumbnailUrl. The grid shows them and
     * publicAuction sends them inside details.
     */
    JSONArray attacheds = new JSONArray();
    private String title, content, startPrice, fixedPrice, assessPrice, addPirce, ensurePrice, starTime, endTime, contents;
    Loading loading;
    /**
     * Expected attachment count: those already uploaded plus those still pending in the current
     * batch. A batch ends when attacheds.length() reaches it, and 9 - length is the picker limit.
     */
    int length;
    int position;//保存现在成功的图片数
    public static final int DELETE_IMG_REQUEST_CODE = 742;
    /**
     * START_TIME and END_TIME serve both as request codes and as the "type" extra sent to
     * ChoiceDateActivity.
     */
    public static final int START_TIME = 685;
    public static final int END_TIME = 686;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_public_auction, null);
        // Binding must come before initView and setAdapter, because both use bound fields
        // (switchBtn, mGridView).
        ButterKnife.bind(this, rootView);
        initView();
        setAdapter();
        return rootView;
    }

    private void initView() {
        footerView = new RoundedImageView(getActivity());
        footerView.setTag("footer");
        footerView.setImageResource(R.drawable.add_pics_icon);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAlbum();
            }
        });
        switchBtn.setOnCheckedChangeListener(this);
    }

    private void setAdapter() {
        final Gson gson = GsonUtils.createGson();
        adapter = new PhotoAdapter(getActivity(), attacheds);
        adapter.setOnCheckPicListner(new PhotoAdapter.OnCheckPicListner() {
            @Override
            public void onCheck() {
                toAlbum();
            }
        });
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The current attacheds is converted to AttchedsBean objects on each click, so the
                // viewer gets the attachments as they are at that moment.
                List<AttchedsBean> list = gson.fromJson(attacheds.toString(), new TypeToken<List<AttchedsBean>>() {
                }.getType());
                Intent intent = new Intent(getActivity(), ShowBigImgsActivity.class);
                intent.putExtra("position", i);
                intent.putExtra("object", (Serializable) list);
                intent.putExtra("type", 9999);
                startActivityForResult(intent, DELETE_IMG_REQUEST_CODE);
            }
        });
        // A long press removes an item; see onItemLongClick.
        mGridView.setOnItemLongClickListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                // The new selection replaces photoPaths, and length grows by its size. Example: 2
                // attachments plus 3 picked gives length 5.
                photoPaths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                length += photoPaths.size();
                loading = new Loading(getActivity());
                loading.show();
                loading.setCanceledOnTouchOutside(false);
                PublicRequest.STATE = true;
                // The batch starts at index 0. Each later photo is started from upLoadImg's
                // success handler, not from here.
                position = 0;
                compressImg(new File(photoPaths.get(position)));
            } else if (requestCode == VEDIO_REQUEST_CODE) {
                // A chosen video only raises the expected count.
                length++;
                Uri uri = data.getData();
                RoundedImageView iv = new RoundedImageView(getActivity());
            } else if (requestCode == START_TIME) {
                if (data.getBooleanExtra("is_now", false)) {
                    startTimeTv.setText("立即开拍");
                } else {
                    startTimeTv.setText(DateUtils.transfShowDateTwo(data.getStringExtra("date")));//如果选择了立即,起拍时间直接改为现在,发布时进行判断
                }
                // starTime takes the "date" extra in both branches. judgeData and publicAuction
                // fall back to the current time only when it is empty.
                starTime = data.getStringExtra("date");
            }  else if (requestCode == END_TIME) {
                endTime = data.getStringExtra("date");
                endTimeTv.setText(DateUtils.transfShowDateTwo(data.getStringExtra("date")));
            } else if (requestCode == 255) {
                // Without a "type" extra, typeCode becomes 9999 rather than 0, so judgeData's type
                // check passes.
                typeCode = data.getIntExtra("type", 9999);
                typeNameTv.setText(data.getStringExtra("type_name"));
            }
        }
    }

    final void toAlbum() {
        // Caps the total at nine attachments. Example: with length 4 the picker allows 5 more; it
        // includes the camera and GIFs and has preview turned off.
        PhotoPicker.builder()
                .setPhotoCount(9 - length)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(getActivity(), this, PhotoPicker.REQUEST_CODE);
    }

    private void toVedio() {//选择视频文件
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, VEDIO_REQUEST_CODE);
    }

    private void initData() {
        title = titleEdt.getText().toString();
        content = contentEdt.getText().toString();
        startPrice = startPriceEdt.getText().toString();
        assessPrice = assessPriceEdt.getText().toString();
        addPirce = addPriceEdt.getText().toString();
        ensurePrice = ensurePriceEdt.getText().toString();
        fixedPrice = fixedPriceEdt.getText().toString();
        // content and contents both read contentEdt; judgeData and publicAuction use contents.
        contents = contentEdt.getText().toString();
    }

    //刷新所有信息
    private void refresh() {
        titleEdt.setText(null);
        contentEdt.setText(null);
        length = 0;
        isUploadAudio = false;
        adapter.notifyDataSetChanged();
        startPriceEdt.setText(null);
        fixedPriceEdt.setText(null);
        assessPriceEdt.setText(null);
        addPriceEdt.setText(null);
        ensurePriceEdt.setText(null);
        startTimeTv.setText(null);
        endTimeTv.setText(null);
        // Emptied so the next judgeData demands a new end time and the start time falls back to
        // the immediate-start rule.
        endTime = "";
        starTime = "";
        typeCode = 0;
        switchBtn.setChecked(false);
        switchTwoBtn.setChecked(false);
        typeNameTv.setText(null);
        try {
            // attacheds becomes a new empty object, so a new adapter is built over it and the pick
            // listener is attached to that instance.
            attacheds = new JSONArray("[]");
            adapter = new PhotoAdapter(getActivity(), attacheds);
            mGridView.setAdapter(adapter);
            adapter.setOnCheckPicListner(new PhotoAdapter.OnCheckPicListner() {
                @Override
                public void onCheck() {
                    toAlbum();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void judgeData() {
        // The checks run in order and only the first failure shows a toast; nothing is sent until
        // all pass.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(getActivity(), "请输入标题");
        } else if (TextUtils.isEmpty(contents)) {
            ToastUtils.show(getActivity(), "请输入拍品简介");
        } else if (TextUtils.isEmpty(addPirce)) {
            ToastUtils.show(getActivity(), "请输入加价幅度");
        } else if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show(getActivity(), "请输入结束时间");
        } else if (attacheds.length() == 0) {
            ToastUtils.show(getActivity(), "请上传图片或视频");
        } else if (typeCode == 0) {
            ToastUtils.show(getActivity(), "请选择拍品类型");
        } else {
            // The single & evaluates both sides. An empty starTime with the immediate-start hint
            // becomes the current time with its T separator turned into a space, and publicAuction
            // turns it back into T.
            if (TextUtils.isEmpty(starTime) & startTimeTv.getHint().toString().equals("立即开拍")) {
                starTime = DateUtils.getNowDate().replace("T", " ");
            }
            // When isDateOneBigger(starTime, endTime) is true, only the toast is shown and nothing
            // is sent.
            if (DateUtils.isDateOneBigger(starTime, endTime)) {
                ToastUtils.show(getActivity(), "开拍时间必须大于结束时间,请重新选择");
            } else {
                // Status "2" is the publish path; the draft button in onClick sends "0" instead.
                publicAuction("2");
            }
        }
    }
    /**
     * Luban compresses on the io thread; the result is watermarked and uploaded on the main
     * thread. On a compression error the stream completes empty, so no upload starts for this file
     * and later photos are not reached; the batch ends as a failed upload does.
     */
    final void compressImg(File file) {//压缩上传图片
        Luban.get(getActivity())
                .load(file)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        loading.dismiss();
                        ToastUtils.show(getActivity(), "图片上传失败");
                        // Drops the photos of the batch that will not be uploaded. Example: batch
                        // of 5 with position 2 (two done) lowers length by 3.
                        length -= photoPaths.size() - position;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends File>>() {
                    @Override
                    public ObservableSource<? extends File> apply(@NonNull Throwable throwable) throws Exception {
                        return Observable.empty();
                    }
                })
                .subscribe(
                        new Consumer<File>() {
                            @Override
                            public void accept(@NonNull File file) throws Exception {
                                // The compressed file is decoded, overlaid with the water_mark
                                // drawable and saved to a new file. That saved file, not the
                                // compressed one, is what gets uploaded.
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                String path = ImageUtils.saveFile(ImageUtils.WaterMask(bitmap, BitmapFactory.decodeResource(getResources(), R.drawable.water_mark)));
                                upLoadImg(new File(path));
                            }
                        }
                );
    }
    private void upLoadImg(File file) {
        // Token, fetch time and base URL share the "public_data" preferences; getImgToken writes
        // all three together.
        final String imgToken = (String) SPUtils.get(getActivity(), "public_data", "img_token", "");
        final String oldCurrent = (String) SPUtils.get(getActivity(), "public_data", "img_current", "");
        final String baseUrl = (String) SPUtils.get(getActivity(), "public_data", "img_base_url", "");
        if (TextUtils.isEmpty(imgToken)) {//若获取不到本地存的token
            getImgToken(file);
        } else {//计算现在和上次获取token的时间差(分钟),超过50分钟重新获取
            // Integer division truncates. Example: 3,060,000 ms gives 51 minutes and a refetch,
            // while 50 min 59 s gives 50 and keeps the cached token.
            Long elapsedMinutes = (System.currentTimeMillis() - Long.parseLong(oldCurrent)) / (60 * 1000);
            if (elapsedMinutes > 50) {
                getImgToken(file);
            } else {
                // Files above 1 MiB are sent in 512 KiB chunks over HTTPS, with a 10 s connect and
                // a 60 s response timeout.
                Configuration config = new Configuration.Builder().chunkSize(512 * 1024) // 分片上传时，每片的大小
                        .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                        .connectTimeout(10) // 链接超时(秒)
                        .useHttps(true)    // 是否使用https上传域名
                        .responseTimeout(60) // 服务器响应超时(秒)
                        .zone(FixedZone.zone0)
                        .build();
                UploadManager uploadManager = new UploadManager(config);
                uploadManager.put(file, null, imgToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                Log.i("result", response.toString());
                                // The image URL is the stored base URL followed by the hash from
                                // the upload response; the same URL serves as file and thumbnail.
                                String imgUrl = baseUrl + response.optString("hash");
                                position++;
                                loading.setMessage(position + " / " + photoPaths.size() + " 上传中");
                                JSONObject job = new JSONObject();
                                job.put("fileUrl", imgUrl);
                                job.put("thumbnailUrl", imgUrl);
                                attacheds.put(job);
                                // The chain goes on while uploads lag behind length. Example:
                                // length 5 with 3 done, so the photo at the new position is
                                // compressed next. Only one upload runs at a time.
                                if (attacheds.length() != length) {
                                    compressImg(new File(photoPaths.get(position)));//在上传成功后再调这个方法
                                }
                                // Checked separately. Once the counts match, the loader closes and
                                // the grid gets a new adapter over the grown array.
                                if (attacheds.length() == length) {
                                    loading.dismiss();
                                    adapter = new PhotoAdapter(getActivity(), attacheds);
                                    mGridView.setAdapter(adapter);
                                    adapter.setOnCheckPicListner(new PhotoAdapter.OnCheckPicListner() {
                                        @Override
                                        public void onCheck() {
                                            toAlbum();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure the rest of the batch is not uploaded, so the expected
                            // count drops by every photo of the batch not uploaded.
                            loading.dismiss();
                            ToastUtils.show(getActivity(), "图片上传失败");
                            length -= photoPaths.size() - position;
                        }
                    }
                }, null);
            }
        }
    }

    //发布拍卖
    private void publicAuction(final String status) {
        // Every occurrence of that word in title and contents is replaced by "**" before sending.
        if (title.contains("象牙")) {
            title =title.replace("象牙", "**");
        }
        if (contents.contains("象牙")) {
            contents = contents.replace("象牙", "**");
        }
        CommontUtils.loadingShow(getActivity());
        JSONObject json = new JSONObject();
        JSONArray details = new JSONArray();
        JSONObject job = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("reviewStatus", status);
            json.put("prodName", title);
            json.put("parValue", 0);
            json.put("prodInfo", contents);
            // Empty number fields are sent as the number 0; others go as the typed string.
            json.put("maxEvaluatedAmount", TextUtils.isEmpty(assessPrice) ? 0 : assessPrice);
            // A chosen start time is sent with its space replaced by T. With none chosen and the
            // immediate-start hint, the current time is sent. Otherwise issuedAt is left out.
            if (!TextUtils.isEmpty(starTime)) {
                json.put("issuedAt", starTime.replace(" ", "T"));
            } else if (TextUtils.isEmpty(starTime) & startTimeTv.getHint().toString().equals("立即开拍")) {
                json.put("issuedAt", DateUtils.getNowDate().replace(" ", "T"));
            }
            if (!TextUtils.isEmpty(endTime)) {
                json.put("closedAt", endTime.replace(" ", "T"));
            }
            json.put("minApplyAmount", TextUtils.isEmpty(startPrice) ? 0 : startPrice);
            json.put("minAddAmount", TextUtils.isEmpty(addPirce) ? 0 : addPirce);
            json.put("bailAmount", TextUtils.isEmpty(ensurePrice) ? 0 : ensurePrice);
            // Only drafts can arrive here with typeCode 0, since judgeData rejects it; it is then
            // sent as 1.
            json.put("prodType", typeCode == 0 ? 1 : typeCode);
            json.put("periodType", "1");
            // Each checked switch adds one tag, so tags may hold zero, one or both values.
            if (switchBtn.isChecked()) {
                array.put("postagePaid");
            }
            if (switchTwoBtn.isChecked()) {
                array.put("fidelity");
            }
            json.put("tags", array);
            json.put("maxRaisedAmount", TextUtils.isEmpty(fixedPrice) ? 0 : fixedPrice);
            // All attachments go in one details entry together with contents.
            job.put("attacheds", attacheds);
            job.put("prodInfo", "项目附件");
            job.put("prodDetail", contents);
            json.put("details", details.put(job));
        } catch (Exception e) {
        }
        LoginedOkHttpUtils.post(getActivity(), "/mgt/products", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // Closes the loader shown by CommontUtils.loadingShow, whatever the result.
                CommontUtils.getLoading().dismiss();
                if (!isSuccess) {
                    ToastUtils.show(getActivity(), getString(R.string.public_fail));
                } else {
                    // Only a successful post clears the form; on failure the input stays for a
                    // retry.
                    refresh();
                    if (status.equals("2")) {
                        ToastUtils.show(getActivity(), getString(R.string.public_success));
                    } else {
                        ToastUtils.show(getActivity(), "保存成功");
                    }
                }
            }
        });
    }

    //获取图片上传token 存本地
    private void getImgToken(final File file) {
        LoginedOkHttpUtils.get(getActivity(), "/utils/qiniu/upToken", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        final String imgToken = response.getJSONObject("data").getString("upToken");
                        final String baseUrl = response.getJSONObject("data").getString("url");
                        // The fetch time is stored with the token so upLoadImg can age it against
                        // the 50-minute limit.
                        SPUtils.put(getActivity(), "public_data", "img_current", String.valueOf(System.currentTimeMillis()));//存当前时间戳
                        SPUtils.put(getActivity(), "public_data", "img_token", imgToken);
                        SPUtils.put(getActivity(), "public_data", "img_base_url", baseUrl);
                        // Retries the same file, which now finds a fresh token. The return skips
                        // the failure handling below.
                        upLoadImg(file);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Without a token nothing is uploaded; the batch ends as a failed upload does.
                loading.dismiss();
                ToastUtils.show(getActivity(), "图片上传失败");
                length -= photoPaths.size() - position;
            }
        });
    }

    private void loadUser() {
        LoginedOkHttpUtils.get(getActivity(), "/user", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        Gson gson = GsonUtils.createGson();
                        userBean = gson.fromJson(response.getJSONObject("data").toString(), new TypeToken<UserBean>() {
                        }.getType());
                        // The balance is requested only after the user has parsed, so available is
                        // set only once userBean is.
                        getMoney();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getMoney() {
        LoginedOkHttpUtils.get(getActivity(), HttpUrls.getBalance(2), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        available = response.getJSONObject("data").getString("available");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * initData runs first so every branch sees the current text. Sending is gated in order: title,
     * then the loaded user and balance (asked for again while missing), then a non-empty real name,
     * then a balance other than "0.00", then the publish-or-draft dialog.
     */
    @OnClick({R.id.send_tv, R.id.start_group, R.id.end_group, R.id.auction_type_group})
    public void onClick(View v) {
        initData();
        switch (v.getId()) {
            case R.id.send_tv://发送拍品时,需要先实名认证, 再点击是否发送,发送成功直接刷新
                // title is the value initData read at this click. Later edits while a dialog is
                // open are not seen by judgeData or the draft branch.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show(getActivity(), "请输入拍品名");
                    return;
                }
                if (userBean == null || available == null) {//用户或余额尚未取到
                    ToastUtils.show(getActivity(), "正在获取用户信息,请稍后再试");
                    loadUser();
                    return;
                }
                // An empty name stops sending and offers the certification screen.
                if (userBean.getName().equals("")) {//实名认证
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("请前往实名认证").setNegativeButton("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(getActivity(), CertificationActivity.class));
                        }
                    }).setPositiveButton("取消", null).create().show();
                    return;
                }
                // Only the exact string "0.00" counts as no balance and leads to the deposit
                // screen.
                if (available.equals("0.00")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您尚未缴纳卖家认证费\n卖家认证费用：500/年").setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {//需要缴纳押金
                            startActivity(new Intent(getActivity(), DepositActivity.class).putExtra("is_recode", true));
                        }
                    }).setNegativeButton("取消", null).create().show();
                    return;
                }
                // "立即发布" sits on the negative button and runs judgeData's full checks. "存草稿箱" sits
                // on the positive button and needs only a title before publicAuction("0").
                new AlertDialog.Builder(getActivity()).setTitle("发布拍品").setMessage("是否立即发布").setNegativeButton("立即发布", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        judgeData();
                    }
                }).setPositiveButton("存草稿箱", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (TextUtils.isEmpty(title)) {
                            ToastUtils.show(getActivity(), "保存失败");
                        } else {
                            publicAuction("0");
                        }
                    }
                }).create().show();
                break;
            case R.id.auction_type_group:
                Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                // The classification screen is opened with state 9999, and its result is read
                // under request code 255 in onActivityResult.
                intent.putExtra("state", 9999);
                startActivityForResult(intent, 255);
                break;
            case R.id.start_group:
                // The same constant serves as the extra and the request code, so onActivityResult
                // can tell start from end.
                startActivityForResult(new Intent(getActivity(), ChoiceDateActivity.class).putExtra("type", START_TIME), START_TIME);
                break;
            case R.id.end_group:
                startActivityForResult(new Intent(getActivity(), ChoiceDateActivity.class).putExtra("type", END_TIME), END_TIME);
                break;
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Example: with three attachments, a long press on index 1 leaves two, and length drops by
        // one so the picker allows one more.
        length--;
        // JSONArray.remove only exists from API 19, which is why the method carries RequiresApi
        // KITKAT.
        attacheds.remove(i);
        adapter = new PhotoAdapter(getActivity(), attacheds);
        mGridView.setAdapter(adapter);
        adapter.setOnCheckPicListner(new PhotoAdapter.OnCheckPicListner() {
            @Override
            public void onCheck() {
                toAlbum();
            }
        });
        // Returning true consumes the press, so the item click does not also open the image
        // viewer.
        return true;
    }

    /**
     * Calls loadUser each time the fragment is shown again; send_tv calls it too while the user or
     * balance is missing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {//在这个界面自行隐藏时调用
        super.onHiddenChanged(hidden);
        if (!hidden) {//页面显示时调用
            loadUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the popup, when one has been set, each time the fragment resumes.
        if (pop != null) {
            pop.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }
}
