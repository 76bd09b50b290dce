/* Stand-in for the Qiniu upload SDK's UploadManager (the served client can only reach Qiniu's own
   cloud): put() POSTs the file's bytes, on a worker thread, to the URL in system property
   hy.upload.url with the header "Authorization: UpToken <token>", then calls
   complete(key, info, answer JSON) on the main thread; info.isOK() only for HTTP 200. */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UploadManager {

    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * The options argument is never read here, whereas the Qiniu SDK takes custom upload params, a
     * MIME type, a progress handler and a cancellation signal from UploadOptions.
     */
    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection)
                            new URL(System.getProperty("hy.upload.url")).openConnection();
                    connection.setConnectTimeout(config.connectTimeout * 1000);
                    connection.setReadTimeout(config.responseTimeout * 1000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Authorization", "UpToken " + token);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setFixedLengthStreamingMode(file.length());
                    try (InputStream in = new FileInputStream(file);
                         OutputStream out = connection.getOutputStream()) {
                        copy(in, out);
                    }
                    int status = connection.getResponseCode();
                    InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String text = "";
                    if (body != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        try (InputStream in = body) {
                            copy(in, bytes);
                        }
                        text = bytes.toString("UTF-8");
                    }
                    connection.disconnect();
                    try {
                        response = new JSONObject(text);
                    } catch (JSONException e) {
                        response = null;
                    }
                    info = new ResponseInfo(status, status == 200 ? null : text);
                } catch (IOException | RuntimeException e) {
                    info = new ResponseInfo(-1, e.toString());
                }
                final ResponseInfo result = info;
                final JSONObject answer = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, result, answer);
                    }
                });
            }
        }).start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
