/*
 * Shows a full-screen splash page that decides when to move on to MainActivity. On start, it plays
 * the splash picture or video saved from an earlier launch and then fetches a new one for the next
 * launch. At the same time it asks the server for the latest app version. With no newer version it
 * moves on after a delay. With a newer version it opens an update popup that can download and
 * install an APK. The move to MainActivity can come from the version timer, the end of the video,
 * a tap, closing the popup, or having no network; every path goes through nextStep.
 */
package com.lorvara.huanyuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.SplashImgAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.http.OkHttpUtils;
import com.lorvara.huanyuan.permission.MarsQuestion;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.NetworkUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;
import com.lorvara.huanyuan.utils.VersionUtils;
import com.lorvara.huanyuan.widget.MyVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * Receives clicks from the bound views through the ViewBinder, which calls onClick for both
 * main_group and jump_tv.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.bg_img)
    ImageView bgImg;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.mVideoView)
    MyVideoView mVideoView;
    @Bind(R.id.main_group)
    ViewGroup mainGroup;
    @Bind(R.id.top_group)
    ViewGroup topGroup;
    @Bind(R.id.jump_tv)
    TextView jumpTv;

    /**
     * Holds the media type and path read from the cache in init; the version callback and the
     * click handler use them later.
     */
    private String showType;
    private String url;
    private PopupWindow pop;
    /**
     * Becomes true once the user starts the update download, so closing the popup does not go on
     * to MainActivity.
     */
    private boolean isDownload;
    private int deleteFlag;
    /**
     * Sets up the full-screen window before setContentView, then binds the views, does a one-time
     * data cleanup, and either moves on at once when offline or starts the splash and version
     * checks.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        MarsQuestion.verifyStoragePermissions(this);

        // 判断是不是老历史数据
        deleteFlag = (int) SPUtils.get(this, "login_data", "delete", 0);
        isDownload = false;
        // The stored flag starts at 0 and is set to 1 straight after clearing, so history_data is
        // wiped only on the first launch that finds the flag missing.
        if(deleteFlag == 0) {
            SPUtils.clear(this, "history_data");
            SPUtils.put(this, "login_data", "delete", 1);
        }
        // 判断是不是第一次使用APP
        boolean isFirstUse = (boolean) SPUtils.get(getApplicationContext(), "public_data", "install", true);

        // With no network, neither the splash download nor the version check can run, so the page
        // moves on right away.
        if (!NetworkUtils.checkNetworkState(this)) {
            ToastUtils.show(this, "网络连接失败请检查网络连接");
            nextStep();
        } else {
            mViewPager.setVisibility(View.GONE);
            init();
        }
    }

    /**
     * Builds one empty ImageView page for each entry in splash_bg_array. On the page at index 3,
     * it moves on after two seconds and records the app as installed.
     */
    private void initViewpager() {
        TypedArray ta = getResources().obtainTypedArray(R.array.splash_bg_array);
        List<View> list = new ArrayList<View>();
        for (int i = 0; i < ta.length(); i++) {
            ImageView img = new ImageView(this);
            list.add(img);
        }
        // The adapter gets the page list plus the value 9999, which it uses as it stands.
        SplashImgAdapter adapter = new SplashImgAdapter(this, list, 9999);
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only selecting index 3 sets the timer, and it fires each time that page is
                // selected again.
                if (position == 3) {
                    mViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextStep();
                            // 已经安装过App
                            SPUtils.put(getApplicationContext(), "public_data", "install", false);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Starts the version check, sizes the top area, and then shows whatever splash was cached on
     * an earlier launch; getSplash at the end only refreshes the cache, so a new advert appears on
     * the next start.
     */
    private void init() {
        chechVersion(this);

        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams llp = topGroup.getLayoutParams();
        // The height is the screen width plus 40 percent: a 1080-pixel width gives 432 + 1080 =
        // 1512.
        llp.height = (int) (width * 0.4) + width;
        topGroup.setLayoutParams(llp);

        showType = (String) SPUtils.get(this, "splash_data", "cache_show_type", "");
        url = (String) SPUtils.get(this, "splash_data", "chche_url", "");
        // Any cached type other than pic or video, such as the empty default on a first launch,
        // hides the whole top area.
        if (showType.equals("pic")) {
            mVideoView.setVisibility(View.GONE);
            HttpLoadImg.loadImg(this, url, bgImg);
        } else if (showType.equals("video")) {
            bgImg.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setVideoPath(url);
            mVideoView.start();
            // For video, the move on happens one second after playback ends rather than through
            // the version timer; the version callback skips its timer whenever the type is video.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextStep();
                        }
                    }, 1000);
                }
            });
        } else {
            topGroup.setVisibility(View.INVISIBLE);
        }
        getSplash();
    }

    /**
     * 版本跟新回调
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message reaching the handler moves on to MainActivity. The only sender posts
            // with what set to 0 and a 3000 ms delay, and onPause removes it.
            nextStep();
            return false;
        }
    });

    /**
     * 获取开屏广告
     */
    private void getSplash() {
        // Reads only the first entry of the data array; a missing key or a non-JSON body ends in
        // the JSONException handler, and the cache is left as it was.
        OkHttpUtils.get("/utils/bulletin?type=0", new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int code) {

                try {
                    JSONObject data = new JSONObject(response.toString()).getJSONArray("data").getJSONObject(0);
                    if (data.getString("keyWord").equals("picture")) {
                        SPUtils.put(SplashActivity.this, "splash_data", "cache_show_type", "pic");
                        SPUtils.put(SplashActivity.this, "splash_data", "chche_url", data.getString("originUrl"));
                        // The resource URL is also used as a key that maps to fileUrl, so onClick
                        // can later find the tap target from the cached url alone.
                        SPUtils.put(SplashActivity.this, "splash_data", data.getString("originUrl"), data.getString("fileUrl"));

                    } else if (data.getString("keyWord").equals("video")) {
                        RxDownload rxDownload = RxDownload.getInstance(SplashActivity.this);
                        // Turns the address into a flat file name by replacing slashes, dots and
                        // colons with underscores and adding .mp4; for example, a summery of
                        // v/a.mp4 becomes v_a_mp4.mp4.
                        String fileName = data.getString("summery").replace("/","_").replace(".","_").replace(":","_")+".mp4";
                        // Progress and error callbacks do nothing; the cache keys change only in
                        // the completion action, so a failed download leaves the earlier splash in
                        // place.
                        rxDownload.download(data.getString("summery"), fileName, "/sdcard/HYuan")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<DownloadStatus>() {
                                    @Override
                                    public void accept(DownloadStatus downloadStatus) throws Exception {

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // 存入URl; the type changes only with a saved video
                                        SPUtils.put(SplashActivity.this, "splash_data", "cache_show_type", "video");
                                        SPUtils.put(SplashActivity.this, "splash_data", "chche_url", "/sdcard/HYuan/" + fileName);
                                        SPUtils.put(SplashActivity.this, "splash_data", "/sdcard/HYuan/" + fileName, data.getString("fileUrl"));

                                    }
                                });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 版本检查
     *
     * @param mContext
     */
    public void chechVersion(final Context mContext) {
        // Compares the server's appVersion with the installed version; a server error or a failed
        // request moves on right away, and a newer version opens the update popup instead of
        // moving on.
        OkHttpUtils.get("/utils/apps/hy/latest", new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int code) {

                try {
                    JSONObject json = new JSONObject(response.toString());
                    if (json.getInt("error") != 0) {
                        nextStep();
                    } else {
                        JSONObject data = json.getJSONObject("data");
                        int forceUpdate = data.getInt("forceUpdate");
                        String versionCodeStr = data.getString("appVersion");
                        String nowCodeStr = VersionUtils.getVersion(mContext);
                        // Compared part by part as numbers, a missing part counting 0: 1.10 is newer than 1.9.9.
                        String[] latest = versionCodeStr.split("\\.");
                        String[] now = nowCodeStr.split("\\.");
                        int newer = 0;
                        // The loop stops at the first part that differs. For example, latest 2.0
                        // against installed 2.0.1 compares 2 with 2, then 0 with 0, then a missing
                        // 0 with 1, giving -1, so no update is offered.
                        for (int i = 0; newer == 0 && i < Math.max(latest.length, now.length); i++) {
                            newer = Integer.compare(i < latest.length ? Integer.parseInt(latest[i]) : 0,
                                    i < now.length ? Integer.parseInt(now[i]) : 0);
                        }
                        // With no newer version the page waits three seconds and moves on, unless
                        // a video is playing; in that case the end of the video moves on instead.
                        if (newer <= 0) {
                            if (!showType.equals("video")) {
                                myHandler.sendEmptyMessageDelayed(0, 3000);
                            }
                        } else {
                            // The video is paused while the popup is shown; closing the popup
                            // without downloading starts it again.
                            if (showType.equals("video")) {
                                mVideoView.pause();
                            }
                            initPop(forceUpdate, data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    // A version that is not dotted numbers offers no update.
                    if (!showType.equals("video")) {
                        myHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                nextStep();
            }
        });
    }

    /**
     * 打开APK程序代码
     *
     * @param file
     */
    private void openFile(File file) {
        // Asks the system to open the downloaded APK with the package-archive MIME type, which
        // starts the install prompt.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        // 判断版本大于等于7.0  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 清单文件中配置的authorities  
            data = FileProvider.getUriForFile(this, "com.lorvara.huanyuan.provider", file);
            // 给目标应用一个临时授权  
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending three-second move, so leaving the splash screen stops the version
        // timer from starting MainActivity later.
        myHandler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every path out of the splash ends here: it starts MainActivity and closes this screen.
     */
    private void nextStep() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.jump_tv, R.id.main_group})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_group:
                nextStep();
                // The cached url is the key saved in getSplash, so the tap target is the fileUrl
                // stored with the current picture or video. With nothing stored, the tap only
                // moves on.
                String fileUrl = (String) SPUtils.get(this, "splash_data", url, "");
                if (!TextUtils.isEmpty(fileUrl)) {
                    // Started after MainActivity, so the advert page opens over it.
                    startActivity(new Intent(this, MyWebActivity.class).putExtra("url", fileUrl));
                }
                break;
            case R.id.jump_tv:
                nextStep();
                break;
        }
    }

    /**
     * Blocks the splash's own tap targets while the popup is up, then fills it with the new
     * version and its notes. Closing it either moves on or, after a download has started, leaves
     * the progress dialog in charge.
     */
    private void initPop(int forceUpdate, final JSONObject data) {
        mainGroup.setClickable(false);
        jumpTv.setClickable(false);
        pop = new PopupWindow(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_update, null);
        pop.setContentView(rootView);
        // A forced update hides the close button and turns off focus and outside touches, so the
        // popup has no built-in way to be closed; only the download button remains.
        if (forceUpdate == 1) {
            pop.setFocusable(false);
            pop.setOutsideTouchable(false);
            rootView.findViewById(R.id.show_tv).setVisibility(View.INVISIBLE);
        } else {
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
        }
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000003));
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored on a view of this window: the pop's own content has no window token yet.
        pop.showAtLocation(mainGroup, Gravity.CENTER, -1, -1);

        // Dims the whole activity window to half opacity behind the popup; every dismiss path puts
        // it back to 1.
        backgroundAlpha(SplashActivity.this, 0.5f);

        TextView versionCodeTv = (TextView) rootView.findViewById(R.id.version_code_tv);
        TextView contentTv = (TextView) rootView.findViewById(R.id.content_tv);

        versionCodeTv.setText(data.optString("appVersion"));
        contentTv.setText(data.optString("whatsnew"));
        rootView.findViewById(R.id.show_tv).setOnClickListener(view -> dismiss(SplashActivity.this));
        // isDownload is set before dismissing, so the dismiss listener sees it and does not move
        // on to MainActivity while the APK downloads.
        rootView.findViewById(R.id.download_tv).setOnClickListener(view -> {
            isDownload = true;
            dismiss(SplashActivity.this);

            final ProgressDialog progressDialog = new ProgressDialog(SplashActivity.this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

            RxDownload rxDownload = RxDownload.getInstance(SplashActivity.this);
            // Prefixing the current date keeps each day's download under its own file name in
            // /sdcard/update, and the completion action opens that same path.
            String fileName = DateUtils.getNowDate() + "update.apk";
            rxDownload.download(data.optString("appLink"), fileName, "/sdcard/update")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DownloadStatus>() {
                        @Override
                        public void accept(DownloadStatus status) throws Exception {
                            // The progress dialog is out of 100: 2,500,000 of 10,000,000 bytes
                            // gives 0.25, shown as 25.
                            float progress = status.getDownloadSize() * 1.0f / status.getTotalSize();
                            progressDialog.setProgress((int) (progress * 100));

                            Log.d("SplashActivity", "111");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed update download closes the splash without going on to
                            // MainActivity.
                            ToastUtils.show(SplashActivity.this, "下载失败");
                            finish();
                            Log.d("SplashActivity", "222");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            progressDialog.dismiss();
                            openFile(new File("/sdcard/update/" + fileName));
                            Log.d("SplashActivity", "333");
                        }
                    });
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only a dismissal without a download brings back the splash's tap targets, moves
                // on, and restarts the video.
                if (!isDownload) {
                    mainGroup.setClickable(true);
                    jumpTv.setClickable(true);
                    nextStep();
                    mVideoView.start();
                }
                pop.dismiss();
                backgroundAlpha(SplashActivity.this, 1f);
            }
        });
    }

    /**
     * 设置透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(Activity mContext, float bgAlpha) {
        // Window alpha ranges from 0 (fully transparent) to 1 (opaque); the change applies to the
        // activity's whole window, not only the popup's background.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 升级关闭弹框
     *
     * @param mContext
     */
    public void dismiss(Activity mContext) {
        // Before the popup exists this does nothing, so the window dimming is only undone when
        // there is a popup to close.
        if (pop != null) {
            pop.dismiss();
            backgroundAlpha(mContext, 1f);
        }
    }
}
