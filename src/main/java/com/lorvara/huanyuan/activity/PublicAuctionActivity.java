/*
 * Edits an existing auction item: the form is prefilled from an AuctionedBean, the user can change
 * text, prices, times, type, tags and the attached pictures, and the result is sent back with an
 * HTTP PUT. The attachment list lives in the JSONArray attacheds, which backs the grid and becomes
 * the payload's single details entry. Newly picked photos go through a sequential chain:
 * compressImg compresses and watermarks one file, upLoadImg sends it to Qiniu (calling getImgToken
 * first when the cached token is missing or stale), and each success appends an entry and starts
 * the next file. The fields length, position, photoPaths and loading are shared across that chain
 * and must agree for it to stop at the right point.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.lorvara.huanyuan.adapter.PhotoAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AttchedsBean;
import com.lorvara.huanyuan.bean.AuctionedBean;
import com.lorvara.huanyuan.bean.DetailsBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.custom.Loading;
import com.lorvara.huanyuan.fragment.PublicFragment;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ImageUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

/**
 * Serves as the click listener for the bound views and as the grid's long-click listener; the
 * screens it starts all report back through onActivityResult, told apart by request code.
 */
public class PublicAuctionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    @Bind(R.id.mGridView)
    GridView mGridView;
    private int screenWidth;
    private RoundedImageView footerView;
    /**
     * Holds the paths from the latest picker batch; position indexes into it while that batch
     * uploads.
     */
    List<String> photoPaths = new ArrayList<>();//选择的图片
    public boolean isUploadAudio = false;
    /**
     * initData snapshots the form text into these fields; starTime and endTime are set only from
     * date-picker results.
     */
    private String title, content, startPrice, assessPrice, addPirce, endTime, ensurePrice, fixedPrice, starTime;
    private static final int VEDIO_REQUEST_CODE = 325;//录像
    PhotoAdapter adapter;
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
    @Bind(R.id.start_time_tvs)
    TextView startTimeTv;
    @Bind(R.id.end_time_tvs)
    TextView endTimeTv;
    /**
     * Each element is a JSON object for one attachment, with fileUrl and thumbnailUrl for new
     * uploads. It is replaced by a new instance in several places, so the adapter is rebuilt after
     * each replacement.
     */
    JSONArray attacheds;
    @Bind(R.id.switch_btn)
    SwitchButton switchBtn;
    @Bind(R.id.type_name_tv)
    TextView typeNameTv;
    private int typeCode;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.switch_two_btn)
    SwitchButton switchTwoBtn;
    private AuctionedBean bean;
    long tenYears = 315360000000L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_auction);
        ButterKnife.bind(this);
        // attacheds must exist before initView, because setData and setAdapter both read it.
        attacheds = new JSONArray();
        initView();
        setAdapter();
    }

    @Override
    public void back(View view) {
        super.back(view);
        finish();
    }

    private void initView() {
        backImg.setVisibility(View.VISIBLE);
        // The bean comes from a static field of MyAuctionActivity, so that field must be set
        // before this screen opens; setData dereferences it right away.
        bean = MyAuctionActivity.bean;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 140 px is taken off the screen width before tiles are sized. For example, 1080 px gives
        // 940, so setLayoutParams makes tiles 235 px tall.
        screenWidth = dm.widthPixels - 140;

        footerView = new RoundedImageView(this);
        setLayoutParams(footerView);
        footerView.setImageResource(R.drawable.add_pics_icon);
        footerView.setOnClickListener(v -> toAlbum());

        // A JSONException from setData is only logged, so the form can stay partly filled.
        try {
            setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    Loading loading;
    /**
     * This is the number of attachments expected once the current upload batch finishes. It also
     * caps the picker at 9 minus this value.
     */
    int length;

    private void setData() throws JSONException {
        Gson gson = GsonUtils.createGson();
        // The details string is parsed as a JSON list. Only entries whose prodInfo is "项目附件"
        // supply attachments and the description, and if several match, the last one wins.
        List<DetailsBean> detailsList = gson.fromJson(bean.getDetails(), new TypeToken<List<DetailsBean>>() {
        }.getType());
        for (int i = 0; i < detailsList.size(); i++) {
            if (detailsList.get(i).getProdInfo().equals("项目附件")) {
                List<AttchedsBean> attcheList = gson.fromJson(detailsList.get(i).getAttacheds(), new TypeToken<List<AttchedsBean>>() {
                }.getType());
                contentEdt.setText(detailsList.get(i).getProdDetail());
                // Here the adapter is built on the old attacheds, which the next line replaces.
                // onCreate calls setAdapter again after initView, and that second call binds the
                // grid to the parsed list.
                setAdapter();
                attacheds = new JSONArray(JSON.toJSONString(attcheList));
                length = attcheList.size();
                isUploadAudio = false;
            }
        }
        titleEdt.setText(bean.getProdName());
        startPriceEdt.setText(CommontUtils.deletePoint(bean.getMinApplyAmount()));
        fixedPriceEdt.setText(CommontUtils.deletePoint(bean.getMaxRaisedAmount()));
        assessPriceEdt.setText(CommontUtils.deletePoint(bean.getMaxEvaluatedAmount()));
        addPriceEdt.setText(CommontUtils.deletePoint(bean.getMinAddAmount()));
        ensurePriceEdt.setText(CommontUtils.deletePoint(bean.getBailAmount()));
        // A prodType of 0 is shown and stored as 1, so the check for an unset type in judgeData
        // passes for such items.
        typeNameTv.setText(CommontUtils.getClassfiyName(this, bean.getProdType() == 0 ? 1 : bean.getProdType()));
        typeCode = bean.getProdType() == 0 ? 1 : bean.getProdType();
    }

    private void setAdapter() {
        adapter = new PhotoAdapter(this, attacheds);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ShowBigImgsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("object", (Serializable) GsonUtils.createGson().fromJson(attacheds.toString(), new TypeToken<List<AttchedsBean>>() {
            }.getType()));
            intent.putExtra("type", 9999);
            intent.putExtra("delete", true);
            startActivityForResult(intent, DELETE_IMG_REQUEST_CODE);

        });
        mGridView.setOnItemLongClickListener(this);
        adapter.setOnCheckPicListner(() -> toAlbum());
    }

    private void setLayoutParams(RoundedImageView img) {
        AbsListView.LayoutParams llp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each tile is as tall as a quarter of the adjusted screen width, and its width fills the
        // grid column.
        llp.height = screenWidth / 4;
        img.setPadding(4, 4, 4, 4);
        img.setLayoutParams(llp);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);//截取图片中间位置填充控件
        img.setRadius(6);
    }

    /**
     * The picker limit counts existing attachments. With 3 already, at most 6 more. Request code
     * PhotoPicker.REQUEST_CODE is handled in onActivityResult.
     */
    final void toAlbum() {
        PhotoPicker.builder()
                .setPhotoCount(9 - length)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    /**
     * onClick calls this before every dispatch, so the string fields always reflect the text at
     * the moment of the click.
     */
    private void initData() {
        title = titleEdt.getText().toString();
        content = contentEdt.getText().toString();
        startPrice = startPriceEdt.getText().toString();
        assessPrice = assessPriceEdt.getText().toString();
        addPirce = addPriceEdt.getText().toString();
        ensurePrice = ensurePriceEdt.getText().toString();
        fixedPrice = fixedPriceEdt.getText().toString();
    }

    /**
     * Required items are checked in order, and only the first missing one is reported. The start,
     * fixed, assessed and deposit prices are optional because publicAuction sends 0 for empty
     * ones.
     */
    private void judgeData() {
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(this, "请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入拍品简介");
        } else if (TextUtils.isEmpty(addPirce)) {
            ToastUtils.show(this, "请输入加价幅度");
        } else if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show(this, "请输入结束时间");
        } else if (attacheds.length() == 0) {
            ToastUtils.show(this, "请上传图片或视频");
        } else if (typeCode == 0) {
            ToastUtils.show(this, "请选择拍品类型");
        } else {
            // When no start time was picked and the hint still offers an immediate start, the
            // current time is used, with 'T' swapped for a space, so the comparison below has a
            // value.
            if (TextUtils.isEmpty(starTime) & startTimeTv.getHint().toString().equals("立即开拍")) {
                starTime = DateUtils.getNowDate().replace("T", " ");
            }
            // When isDateOneBigger reports the start as after the end, the request is not sent.
            if (DateUtils.isDateOneBigger(starTime, endTime)) {
                ToastUtils.show(this, "开拍时间必须大于结束时间,请重新选择");
            } else {
                publicAuction();
            }
        }
    }

    /***
     *      更改拍卖info
     */
    private void publicAuction() {
        // Empty price strings are sent as the number 0; filled ones are sent as the strings the
        // user typed.
        JSONObject json = new JSONObject();
        JSONArray details = new JSONArray();
        JSONObject attachedsData = new JSONObject();
        JSONArray tags = new JSONArray();
        try {
            json.put("reviewStatus", 2);
            json.put("prodName", title);//拍卖名称
            json.put("parValue", 0);
            json.put("prodStatus", 0);
            json.put("prodInfo", content);//拍卖简介
            json.put("maxEvaluatedAmount", TextUtils.isEmpty(assessPrice) ? 0 : assessPrice);//评估价格
            // A picked start time is sent with the space turned back into 'T'. With no pick and an
            // immediate-start hint, the current time is sent instead. Otherwise issuedAt is left
            // out.
            if (!TextUtils.isEmpty(starTime)) {
                json.put("issuedAt", starTime.replace(" ", "T"));//开拍时间
            } else if (TextUtils.isEmpty(starTime) & startTimeTv.getHint().toString().equals("立即开拍")) {
                json.put("issuedAt", DateUtils.getNowDate().replace(" ", "T"));
            }
            if (!TextUtils.isEmpty(endTime)) {
                json.put("closedAt", endTime.replace(" ", "T"));//结束时间
            }
            json.put("minApplyAmount", TextUtils.isEmpty(startPrice) ? 0 : startPrice);//起拍价格
            json.put("minAddAmount", TextUtils.isEmpty(addPirce) ? 0 : addPirce);//加价幅度
            json.put("bailAmount", TextUtils.isEmpty(ensurePrice) ? 0 : ensurePrice);//保证金价格
            json.put("prodType", typeCode == 0 ? 1 : typeCode);//拍品类型代码
            json.put("periodType", "1");
            // Each checked switch adds one tag, and with neither checked an empty array is still
            // sent.
            if (switchBtn.isChecked()) {
                tags.put("postagePaid");
            }
            if (switchTwoBtn.isChecked()) {
                tags.put("fidelity");
            }
            json.put("tags", tags);
            json.put("maxRaisedAmount", TextUtils.isEmpty(fixedPrice) ? 0 : fixedPrice);//一口价格
            // The whole attachment list goes out as one details entry labelled "项目附件", the same
            // label setData looks for, so reopening the item finds the pictures again.
            attachedsData.put("attacheds", attacheds);
            attachedsData.put("prodInfo", "项目附件");
            attachedsData.put("prodDetail", content);
            json.put("details", details.put(attachedsData));
        } catch (Exception e) {
        }
        // On success the screen closes; on failure it stays open with the form intact, so the user
        // can send again.
        LoginedOkHttpUtils.put(this, "/mgt/products/" + bean.getProdCodeId(), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(PublicAuctionActivity.this, getString(R.string.public_fail));
                } else {
                    ToastUtils.show(PublicAuctionActivity.this, getString(R.string.public_success));
                    finish();
                }
            }
        });
    }

    /**
     * Compression runs on an io thread and the result arrives on the main thread. An error ends
     * the chain as a failed upload does, and upLoadImg is not called for that file. The watermark
     * is drawn before saving, so every uploaded image carries it.
     */
    final void compressImg(File file) {
        Luban.get(this)
                .load(file)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> throwable.printStackTrace())
                .onErrorResumeNext((Throwable throwable) -> {
                    loading.dismiss();
                    ToastUtils.show(PublicAuctionActivity.this, "图片上传失败");
                    // Resetting length to the number of uploaded entries means the next picker
                    // opening allows 9 minus that many photos.
                    length = attacheds.length();
                    return Observable.<File>empty();
                })
                .subscribe(compressedFile -> {

                    // The compressed file is decoded, the watermark bitmap is drawn onto it, and
                    // the result is saved to a new file, which is the one uploaded.
                    String path = ImageUtils.saveFile(ImageUtils.WaterMask(BitmapFactory.decodeFile(compressedFile.getPath()), BitmapFactory.decodeResource(getResources(), R.drawable.water_mark)));
                    upLoadImg(new File(path));
                });
    }

    /**
     * Index into photoPaths of the file being uploaded; it is reset to 0 for each picker batch.
     */
    int position;

    private void upLoadImg(File file) {
        // The token, its save time and the URL prefix are read from the "public_data" preferences,
        // where getImgToken writes all three together.
        String imgToken = ((String) SPUtils.get(this, "public_data", "img_token", ""));//获取上传图片token
        String oldCurrent = ((String) SPUtils.get(this, "public_data", "img_current", ""));//上一次token更新的时间
        String baseUrl = ((String) SPUtils.get(this, "public_data", "img_base_url", ""));//生成图片本身网络地址前缀

        if (TextUtils.isEmpty(imgToken)) {
            getImgToken(file);
        } else {
            // Gives the token's age in whole minutes. For example, a token saved 3,060,000 ms ago
            // is 51 minutes old, which is over 50, so a new token is fetched first.
            Long minutes = (System.currentTimeMillis() - Long.parseLong(oldCurrent)) / 60000;
            if (minutes > 50) {//判断是否超过50分钟
                getImgToken(file);
            } else {
                // Files over 1 MB go up in 512 KB chunks, and the two timeouts are in seconds.
                Configuration config = new Configuration.Builder()
                        .chunkSize(512 * 1024)        //分片上传时，每片的大小
                        .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                        .connectTimeout(10)           // 链接超时
                        .useHttps(true)               // 是否使用https上传域名
                        .responseTimeout(60)          // 服务器响应超时
                        .zone(FixedZone.zone0)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                        .build();
                UploadManager uploadManager = new UploadManager(config);
                // With a null key, the stored name is left to the service; the public URL is built
                // from the hash in its response, appended to the saved prefix.
                uploadManager.put(file, null, imgToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (info.isOK()) {
                                    try {
                                        Log.i("result", res.toString());
                                        final String imgUrl = baseUrl + res.optString("hash");
                                        // position moves past the file just finished before the
                                        // progress text is built. For example, with a batch of 3,
                                        // the first success shows "1 / 3".
                                        position++;
                                        loading.setMessage(position + " / " + photoPaths.size() + " 上传中");
                                        JSONObject dataJson = new JSONObject();
                                        dataJson.put("fileUrl", imgUrl);
                                        dataJson.put("thumbnailUrl", imgUrl);
                                        attacheds.put(dataJson);
                                        // length was raised by the batch size when the photos were
                                        // picked, so the chain goes on while fewer entries exist.
                                        // Example: 2 existing plus 3 picked gives length 5; counts
                                        // 3 and 4 continue the chain, and 5 ends it.
                                        if (attacheds.length() != length) {
                                            compressImg(new File(photoPaths.get(position)));
                                        }

                                        if (attacheds.length() == length) {//图片上传结束
                                            loading.dismiss();

                                            // A new adapter is built because entries were appended
                                            // to attacheds, and the add-picture callback is set
                                            // again on it.
                                            adapter = new PhotoAdapter(PublicAuctionActivity.this, attacheds);
                                            mGridView.setAdapter(adapter);
                                            adapter.setOnCheckPicListner(() -> toAlbum());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    loading.dismiss();
                                    ToastUtils.show(PublicAuctionActivity.this, "图片上传失败");
                                    // The expected count drops to the uploaded images: the
                                    // failed one and those after it in photoPaths are not sent.
                                    length = attacheds.length();
                                }
                            }
                        }, null);
            }
        }
    }

    /**
     * 获取上传token
     */
    private void getImgToken(File file) {
        // On success, the token, the current time and the URL prefix are saved, and the same file
        // is passed back to upLoadImg. The return there skips the failure handling below.
        LoginedOkHttpUtils.get(this, "/utils/qiniu/upToken", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        final String imgToken = jsonObject.getJSONObject("data").getString("upToken");
                        final String baseUrl = jsonObject.getJSONObject("data").getString("url");
                        SPUtils.put(PublicAuctionActivity.this, "public_data", "img_current", String.valueOf(System.currentTimeMillis()));//存储token更新时的时间
                        SPUtils.put(PublicAuctionActivity.this, "public_data", "img_token", imgToken);//存入最新token
                        SPUtils.put(PublicAuctionActivity.this, "public_data", "img_base_url", baseUrl);//存入最新图片url前缀
                        upLoadImg(file);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Without a token the chain ends as a failed upload does.
                loading.dismiss();
                ToastUtils.show(PublicAuctionActivity.this, "图片上传失败");
                length = attacheds.length();
            }
        });
    }

    /**
     * These ids match the click bindings made by the generated ViewBinder.
     */
    @OnClick({R.id.send_tv, R.id.auction_type_group, R.id.start_time_tvs, R.id.end_time_tvs,})
    @Override
    public void onClick(View view) {
        // The form snapshot is refreshed for every click, not just for send.
        initData();
        switch (view.getId()) {
            case R.id.send_tv:
                judgeData();
                break;
            case R.id.auction_type_group://拍品类型
                Intent intent = new Intent(this, ClassifyActivity.class);
                intent.putExtra("state", 9999);
                // Request code 255 marks the classification result in onActivityResult.
                startActivityForResult(intent, 255);
                break;
            case R.id.start_time_tvs://开拍时间
                startActivityForResult(new Intent(this, ChoiceDateActivity.class).putExtra("type", PublicFragment.START_TIME), PublicFragment.START_TIME);
                break;
            case R.id.end_time_tvs://结束时间
                startActivityForResult(new Intent(this, ChoiceDateActivity.class).putExtra("type", PublicFragment.END_TIME), PublicFragment.END_TIME);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a cancelled picker, changes nothing.
        if (data != null) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {//相册
                // length grows by the batch size before any upload, which sets the stop point for
                // the chain, and uploading starts at index 0. The loading dialog cannot be
                // dismissed by touching outside it, so the batch runs with it shown.
                photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                length += photoPaths.size();
                loading = new Loading(PublicAuctionActivity.this);
                loading.show();
                loading.setCanceledOnTouchOutside(false);//设置点击外部不可取消
                position = 0;
                compressImg(new File(photoPaths.get(position)));//压缩并获取file后上传
            } else if (requestCode == VEDIO_REQUEST_CODE) {
                length += 1;
                data.getData();
                RoundedImageView videoImg = new RoundedImageView(this);
                setLayoutParams(videoImg);
            } else if (requestCode == PublicFragment.START_TIME) {//开始时间
                // starTime takes the "date" extra in both branches; only the displayed text
                // differs.
                if (data.getBooleanExtra("is_now", false)) {
                    startTimeTv.setText("立即开拍");
                } else {
                    startTimeTv.setText(DateUtils.transfShowDateTwo(data.getStringExtra("date")));
                }
                starTime = data.getStringExtra("date");
            } else if (requestCode == PublicFragment.END_TIME) {//结束时间
                endTime = data.getStringExtra("date");
                endTimeTv.setText(DateUtils.transfShowDateTwo(data.getStringExtra("date")));
            } else if (requestCode == 255) {//分类选择
                // If the type extra is missing, the code becomes 9999.
                typeCode = data.getIntExtra("type", 9999);
                String name = data.getStringExtra("type_name");
                typeNameTv.setText(name);
            } else if (requestCode == DELETE_IMG_REQUEST_CODE) {//大图中删除后剩下的图片
                try {
                    attacheds = new JSONArray(GsonUtils.createGson().toJson(data.getSerializableExtra("object")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                length = attacheds.length();
                setAdapter();
            }
        }
    }

    public static final int DELETE_IMG_REQUEST_CODE = 742;

    /**
     * JSONArray.remove needs API 19, which the annotation declares. The item is removed, length
     * drops by one, and the adapter is rebuilt. Returning true consumes the long press, so the
     * item-click viewer does not also open.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        length = length - 1;
        attacheds.remove(position);
        adapter = new PhotoAdapter(this, attacheds);
        mGridView.setAdapter(adapter);
        adapter.setOnCheckPicListner(() -> toAlbum());
        return true;
    }

}
