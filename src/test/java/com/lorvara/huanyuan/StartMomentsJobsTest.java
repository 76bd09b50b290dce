/*
 * Tests the splash screen's startup branches, namely update offers, cached picture and video ads
 * and the offline path, followed by posting moments, moment details and the preview and live
 * screens. Each test prepares backend data through `BackendServer` methods or `AppHarness.call`,
 * starts activities and waits for their asynchronous loads. Splash tests change global backend
 * settings, the app version and the bulletin, and reset them in `finally` or at the end, so later
 * starts see no update and a plain picture bulletin. `account` provides a logged-in session, and
 * `servedFile` provides a URL whose bytes can be fetched and compared.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorvara.huanyuan.activity.CommentActivity;
import com.lorvara.huanyuan.activity.DiscoverDetailsActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.activity.MyWebActivity;
import com.lorvara.huanyuan.activity.PreViewDetailsActivity;
import com.lorvara.huanyuan.activity.PreViewListActivity;
import com.lorvara.huanyuan.activity.MyPublicActivity;
import com.lorvara.huanyuan.activity.PublicDiscoverActivity;
import com.lorvara.huanyuan.activity.SplashActivity;
import com.lorvara.huanyuan.activity.VideoPlayerActivity;
import com.lorvara.huanyuan.utils.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import me.iwf.photopicker.PhotoPickerActivity;

/** Issue 17: the splash's branches, moments, previews and live, web pages. */
@RunWith(RobolectricTestRunner.class)
public class StartMomentsJobsTest {

