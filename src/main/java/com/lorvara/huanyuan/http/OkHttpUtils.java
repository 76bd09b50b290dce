/*
 * Sends JSON requests without a signed-in user. get, post and put each build a request and hand it
 * to one shared client. request adds the platform header and base URL and runs the call
 * asynchronously. The body is read on the worker thread and the result posted to the main thread,
 * where the body's error field picks the code given to onSuccess.
 */
package com.lorvara.huanyuan.http;

import android.os.Handler;
import android.os.Looper;

import com.lorvara.huanyuan.basic.BaseActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不带用户的OkHttp统一处理类
 * <p>
 * For the calls made before sign-in (salt, captcha, sign-in, sign-up, splash): the same requests as
 * LoginedOkHttpUtils but without the Authorization header and without the 401 redirect.
 */
public class OkHttpUtils {
    /**
     * One client serves every call, so its connections are pooled. Only the connect timeout is
     * set, to 15 seconds.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).build();
    /**
     * Post and put bodies are sent with this UTF-8 JSON type, so bodyData must already be
     * serialized JSON text.
     */
    private static MediaType defultType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Both methods run on the main thread. onSuccess gets the raw body and 200, or
     * BaseActivity.ERROR_CODE (9999) when the body's "error" is not 0. onFailure gets I/O errors and
     * bodies that are not JSON with an "error".
     */
    public interface ResultCallback {
        void onSuccess(Object response, int code);

        void onFailure(Exception e);
    }

    public static void get(String url, ResultCallback callback) {
        request(new Request.Builder().get(), url, callback);
    }

    public static void post(String url, String bodyData, ResultCallback callback) {
        request(new Request.Builder().post(RequestBody.create(defultType, bodyData)), url, callback);
    }

    public static void put(String url, String bodyData, ResultCallback callback) {
        request(new Request.Builder().put(RequestBody.create(defultType, bodyData)), url, callback);
    }

    /**
     * url is relative; HttpUrls.BASE_URL is read at call time.
     */
    private static void request(Request.Builder builder, String url, final ResultCallback callback) {
        Request request = builder
                .header("X-user-agent", "android")
                .url(HttpUrls.BASE_URL + url)
                .build();
        // Created for each call; it posts onto the main looper so callbacks can touch views.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's worker thread: string() does I/O and can be read only once.
                final String str = response.body().string();
                mHandler.post(() -> {
                    try {
                        // The HTTP status is never checked. A body {"error":0} gives 200 even on a
                        // 500 response, and {"error":3} gives ERROR_CODE.
                        int error = new JSONObject(str).getInt("error");
                        callback.onSuccess(str, error == 0 ? 200 : BaseActivity.ERROR_CODE);
                    } catch (JSONException e) {
                        callback.onFailure(e);
                    }
                });
            }
        });
    }
}
