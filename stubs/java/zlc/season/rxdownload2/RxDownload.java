/* Stand-in for the zlc.season rxdownload2 library's RxDownload (not served by any registry):
 * download(url, saveName, savePath) is a cold Observable that GETs url with OkHttp on the subscribing
 * thread, writes the body to savePath/saveName (creating savePath), emits a DownloadStatus at the start,
 * at every further 1% (every 64 KB when the length is unknown) and at the end, then completes. An HTTP
 * error status or an I/O error deletes the partial file and ends with onError; disposing stops the copy.
 * A savePath under /sdcard is written under Environment.getExternalStorageDirectory(), where a device's
 * /sdcard link points (the host has no such link). */
package zlc.season.rxdownload2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {

    private static RxDownload instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    private RxDownload() {
    }

    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                File folder = savePath.startsWith("/sdcard/") ? new File(Environment.getExternalStorageDirectory(),
                        savePath.substring("/sdcard/".length())) : new File(savePath);
                File file = new File(folder, saveName);
                // A plain GET from byte zero that overwrites any earlier file, on one connection;
                // the library instead resumes partial downloads with Range requests and can split
                // them across several threads.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    long step = total > 0 ? Math.max(total / 100, 1) : 64 * 1024;
                    long done = 0;
                    long reported = 0;
                    folder.mkdirs();
                    emitter.onNext(new DownloadStatus(0, total));
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            out.write(buf, 0, n);
                            done += n;
                            if (done - reported >= step) {
                                reported = done;
                                emitter.onNext(new DownloadStatus(done, total));
                            }
                        }
                    }
                    emitter.onNext(new DownloadStatus(done, total < 0 ? done : total));
                    emitter.onComplete();
                } catch (IOException e) {
                    // The partial file is thrown away here, so a later call starts over; the
                    // library keeps it so the download can resume.
                    file.delete();
                    throw e;
                }
            }
        });
    }
}
