package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.ChatActivity;
import com.lorvara.huanyuan.activity.CutAuctionPicActivity;
import com.lorvara.huanyuan.activity.CutShopPicActivity;
import com.lorvara.huanyuan.activity.FootprintActivity;
import com.lorvara.huanyuan.activity.MyCareActivity;
import com.lorvara.huanyuan.activity.MyScreenActivity;
import com.lorvara.huanyuan.activity.PersonInfoActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.activity.ShowBigImgsActivity;
import com.lorvara.huanyuan.crypt.MD5Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Browsing: the home feed, the lots tab, search, a lot's details, sharing, shops, people, follows and footprints. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    private static final String PW = "abc12345";
    private static int phoneSeq = (int) (System.nanoTime() % 100000);

    /** ButterKnife's click debouncer is re-enabled by a post to the main looper; run it before the looper is reset. */
    @After
    public void settle() {
        AppHarness.idle();
    }

    // ------------------------------------------------------------------ 4. lot details

    @Test
    public void lotDetailsShowLotSellerBidsAndActions() throws Exception {
        String[] seller = seller();
        String lot = lot(seller[0], "青花瓷瓶", 1, inHours(2), "http://127.0.0.1/a.png", "http://127.0.0.1/b.png");
        lot(seller[0], "粉彩盘", 2, inHours(30));
        String[] bidder = buyer();
        call("POST", "/biz/orders/bids", "{\"productId\":\"" + lot + "\",\"price\":\"100\"}", bidder[0]);
        String buyer = phone();
        AppHarness.signUp(buyer, PW);
        logIn(buyer);

        AuctionedDetailsActivity a = AppHarness.start(new Intent(AppHarness.app(), AuctionedDetailsActivity.class)
                .putExtra("prodCode", lot));
        AppHarness.waitUntil("lot, shop, bids and more", () -> text(a, R.id.fans_tv).startsWith("粉丝")
                && text(a, R.id.win_name_tv).length() > 0 && ((AdapterView<?>) a.findViewById(R.id.more_gridview)).getAdapter() != null);
        assertEquals("青花瓷瓶", text(a, R.id.content_title_name_tv));
        assertEquals("¥100", text(a, R.id.now_price_tv));
        assertEquals("粉丝  0", text(a, R.id.fans_tv));
        assertEquals(seller[2], text(a, R.id.shopname_tv));
        assertEquals("领先出价", text(a, R.id.win_tishi_tv));
        assertTrue(text(a, R.id.show_time_tv), text(a, R.id.show_time_tv).matches("\\d+时\\d+分\\d+秒"));
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.more_gridview)).getAdapter().getCount());
        ViewGroup images = a.findViewById(R.id.show_img_group);
        assertEquals(2, images.getChildCount());

        images.getChildAt(1).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowBigImgsActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) big.getSerializableExtra("object")).size());

        a.findViewById(R.id.collect_img).performClick();
        AppHarness.waitUntil("favourite", () -> a.findViewById(R.id.collect_img).isSelected());
        AppHarness.idle();
        a.findViewById(R.id.like_num_tv).performClick();
        AppHarness.waitUntil("like", () -> "1".equals(text(a, R.id.like_num_tv)));
        AppHarness.idle();
        a.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("follow", () -> "已关注".equals(text(a, R.id.care_tv)));
        JSONObject favs = call("GET", "/utils/favorite?favType=0", null, AppHarness.token());
        assertEquals(lot, data(favs).getJSONObject(0).optString("objectId"));
        assertEquals(seller[1], data(call("GET", "/user/followees", null, AppHarness.token())).getJSONObject(0).optString("userId"));

        AppHarness.idle();
        a.findViewById(R.id.private_letter_tv).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(seller[3], chat.getStringExtra("chat_id"));
        AppHarness.idle();
        a.findViewById(R.id.head_group).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(seller[1], shop.getStringExtra("user_id"));

        // A new bid, then a pull to refresh: the bids change and the images are not stacked again.
        call("POST", "/biz/orders/bids", "{\"productId\":\"" + lot + "\",\"price\":\"110\"}", AppHarness.token());
        ((com.jwenfeng.library.pulltorefresh.PullToRefreshLayout) a.findViewById(R.id.container)).refresh();
        AppHarness.waitUntil("refreshed lot", () -> "¥110".equals(text(a, R.id.now_price_tv)));
        AppHarness.idle();
        assertEquals(2, images.getChildCount());
    }

    // ------------------------------------------------------------------ 5. share a lot or a shop

    @Test
    public void shareBoardCopiesLinkAndBuildsPosters() {
        String[] seller = seller();
        String lot = lot(seller[0], "紫砂壶", 3, inHours(5), "http://127.0.0.1/c.png");
        String buyer = phone();
        AppHarness.signUp(buyer, PW);
        logIn(buyer);
        ClipboardManager clip = (ClipboardManager) AppHarness.app().getSystemService(Context.CLIPBOARD_SERVICE);

        AuctionedDetailsActivity a = AppHarness.start(new Intent(AppHarness.app(), AuctionedDetailsActivity.class)
                .putExtra("prodCode", lot));
        AppHarness.waitUntil("lot images", () -> ((AdapterView<?>) a.findViewById(R.id.mGridView)).getAdapter() != null);
        board(a, R.id.share_img, "build_url");
        assertEquals("还原-紫砂壶\nhttps://m.shop.example/prodinfo?prodCodeId=" + lot, clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        drain(a);
        board(a, R.id.share_img, "build_qrcode");
        AppHarness.waitUntil("lot poster", () -> shadowOf(a).peekNextStartedActivity() != null);
        CutAuctionPicActivity poster = AppHarness.follow(a);
        assertEquals("紫砂壶", text(poster, R.id.title_tv));
        assertEquals("紫砂壶的介绍", text(poster, R.id.content_tv));
        assertEquals("¥0", text(poster, R.id.price_tv));
        assertTrue(poster.getIntent().getStringExtra("url").contains("/files/qr-"));
        poster.findViewById(R.id.save_tv).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));

        ShopActivity shop = AppHarness.start(new Intent(AppHarness.app(), ShopActivity.class).putExtra("user_id", seller[1]));
        AppHarness.waitUntil("shop profile", () -> text(shop, R.id.shopname_tv).equals(seller[2]));
        board(shop, R.id.share_img, "build_url");
        assertEquals("还原-" + seller[2] + "\nhttps://m.auction-app.example/shop?userId=" + seller[1], clip.getText().toString());
        drain(shop);
        board(shop, R.id.share_img, "build_qrcode");
        AppHarness.waitUntil("shop poster", () -> shadowOf(shop).peekNextStartedActivity() != null);
        CutShopPicActivity shopPoster = AppHarness.follow(shop);
        assertEquals(seller[2], text(shopPoster, R.id.name_tv));
        assertTrue(shopPoster.getIntent().getStringExtra("url").contains("/files/qr-"));
        shopPoster.findViewById(R.id.save_tv).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
    }

    // ------------------------------------------------------------------ 6. shop page and shop info

    @Test
    public void shopPageShowsProfileLotsByTabAndInfo() {
        String[] seller = seller();
        for (int i = 0; i < 20; i++) {
            lot(seller[0], "长期拍品" + i, 1, inHours(72));
        }
        lot(seller[0], "今日截拍", 2, inHours(1));
        AppHarness.server().setShopReview(seller[4], 2);
        String buyer = phone();
        AppHarness.signUp(buyer, PW);
        logIn(buyer);

        ShopActivity a = AppHarness.start(new Intent(AppHarness.app(), ShopActivity.class).putExtra("user_id", seller[1]));
        AdapterView<?> grid = a.findViewById(R.id.mGridView);
        AppHarness.waitUntil("profile and first page", () -> text(a, R.id.shopname_tv).equals(seller[2])
                && grid.getAdapter() != null && a.findViewById(R.id.star_img).getVisibility() == View.VISIBLE);
        assertEquals("0", text(a, R.id.fans_tv));
        assertEquals("关注", text(a, R.id.care_tv));
        assertEquals(20, grid.getAdapter().getCount());
        ((com.jwenfeng.library.pulltorefresh.PullToRefreshLayout) a.findViewById(R.id.refresh_group)).loadMore();
        AppHarness.waitUntil("second page", () -> grid.getAdapter().getCount() == 21);

        a.findViewById(R.id.three_top).performClick();
        AppHarness.waitUntil("closing today", () -> grid.getAdapter().getCount() == 1);
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.top_three_top)).isChecked());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(lotOf(a), AppHarness.call("GET", "/products/exceptDetail?userId=" + seller[1] + "&prodName=今日截拍", null, null)
                .optJSONArray("data").optJSONObject(0).optString("prodCodeId"));

        AppHarness.idle();
        a.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("follow", () -> "已关注".equals(text(a, R.id.care_tv)));
        ((com.jwenfeng.library.pulltorefresh.PullToRefreshLayout) a.findViewById(R.id.refresh_group)).refresh();
        AppHarness.waitUntil("one fan", () -> "1".equals(text(a, R.id.fans_tv)));

        AppHarness.idle();
        a.findViewById(R.id.private_letter_tv).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(seller[3], chat.getStringExtra("chat_id"));
        AppHarness.idle();
        a.findViewById(R.id.star_img).performClick();
        android.widget.PopupWindow rules = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        rules.getContentView().findViewById(R.id.finish_btn).performClick();

        AppHarness.idle();
        a.findViewById(R.id.head_group).performClick();
        com.lorvara.huanyuan.activity.ShopInfoActivity info = AppHarness.follow(a);
        assertEquals(seller[2], text(info, R.id.shopname_tv));
        assertEquals("1", text(info, R.id.fans_tv));
        assertEquals("已通过", text(info, R.id.authed_state_tv));
        assertEquals(View.VISIBLE, info.findViewById(R.id.star_img).getVisibility());
        android.support.v7.widget.RecyclerView more = info.findViewById(R.id.mRecyclerView);
        AppHarness.waitUntil("six lots", () -> more.getAdapter() != null && more.getChildCount() > 0);
        assertEquals(6, more.getAdapter().getItemCount());
        more.getChildAt(0).findViewById(R.id.content_group).performClick();
        assertEquals(AuctionedDetailsActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ 7. person profile and blocking

    @Test
    public void personProfileChatsWithThatUserAndBlocksThem() throws Exception {
        String[] seller = seller();
        String[] person = buyer();
        call("POST", "/utils/favorite", "{\"objectId\":\"" + seller[1] + "\",\"favType\":5}", person[0]);
        JSONObject shown = call("GET", "/users/" + person[1], null, null).getJSONObject("data");
        String viewer = phone();
        AppHarness.signUp(viewer, PW);
        logIn(viewer);

        PersonInfoActivity a = AppHarness.start(new Intent(AppHarness.app(), PersonInfoActivity.class)
                .putExtra("user_id", person[1]).putExtra("is_show", true));
        android.support.v7.widget.RecyclerView followees = a.findViewById(R.id.mRecyclerView);
        AppHarness.waitUntil("profile and followees", () -> text(a, R.id.name_tv).length() > 0
                && followees.getChildCount() > 0);
        String cell = shown.getString("cellphone");
        assertEquals(shown.getString("userName"), text(a, R.id.name_tv));
        assertEquals(cell.substring(0, 3) + "****" + cell.substring(7), text(a, R.id.phone_tv));
        assertEquals("暂无", text(a, R.id.adds_tv));
        assertEquals("1关注", text(a, R.id.care_num_tv));
        followees.getChildAt(0).findViewById(R.id.content_group).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(seller[1], shop.getStringExtra("user_id"));

        AppHarness.idle();
        a.findViewById(R.id.letter_tv).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(shown.getString("chatId"), chat.getStringExtra("chat_id"));

        AppHarness.idle();
        a.findViewById(R.id.screen_tv).performClick();
        AppHarness.waitUntil("blocked", a::isFinishing);
        assertEquals("已屏蔽该用户", ShadowToast.getTextOfLatestToast());

        MyScreenActivity screened = AppHarness.start(MyScreenActivity.class);
        AdapterView<?> list = screened.findViewById(R.id.mListView);
        AppHarness.waitUntil("blocked users", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(shown.getString("userName"), ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        row.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("unblocked", () -> "屏蔽".equals(((TextView) row.findViewById(R.id.care_tv)).getText().toString()));
        assertEquals("取消屏蔽成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, data(call("GET", "/users/screenedUsers", null, AppHarness.token())).length());
    }

    // ------------------------------------------------------------------ 8. followers and following

    @Test
    public void followersAndFollowingRowsFollowAndUnfollow() throws Exception {
        String[] seller = seller();
        String[] fan = buyer();
        String me = phone();
        AppHarness.signUp(me, PW);
        logIn(me);
        String myId = call("GET", "/user", null, AppHarness.token()).getJSONObject("data").getString("userId");
        call("POST", "/utils/favorite", "{\"objectId\":\"" + seller[1] + "\",\"favType\":5}", AppHarness.token());
        call("POST", "/utils/favorite", "{\"objectId\":\"" + myId + "\",\"favType\":5}", fan[0]);

        MyCareActivity following = AppHarness.start(new Intent(AppHarness.app(), MyCareActivity.class).putExtra("fans", false));
        AdapterView<?> list = following.findViewById(R.id.mListView);
        AppHarness.waitUntil("followees", () -> list.getAdapter() != null);
        assertEquals("我的关注", text(following, R.id.title_name_tv));
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(seller[2], ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("已关注", ((TextView) row.findViewById(R.id.care_tv)).getText().toString());
        row.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("unfollowed", () -> "关注".equals(((TextView) row.findViewById(R.id.care_tv)).getText().toString()));
        assertEquals(0, data(call("GET", "/user/followees", null, AppHarness.token())).length());
        row.findViewById(R.id.head_img).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(following).getNextStartedActivity().getComponent().getClassName());

        MyCareActivity fans = AppHarness.start(new Intent(AppHarness.app(), MyCareActivity.class).putExtra("fans", true));
        AdapterView<?> fanList = fans.findViewById(R.id.mListView);
        AppHarness.waitUntil("followers", () -> fanList.getAdapter() != null);
        assertEquals("我的粉丝", text(fans, R.id.title_name_tv));
        View fanRow = fanList.getAdapter().getView(0, null, fanList);
        assertEquals("关注", ((TextView) fanRow.findViewById(R.id.care_tv)).getText().toString());
        fanRow.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("followed back", () -> "已关注".equals(((TextView) fanRow.findViewById(R.id.care_tv)).getText().toString()));
        assertEquals(fan[1], data(call("GET", "/user/followees", null, AppHarness.token())).getJSONObject(0).getString("userId"));
        fanRow.findViewById(R.id.head_img).performClick();
        Intent person = shadowOf(fans).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(fan[1], person.getStringExtra("user_id"));
    }

    // ------------------------------------------------------------------ 9. footprints and favourites

    @Test
    public void footprintsPageAndFavouritesOpenTheirLots() {
        String[] seller = seller();
        List<String> lots = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            lots.add(lot(seller[0], "足迹拍品" + i, 1, inHours(48)));
        }
        String me = phone();
        AppHarness.signUp(me, PW);
        logIn(me);
        for (String lot : lots) {
            call("GET", "/products/" + lot, null, AppHarness.token());
        }
        call("POST", "/utils/moments/" + lots.get(3) + "/favorite", "{}", AppHarness.token());

        FootprintActivity steps = AppHarness.start(FootprintActivity.class);
        AdapterView<?> list = steps.findViewById(R.id.mListView);
        AppHarness.waitUntil("footprints", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("我的足迹", text(steps, R.id.title_name_tv));
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("足迹拍品20", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title_name_tv)).getText().toString());
        com.jwenfeng.library.pulltorefresh.PullToRefreshLayout refresh = steps.findViewById(R.id.refresh_group);
        refresh.loadMore();
        AppHarness.waitUntil("second page", () -> list.getAdapter().getCount() == 21);
        refresh.loadMore();
        AppHarness.waitUntil("no more", () -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 0);
        assertEquals(lots.get(0), lotOf(steps));

        FootprintActivity favourites = AppHarness.start(new Intent(AppHarness.app(), FootprintActivity.class).putExtra("is_collect", true));
        AdapterView<?> favList = favourites.findViewById(R.id.mListView);
        AppHarness.waitUntil("favourites", () -> favList.getAdapter() != null && favList.getAdapter().getCount() > 0);
        assertEquals("收藏", text(favourites, R.id.title_name_tv));
        assertEquals(1, favList.getAdapter().getCount());
        favList.performItemClick(favList.getAdapter().getView(0, null, favList), 0, 0);
        assertEquals(lots.get(3), lotOf(favourites));
    }

    /** Taps a share-board button (the stand-in tags each with its keyword). */
    private static void board(Activity a, int shareId, String keyword) {
        AppHarness.idle();
        a.findViewById(shareId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewWithTag(keyword).performClick();
        AppHarness.idle();
    }

    private static void logIn(String phone) {
        AppHarness.logIn(phone, PW);
    }

    /** Forgets the screens started so far. */
    private static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            AppHarness.idle();
        }
    }

    /** The prodCode of the next screen the activity started. */
    private static String lotOf(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuctionedDetailsActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("prodCode");
    }

    // ------------------------------------------------------------------ fixtures

    private static String phone() {
        phoneSeq = (phoneSeq + 1) % 100000;
        return String.format("1391%07d", (int) (System.nanoTime() / 1000 % 100) * 100000 + phoneSeq);
    }

    private static JSONObject call(String method, String path, String json, String token) {
        JSONObject answer = AppHarness.call(method, path, json, token);
        assertEquals(answer.toString(), 0, answer.optInt("error", -1));
        return answer;
    }

    private static JSONArray data(JSONObject answer) {
        return answer.optJSONArray("data");
    }

    /** Signs in over HTTP as LoginActivity does: MD5 of the BCrypt hash made with the server's salt. */
    private static String buyerToken(String phone) {
        String salt = call("GET", "/user/signin/salt/" + phone, null, null).optJSONObject("data").optString("salt");
        String body = "{\"userName\":\"" + phone + "\",\"password\":\"" + MD5Utils.encrypt(BCrypt.hashpw(PW, salt)) + "\"}";
        return call("POST", "/user/signin", body, null).optJSONObject("data").optString("accessToken");
    }

    /** A signed-up user: {token, userId}. */
    private static String[] buyer() {
        String phone = phone();
        AppHarness.signUp(phone, PW);
        String token = buyerToken(phone);
        return new String[]{token, call("GET", "/user", null, token).optJSONObject("data").optString("userId")};
    }

    /**
     * A certified seller (real name, trade password, the 500 fee paid from a top-up):
     * {token, userId, shop name, chatId, phone}.
     */
    private static String[] seller() {
        String phone = phone();
        AppHarness.signUp(phone, PW);
        String token = buyerToken(phone);
        call("POST", "/account/auth", "{\"name\":\"张三\",\"idNo\":\"11010519491231002X\"}", token);
        call("GET", "/account/password/reset/otp", null, token);
        call("POST", "/account/password/reset/validate", "{\"smsCode\":\"" + AppHarness.server().lastSmsCode(phone) + "\"}", token);
        String salt = call("GET", "/user/signin/salt/" + phone, null, null).optJSONObject("data").optString("salt");
        String trade = BCrypt.hashpw("135790", salt);
        call("PUT", "/account/password/reset", "{\"password\":\"" + trade + "\",\"confirmPassword\":\"" + trade + "\"}", token);
        AppHarness.server().topUp(phone, "500");
        call("POST", "/account/cert", "{\"totalAmount\":500,\"acceptTos\":1,\"password\":\"" + trade
                + "\",\"items\":[{\"assetType\":1,\"amount\":500}]}", token);
        JSONObject me = call("GET", "/users/" + call("GET", "/user", null, token).optJSONObject("data").optString("userId")
                + "/shop/profile", null, token).optJSONObject("data");
        return new String[]{token, me.optString("userId"), me.optString("shopName"), me.optString("chatId"), phone};
    }

    /** Publishes a lot with the body PublicFragment sends (reviewStatus "2"); returns its prodCodeId. */
    private static String lot(String token, String name, int type, String closedAt, String... images) {
        try {
            JSONArray attacheds = new JSONArray();
            // Published lots carry at least one picture (the lists show the first).
            for (String url : images.length == 0 ? new String[]{AppHarness.server().baseUrl() + "/files/lot.png"} : images) {
                attacheds.put(new JSONObject().put("fileUrl", url).put("thumbnailUrl", url));
            }
            JSONObject body = new JSONObject().put("reviewStatus", "2").put("prodName", name).put("parValue", 0)
                    .put("prodInfo", name + "的介绍").put("maxEvaluatedAmount", 0)
                    .put("issuedAt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Calendar.getInstance().getTime()))
                    .put("closedAt", closedAt).put("minApplyAmount", "100").put("minAddAmount", "10").put("bailAmount", 0)
                    .put("prodType", type).put("periodType", "1").put("tags", new JSONArray().put("postagePaid"))
                    .put("maxRaisedAmount", 0)
                    .put("details", new JSONArray().put(new JSONObject().put("attacheds", attacheds)
                            .put("prodInfo", "项目附件").put("prodDetail", name + "的介绍")));
            return call("POST", "/mgt/products", body.toString(), token).optJSONObject("data").optString("prodCodeId");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A close time hours ahead, kept before tomorrow's midnight when asked for less than a day (the 即将结束 tab). */
    private static String inHours(int hours) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, hours);
        if (hours < 24) {
            Calendar midnight = Calendar.getInstance();
            midnight.add(Calendar.DAY_OF_MONTH, 1);
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.add(Calendar.SECOND, -1);
            if (at.after(midnight)) {
                at = midnight;
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(at.getTime());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