    /** Signs up and logs in through LoginActivity; returns {token, user id}. */
    private static String[] account(String phone) {
        // The session is created through the real sign-up and login screens. Its token is then
        // used to read the user's own id.
        try {
            AppHarness.signUp(phone, "abc12345");
            AppHarness.logIn(phone, "abc12345");
            JSONObject me = AppHarness.call("GET", "/user", null, AppHarness.token()).getJSONObject("data");
            return new String[]{AppHarness.token(), me.getString("userId")};
        } catch (JSONException e) {
            // Converting JSONException to AssertionError lets callers use this helper without
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** A file the backend stand-in serves (a QR picture stands in for any download). */
    private static String servedFile(String text) throws JSONException {
        // Any file the backend serves can act as a download, so the picture produced by the QR
        // endpoint is used and its URL returned.
        return AppHarness.call("POST", "/utils/qrcode", new JSONObject().put("url", text).toString(), null)
                .getJSONObject("data").getString("url");
    }

    private static String splashData(String key) {
        // Reads the splash ad cache in the "splash_data" preferences. Defaulting to "" lets waits
        // call equals or startsWith without null checks.
        return (String) SPUtils.get(AppHarness.app(), "splash_data", key, "");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started, so callers can assert that no screen followed.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashOffersANewerVersionAndHandsTheDownloadToTheInstaller() throws Exception {
        BackendServer server = AppHarness.server();
        String link = servedFile("https://m.example/app-99");
        // Version 99.0 is newer than the installed one, so the splash must offer an update. The
        // `finally` block resets it to 1.0 so later splash starts see no update.
        server.addAppVersion("99.0", 0, "修复了已知问题", link);
        try {
            SplashActivity splash = AppHarness.start(SplashActivity.class);
            // A one-element array lets the waiting lambda hand the found pop-up back to the test.
            PopupWindow[] pop = new PopupWindow[1];
            AppHarness.waitUntil("the update pop", () -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow()) != null && pop[0].isShowing());
            View content = pop[0].getContentView();
            assertEquals("99.0", text(content, R.id.version_code_tv));
            assertEquals("修复了已知问题", text(content, R.id.content_tv));

            // Tapping download must fetch the file and then start the installer with the apk MIME
            // type and a content URI from the app's file provider.
            content.findViewById(R.id.download_tv).performClick();
            Intent[] install = new Intent[1];
            AppHarness.waitUntil("the installer", () -> (install[0] = shadowOf(splash).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            Uri apk = install[0].getData();
            assertEquals("com.lorvara.huanyuan.provider", apk.getAuthority());
            // The saved file is expected under "update/" in external storage, named by the URI's
            // last segment. Its bytes must match what the server serves exactly.
            File saved = new File(Environment.getExternalStorageDirectory(), "update/" + apk.getLastPathSegment());
            byte[] served = okhttp3.OkHttpClient.class.newInstance().newCall(new okhttp3.Request.Builder().url(link).build())
                    .execute().body().bytes();
            assertTrue(Arrays.equals(served, Files.readAllBytes(saved.toPath())));
        } finally {
            server.addAppVersion("1.0", 0, "", "");
        }
    }

    @Test
    public void splashUpdateLaterGoesOnToTheHomeScreen() {
        // With an empty link, only the pop-up's later button is tested. It must close the pop-up,
        // start MainActivity and finish the splash.
        AppHarness.server().addAppVersion("99.0", 0, "修复了已知问题", "");
        try {
            SplashActivity splash = AppHarness.start(SplashActivity.class);
            PopupWindow[] pop = new PopupWindow[1];
            AppHarness.waitUntil("the update pop", () -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow()) != null && pop[0].isShowing());
            pop[0].getContentView().findViewById(R.id.show_tv).performClick();
            assertFalse(pop[0].isShowing());
            assertEquals(MainActivity.class.getName(), nextStarted(splash));
            assertTrue(splash.isFinishing());
        } finally {
            AppHarness.server().addAppVersion("1.0", 0, "", "");
        }
    }

    @Test
    public void splashComparesVersionsPartByPart() {
        // The installed version is set to 1.9.9. Compared part by part, the server's 1.10 is newer
        // because 10 > 9, although a plain string comparison would rank "1.10" below "1.9.9".
        android.content.pm.PackageInfo installed = shadowOf(AppHarness.app().getPackageManager())
                .getInternalMutablePackageInfo(AppHarness.app().getPackageName());
        installed.versionName = "1.9.9";
        AppHarness.server().addAppVersion("1.10", 0, "", "");
        try {
            AppHarness.start(SplashActivity.class);
            AppHarness.waitUntil("the update pop", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            // "1.9.9-beta" must not count as newer than 1.9.9, so this start shows no update and
            // moves on to the home screen.
            AppHarness.server().addAppVersion("1.9.9-beta", 0, "", "");
            SplashActivity beta = AppHarness.start(SplashActivity.class);
            AppHarness.waitUntil("on to the home screen", () -> {
                // Advancing the main looper's clock lets the splash's delayed move to the home
                // screen run inside the wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return beta.isFinishing();
            });
        } finally {
            AppHarness.server().addAppVersion("1.0", 0, "", "");
        }
    }

    @Test
    public void splashPictureShowsOnTheNextStartAndItsTapOpensTheLink() throws Exception {
        AppHarness.server().addBulletin(0, "https://m.example/spring-sale", "https://img.example/spring.png", "picture", "");
        SplashActivity first = AppHarness.start(SplashActivity.class);
        // The first start only caches the picture bulletin, so the wait is for the cache entries,
        // not for a shown picture. The key "chche_url" is used as the app stores it.
        AppHarness.waitUntil("the bulletin", () -> "pic".equals(splashData("cache_show_type")));
        assertEquals("https://img.example/spring.png", splashData("chche_url"));
        // The skip button leaves at once for the home screen.
        first.findViewById(R.id.jump_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(first));
        assertTrue(first.isFinishing());

        AppHarness.idle();
        SplashActivity second = AppHarness.start(SplashActivity.class);
        // On the next start the cached picture is shown and the video view is hidden.
        assertEquals(View.VISIBLE, second.findViewById(R.id.top_group).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.bg_img).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.mVideoView).getVisibility());
        // Tapping the picture starts the web screen for the bulletin's link and then the home
        // screen, in that order.
        second.findViewById(R.id.main_group).performClick();
        Intent link = shadowOf(second).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextStarted(second));
        MyWebActivity web = AppHarness.start(link);
        assertEquals("https://m.example/spring-sale", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // a video ad whose file cannot be fetched leaves the picture for the next start
        AppHarness.server().addBulletin(0, "https://m.example/video-sale", "", "video", AppHarness.server().baseUrl() + "/files/none.mp4");
        AppHarness.start(SplashActivity.class);
        long until = System.currentTimeMillis() + 2000;
        // A fixed two seconds of wall time is allowed for the bulletin answer and the failed video
        // download to finish.
        AppHarness.waitUntil("the ad's answer and the failed download", () -> System.currentTimeMillis() > until);
        // The failed download leaves the old picture cache in place, so a later start still shows
        // the picture.
        assertEquals(View.VISIBLE, AppHarness.start(SplashActivity.class).findViewById(R.id.bg_img).getVisibility());
        // Resets the bulletin to a plain picture without link or image for later tests.
        AppHarness.server().addBulletin(0, "", "", "picture", "");
    }

    @Test
    public void splashVideoIsCachedAndPlaysOnTheNextStart() throws Exception {
        BackendServer server = AppHarness.server();
        // The video bulletin points at a file the server really serves, so the download can
        // complete.
        server.addBulletin(0, "https://m.example/video-sale", "", "video", servedFile("https://m.example/v1"));
        try {
            AppHarness.start(SplashActivity.class);
            // Once downloaded, the cache URL becomes a local path under /sdcard/HYuan/, and the
            // path itself becomes a key mapped to the bulletin's link.
            AppHarness.waitUntil("the cached video", () -> splashData("chche_url").startsWith("/sdcard/HYuan/"));
            String path = splashData("chche_url");
            assertEquals("video", splashData("cache_show_type"));
            assertEquals("https://m.example/video-sale", splashData(path));
            // The "/sdcard/" prefix is replaced by Robolectric's external storage directory to
            // find the file and check that it is not empty.
            assertTrue(new File(Environment.getExternalStorageDirectory(), path.substring("/sdcard/".length())).length() > 0);

            SplashActivity second = AppHarness.start(SplashActivity.class);
            VideoView video = (VideoView) second.findViewById(R.id.mVideoView);
            assertEquals(View.VISIBLE, video.getVisibility());
            assertEquals(View.GONE, second.findViewById(R.id.bg_img).getVisibility());
            // The next start plays the cached file directly from its local path.
            assertEquals(path, shadowOf(video).getVideoPath());
            assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
            AppHarness.idle();
            // While the video is playing, nothing is started even after idling. Only the
            // completion callback below leads on to the home screen after a delay.
            assertNull(shadowOf(second).getNextStartedActivity());
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(MainActivity.class.getName(), nextStarted(second));
        } finally {
            server.addBulletin(0, "", "", "picture", "");
        }
    }

    @Test
    public void splashOfflineGoesStraightOnAndClearsOldHistoryOnce() {
        ArrayList<String> history = new ArrayList<>(Arrays.asList("瓷器"));
        // Seeds the search history and removes the active network, so the splash sees no
        // connection.
        SPUtils.setObject(AppHarness.app(), "history_data", "search_key", history);
        ConnectivityManager cm = (ConnectivityManager) AppHarness.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        SplashActivity splash = AppHarness.start(SplashActivity.class);
        // Offline, the splash shows a connection toast and goes straight to the home screen
        // without asking the backend.
        assertEquals("网络连接失败请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        // The first start clears the stored search history. After it is seeded again, the second
        // start leaves it untouched, so the clearing happens only once.
        assertNull(SPUtils.getObject(AppHarness.app(), "history_data", "search_key"));

        SPUtils.setObject(AppHarness.app(), "history_data", "search_key", history);
        AppHarness.start(SplashActivity.class);
        assertEquals(history, SPUtils.getObject(AppHarness.app(), "history_data", "search_key"));
    }

    @Test
    public void publicDiscoverPicksPhotosAndPostsTheText() throws Exception {
        // Posting a moment needs a logged-in session.
        account("13900001701");
        File a = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg"), b = new File(a.getParentFile(), "b.jpg");
        a.getParentFile().mkdirs();
        // Two small files in DCIM act as picked photos. Their bytes let the upload be compared
        // later.
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5, 6});
        PublicDiscoverActivity publish = AppHarness.start(PublicDiscoverActivity.class);
        publish.findViewById(R.id.send_tv).performClick();
        // Sending with empty content is rejected before any upload.
        assertEquals("请输入话题内容", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) publish.findViewById(R.id.mGridView);
        // The grid starts with a single cell, the add button, whose tap opens the photo picker for
        // a result.
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.show_img).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(a.getPath(), b.getPath()))));
        // Two picked photos plus the add cell make three cells.
        assertEquals(3, grid.getAdapter().getCount());
        // A long press on position 0 removes the first photo, a. The single uploaded medium is
        // therefore expected to carry b's bytes.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals(2, grid.getAdapter().getCount());

        AppHarness.idle();
        ((EditText) publish.findViewById(R.id.content_edt)).setText("今天收了一件宋代青瓷");
        publish.findViewById(R.id.send_tv).performClick();
        AppHarness.waitUntil("the moment", publish::isFinishing);
        assertEquals(publish.getString(R.string.public_success), ShadowToast.getTextOfLatestToast());
        // The newest moment comes first in the list, so index 0 is the one just posted.
        JSONObject moment = AppHarness.call("GET", "/utils/moments", null, AppHarness.token()).getJSONArray("data").getJSONObject(0);
        assertEquals("今天收了一件宋代青瓷", moment.getString("content"));
        assertEquals(1, moment.getJSONArray("medias").length());
        String photo = moment.getJSONArray("medias").getJSONObject(0).getString("fileUrl");
        assertTrue(Arrays.equals(Files.readAllBytes(b.toPath()), okhttp3.OkHttpClient.class.newInstance()
                .newCall(new okhttp3.Request.Builder().url(photo).build()).execute().body().bytes()));

        // The user's own topic list must show the new moment's text.
        ListView mine = AppHarness.start(MyPublicActivity.class).findViewById(R.id.mListView);
        AppHarness.waitUntil("my topics", () -> mine.getAdapter().getCount() == 1);
        assertEquals("今天收了一件宋代青瓷", text(mine.getAdapter().getView(0, null, mine), R.id.title_tv));
    }

    @Test
    public void momentDetailsShowMediaAndSendLikeFollowAndComment() throws Exception {
        String[] author = account("13900001711");
        JSONArray medias = new JSONArray()
                .put(new JSONObject().put("fileUrl", "https://img.example/m1.jpg").put("type", "image"))
                .put(new JSONObject().put("fileUrl", "https://img.example/m2.jpg").put("type", "image"));
        // The moment with two images is created through the API as the author. The second account
        // then logs in, so the details screen is viewed as the reader.
        String momentId = AppHarness.call("POST", "/utils/moments", new JSONObject().put("content", "新收的青花瓷")
                .put("medias", medias).toString(), author[0]).getJSONObject("data").getString("momentId");
        String[] reader = account("13900001712");

        DiscoverDetailsActivity details = AppHarness.start(new Intent(AppHarness.app(), DiscoverDetailsActivity.class)
                .putExtra("momentId", momentId));
        AppHarness.waitUntil("the moment", () -> text(details.getWindow().getDecorView(), R.id.content_tv).length() > 0);
        assertEquals("新收的青花瓷", text(details.getWindow().getDecorView(), R.id.content_tv));
        GridView grid = (GridView) details.findViewById(R.id.mGridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Two media are laid out in two columns.
        assertEquals(2, grid.getNumColumns());

        details.findViewById(R.id.like_group).performClick();
        AppHarness.idle();
        // The like count changes on screen at once. The server-side effect is checked in the wait
        // below.
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.like_num_tv));
        details.findViewById(R.id.care_tv).performClick();
        // Both the like and the follow must reach the server for the reader: the moment reports
        // liked, and the favorite list queried with favType=5 has one entry.
        AppHarness.waitUntil("the like and the follow", () -> AppHarness.call("GET", "/utils/moments/" + momentId, null,
                reader[0]).getJSONObject("data").getBoolean("liked")
                && AppHarness.call("GET", "/utils/favorite?favType=5", null, reader[0]).getJSONArray("data").length() == 1);
        assertEquals("已关注", text(details.getWindow().getDecorView(), R.id.care_tv));

        AppHarness.idle();
        details.findViewById(R.id.comment_group).performClick();
        CommentActivity comment = AppHarness.follow(details);
        comment.findViewById(R.id.send_tv).performClick();
        // An empty comment is rejected with a toast. The real text is sent next, and the screen
        // finishes once the comment succeeds.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        AppHarness.idle();
        ((EditText) comment.findViewById(R.id.comment_edt)).setText("好瓷，包浆自然");
        comment.findViewById(R.id.send_tv).performClick();
        AppHarness.waitUntil("the comment", comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // A fresh details screen must list the new comment as its only entry.
        DiscoverDetailsActivity back = AppHarness.start(new Intent(AppHarness.app(), DiscoverDetailsActivity.class)
                .putExtra("momentId", momentId));
        GridView comments = (GridView) back.findViewById(R.id.mListView);
        AppHarness.waitUntil("the comments", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals("好瓷，包浆自然", text(comments.getAdapter().getView(0, null, comments), R.id.content_tv));
    }

    @Test
    public void previewsListDetailsShareAndLive() throws Exception {
        BackendServer server = AppHarness.server();
        // The moment without a stream address is the quiet one. The other carries an rtmp address
        // and group "g2".
        String quiet = server.addMoment(1, "春拍预展", "", "", "g1", "https://img.example/p1.jpg", "https://img.example/p1.mp4");
        String live = server.addMoment(1, "夏拍直播", "", "rtmp://live.example/hy/s1", "g2", "https://img.example/p2.jpg");
        account("13900001721");

        PreViewListActivity list = AppHarness.start(PreViewListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.mListView);
        AppHarness.waitUntil("the previews", () -> rows.getAdapter() != null);
        // The later-added moment is listed first.
        assertEquals("夏拍直播", text(rows.getAdapter().getView(0, null, rows), R.id.title_tv));
        assertEquals("春拍预展", text(rows.getAdapter().getView(1, null, rows), R.id.title_tv));

        shadowOf(rows).performItemClick(1);
        // Opening an item first counts a view on the server, so clickCount becomes "1" and the
        // details show the same count.
        AppHarness.waitUntil("the view counted", () -> "1".equals(AppHarness.call("GET", "/utils/moments/" + quiet, null, null)
                .getJSONObject("data").getString("clickCount")));
        PreViewDetailsActivity details = AppHarness.follow(list);
        View root = details.getWindow().getDecorView();
        AppHarness.waitUntil("the preview", () -> text(root, R.id.see_num_tv).length() > 0);
        assertEquals("春拍预展", text(root, R.id.title_name_tv));
        assertEquals("1", text(root, R.id.see_num_tv));
        assertEquals(2, ((ListView) details.findViewById(R.id.mListView)).getAdapter().getCount());
        // Without a stream address, the live button reads not started, and tapping it only toasts
        // without opening a player.
        assertEquals("尚未开播", text(root, R.id.see_living_tv));
        details.findViewById(R.id.see_living_tv).performClick();
        assertEquals("获取直播信息中请稍后", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        AppHarness.idle();
        details.findViewById(R.id.share_img).performClick();
        // Choosing the WEIXIN share target in the share dialog ends with the failure toast in the
        // test environment.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("WEIXIN").performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        PreViewDetailsActivity liveDetails = AppHarness.start(new Intent(AppHarness.app(), PreViewDetailsActivity.class)
                .putExtra("id", live).putExtra("title_name", "夏拍直播"));
        // With a stream address, the button switches to watch live once the details load.
        AppHarness.waitUntil("the stream", () -> "观看直播".equals(text(liveDetails.getWindow().getDecorView(), R.id.see_living_tv)));
        liveDetails.findViewById(R.id.see_living_tv).performClick();
        VideoPlayerActivity player = AppHarness.follow(liveDetails);
        assertEquals("夏拍直播", text(player.getWindow().getDecorView(), R.id.title_name_tv));
        // The player receives the moment's title, stream address and group id from the details
        // screen.
        assertEquals("rtmp://live.example/hy/s1", shadowOf((VideoView) player.findViewById(R.id.mVideoView)).getVideoPath());
        assertEquals("g2", player.getIntent().getStringExtra("group_id"));
    }
}
