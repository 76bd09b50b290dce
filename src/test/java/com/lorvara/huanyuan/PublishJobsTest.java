/*
 * Robolectric tests that drive the seller screens against the backend reached through AppHarness:
 * publishing a lot from the main tab, managing and editing my lots, applying for and managing
 * featured lots, and pushing a message to followers. Accounts and lots are set up over the HTTP
 * API with call, ok, seller, buyer and lot. The screens are then driven with clicks and checked
 * against both the views and the server's answers. Robolectric records a start-for-result without
 * running it, so asked takes the pending intent, AppHarness.start builds that screen, and handBack
 * delivers its result to the caller. AppHarness.idle and waitUntil sit between steps so
 * main-looper work and network replies land before anything is asserted.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.lorvara.huanyuan.activity.AdminShopActivity;
import com.lorvara.huanyuan.activity.CertificationActivity;
import com.lorvara.huanyuan.activity.ChoiceShopActiviity;
import com.lorvara.huanyuan.activity.DepositActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.activity.MassActivity;
import com.lorvara.huanyuan.activity.MyAuctionActivity;
import com.lorvara.huanyuan.activity.PublicAuctionActivity;
import com.lorvara.huanyuan.activity.ShopExtendActivity;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.fragment.AuctionedFragment;
import com.lorvara.huanyuan.fragment.PublicFragment;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.SPUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue #12: publish a lot, manage my lots, featured-shop promotion, push to followers. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {
    /**
     * One password for every account; payFee also hashes it with the server's salt and pays with
     * it as the trade password.
     */
    private static final String PW = "abc12345";

    /** ButterKnife re-enables clicks through the main looper; a test that ends on a click must not leave them off. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishALotFromThePublishTab() throws Exception {
        // A seller already has a real name and the fee paid, so sending gets past the
        // certification and fee dialogs.
        seller("13712000001");
        // The picker lists images from external storage, so a blank 300x300 PNG is written there;
        // its DCIM folder is created first so the write has somewhere to go.
        File png = new File(Environment.getExternalStorageDirectory(), "DCIM/lot.png");
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        MainActivity main = AppHarness.logIn("13712000001", PW);
        // Switching tabs adds PublicFragment; idle runs that transaction before fragment()
        // searches the manager for it.
        main.findViewById(R.id.public_bottom_btn).performClick();
        AppHarness.idle();
        View form = fragment(main, PublicFragment.class).getView();
        // Fields are set directly: start price 100, increment 10, fixed price 900.
        text(form, R.id.title_edt, "青花瓷瓶");
        text(form, R.id.content_edt, "清代青花");
        text(form, R.id.start_price_edt, "100");
        text(form, R.id.add_price_edt, "10");
        text(form, R.id.fixed_price_edt, "900");

        // The category row starts a chooser for result; the test builds that screen itself from
        // the recorded intent.
        form.findViewById(R.id.auction_type_group).performClick();
        ShadowActivity.IntentForResult asked = asked(main);
        Activity classify = AppHarness.start(asked.intent);
        // Gives the chooser a calling activity, as a screen started for result would have.
        shadowOf(classify).setCallingActivity(main.getComponentName());
        RecyclerView types = classify.findViewById(R.id.mRecyclerView);
        // Picks the second category; its label must equal entry 1 of type_array_two, and the
        // server later reports prodType 2.
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.top_name_btn).performClick();
        handBack(main, asked, classify);
        String typeName = ((TextView) form.findViewById(R.id.type_name_tv)).getText().toString();
        assertEquals(main.getResources().getStringArray(R.array.type_array_two)[1], typeName);

        AppHarness.idle();
        // The end-time screen shows one grid per day; five_tv and four_tv are checked to be the
        // days four and three days ahead.
        form.findViewById(R.id.end_group).performClick();
        asked = asked(main);
        Activity date = AppHarness.start(asked.intent);
        GridView fifth = date.findViewById(R.id.five_gridview);
        // The day grids get their adapters later, so clicking before this wait would find no
        // cells.
        AppHarness.waitUntil("the day grids", () -> fifth.getAdapter() != null);
        assertEquals(DateUtils.transfShowDate(DateUtils.getForDay(false, 4)),
                ((TextView) date.findViewById(R.id.five_tv)).getText().toString());
        assertEquals(DateUtils.transfShowDate(DateUtils.getForDay(false, 3)),
                ((TextView) date.findViewById(R.id.four_tv)).getText().toString());
        // Cell 2 of the fifth day's grid is the 12:00 slot, as the end-time text checked below
        // shows.
        fifth.performItemClick(fifth.getAdapter().getView(2, null, fifth), 2, 0);
        handBack(main, asked, date);
        assertEquals(DateUtils.transfShowDateTwo(DateUtils.getForDay(true, 4) + " 12:00:00"),
                ((TextView) form.findViewById(R.id.end_time_tvs)).getText().toString());
        AppHarness.idle();
        form.findViewById(R.id.start_group).performClick();
        // No start screen is run here: its result is delivered directly with a start of yesterday
        // at 10:00, which the server keeps as issuedAt.
        String yesterday = DateUtils.getForDay(true, -1);
        shadowOf(main).receiveResult(asked(main).intent, Activity.RESULT_OK, new Intent().putExtra("date", yesterday + " 10:00:00"));
        ((SwitchButton) form.findViewById(R.id.switch_two_btn)).setChecked(true);

        GridView photos = form.findViewById(R.id.mGridView);
        pickPhoto(main, photos);

        // Send asks through a dialog; the negative button publishes, while the positive one saves
        // a draft, as the next test shows.
        form.findViewById(R.id.send_tv).performClick();
        AppHarness.idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        waitToast(main.getString(R.string.public_success));
        // The lot is looked up by name, so each name must be unique on the test server.
        JSONObject lot = call("GET", "/products?prodName=青花瓷瓶", null, null).getJSONArray("data").getJSONObject(0);
        assertEquals(2, lot.getInt("reviewStatus"));
        assertEquals(2, lot.getInt("prodType"));
        assertTrue(lot.getString("closedAt").startsWith(DateUtils.getForDay(true, 4) + "T12:00"));
        assertTrue(lot.getString("issuedAt").startsWith(yesterday + "T10:00"));
        assertEquals("[\"fidelity\"]", lot.getJSONArray("tags").toString());
        String url = lot.getJSONArray("details").getJSONObject(0).getJSONArray("attacheds").getJSONObject(0).getString("fileUrl");
        // The photo's URL points at the harness server, so the upload went through the test
        // backend, not only into the form.
        assertTrue(url, url.startsWith(AppHarness.server().baseUrl()));
        // After a successful publish the form is emptied for the next lot.
        assertEquals("", ((EditText) form.findViewById(R.id.title_edt)).getText().toString());

        // the next lot starts from a clean form: no category, start now, no tags
        text(form, R.id.title_edt, "粉彩瓷碗");
        // The second lot has no category chosen, no start time and the tag switch off, which the
        // checks below depend on.
        text(form, R.id.content_edt, "民国粉彩");
        text(form, R.id.add_price_edt, "10");
        AppHarness.idle();
        form.findViewById(R.id.end_group).performClick();
        // The end time is handed back as a plain result, four days ahead at 12:00, without running
        // the date screen.
        shadowOf(main).receiveResult(asked(main).intent, Activity.RESULT_OK,
                new Intent().putExtra("date", DateUtils.getForDay(true, 4) + " 12:00:00"));
        pickPhoto(main, photos);
        form.findViewById(R.id.send_tv).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // The cleared category stops the send with this toast before any request is made.
        assertEquals("请选择拍品类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.auction_type_group).performClick();
        // The category comes back as the int extra "type", here 3.
        shadowOf(main).receiveResult(asked(main).intent, Activity.RESULT_OK, new Intent().putExtra("type", 3));
        AppHarness.idle();
        form.findViewById(R.id.send_tv).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // No toast is awaited here, so the server is polled until the lot exists.
        AppHarness.waitUntil("the second lot", () -> call("GET", "/products?prodName=粉彩瓷碗", null, null).getJSONArray("data").length() == 1);
        JSONObject next = call("GET", "/products?prodName=粉彩瓷碗", null, null).getJSONArray("data").getJSONObject(0);
        // A reset start time means "now", so issuedAt no longer begins with yesterday; the reset
        // switch leaves tags empty.
        assertFalse(next.getString("issuedAt").startsWith(yesterday));
        assertEquals(0, next.getJSONArray("tags").length());

        AppHarness.idle();
        // The lots tab lists published lots, and the first lot must be among them.
        main.findViewById(R.id.auction_bottom_btn).performClick();
        AppHarness.idle();
        AdapterView<?> lots = fragment(main, AuctionedFragment.class).getView().findViewById(R.id.mListView);
        AppHarness.waitUntil("the lots tab", () -> rows(lots).contains("青花瓷瓶"));
    }

    @Test
    public void publishNeedsCertificationAndFeeChecksTheFormAndSavesDrafts() throws Exception {
        // Only signed up: no real name and no fee, so each gate of the send button can be hit in
        // turn.
        AppHarness.signUp("13712000002", PW);
        String token = tokenOf("13712000002");
        MainActivity main = AppHarness.logIn("13712000002", PW);
        main.findViewById(R.id.public_bottom_btn).performClick();
        AppHarness.idle();
        View form = fragment(main, PublicFragment.class).getView();
        // The state must match exactly: a fee balance of 0.00 and a loaded user with no real name.
        AppHarness.waitUntil("the user", () -> "0.00|".equals(publishState(main)));
        form.findViewById(R.id.send_tv).performClick();
        // An empty form fails on the title before certification is checked.
        assertEquals("请输入拍品名", ShadowToast.getTextOfLatestToast());

        text(form, R.id.title_edt, "草稿拍品");
        AppHarness.idle();
        form.findViewById(R.id.send_tv).performClick();
        // With a title but no real name, send offers certification; the negative button opens
        // CertificationActivity.
        assertEquals("请前往实名认证", messageOf(ShadowDialog.getLatestDialog()));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(CertificationActivity.class.getName(), lastStarted(main).getComponent().getClassName());

        // The real name is set over the API, and the tab has to be left and reopened to reload it.
        ok(call("POST", "/account/auth", "{\"name\":\"张三\",\"idNo\":\"11010519491231002X\"}", token));
        reshow(main, "0.00|张三");
        form.findViewById(R.id.send_tv).performClick();
        // Certified but unpaid, send shows the yearly fee; the positive button opens
        // DepositActivity with is_recode set.
        assertTrue(messageOf(ShadowDialog.getLatestDialog()).contains("卖家认证费用：500/年"));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent deposit = lastStarted(main);
        assertEquals(DepositActivity.class.getName(), deposit.getComponent().getClassName());
        assertTrue(deposit.getBooleanExtra("is_recode", false));

        // payFee brings the fee balance to 500, which the reload must show as 500.00.
        payFee("13712000002", token);
        reshow(main, "500.00|张三");
        form.findViewById(R.id.send_tv).performClick();
        // Past both gates, publishing checks the content and stops on the missing introduction.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("请输入拍品简介", ShadowToast.getTextOfLatestToast());

        AppHarness.idle();
        // The positive button saves a draft even without an introduction; the server then lists it
        // with reviewStatus 0.
        form.findViewById(R.id.send_tv).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitToast("保存成功");
        JSONArray drafts = call("GET", "/mgt/products?reviewStatus=0", null, token).getJSONArray("data");
        assertEquals("草稿拍品", drafts.getJSONObject(0).getString("prodName"));
    }

    /** Send before the user has loaded, then photo batches whose token, upload or compression fails. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishFormOutlivesFailedLoadsAndUploads() throws Exception {
        // Three photos are written so a three-photo batch can be picked; broken.png is added
        // later.
        seller("13712000008");
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        for (int i = 0; i < 3; i++) {
            ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", new File(dcim, "vase" + i + ".png"));
        }
        MainActivity main = AppHarness.logIn("13712000008", PW);
        // The base URL and the upload URL property are saved here and restored as soon as each
        // failing step is done.
        String up = HttpUrls.BASE_URL, upload = System.getProperty("hy.upload.url");
        // The tab opens while the backend is unreachable, so the user and fee balance fail to
        // load.
        HttpUrls.BASE_URL = OrderJobsTest.DOWN;
        main.findViewById(R.id.public_bottom_btn).performClick();
        AppHarness.idle();
        HttpUrls.BASE_URL = up;
        PublicFragment f = fragment(main, PublicFragment.class);
        View form = f.getView();
        text(form, R.id.title_edt, "青花瓷瓶");
        // A send before the user has loaded is answered with a toast instead of a dialog.
        form.findViewById(R.id.send_tv).performClick();
        assertEquals("正在获取用户信息,请稍后再试", ShadowToast.getTextOfLatestToast());
        // The user still loads afterwards, as this wait requires.
        AppHarness.waitUntil("the user", () -> "500.00|张三".equals(publishState(main)));

        GridView photos = form.findViewById(R.id.mGridView);
        // First batch: the backend is down, so the upload token cannot be fetched.
        HttpUrls.BASE_URL = OrderJobsTest.DOWN;
        pick(main, photos, 1);
        uploadFailed(f);
        HttpUrls.BASE_URL = up;
        // Second batch of three: the token comes, but the upload URL is down.
        System.setProperty("hy.upload.url", OrderJobsTest.DOWN + "/upload");
        pick(main, photos, 3);
        uploadFailed(f);
        System.setProperty("hy.upload.url", upload);
        // With both restored, one photo uploads and adds one cell.
        pickPhoto(main, photos);

        File broken = new File(dcim, "broken.png");
        java.nio.file.Files.write(broken.toPath(), "not an image".getBytes());
        // A future modification time makes this non-image the newest file, so pick's first cell
        // selects it and its compression fails.
        broken.setLastModified(System.currentTimeMillis() + 60000);
        pick(main, photos, 1);
        uploadFailed(f);
        broken.delete();
        pickPhoto(main, photos);
        // Only the two good uploads count; the three failed batches added nothing to attacheds.
        assertEquals(2, ((JSONArray) AppHarness.field(f, "attacheds")).length());
    }

    /** Picks the device's newest photos for the form, without waiting for their upload. */
    private static void pick(MainActivity main, GridView photos, int count) {
        // The last grid cell is the add cell; its image starts the picker for result.
        AppHarness.idle();
        photos.getAdapter().getView(photos.getAdapter().getCount() - 1, null, photos).findViewById(R.id.show_img).performClick();
        ShadowActivity.IntentForResult asked = asked(main);
        Activity picker = AppHarness.start(asked.intent);
        GridView pickerGrid = find(picker.getWindow().getDecorView(), GridView.class, null);
        // The picker lists newest first, so clicking cells 0 to count-1 takes the count newest
        // photos.
        for (int i = 0; i < count; i++) pickerGrid.performItemClick(null, i, i);
        find(picker.getWindow().getDecorView(), Button.class, "完成").performClick();
        handBack(main, asked, picker);
    }

    /** The batch ended: its loading dialog gone and the failure shown. */
    private static void uploadFailed(PublicFragment f) {
        // The fragment's loading dialog is read by reflection; the batch has ended once it is
        // hidden.
        Dialog loading = (Dialog) AppHarness.field(f, "loading");
        AppHarness.waitUntil("the failed batch", () -> !loading.isShowing());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageMyLotsTakeOffEditWithBigImagesDelete() throws Exception {
        // One lot per list: bidding, closed without a sale, sold, and a draft with two pictures.
        String token = seller("13712000003");
        String buyer = buyer("13712000103");
        lot(token, "在拍拍品", 2, 1);
        String unsold = lot(token, "流拍拍品", 2, 1);
        AppHarness.server().closeLot(unsold);
        String sold = lot(token, "成交拍品", 2, 1);
        // A bid of 900 equals the fixed price that lot() sets, which puts the lot on the sold tab.
        ok(call("POST", "/biz/orders/bids", "{\"productId\":\"" + sold + "\",\"price\":900}", buyer));
        String draft = lot(token, "草稿拍品", 0, 2);
        // Only the login matters here; MyAuctionActivity is started on its own.
        AppHarness.logIn("13712000003", PW);

        MyAuctionActivity mine = AppHarness.start(MyAuctionActivity.class);
        ListView list = mine.findViewById(R.id.mListView);
        // The bidding tab opens first, so its lot shows without a tab tap.
        AppHarness.waitUntil("the bidding tab", () -> rows(list).contains("在拍拍品"));
        tab(mine, R.id.bided_btn, list, "成交拍品");
        tab(mine, R.id.liupai_btn, list, "流拍拍品");
        // On the unsold tab, delay_tv deletes the lot once the dialog is confirmed.
        row(list, 0).findViewById(R.id.delay_tv).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitToast("删除成功");
        AppHarness.waitUntil("the unsold tab emptied", () -> list.getAdapter().getCount() == 0);

        tab(mine, R.id.biding_btn, list, "在拍拍品");
        View bidding = row(list, 0);
        // A bidding lot offers "下架"; taking it off moves it to the drafts tab, checked below.
        assertEquals("下架", ((TextView) bidding.findViewById(R.id.enter_tv)).getText().toString());
        bidding.findViewById(R.id.enter_tv).performClick();
        AppHarness.waitUntil("the lot off sale", () -> list.getAdapter().getCount() == 0);
        tab(mine, R.id.draft_btn, list, "草稿拍品");
        assertTrue(rows(list).contains("在拍拍品"));

        // The drafts tab now holds two lots in an order that is not fixed, so the draft's position
        // is worked out from the row texts.
        int index = rows(list).indexOf("草稿拍品") < rows(list).indexOf("在拍拍品") ? 0 : 1;
        row(list, index).findViewById(R.id.enter_tv).performClick();
        PublicAuctionActivity edit = AppHarness.follow(mine);
        assertEquals("草稿拍品", ((EditText) edit.findViewById(R.id.title_edt)).getText().toString());
        GridView photos = edit.findViewById(R.id.mGridView);
        // Two pictures plus the add cell make 3 cells.
        assertEquals(3, photos.getAdapter().getCount());
        // Tapping picture 0 opens the large-image screen for result, showing "1/2" and a delete
        // button.
        photos.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult asked = asked(edit);
        Activity big = AppHarness.start(asked.intent);
        TextView delete = big.findViewById(R.id.delete_tv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals("1/2", ((TextView) big.findViewById(R.id.num_tv)).getText().toString());
        delete.performClick();
        // Deleting the first of two leaves "1/1"; back returns the remaining list, and the grid
        // drops to one picture plus the add cell.
        assertEquals("1/1", ((TextView) big.findViewById(R.id.num_tv)).getText().toString());
        big.findViewById(R.id.back_img).performClick();
        handBack(edit, asked, big);
        assertEquals(2, photos.getAdapter().getCount());

        text(edit.getWindow().getDecorView(), R.id.add_price_edt, "20");
        edit.findViewById(R.id.end_time_tvs).performClick();
        asked = asked(edit);
        String end = DateUtils.getForDay(true, 2) + " 15:00:00";
        // The end time is two days ahead at 15:00 and comes back with result code 686, not
        // RESULT_OK.
        shadowOf(edit).receiveResult(asked.intent, 686, new Intent().putExtra("date", end));
        AppHarness.idle();
        edit.findViewById(R.id.send_tv).performClick();
        waitToast(edit.getString(R.string.public_success));
        // A successful send from the edit screen closes it.
        assertTrue(edit.isFinishing());
        JSONObject back = call("GET", "/products/" + draft, null, token).getJSONObject("data");
        assertEquals(2, back.getInt("reviewStatus"));
        // lot() named the pictures a.jpg and b.jpg; deleting position 0 removed a.jpg, so only
        // b.jpg remains.
        assertEquals(1, back.getJSONArray("details").getJSONObject(0).getJSONArray("attacheds").length());
        assertEquals("http://127.0.0.1/files/b.jpg",
                back.getJSONArray("details").getJSONObject(0).getJSONArray("attacheds").getJSONObject(0).getString("fileUrl"));
    }

    @Test
    public void myLotsPageOnAndTheEditFormChecks() throws Exception {
        String token = seller("13712000004");
        // 21 drafts: one page holds 20, so page 2 holds just the first draft.
        for (int i = 0; i < 21; i++) {
            lot(token, "草稿" + i, 0, 1);
        }
        AppHarness.logIn("13712000004", PW);
        MyAuctionActivity mine = AppHarness.start(MyAuctionActivity.class);
        ListView list = mine.findViewById(R.id.mListView);
        // The newest draft is listed first, so "草稿20" is on page 1 and "草稿0" is row 20.
        tab(mine, R.id.draft_btn, list, "草稿20");
        assertEquals(20, list.getAdapter().getCount());
        PullToRefreshLayout refresh = mine.findViewById(R.id.refresh_group);
        refresh.loadMore();
        AppHarness.waitUntil("page 2", () -> list.getAdapter().getCount() == 21);
        // Tapping the tab again starts over from page 1.
        mine.findViewById(R.id.draft_btn).performClick();
        AppHarness.waitUntil("page 1 again", () -> list.getAdapter().getCount() == 20);
        refresh.loadMore();
        AppHarness.waitUntil("page 2 again", () -> list.getAdapter().getCount() == 21);
        // A load more past the last page only toasts that there is nothing more.
        refresh.loadMore();
        waitToast("暂无更多内容");
        refresh.refresh(); // a pull to refresh turns load more back on
        waitToast("刷新成功");

        // offline: a failed pull to refresh and load more end their spinners, and the failed page is asked for again
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) AppHarness.app()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Port 1 on localhost refuses connections, so the refresh fails fast.
        String base = com.lorvara.huanyuan.http.HttpUrls.BASE_URL;
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = "http://127.0.0.1:1";
        // The toast count is kept to prove the failed refresh shows no success toast.
        int toasts = ShadowToast.shownToastCount();
        refresh.refresh(); // the server out of reach: no 刷新成功
        // The spinner has ended once the content view, the first child, is back at translation 0.
        AppHarness.waitUntil("the unreached refresh ended", () -> refresh.getChildAt(0).getTranslationY() == 0);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // With no active network, the loads fail before any request is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        refresh.refresh();
        AppHarness.waitUntil("the failed refresh ended", () -> refresh.getChildAt(0).getTranslationY() == 0);
        refresh.loadMore();
        AppHarness.waitUntil("the failed load more ended", () -> refresh.getChildAt(0).getTranslationY() == 0);
        shadowOf(cm).setActiveNetworkInfo(online);
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = base;
        // The failed loads did not move the page on, so this load more fetches page 2 again and
        // reaches 21 rows, not more.
        refresh.loadMore();
        AppHarness.waitUntil("page 2 after the failures", () -> list.getAdapter().getCount() == 21);

        // Row 20 is the oldest draft, "草稿0".
        row(list, 20).findViewById(R.id.content_group).performClick();
        PublicAuctionActivity edit = AppHarness.follow(mine);
        assertEquals("草稿0", ((EditText) edit.findViewById(R.id.title_edt)).getText().toString());
        // Clearing the introduction makes send stop on its toast.
        text(edit.getWindow().getDecorView(), R.id.content_edt, "");
        edit.findViewById(R.id.send_tv).performClick();
        assertEquals("请输入拍品简介", ShadowToast.getTextOfLatestToast());

        // the first loads fail (no network), 草稿 tapped meanwhile; back online a load more shows its next page
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = "http://127.0.0.1:1";
        // This screen's first loads and the draft tab tap all run while the backend is
        // unreachable.
        MyAuctionActivity cold = AppHarness.start(MyAuctionActivity.class);
        cold.findViewById(R.id.draft_btn).performClick();
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = base;
        ListView coldList = cold.findViewById(R.id.mListView);
        ((PullToRefreshLayout) cold.findViewById(R.id.refresh_group)).loadMore();
        // One row is the second drafts page alone, so the load more fetched the next page even
        // though page 1 never loaded.
        AppHarness.waitUntil("the next page", () -> coldList.getAdapter() != null && coldList.getAdapter().getCount() == 1);
    }

    /** Photo uploads on the edit form that fail end with the form free and the count right for the next pick. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editFormPhotoUploadsThatFail() throws Exception {
        String token = seller("13712000009");
        // The draft has two pictures, so the grid starts at 3 cells and a good upload makes 4.
        lot(token, "草稿拍品", 0, 2);
        File good = new File(Environment.getExternalStorageDirectory(), "DCIM/good.png");
        good.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", good);
        // A .jpg holding plain text cannot be decoded.
        File broken = new File(good.getParentFile(), "broken.jpg");
        java.nio.file.Files.write(broken.toPath(), "no picture".getBytes());
        AppHarness.logIn("13712000009", PW);
        MyAuctionActivity mine = AppHarness.start(MyAuctionActivity.class);
        ListView list = mine.findViewById(R.id.mListView);
        tab(mine, R.id.draft_btn, list, "草稿拍品");
        row(list, 0).findViewById(R.id.content_group).performClick();
        PublicAuctionActivity edit = AppHarness.follow(mine);
        GridView photos = edit.findViewById(R.id.mGridView);

        // One unreadable picture fails the whole batch, good photo included.
        pickOnEditForm(edit, broken, good); // a picture that cannot be read
        waitToast("图片上传失败");
        // A cached token stamped now is reused without asking the server, which rejects it.
        SPUtils.put(AppHarness.app(), "public_data", "img_token", "stale"); // a token the server no longer takes
        SPUtils.put(AppHarness.app(), "public_data", "img_current", String.valueOf(System.currentTimeMillis()));
        pickOnEditForm(edit, good, good);
        waitToast("图片上传失败");
        // A stamp of 0 makes the cached token look expired, so a fresh one is fetched and the
        // upload succeeds.
        SPUtils.put(AppHarness.app(), "public_data", "img_current", "0"); // an hour on: a fresh token
        pickOnEditForm(edit, good);
        AppHarness.waitUntil("the upload", () -> photos.getAdapter().getCount() == 4);
        // Emptying the cached token forces a token request, which the expired login token makes
        // the server refuse.
        SPUtils.put(AppHarness.app(), "public_data", "img_token", "");
        SPUtils.put(AppHarness.app(), "login_data", "user_token_key", "expired"); // the token request refused
        pickOnEditForm(edit, good);
        waitToast("图片上传失败");
    }

    @Test
    public void featuredShopApplyThenManageTheFeaturedLots() throws Exception {
        // Four sales taken through the full order flow, from bid to a 5-point rating, so all four
        // rules show "已通过".
        String token = seller("13712000005");
        String buyer = buyer("13712000105");
        for (int i = 0; i < 4; i++) {
            String id = lot(token, "售出" + i, 2, 1);
            ok(call("POST", "/biz/orders/bids", "{\"productId\":\"" + id + "\",\"price\":900}", buyer));
            String no = "/biz/orders/" + AppHarness.server().orderOfLot(id);
            ok(call("POST", no + "/payOffline", "{}", token));
            ok(call("POST", no + "/shippingConfirm", "{\"shippingCarrier\":\"顺丰\",\"shippingNo\":\"SF1\"}", token));
            ok(call("POST", no + "/deliveryConfirm", "{}", buyer));
            ok(call("POST", no + "/rating", "{\"point\":5}", buyer));
        }
        String featured = lot(token, "精选一", 2, 1);
        AppHarness.logIn("13712000005", PW);

        // The screen takes the balance and review status from its extras; status 0 offers "立即申请".
        ShopExtendActivity extend = AppHarness.start(new Intent(AppHarness.app(), ShopExtendActivity.class)
                .putExtra("balance", "6000.00").putExtra("review_status", 0));
        ListView rules = extend.findViewById(R.id.two_list);
        AppHarness.waitUntil("the rules", () -> rules.getAdapter() != null);
        assertEquals(4, count(rows(rules), "已通过"));
        TextView apply = extend.findViewById(R.id.apply_tv);
        assertEquals("立即申请", apply.getText().toString());
        assertTrue(apply.isClickable());
        apply.performClick();
        waitToast("申请成功");
        assertEquals("审核中", apply.getText().toString());
        // Applying sets the server's shop reviewStatus to 1.
        assertEquals(1, call("GET", "/user/shop/profile", null, token).getJSONObject("data").getInt("reviewStatus"));
        ShopExtendActivity inReview = AppHarness.start(new Intent(AppHarness.app(), ShopExtendActivity.class)
                .putExtra("balance", "6000.00").putExtra("review_status", 1));
        ListView reviewRules = inReview.findViewById(R.id.two_list);
        AppHarness.waitUntil("the rules in review", () -> reviewRules.getAdapter() != null);
        // Opened with status 1, the apply button cannot be clicked.
        assertFalse(inReview.findViewById(R.id.apply_tv).isClickable());

        // Status 2 opens featured management; one lot is featured by setting prodFlag to 1.
        AppHarness.server().setShopReview("13712000005", 2);
        ok(call("PUT", "/mgt/products/" + featured, "{\"prodFlag\":1}", token));
        lot(token, "精选二", 2, 1);
        AdminShopActivity admin = AppHarness.start(new Intent(AppHarness.app(), AdminShopActivity.class)
                .putExtra("user_id", "x"));
        ListView list = admin.findViewById(R.id.mListView);
        // Only featured lots are listed, so "精选二" is not yet among them.
        AppHarness.waitUntil("the featured lots", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(rows(list).contains("精选一"));

        admin.findViewById(R.id.add_group).performClick();
        // The add button starts the chooser, which offers only lots that are not yet featured.
        ChoiceShopActiviity choice = AppHarness.follow(admin);
        ListView candidates = choice.findViewById(R.id.mListView);
        AppHarness.waitUntil("the lots to feature", () -> rows(candidates).contains("精选二"));
        assertFalse(rows(candidates).contains("精选一"));
        check(candidates, indexOfRow(candidates, "精选二"));
        choice.findViewById(R.id.enter_tv).performClick();
        waitToast("添加成功");
        assertTrue(choice.isFinishing());
        // Pause and resume make the list reload, which shows the lot just added.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(admin);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(admin);
        AppHarness.waitUntil("both featured", () -> list.getAdapter().getCount() == 2);

        // admin_tv switches the list to selection mode and shows the delete bar.
        admin.findViewById(R.id.admin_tv).performClick();
        assertEquals(View.VISIBLE, admin.findViewById(R.id.bottom_group).getVisibility());
        check(list, indexOfRow(list, "精选一"));
        AppHarness.idle();
        admin.findViewById(R.id.delete_tv).performClick();
        waitToast("删除成功");
        AppHarness.waitUntil("one left", () -> list.getAdapter().getCount() == 1);
        assertTrue(rows(list).contains("精选二"));
        // Deleting from the featured list only clears prodFlag; the lot itself stays.
        assertEquals(0, call("GET", "/products/" + featured, null, token).getJSONObject("data").getInt("prodFlag"));
        admin.findViewById(R.id.admin_tv).performClick();
        check(list, 0);
        AppHarness.idle();
        admin.findViewById(R.id.delete_tv).performClick();
        AppHarness.waitUntil("none left", () -> list.getAdapter().getCount() == 0);

        // a featured lot the seller deleted elsewhere: its un-featuring fails, the dialog closes and says so
        String gone = lot(token, "精选三", 2, 1);
        ok(call("PUT", "/mgt/products/" + gone, "{\"prodFlag\":1}", token));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(admin);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(admin);
        AppHarness.waitUntil("the third featured", () -> list.getAdapter().getCount() == 1);
        ok(call("DELETE", "/mgt/products/" + gone, null, token));
        admin.findViewById(R.id.admin_tv).performClick();
        check(list, 0);
        AppHarness.idle();
        admin.findViewById(R.id.delete_tv).performClick();
        waitToast("删除失败");
        // The shared loading dialog from CommontUtils must close even when the removal fails.
        AppHarness.waitUntil("the loading dialog closed", () -> !com.lorvara.huanyuan.utils.CommontUtils.getLoading().isShowing());
    }

    @Test
    public void featuredShopRulesAndLimits() throws Exception {
        String token = seller("13712000006");
        // This seller wins another seller's lot at the fixed price and never pays for it.
        String unpaid = lot(seller("13712000206"), "未付款", 2, 1);
        ok(call("POST", "/biz/orders/bids", "{\"productId\":\"" + unpaid + "\",\"price\":900}", token));
        // Four days in milliseconds: 4 × 24 × 3600 × 1000 = 345,600,000; the server clock is moved
        // forward that far and straight back.
        long overdue = 4L * 24 * 3600 * 1000;
        AppHarness.server().advanceClock(overdue);
        AppHarness.server().advanceClock(-overdue);
        java.util.List<String> lots = new java.util.ArrayList<>();
        for (int i = 0; i < 7; i++) {
            lots.add(lot(token, "拍品" + i, 2, 1));
        }
        AppHarness.logIn("13712000006", PW);
        ShopExtendActivity extend = AppHarness.start(new Intent(AppHarness.app(), ShopExtendActivity.class)
                .putExtra("balance", "0.00").putExtra("review_status", 3));
        ListView rules = extend.findViewById(R.id.two_list);
        AppHarness.waitUntil("the rules", () -> rules.getAdapter() != null);
        assertEquals(4, count(rows(rules), "未通过"));
        assertEquals(0, count(rows(rules), "已通过"));
        TextView apply = extend.findViewById(R.id.apply_tv);
        assertEquals("审核失败，重新审核", apply.getText().toString());
        assertFalse(apply.isClickable());

        AppHarness.server().setShopReview("13712000006", 2);
        AdminShopActivity early;
        synchronized (AppHarness.server()) { // the list request waits: 管理 tapped before the list loads
            early = AppHarness.start(AdminShopActivity.class);
            early.findViewById(R.id.admin_tv).performClick();
        }
        // A tap on 管理 before the list arrives is ignored, so the label does not change.
        assertEquals("管理", ((TextView) early.findViewById(R.id.admin_tv)).getText().toString());
        AdminShopActivity admin = AppHarness.start(AdminShopActivity.class);
        AppHarness.waitUntil("the empty list", () -> ((ListView) admin.findViewById(R.id.mListView)).getAdapter() != null);
        admin.findViewById(R.id.admin_tv).performClick();
        AppHarness.idle();
        admin.findViewById(R.id.delete_tv).performClick();
        // In selection mode, delete with nothing selected only toasts.
        assertEquals("请选择要删除的精选拍品", ShadowToast.getTextOfLatestToast());

        ChoiceShopActiviity choice = AppHarness.start(new Intent(AppHarness.app(), ChoiceShopActiviity.class)
                .putExtra("length", 0));
        ListView candidates = choice.findViewById(R.id.mListView);
        AppHarness.waitUntil("the lots", () -> candidates.getAdapter() != null && candidates.getAdapter().getCount() == 7);
        choice.findViewById(R.id.enter_tv).performClick();
        assertEquals("请选择要推广的拍品", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 7; i++) {
            check(candidates, i);
        }
        AppHarness.idle();
        choice.findViewById(R.id.enter_tv).performClick();
        // Seven selected is over the limit, so nothing is sent.
        assertEquals("精选拍品最多6个,还可选择6个", ShadowToast.getTextOfLatestToast());

        // six featured lots, more than the screen shows (one edited to have no picture): select all, then delete
        for (String id : lots.subList(0, 6)) {
            ok(call("PUT", "/mgt/products/" + id, "{\"prodFlag\":1}", token));
        }
        // lots.get(5) is featured and then edited to have no pictures, so one row has no image.
        ok(call("PUT", "/mgt/products/" + lots.get(5), "{\"reviewStatus\":\"2\",\"details\":[{\"prodInfo\":\"项目附件\","
                + "\"prodDetail\":\"无图\",\"attacheds\":[]}]}", token));
        AdminShopActivity six = AppHarness.start(AdminShopActivity.class);
        ListView featured = six.findViewById(R.id.mListView);
        AppHarness.waitUntil("six featured", () -> featured.getAdapter() != null && featured.getAdapter().getCount() == 6);
        // onCreate and onResume each load the list: the second answer must not replace the rows being selected
        OrderJobsTest.answered();
        six.findViewById(R.id.admin_tv).performClick();
        ((android.widget.CheckBox) six.findViewById(R.id.check_all_box)).setChecked(true);
        AppHarness.idle();
        six.findViewById(R.id.delete_tv).performClick();
        AppHarness.waitUntil("the list reloaded", () -> featured.getAdapter().getCount() < 6);
        // After the delete the reload shows none of the six.
        assertEquals(0, featured.getAdapter().getCount());
    }

    @Test
    public void pushToFollowers() throws Exception {
        String token = seller("13712000007");
        // The user's own userId serves as the shop_id that MassActivity pushes for.
        String shopId = call("GET", "/user", null, token).getJSONObject("data").getString("userId");
        AppHarness.logIn("13712000007", PW);
        MassActivity mass = AppHarness.start(new Intent(AppHarness.app(), MassActivity.class).putExtra("shop_id", shopId));
        mass.findViewById(R.id.send_tv).performClick();
        assertEquals("请选择推送消息", ShadowToast.getTextOfLatestToast());
        ListView texts = mass.findViewById(R.id.mListView);
        // The screen offers 13 ready-made messages; row 3 is picked.
        assertEquals(13, texts.getAdapter().getCount());
        row(texts, 3).performClick();
        AppHarness.idle();
        mass.findViewById(R.id.send_tv).performClick();
        // With no followers the push fails with a toast and the screen stays open.
        waitToast("店铺还没有粉丝");
        assertFalse(mass.isFinishing());

        String fan = buyer("13712000107");
        // favType 5 makes the buyer follow the shop by its id.
        ok(call("POST", "/utils/favorite", "{\"favType\":5,\"objectId\":\"" + shopId + "\"}", fan));
        mass.findViewById(R.id.send_tv).performClick();
        waitToast("推送消息发送成功");
        assertTrue(mass.isFinishing());
        // The follower's notifications must contain the text of message row 3.
        assertTrue(call("GET", "/utils/notifications", null, fan).toString().contains("拼手速，你有我快吗？"));
    }

    // ---------------------------------------------------------------- fixtures over the backend's API

    /** A seller: real name, then the 500 fee paid from a top-up with a trade password. Returns the token. */
    private static String seller(String phone) {
        // Real name set, then the 500 fee paid; returns the seller's token.
        return AppHarness.certifiedSeller(phone, PW, "500");
    }

    private static void payFee(String phone, String token) throws Exception {
        // Sets a trade password and tops the balance up by 500 before paying.
        AppHarness.setTradePassword(phone, PW, token);
        AppHarness.server().topUp(phone, "500");
        // The trade password is sent as a BCrypt hash made with the salt the server hands out for
        // this phone.
        String salt = call("GET", "/user/signin/salt/" + phone, null, null).getJSONObject("data").getString("salt");
        ok(call("POST", "/account/cert", new JSONObject().put("totalAmount", 500).put("password", BCrypt.hashpw(PW, salt))
                .put("items", new JSONArray().put(new JSONObject().put("assetType", 1))).toString(), token));
    }

    private static String buyer(String phone) {
        // A plain signed-up account with no certification; returns its token.
        AppHarness.signUp(phone, PW);
        return tokenOf(phone);
    }

    private static String tokenOf(String phone) {
        return AppHarness.tokenOf(phone, PW);
    }

    /** A lot with one or two pictures, closing tomorrow at the fixed price 900; returns its id. */
    private static String lot(String token, String name, int reviewStatus, int pictures) throws Exception {
        // Pictures are named a.jpg, b.jpg and so on from the letter 'a' plus the index, all under
        // one fake file host.
        JSONArray files = new JSONArray();
        for (int i = 0; i < pictures; i++) {
            files.put(new JSONObject().put("fileUrl", "http://127.0.0.1/files/" + (char) ('a' + i) + ".jpg"));
        }
        // Start 100, step 10, fixed 900 and prodType 1; reviewStatus 0 makes a draft and 2 a
        // listed lot.
        JSONObject body = new JSONObject().put("prodName", name).put("prodInfo", "简介").put("reviewStatus", reviewStatus)
                .put("minApplyAmount", 100).put("minAddAmount", 10).put("maxRaisedAmount", 900).put("prodType", 1)
                .put("closedAt", DateUtils.getTomorrow(true) + "T20:00:00")
                .put("details", new JSONArray().put(new JSONObject().put("prodInfo", "项目附件")
                        .put("prodDetail", "简介").put("attacheds", files)));
        // The new lot's id is the prodCodeId in the answer's data.
        return ok(call("POST", "/mgt/products", body.toString(), token)).getJSONObject("data").getString("prodCodeId");
    }

    private static JSONObject call(String method, String path, String json, String token) {
        return AppHarness.call(method, path, json, token);
    }

    private static JSONObject ok(JSONObject answer) throws Exception {
        // An answer counts as successful when its error code is 0; the whole answer is the failure
        // message.
        assertEquals(answer.toString(), 0, answer.getInt("error"));
        return answer;
    }

    // ---------------------------------------------------------------- driving the screens

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Returns the first attached fragment of that class, or fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** What the publish tab has loaded for send_tv (no view shows it): "fee balance|real name". */
    private static String publishState(MainActivity main) throws Exception {
        PublicFragment f = fragment(main, PublicFragment.class);
        // Neither value is shown on screen, so both are read from the fragment by reflection; a
        // missing user prints as "null".
        Object available = AppHarness.field(f, "available");
        UserBean user = (UserBean) AppHarness.field(f, "userBean");
        return available + "|" + (user == null ? null : user.getName());
    }


    /** Leaves the publish tab and comes back, which reloads the user and the fee balance. */
    private static void reshow(MainActivity main, String expected) {
        // Going to the home tab and back makes the publish tab reload the user and the balance.
        main.findViewById(R.id.home_bottom_btn).performClick();
        AppHarness.idle();
        main.findViewById(R.id.public_bottom_btn).performClick();
        AppHarness.waitUntil("the reload", () -> expected.equals(publishState(main)));
    }

    private static void text(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Picks the device's photo for the form (through the add cell, the last) and waits for its upload (one more cell). */
    private static void pickPhoto(MainActivity main, GridView photos) {
        AppHarness.idle();
        // Cell count before the pick; the upload is done when one more cell appears.
        int cells = photos.getAdapter().getCount();
        photos.getAdapter().getView(cells - 1, null, photos).findViewById(R.id.show_img).performClick();
        ShadowActivity.IntentForResult asked = asked(main);
        Activity picker = AppHarness.start(asked.intent);
        GridView pickerGrid = find(picker.getWindow().getDecorView(), GridView.class, null);
        // Picker cell 0 is the newest photo.
        pickerGrid.performItemClick(null, 0, 0);
        find(picker.getWindow().getDecorView(), Button.class, "完成").performClick();
        handBack(main, asked, picker);
        AppHarness.waitUntil("the watermarked photo's upload", () -> photos.getAdapter().getCount() == cells + 1);
    }

    /** Hands the photos to the edit form as the picker would, and waits for its upload dialog to close. */
    private static void pickOnEditForm(PublicAuctionActivity edit, File... photos) {
        AppHarness.idle();
        // Toasts are cleared so the caller's waitToast cannot match one from an earlier batch.
        ShadowToast.reset();
        GridView grid = edit.findViewById(R.id.mGridView);
        // Tapping the add cell records the picker request; its result is then delivered directly
        // as a SELECTED_PHOTOS path list, with no picker screen.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.show_img).performClick();
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (File photo : photos) {
            paths.add(photo.getPath());
        }
        shadowOf(edit).receiveResult(asked(edit).intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // The latest dialog right after the result is the upload's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppHarness.waitUntil("the upload dialog closed", () -> !loading.isShowing());
    }

    private static ShadowActivity.IntentForResult asked(Activity from) {
        // Takes the oldest pending start-for-result and fails if there is none.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(from.getClass().getSimpleName() + " asked for nothing", asked);
        return asked;
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    private static void handBack(Activity from, ShadowActivity.IntentForResult asked, Activity next) {
        // The screen must have finished; its result code and intent are passed to the caller
        // unchanged.
        assertTrue(next.getClass().getSimpleName() + " did not finish", next.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        // idle lets the caller's onActivityResult work run before the next step.
        AppHarness.idle();
    }

    /** The screen the activity started last (the list is newest first); the older ones are dropped. */
    private static Intent lastStarted(Activity from) {
        Intent last = shadowOf(from).getNextStartedActivity();
        assertNotNull(last);
        // Clearing the rest keeps older starts from being returned by a later call.
        shadowOf(from).clearNextStartedActivities();
        return last;
    }

    /** Presses a button of the latest AlertDialog; its click comes through the main looper. */
    private static void press(int which) {
        // Pending dialog work runs before the button is found, and the click's work runs after it.
        AppHarness.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppHarness.idle();
    }

    private static String messageOf(Dialog dialog) {
        // AlertDialog shows its message in the platform's android.R.id.message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void waitToast(String text) {
        AppHarness.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tab(Activity activity, int id, ListView list, String expected) {
        // The tab tap reloads the list; the wait ends when the expected text is in some row.
        AppHarness.idle();
        activity.findViewById(id).performClick();
        AppHarness.waitUntil("the tab with " + expected, () -> rows(list).contains(expected));
    }

    private static View row(AdapterView<?> list, int position) {
        // Builds a new row view from the adapter, not the one on screen; taps reach whatever
        // listeners the adapter sets on it.
        return list.getAdapter().getView(position, null, list);
    }

    private static void check(ListView list, int position) {
        ((android.widget.CheckBox) row(list, position).findViewById(R.id.select_box)).setChecked(true);
    }

    private static int indexOfRow(ListView list, String text) {
        // Fails when no row contains the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The texts of every row, one row a line. */
    private static String rows(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        // A list with no adapter yet yields an empty string, which lets waitUntil keep polling
        // instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    private static String texts(View v) {
        // Any TextView, buttons and edit fields included, gives its text and a space, so words
        // from nearby views stay apart.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty parts, so "A x A" split on "A" gives 3 parts, hence 2
        // matches; part is read as a regex.
        return text.split(part, -1).length - 1;
    }

    private static <T extends View> T find(View v, Class<T> cls, String text) {
        // Depth-first, it returns the first match; a non-null text casts the view to TextView, so
        // cls must be a TextView type.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
