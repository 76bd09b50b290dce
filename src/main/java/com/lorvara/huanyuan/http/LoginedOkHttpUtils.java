/*
 * Sends requests that carry the saved user token and reports each result through a MyCallback on
 * the main thread. The public static methods turn a relative HttpUrls path into an absolute URL,
 * fetch the lazily built singleton and pass the call to a private builder for each HTTP method.
 * All of them end in request(), which reads the token from SPUtils, builds the OkHttp request and
 * enqueues it. A reply with HTTP 401 or a JSON error of 401 opens ChoiceLoginActivity and reports
 * "401". Error 0 reports success with the raw body, and anything else reports failure.
 * refreshToken renews the token and replays a request.
 */
package com.lorvara.huanyuan.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lorvara.huanyuan.activity.ChoiceLoginActivity;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.custom.Loading;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带用户的OkHttp统一处理类
 * <p>
 * 需要用户登录信息的接口都调这个方法
 */
public class LoginedOkHttpUtils {
    /**
     * Static, but assigned in the constructor, so each construction replaces it; getInstance
     * constructs only once.
     */
    private static OkHttpClient client;
    public static LoginedOkHttpUtils instance;
    /**
     * Bound to the main looper so that callbacks, which OkHttp delivers on its own threads, are
     * re-posted to the UI thread.
     */
    Handler mHandler;
    /**
     * Media type for the post and put bodies, which are sent as JSON text.
     */
    private MediaType defultType = MediaType.parse("application/json; charset=utf-8");
    private int serversLoadTimes = 0;


    public LoginedOkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS).build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance and a single
     * client.
     */
    private synchronized static LoginedOkHttpUtils getInstance() {
        if (instance == null) {
            instance = new LoginedOkHttpUtils();
        }
        return instance;
    }


    /***
     * get方式
     * .get()
     */
    private void requestGet(Activity mContext, String url, MyCallback callback) {
        // The GET and DELETE paths pass a null body, which request() never reads for those two
        // types.
        request(mContext, callback, null, url, "get");
    }

    /***
     * delete方式
     *
     */
    private void requestDelete(Activity mContext, String url, MyCallback callback) {
        request(mContext, callback, null, url, "delete");
    }

    /**
     * post方式
     *
     * @param url      接口地址
     * @param bodyData json字符串
     */
    private void requestPost(Activity mContext, String url, String bodyData, MyCallback callback) {
        RequestBody body = RequestBody.create(defultType, bodyData);
        request(mContext, callback, body, url, "post");
    }

    private void requestPut(Activity mContext, String url, String bodyData, MyCallback callback) {
        RequestBody body = RequestBody.create(defultType, bodyData);
        request(mContext, callback, body, url, "put");
    }

    //上传
    private void requestUpLoad(Activity mContext, String url, File headFile, MyCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The file goes in the form field "uploadFile" with its own file name and is always
        // labelled image/png.
        builder.addFormDataPart("uploadFile", headFile.getName(), RequestBody.create(MediaType.parse("image/png"), headFile));
        MultipartBody body = builder.build();
        // No branch in request() matches "upload", so it falls to the final else and is sent as
        // POST with the multipart body.
        request(mContext, callback, body, url, "upload");
    }

    private void request(final Activity mContext, final MyCallback callback, RequestBody body, final String url, final String type) {
        Request request;
        // The token is read fresh for every request, so a token saved by refreshToken or a login
        // is used by the next call.
        String acToken = (String) SPUtils.get(mContext, "login_data", "user_token_key", "");
        if (type.equals("get")) {
            request = new Request.Builder()
                    .header("Authorization", "Bearer " + acToken)
                    .header("X-user-agent", "android")
                    .get()
                    .url(url)
                    .build();
        } else if (type.equals("delete")) {
            request = new Request.Builder()
                    .header("Authorization", "Bearer " + acToken)
                    .header("X-user-agent", "android")
                    .delete()
                    .url(url)
                    .build();
        } else if (type.equals("put")) {
            request = new Request.Builder()
                    .header("Authorization", "Bearer " + acToken)
                    .header("X-user-agent", "android")
                    .put(body)
                    .url(url)
                    .build();
        } else {
            request = new Request.Builder()
                    .header("Authorization", "Bearer " + acToken)
                    .header("X-user-agent", "android")
                    .post(body)
                    .url(url)
                    .build();
        }
        new Loading(mContext);
        // enqueue returns at once, and the callback methods run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A timeout only adds a toast; the callback still receives the exception
                        // message as a failure.
                        if (e instanceof SocketTimeoutException) {
                            //判断超时异常
                            ToastUtils.show(mContext, "服务器连接超时");
                        }
                        callback.call(false, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String str;
                // The body is read here on the worker thread, before posting, so the network read
                // stays off the main thread; string() can be read only once, so str is passed
                // along.
                str = response.body().string();
                mHandler.post(() -> {
                    // HTTP 401 is checked before the body is parsed, so a 401 with a non-JSON body
                    // still opens the login screen. Request code 1556 lets the activity recognize
                    // the result when the login screen returns.
                    if (response.code() == 401) {
                        mContext.startActivityForResult(new Intent(mContext, ChoiceLoginActivity.class), 1556);
                        callback.call(false, "401");
                        return;
                    }
                    try {
                        JSONObject job = new JSONObject(str);
                        // Success requires "error" to be present and 0, and the callback then gets
                        // the raw body. error 401 takes the same login path as HTTP 401. If
                        // "error" is missing or null, or the body is not JSON, a JSONException is
                        // caught and the callback gets a failure with the raw body.
                        if (!job.isNull("error") && job.getInt("error") == 0) {
                            callback.call(true, str);
                        } else if (job.getInt("error") == 401) {
                            mContext.startActivityForResult(new Intent(mContext, ChoiceLoginActivity.class), 1556);
                            callback.call(false, "401");
                        } else {
                            callback.call(false, str);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.call(false, str);
                    }
                });
            }
        });
    }

    //刷新token
    private void refreshToken(Activity mContext, Object response, int code, MyCallback callback, RequestBody finalBody,
                              String url, String type) {
        //200,请求成功
        if (code == 200) {
            // A 200 passes the response straight through, and BaseActivity.ERROR_CODE fails
            // without refreshing; only other codes go on to the refresh call.
            callback.call(true, response);
            return;
        }
        if (code == BaseActivity.ERROR_CODE) {
            callback.call(false, response);
            return;
        }
        JSONObject json = new JSONObject();
        String token = (String) SPUtils.get(mContext, "login_data", "user_token_key", "");
        try {
            json.put("accessToken", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the current token to REFRESH_TOKEN via OkHttpUtils, which is a separate client
        // that does not add the Authorization header used here.
        OkHttpUtils.post(HttpUrls.REFRESH_TOKEN, json.toString(),
                new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, int code) {
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            // The new token comes from data.accessToken. A missing field throws a
                            // JSONException, which reports the refresh response as a failure.
                            SPUtils.put(mContext, "login_data", "user_token_key",
                                    json.getJSONObject("data").getString("accessToken"));
                            // Replays the original request with the same absolute url, body and
                            // type; request() reads the token just saved.
                            LoginedOkHttpUtils.this.request(mContext, callback, finalBody, url, type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.call(false, response);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        //跳到登录界面
                        mContext.startActivity(new Intent(mContext, ChoiceLoginActivity.class));
                    }
                });
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // BASE_URL is read at each call, so a changed base address applies to every later request.
        return HttpUrls.BASE_URL + relativeUrl;
    }

    public static void get(Activity mContext, String url, MyCallback callback) {
        // url must be a relative path such as an HttpUrls value; an absolute URL would be appended
        // after the base.
        getInstance().requestGet(mContext, getAbsoluteUrl(url), callback);
    }

    public static void post(Activity mContext, String url, String bodyData, MyCallback callback) {
        getInstance().requestPost(mContext, getAbsoluteUrl(url), bodyData, callback);
    }

    public static void delete(Activity mContext, String url, MyCallback callback) {
        getInstance().requestDelete(mContext, getAbsoluteUrl(url), callback);
    }

    public static void upLoad(Activity mContext, String url, File headFile, MyCallback callback) {
        getInstance().requestUpLoad(mContext, getAbsoluteUrl(url), headFile, callback);
    }

    public static void put(Activity mContext, String url, String bodyData, MyCallback callback) {
        getInstance().requestPut(mContext, getAbsoluteUrl(url), bodyData, callback);
    }
}
