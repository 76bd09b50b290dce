/*
 * Drives the browsing screens end to end under Robolectric against the local backend. Each test
 * first builds its data over HTTP with the fixtures at the bottom (seller(), buyer(), lot() and
 * the checked call()). When it needs a user, it signs a fresh one in through LoginActivity, then
 * taps views and uses AppHarness.waitUntil for the app's HTTP answers. phone() gives every account
 * a new number, so accounts never clash with those already on the server. Lists such as banners or
 * lots can still hold other tests' data, so assertions look for this test's items where that
 * matters. AppHarness.idle() before a second tap lets ButterKnife turn clicks back on.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.activity.AuctionedActivity;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.ChatActivity;
import com.lorvara.huanyuan.activity.ChoiceLoginActivity;
import com.lorvara.huanyuan.activity.ClassifyActivity;
import com.lorvara.huanyuan.activity.ConversationActivity;
import com.lorvara.huanyuan.activity.CutAuctionPicActivity;
import com.lorvara.huanyuan.activity.CutShopPicActivity;
import com.lorvara.huanyuan.activity.FootprintActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.activity.MyCareActivity;
import com.lorvara.huanyuan.activity.MyScreenActivity;
import com.lorvara.huanyuan.activity.MyWebActivity;
import com.lorvara.huanyuan.activity.PersonInfoActivity;
import com.lorvara.huanyuan.activity.PreViewDetailsActivity;
import com.lorvara.huanyuan.activity.PreViewListActivity;
import com.lorvara.huanyuan.activity.SearchActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.activity.ShopInfoActivity;
import com.lorvara.huanyuan.activity.ShowBigImgsActivity;
import com.lorvara.huanyuan.activity.VideoPlayerActivity;
import com.lorvara.huanyuan.adapter.SearchShopAdapter;
import com.lorvara.huanyuan.fragment.AuctionedFragment;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Browsing: the home feed, the lots tab, search, a lot's details, sharing, shops, people, follows and footprints. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * One password for every account here; certifiedSeller also sets it as the seller's trade
     * password.
     */
    private static final String PW = "abc12345";
    /** A lot's edit (as the edit form sends it) that leaves its attachment entry without pictures. */
    private static final String NO_PICTURE = "{\"reviewStatus\":\"2\",\"details\":[{\"prodInfo\":\"项目附件\",\"prodDetail\":\"无图\",\"attacheds\":[]}]}";
    /**
     * Seeded from the clock so separate runs start from different numbers; phone() advances it by
     * one per call, wrapping at 100000.
     */
    private static int phoneSeq = (int) (System.nanoTime() % 100000);

    // ------------------------------------------------------------------ 1. home feed

    @Test
    public void homeFeedShowsFeaturedShopsBannersAndFollows() {
        // seller holds {token, userId, shop name, chatId, phone}, in the order seller() returns
        // them.
        String[] seller = seller();
        String first = lot(seller[0], "精选拍品甲", 1, inHours(30));
        lot(seller[0], "精选拍品乙", 2, inHours(30));
        // The test expects this shop among the featured ones once setShopReview is 2 for its phone
        // and each of its lots carries prodFlag 1.
        AppHarness.server().setShopReview(seller[4], 2);
        // Every lot the seller owns is flagged, so both 甲 and 乙 appear in its row.
        for (JSONObject l : rows(call("GET", "/mgt/products", null, seller[0]))) {
            call("PUT", "/mgt/products/" + l.optString("prodCodeId"), "{\"prodFlag\":1}", seller[0]);
        }
        // A banner of type 3 that links to the first lot; its tap is checked further down.
        AppHarness.server().addBulletin(3, "https://m.shop.example/prodinfo?prodCodeId=" + first, "http://127.0.0.1/banner.png", null, null);
        String[] other = seller();
        AppHarness.server().setShopReview(other[4], 2);
        // Drops NO_PICTURE's opening brace and puts prodFlag in front, giving
        // {"prodFlag":1,"reviewStatus":"2","details":[…]}. The other shop's only lot is flagged
        // and left without pictures.
        call("PUT", "/mgt/products/" + lot(other[0], "精选拍品丙", 1, inHours(30)), "{\"prodFlag\":1," + NO_PICTURE.substring(1), other[0]);
        String me = phone();
        AppHarness.signUp(me, PW);
        MainActivity main = AppHarness.logIn(me, PW);

        AdapterView<?> shops = main.findViewById(R.id.mListView);
        // featured() only looks at laid-out rows, so the wait also needs every adapter item to
        // have a child view.
        AppHarness.waitUntil("featured shops laid out", () -> shops.getAdapter() != null
                && shops.getChildCount() == shops.getAdapter().getCount() && featured(shops, seller[2]) != null
                && featured(shops, other[2]) != null);
        View row = featured(shops, seller[2]);
        assertEquals("关注", ((TextView) row.findViewById(R.id.care_tv)).getText().toString());
        RecyclerView lots = row.findViewById(R.id.mRecyclerView);
        // There are three items for two lots. The last tap below shows that the extra item opens
        // the seller's shop.
        assertEquals(3, lots.getAdapter().getItemCount());
        AppHarness.waitUntil("lots of the shop", () -> lots.getChildCount() == 3);
        // 乙 was published after 甲 and comes first, so child 1 is 甲, and tapping its picture must
        // open the first lot.
        assertEquals("精选拍品乙", ((TextView) lots.getChildAt(0).findViewById(R.id.prod_name_tv)).getText().toString());
        lots.getChildAt(1).findViewById(R.id.show_img).performClick();
        assertEquals(first, lotOf(main));
        lots.getChildAt(2).findViewById(R.id.prod_name_tv).performClick();
        // The shop screen is started with the seller's userId as the user_id extra.
        assertEquals(seller[1], shadowOf(main).getNextStartedActivity().getStringExtra("user_id"));

        row.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("followed", () -> "已关注".equals(((TextView) row.findViewById(R.id.care_tv)).getText().toString()));
        // The follow is checked on the server too, through the signed-in user's followees.
        assertEquals(seller[1], rows(call("GET", "/user/followees", null, AppHarness.token())).get(0).optString("userId"));
        // Lets ButterKnife re-enable clicks; without it the second tap would be ignored and the
        // wait below would time out.
        AppHarness.idle();
        row.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("unfollowed", () -> "关注".equals(((TextView) row.findViewById(R.id.care_tv)).getText().toString()));
        assertEquals(0, data(call("GET", "/user/followees", null, AppHarness.token())).length());
        // the other shop followed, then its row bound into the unfollowed row's view
        TextView otherCare = featured(shops, other[2]).findViewById(R.id.care_tv);
        AppHarness.idle();
        otherCare.performClick();
        AppHarness.waitUntil("other followed", () -> "已关注".equals(otherCare.getText().toString()));
        // getPositionForView finds the other shop's adapter position from any view inside its row.
        TextView reused = shops.getAdapter().getView(shops.getPositionForView(otherCare), row, shops).findViewById(R.id.care_tv);
        assertEquals("已关注", reused.getText().toString());
        assertNull(reused.getCompoundDrawables()[0]);

        ViewPager banners = main.findViewById(R.id.top_img);
        // Banners load separately from the shop list, hence their own wait.
        AppHarness.waitUntil("banners", () -> banners.getAdapter() != null && banners.getChildCount() > 0);
        // Page 0 is the newest banner, the one just added for the first lot.
        banners.getChildAt(0).performClick();
        assertEquals(first, lotOf(main));

        AppHarness.idle();
        main.findViewById(R.id.search_img).performClick();
        // Each tap is checked only by the intent it queued; the screens are never opened.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppHarness.idle();
        main.findViewById(R.id.msg_img).performClick();
        assertEquals(ConversationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The laid-out row of the featured shop with that name, or null. */
    private static View featured(AdapterView<?> shops, String name) {
        for (int i = 0; i < shops.getChildCount(); i++) {
            View row = shops.getChildAt(i);
            // Rows are matched by the shop name in their title; the cast expects every child to
            // have a title_tv.
            if (name.equals(((TextView) row.findViewById(R.id.title_tv)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ 2. lots tab

    @Test
    public void lotsTabSortsPagesFiltersAndBrowsesACategory() {
        String[] seller = seller();
        List<String> later = new ArrayList<>();
        // Twenty-one lots, one more than the first page of 20, so a second page exists.
        for (int i = 0; i < 21; i++) {
            later.add(lot(seller[0], "书画长拍" + i, 1, inHours(72)));
        }
        // Type 5 and closing within the hour, kept before midnight by inHours, so it falls both in
        // the closing-by-tomorrow tab and in the type-5 category.
        String today = lot(seller[0], "钱币今日截拍", 5, inHours(1));
        // Another user's bid gives lot 7 more bids than any other of this seller's lots.
        call("POST", "/biz/orders/bids", "{\"productId\":\"" + later.get(7) + "\",\"price\":\"100\"}", buyer()[0]);
        // A banner of type 2, so the tab's banner pager has something to load.
        AppHarness.server().addBulletin(2, "https://m.example/page", "http://127.0.0.1/banner2.png", null, null);
        String me = phone();
        AppHarness.signUp(me, PW);
        MainActivity main = AppHarness.logIn(me, PW);

        // Only the tap that opens the tab, and its first load, run with BASE_URL switched to
        // OrderJobsTest.DOWN; it is put back before any other request.
        String up = HttpUrls.BASE_URL;
        HttpUrls.BASE_URL = OrderJobsTest.DOWN;
        main.findViewById(R.id.auction_bottom_btn).performClick();
        AppHarness.idle();
        OrderJobsTest.answered();
        HttpUrls.BASE_URL = up;
        View tab = fragment(main, AuctionedFragment.class).getView();
        AdapterView<?> grid = tab.findViewById(R.id.mListView);
        PullToRefreshLayout refresh = tab.findViewById(R.id.refresh_group);
        // A load more right after the failed first page, then a refresh: the grid must still end
        // up holding the first page.
        refresh.loadMore();
        OrderJobsTest.answered();
        refresh.refresh();
        AppHarness.waitUntil("most bids first", () -> grid.getAdapter() != null
                && ((ViewPager) tab.findViewById(R.id.mViewPager)).getAdapter() != null);
        List<String> names = names(grid);
        // The first page holds 20 lots.
        assertEquals(20, names.size());
        // Lots from other tests may rank ahead, so the check is only that none of this test's
        // other lots comes before lot 7, the only one with a bid.
        int top = names.indexOf("书画长拍7");
        assertTrue(names.toString(), top >= 0);
        for (int i = 0; i < top; i++) {
            assertFalse(names.toString(), names.get(i).startsWith("书画长拍"));
        }
        // A load more that fails against OrderJobsTest.DOWN must not stop the next one, back on
        // the server, from adding the second page.
        HttpUrls.BASE_URL = OrderJobsTest.DOWN;
        refresh.loadMore();
        OrderJobsTest.answered();
        HttpUrls.BASE_URL = up;
        refresh.loadMore();
        AppHarness.waitUntil("second page", () -> grid.getAdapter().getCount() > 20);
        // A refresh goes back to a single page of 20.
        refresh.refresh();
        AppHarness.waitUntil("first page again", () -> grid.getAdapter().getCount() == 20);

        AppHarness.idle();
        // Each sort tab replaces the grid's contents; idle() before each tap lets clicks back on.
        tab.findViewById(R.id.ending_btn).performClick();
        // Closing by tomorrow: the lot closing today shows, and lot 0, closing in 72 hours, does
        // not.
        AppHarness.waitUntil("closing by tomorrow", () -> names(grid).contains("钱币今日截拍") && !names(grid).contains("书画长拍0"));
        AppHarness.idle();
        tab.findViewById(R.id.new_btn).performClick();
        // Issued since yesterday: all of today's lots qualify, so the page is full at 20.
        AppHarness.waitUntil("issued since yesterday", () -> names(grid).size() == 20);
        AppHarness.idle();
        tab.findViewById(R.id.personal_btn).performClick();
        // With no hobby set the order is newest first, and the type-5 lot was published after the
        // 21 long ones.
        AppHarness.waitUntil("no hobby: newest first", () -> names(grid).get(0).equals("钱币今日截拍"));
        AppHarness.idle();
        tab.findViewById(R.id.favorit_btn).performClick();
        AppHarness.waitUntil("most bids again", () -> names(grid).contains("书画长拍7"));

        // Category pick for the list: ClassifyActivity for 255, 钱币 (type 5) handed back.
        AppHarness.idle();
        // The menu opens ClassifyActivity for a result; its intent is taken from the queue and the
        // screen is started by hand.
        tab.findViewById(R.id.menu_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ClassifyActivity.class.getName(), pick.intent.getComponent().getClassName());
        ClassifyActivity classify = AppHarness.start(pick.intent);
        // Marks main as the caller, as startActivityForResult would have done.
        shadowOf(classify).setCallingActivity(main.getComponentName());
        category(classify, 5);
        // Picking a category finishes the screen with a result.
        assertTrue(classify.isFinishing());
        // Robolectric does not deliver the result by itself; receiveResult hands main the code and
        // intent that ClassifyActivity set.
        shadowOf(main).receiveResult(pick.intent, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
        AppHarness.waitUntil("coins only", () -> names(grid).contains("钱币今日截拍") && !names(grid).contains("书画长拍7"));
        // performItemClick uses the position to pick the lot; the view passed is position 0's and
        // does not change what opens.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), names(grid).indexOf("钱币今日截拍"), 0);
        assertEquals(today, lotOf(main));

        // Browse mode: the category screen opens AuctionedActivity for the category.
        AppHarness.idle();
        tab.findViewById(R.id.input_edt).performClick();
        // Tapping the search field opens ClassifyActivity without asking for a result; a pick
        // there starts AuctionedActivity itself.
        ClassifyActivity browse = AppHarness.follow(main);
        category(browse, 5);
        AuctionedActivity coins = AppHarness.follow(browse);
        // The category screen's title is the category name.
        assertEquals("钱币", text(coins, R.id.title_name_tv));
        AdapterView<?> coinGrid = coins.findViewById(R.id.mListView);
        AppHarness.waitUntil("category lots", () -> coinGrid.getAdapter() != null);
        assertTrue(names(coinGrid).contains("钱币今日截拍"));
        assertFalse(names(coinGrid).contains("书画长拍7"));
        // The closing-by-tomorrow tab is checked within the category too.
        coins.findViewById(R.id.ending_btn).performClick();
        AppHarness.waitUntil("category closing by tomorrow", () -> names(coinGrid).contains("钱币今日截拍"));
        coinGrid.performItemClick(coinGrid.getAdapter().getView(0, null, coinGrid), names(coinGrid).indexOf("钱币今日截拍"), 0);
        assertEquals(today, lotOf(coins));

        // the first page fails (no network); back online a load more fills the list
        String base = com.lorvara.huanyuan.http.HttpUrls.BASE_URL;
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = "http://127.0.0.1:1";
        // Started with no extras while the base URL points where nothing answers, so its first
        // page fails.
        AuctionedActivity offline = AppHarness.start(AuctionedActivity.class);
        // getLoading() returns the app's shared loading dialog; its closing marks the end of the
        // failed request.
        AppHarness.waitUntil("the failed first page", () -> !com.lorvara.huanyuan.utils.CommontUtils.getLoading().isShowing());
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = base;
        AdapterView<?> offGrid = offline.findViewById(R.id.mListView);
        PullToRefreshLayout offRefresh = offline.findViewById(R.id.refresh_group);
        // With the server back, a load more brings a list even though the first page never
        // arrived.
        offRefresh.loadMore();
        AppHarness.waitUntil("the list", () -> offGrid.getAdapter() != null);
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = "http://127.0.0.1:1"; // a failed load more: the next asks for the same page
        offRefresh.loadMore();
        // The pull layout's content slides back to 0 when the load more ends, whether it failed or
        // not.
        AppHarness.waitUntil("the failed load more ended", () -> offRefresh.getChildAt(0).getTranslationY() == 0);
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = base;
        // field() returns the screen's page counter as a boxed Integer, and the failed load more
        // leaves it at 2.
        assertEquals(2, AppHarness.field(offline, "page"));

        ScrollView scroll = tab.findViewById(R.id.mScrollView);
        // Scrolls the tab's ScrollView well down before the to-top button is tapped.
        scroll.scrollTo(0, 3000);
        AppHarness.idle();
        tab.findViewById(R.id.to_top_img).performClick();
        // Two seconds of Robolectric time let the animated scroll finish. computeScroll applies
        // the scroller's last position before scrollY is read, which the test expects to be 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scroll.computeScroll();
        assertEquals(20, scroll.getScrollY());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        // Searches only the fragments added to the activity's own support manager, not nested
        // ones; the first instance of the class wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps a category on ClassifyActivity's list. */
    private static void category(ClassifyActivity classify, int position) {
        RecyclerView list = classify.findViewById(R.id.mRecyclerView);
        // Waits until at least position + 1 rows are laid out; for position 5 that is six
        // children. Child index equals adapter position only while the list is unscrolled.
        AppHarness.waitUntil("categories", () -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(R.id.top_name_btn).performClick();
    }

    /** The lot names a lot grid shows. */
    private static List<String> names(AdapterView<?> grid) {
        List<String> names = new ArrayList<>();
        // A fresh view per item (convertView null) reads every adapter item, not only the laid-out
        // ones. With no adapter the list is empty.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.prod_name_tv)).getText().toString());
        }
        return names;
    }

    // ------------------------------------------------------------------ 3. search

    @Test
    public void searchFindsLotsAndShopsKeepsAndClearsHistory() throws Exception {
        String[] seller = seller();
        // The last four digits of a fresh phone number keep the keyword apart from other tests'
        // lots; this call advances phone()'s sequence as well.
        String key = "汝" + phone().substring(7);
        String shopName = "雅集" + key;
        // The shop gets a name containing the keyword, so a shop search can find it by its full
        // name.
        call("PUT", "/user/shop/profile", "{\"shopName\":\"" + shopName + "\"}", seller[0]);
        String bowl = lot(seller[0], key + "窑碗", 2, inHours(30));
        lot(seller[0], key + "窑盘", 2, inHours(30));
        // A third lot without the keyword or pictures: it must not appear among the lot results,
        // but it still counts among the shop's lots.
        call("PUT", "/mgt/products/" + lot(seller[0], "别的拍品", 2, inHours(30)), NO_PICTURE, seller[0]);
        String me = phone();
        AppHarness.signUp(me, PW);
        AppHarness.logIn(me, PW);

        SearchActivity a = AppHarness.start(SearchActivity.class);
        ((EditText) a.findViewById(R.id.search_edt)).setText(key);
        a.findViewById(R.id.search_tv).performClick();
        AdapterView<?> results = a.findViewById(R.id.mListView);
        // Exactly the two lots whose names carry the keyword.
        AppHarness.waitUntil("lots found", () -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        assertTrue(names(results).containsAll(Arrays.asList(key + "窑碗", key + "窑盘")));
        results.performItemClick(results.getAdapter().getView(0, null, results), names(results).indexOf(key + "窑碗"), 0);
        assertEquals(bowl, lotOf(a));

        AppHarness.idle();
        MaterialSpinner spinner = a.findViewById(R.id.spinner);
        spinner.expand();
        ListView choices = spinner.getListView();
        // Item 0 of the spinner's list switches the search to shops.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        assertEquals("店铺", spinner.getText().toString());
        ((EditText) a.findViewById(R.id.search_edt)).setText(shopName);
        a.findViewById(R.id.search_tv).performClick();
        // The wait needs the adapter to have become SearchShopAdapter, with one shop whose grid
        // shows all three of its lots.
        AppHarness.waitUntil("shop found", () -> results.getAdapter() instanceof SearchShopAdapter
                && results.getAdapter().getCount() == 1
                && ((AdapterView<?>) results.getAdapter().getView(0, null, results).findViewById(R.id.mGridView)).getAdapter().getCount() == 3);
        View shop = results.getAdapter().getView(0, null, results);
        assertEquals(shopName, ((TextView) shop.findViewById(R.id.name_tv)).getText().toString());
        results.performItemClick(shop, 0, 0); // the row outside its title opens nothing
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        shop.findViewById(R.id.title_group).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(seller[1], opened.getStringExtra("user_id"));
        ((EditText) a.findViewById(R.id.search_edt)).setText("无此店");
        a.findViewById(R.id.search_tv).performClick();
        // History is saved at each search tap, before any answer arrives, as keyword + 'я' + kind.
        // It is kept oldest first, and even the shop search that finds nothing is stored.
        assertEquals(Arrays.asList(key + "я拍品", shopName + "я店铺", "无此店я店铺"),
                SPUtils.getObject(AppHarness.app(), "history_data", "search_key"));

        // A new visit shows the history newest first; a tap searches again; the bin clears it.
        SearchActivity again = AppHarness.start(SearchActivity.class);
        AdapterView<?> history = again.findViewById(R.id.mGridView);
        // The three saved searches are shown newest first without the kind: 无此店 at 0, the shop
        // name at 1, the lot keyword at 2.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals(shopName, ((TextView) history.getAdapter().getView(1, null, history)).getText().toString());
        // Position 2 is the lot keyword, so the search runs as a lot search and finds the same two
        // lots.
        history.performItemClick(history.getAdapter().getView(2, null, history), 2, 0);
        AdapterView<?> again2 = again.findViewById(R.id.mListView);
        AppHarness.waitUntil("history search", () -> again2.getAdapter() != null && again2.getAdapter().getCount() == 2);
        AppHarness.idle();
        // The bin asks for confirmation, and only the positive button clears.
        again.findViewById(R.id.clear_history_img).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertEquals(0, history.getAdapter().getCount());
        // Clearing removes the stored entry, so getObject returns null.
        assertEquals(null, SPUtils.getObject(AppHarness.app(), "history_data", "search_key"));

        // Six entries written straight into the preferences are all shown, and clearing empties
        // the grid.
        SPUtils.setObject(AppHarness.app(), "history_data", "search_key",
                new ArrayList<>(Arrays.asList("一я拍品", "二я拍品", "三я拍品", "四я拍品", "五я拍品", "六я拍品")));
        SearchActivity full = AppHarness.start(SearchActivity.class);
        AdapterView<?> six = full.findViewById(R.id.mGridView);
        assertEquals(6, six.getAdapter().getCount());
        full.findViewById(R.id.clear_history_img).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertEquals(0, six.getAdapter().getCount());
    }

    // ------------------------------------------------------------------ 4. lot details

    @Test
    public void lotDetailsShowLotSellerBidsAndActions() throws Exception {
        String[] seller = seller();
        // Two pictures and two hours to close, so the countdown is shown.
        String lot = lot(seller[0], "青花瓷瓶", 1, inHours(2), "http://127.0.0.1/a.png", "http://127.0.0.1/b.png");
        // A second lot from the same seller; the more-from-this-shop grid is expected to hold just
        // this one.
        lot(seller[0], "粉彩盘", 2, inHours(30));
        String[] bidder = buyer();
        // Another user bids 100, so the lot has a leading bid and a winner name.
        call("POST", "/biz/orders/bids", "{\"productId\":\"" + lot + "\",\"price\":\"100\"}", bidder[0]);
        String buyer = phone();
        AppHarness.signUp(buyer, PW);
        AppHarness.logIn(buyer, PW);

        AuctionedDetailsActivity a = AppHarness.start(new Intent(AppHarness.app(), AuctionedDetailsActivity.class)
                .putExtra("prodCode", lot));
        // Three separate loads are waited for: the shop (fans text), the bids (winner name) and
        // the more grid.
        AppHarness.waitUntil("lot, shop, bids and more", () -> text(a, R.id.fans_tv).startsWith("粉丝")
                && text(a, R.id.win_name_tv).length() > 0 && ((AdapterView<?>) a.findViewById(R.id.more_gridview)).getAdapter() != null);
        assertEquals("青花瓷瓶", text(a, R.id.content_title_name_tv));
        assertEquals("¥100", text(a, R.id.now_price_tv));
        assertEquals("粉丝  0", text(a, R.id.fans_tv));
        assertEquals(seller[2], text(a, R.id.shopname_tv));
        assertEquals("领先出价", text(a, R.id.win_tishi_tv));
        // While the lot is open, the time shows as hours, minutes and seconds left.
        assertTrue(text(a, R.id.show_time_tv), text(a, R.id.show_time_tv).matches("\\d+时\\d+分\\d+秒"));
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.more_gridview)).getAdapter().getCount());
        ViewGroup images = a.findViewById(R.id.show_img_group);
        assertEquals(2, images.getChildCount());
        // the host row's view reused for the bid, and the bid row's for the host
        ListView bids = a.findViewById(R.id.mListView);
        // Rows 0 and 1 are first bound to fresh views; each is then bound into the other's view to
        // check that rebinding resets every field it changes.
        View host = bids.getAdapter().getView(0, null, bids), bid = bids.getAdapter().getView(1, null, bids);
        int bidColour = ((TextView) bid.findViewById(R.id.username_tv)).getCurrentTextColor();
        bids.getAdapter().getView(1, host, bids);
        assertEquals(bidColour, ((TextView) host.findViewById(R.id.username_tv)).getCurrentTextColor());
        assertNull(host.findViewById(R.id.price_tv).getBackground());
        assertEquals(View.VISIBLE, host.findViewById(R.id.tag_img).getVisibility());
        // Binding row 0 into the bid row's view must clear the time text that the bid row set.
        assertEquals("", ((TextView) bids.getAdapter().getView(0, bid, bids).findViewById(R.id.time_tv)).getText().toString());

        images.getChildAt(1).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowBigImgsActivity.class.getName(), big.getComponent().getClassName());
        // position is the tapped picture's index, 1 here, and object carries both pictures.
        assertEquals(1, big.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) big.getSerializableExtra("object")).size());
        // Saving a big image that cannot be fetched closes the loading dialog again.
        ShowBigImgsActivity bigs = AppHarness.start(big);
        ViewPager pager = bigs.findViewById(R.id.mViewPager);
        // The last child of the pager is long-pressed, and the dialog's positive button starts the
        // save.
        pager.getChildAt(pager.getChildCount() - 1).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog opens at once and must close even though the download fails.
        assertTrue(loading.isShowing());
        AppHarness.waitUntil("the loading dialog closed", () -> !loading.isShowing());

        a.findViewById(R.id.collect_img).performClick();
        AppHarness.waitUntil("favourite", () -> a.findViewById(R.id.collect_img).isSelected());
        AppHarness.idle();
        a.findViewById(R.id.like_num_tv).performClick();
        AppHarness.waitUntil("like", () -> "1".equals(text(a, R.id.like_num_tv)));
        AppHarness.idle();
        a.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("follow", () -> "已关注".equals(text(a, R.id.care_tv)));
        // favType 0 lists favourite lots, and the first is this lot.
        JSONObject favs = call("GET", "/utils/favorite?favType=0", null, AppHarness.token());
        assertEquals(lot, data(favs).getJSONObject(0).optString("objectId"));
        assertEquals(seller[1], data(call("GET", "/user/followees", null, AppHarness.token())).getJSONObject(0).optString("userId"));

        AppHarness.idle();
        a.findViewById(R.id.private_letter_tv).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the seller's chatId from the shop profile.
        assertEquals(seller[3], chat.getStringExtra("chat_id"));
        AppHarness.idle();
        a.findViewById(R.id.head_group).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(seller[1], shop.getStringExtra("user_id"));

        // A new bid, then a pull to refresh: the bids change and the images are not stacked again.
        call("POST", "/biz/orders/bids", "{\"productId\":\"" + lot + "\",\"price\":\"110\"}", AppHarness.token());
        ((PullToRefreshLayout) a.findViewById(R.id.container)).refresh();
        // The signed-in buyer's 110 bid went straight over HTTP, so only the refresh can show it.
        AppHarness.waitUntil("refreshed lot", () -> "¥110".equals(text(a, R.id.now_price_tv)));
        AppHarness.idle();
        // Still two pictures after the refresh: the picture group is rebuilt, not added to.
        assertEquals(2, images.getChildCount());

        // The lot closes while open, then a pull to refresh: its close time stays, no earlier countdown ticks over it.
        AppHarness.server().closeLot(lot);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last refresh's spinner ends
        ((PullToRefreshLayout) a.findViewById(R.id.container)).refresh();
        AppHarness.waitUntil("closed lot", () -> "结束时间:".equals(text(a, R.id.tis_tv)));
        // Two more seconds of clock time: a countdown still running would write hours, minutes and
        // seconds over the close time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(text(a, R.id.show_time_tv), text(a, R.id.show_time_tv).matches("\\d+时\\d+分\\d+秒"));
    }

    // ------------------------------------------------------------------ 5. share a lot or a shop

    @Test
    public void shareBoardCopiesLinkAndBuildsPosters() {
        String[] seller = seller();
        String lot = lot(seller[0], "紫砂壶", 3, inHours(5), "http://127.0.0.1/c.png");
        String buyer = phone();
        AppHarness.signUp(buyer, PW);
        AppHarness.logIn(buyer, PW);
        ClipboardManager clip = (ClipboardManager) AppHarness.app().getSystemService(Context.CLIPBOARD_SERVICE);

        synchronized (AppHarness.server()) { // share tapped before the lot has loaded: the board opens all the same
            AuctionedDetailsActivity early = AppHarness.start(new Intent(AppHarness.app(), AuctionedDetailsActivity.class)
                    .putExtra("prodCode", lot));
            early.findViewById(R.id.share_img).performClick();
        }
        // The share board is an AlertDialog, and dismissing it clears the way for the next one.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        ShadowAlertDialog.getLatestDialog().dismiss();

        AuctionedDetailsActivity a = AppHarness.start(new Intent(AppHarness.app(), AuctionedDetailsActivity.class)
                .putExtra("prodCode", lot));
        // The picture grid getting an adapter marks the lot as loaded.
        AppHarness.waitUntil("lot images", () -> ((AdapterView<?>) a.findViewById(R.id.mGridView)).getAdapter() != null);
        // build_url copies a title line and the lot's link to the clipboard and shows a toast.
        board(a, R.id.share_img, "build_url");
        assertEquals("还原-紫砂壶\nhttps://m.shop.example/prodinfo?prodCodeId=" + lot, clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Clears the screens queued so far, so follow() below picks the poster.
        drain(a);
        board(a, R.id.share_img, "build_qrcode");
        // The poster screen starts once its QR image is ready; peek leaves the intent queued for
        // follow().
        AppHarness.waitUntil("lot poster", () -> shadowOf(a).peekNextStartedActivity() != null);
        CutAuctionPicActivity poster = AppHarness.follow(a);
        assertEquals("紫砂壶", text(poster, R.id.title_tv));
        assertEquals("紫砂壶的介绍", text(poster, R.id.content_tv));
        assertEquals("¥0", text(poster, R.id.price_tv));
        // The QR image's URL lies under the server's /files path, with a qr- name.
        assertTrue(poster.getIntent().getStringExtra("url").contains("/files/qr-"));
        poster.findViewById(R.id.save_tv).performClick();
        // Saving the poster shows a toast naming where the image went.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));

        ShopActivity shop = AppHarness.start(new Intent(AppHarness.app(), ShopActivity.class).putExtra("user_id", seller[1]));
        AppHarness.waitUntil("shop profile", () -> text(shop, R.id.shopname_tv).equals(seller[2]));
        // The shop's link is built from the seller's userId, under a different host from the lot's
        // link.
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
        // Twenty long lots plus one closing today make 21, so the second page holds one.
        for (int i = 0; i < 20; i++) {
            lot(seller[0], "长期拍品" + i, 1, inHours(72));
        }
        // The lot closing today has no pictures.
        call("PUT", "/mgt/products/" + lot(seller[0], "今日截拍", 2, inHours(1)), NO_PICTURE, seller[0]);
        AppHarness.server().setShopReview(seller[4], 2);
        String buyer = phone();
        AppHarness.signUp(buyer, PW);
        AppHarness.logIn(buyer, PW);

        Intent open = new Intent(AppHarness.app(), ShopActivity.class).putExtra("user_id", seller[1]);
        synchronized (AppHarness.server()) { // taps before the shop profile has come
            ShopActivity early = AppHarness.start(open);
            // idle() before each tap re-enables clicks; none of the three may start a screen while
            // the profile is still missing.
            for (int id : new int[]{R.id.private_letter_tv, R.id.head_group, R.id.share_img}) {
                AppHarness.idle();
                early.findViewById(id).performClick();
            }
            assertEquals(null, shadowOf(early).getNextStartedActivity());
        }
        ShopActivity a = AppHarness.start(open);
        AdapterView<?> grid = a.findViewById(R.id.mGridView);
        // The star becomes visible once the shop profile, with setShopReview at 2, has loaded.
        AppHarness.waitUntil("profile and first page", () -> text(a, R.id.shopname_tv).equals(seller[2])
                && grid.getAdapter() != null && a.findViewById(R.id.star_img).getVisibility() == View.VISIBLE);
        assertEquals("0", text(a, R.id.fans_tv));
        assertEquals("关注", text(a, R.id.care_tv));
        assertEquals(20, grid.getAdapter().getCount());
        // A lot is opened from the grid, and the screen is paused and resumed as on coming back.
        // The load more after that must still bring the 21st lot.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0); // a lot opened, then back
        lotOf(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        ((PullToRefreshLayout) a.findViewById(R.id.refresh_group)).loadMore();
        AppHarness.waitUntil("second page", () -> grid.getAdapter().getCount() == 21);

        // three_top is the closing-today tab, and its pinned copy top_three_top must follow its
        // checked state.
        a.findViewById(R.id.three_top).performClick();
        AppHarness.waitUntil("closing today", () -> grid.getAdapter().getCount() == 1);
        assertTrue(((RadioButton) a.findViewById(R.id.top_three_top)).isChecked());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The opened lot is matched against the one the server finds for this seller under that
        // name.
        assertEquals(lotOf(a), AppHarness.call("GET", "/products/exceptDetail?userId=" + seller[1] + "&prodName=今日截拍", null, null)
                .optJSONArray("data").optJSONObject(0).optString("prodCodeId"));

        AppHarness.idle();
        a.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("follow", () -> "已关注".equals(text(a, R.id.care_tv)));
        ((PullToRefreshLayout) a.findViewById(R.id.refresh_group)).refresh();
        // One fan after the refresh: the signed-in buyer.
        AppHarness.waitUntil("one fan", () -> "1".equals(text(a, R.id.fans_tv)));

        AppHarness.idle();
        a.findViewById(R.id.private_letter_tv).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(seller[3], chat.getStringExtra("chat_id"));
        AppHarness.idle();
        a.findViewById(R.id.star_img).performClick();
        // The star's rules show in a PopupWindow, and finish_btn closes it.
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        rules.getContentView().findViewById(R.id.finish_btn).performClick();

        AppHarness.idle();
        a.findViewById(R.id.head_group).performClick();
        // head_group opens ShopInfoActivity.
        ShopInfoActivity info = AppHarness.follow(a);
        assertEquals(seller[2], text(info, R.id.shopname_tv));
        // The fan count there already includes the follow.
        assertEquals("1", text(info, R.id.fans_tv));
        assertEquals("已通过", text(info, R.id.authed_state_tv));
        assertEquals(View.VISIBLE, info.findViewById(R.id.star_img).getVisibility());
        RecyclerView more = info.findViewById(R.id.mRecyclerView);
        AppHarness.waitUntil("six lots", () -> more.getAdapter() != null && more.getChildCount() > 0);
        // Six of the seller's 21 lots are shown.
        assertEquals(6, more.getAdapter().getItemCount());
        more.getChildAt(0).findViewById(R.id.content_group).performClick();
        assertEquals(AuctionedDetailsActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ 7. person profile and blocking

    @Test
    public void personProfileChatsWithThatUserAndBlocksThem() throws Exception {
        String[] seller = seller();
        String[] person = buyer();
        // favType 5 on a user id is a follow: person follows the seller, so person's profile lists
        // one followee.
        call("POST", "/utils/favorite", "{\"objectId\":\"" + seller[1] + "\",\"favType\":5}", person[0]);
        // The public profile, read without a token, gives the name, phone and chatId the screen
        // should show.
        JSONObject shown = call("GET", "/users/" + person[1], null, null).getJSONObject("data");
        String viewer = phone();
        AppHarness.signUp(viewer, PW);
        AppHarness.logIn(viewer, PW);

        Intent profile = new Intent(AppHarness.app(), PersonInfoActivity.class)
                .putExtra("user_id", person[1]).putExtra("is_show", true);
        synchronized (AppHarness.server()) { // 私信 tapped before the profiles have come
            // Nothing is asserted for this early tap; the checks below use a second screen.
            AppHarness.start(profile).findViewById(R.id.letter_tv).performClick();
        }
        PersonInfoActivity a = AppHarness.start(profile);
        RecyclerView followees = a.findViewById(R.id.mRecyclerView);
        AppHarness.waitUntil("profile and followees", () -> text(a, R.id.name_tv).length() > 0
                && followees.getChildCount() > 0);
        String cell = shown.getString("cellphone");
        assertEquals(shown.getString("userName"), text(a, R.id.name_tv));
        // The phone is masked as the first three digits, four stars, then the digits from index 7;
        // 13912345678 becomes 139****5678.
        assertEquals(cell.substring(0, 3) + "****" + cell.substring(7), text(a, R.id.phone_tv));
        // A user with no address shows 暂无.
        assertEquals("暂无", text(a, R.id.adds_tv));
        assertEquals("1关注", text(a, R.id.care_num_tv));
        followees.getChildAt(0).findViewById(R.id.content_group).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(seller[1], shop.getStringExtra("user_id"));

        // the shown user's shop profile loads without showing anything: wait for the screen to hold it
        AppHarness.waitUntil("the shop profile", () -> AppHarness.field(a, "shopBean") != null);
        a.findViewById(R.id.letter_tv).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the shown user's own chatId.
        assertEquals(shown.getString("chatId"), chat.getStringExtra("chat_id"));

        AppHarness.idle();
        a.findViewById(R.id.screen_tv).performClick();
        // Blocking closes the profile and shows a toast.
        AppHarness.waitUntil("blocked", a::isFinishing);
        assertEquals("已屏蔽该用户", ShadowToast.getTextOfLatestToast());

        MyScreenActivity screened = AppHarness.start(MyScreenActivity.class);
        AdapterView<?> list = screened.findViewById(R.id.mListView);
        AppHarness.waitUntil("blocked users", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(shown.getString("userName"), ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        // The same button unblocks, and its text turns to 屏蔽.
        row.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("unblocked", () -> "屏蔽".equals(((TextView) row.findViewById(R.id.care_tv)).getText().toString()));
        assertEquals("取消屏蔽成功", ShadowToast.getTextOfLatestToast());
        // A fresh binding of row 0 shows the unblocked state too, and the server's blocked list is
        // empty.
        assertEquals("屏蔽", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.care_tv)).getText().toString());
        assertEquals(0, data(call("GET", "/users/screenedUsers", null, AppHarness.token())).length());
    }

    // ------------------------------------------------------------------ 8. followers and following

    @Test
    public void followersAndFollowingRowsFollowAndUnfollow() throws Exception {
        String[] seller = seller();
        String[] fan = buyer();
        String me = phone();
        AppHarness.signUp(me, PW);
        AppHarness.logIn(me, PW);
        // The signed-in user's id, so that the fan can follow them.
        String myId = call("GET", "/user", null, AppHarness.token()).getJSONObject("data").getString("userId");
        // The signed-in user follows the seller and fan follows the user, which puts one row in
        // each list.
        call("POST", "/utils/favorite", "{\"objectId\":\"" + seller[1] + "\",\"favType\":5}", AppHarness.token());
        call("POST", "/utils/favorite", "{\"objectId\":\"" + myId + "\",\"favType\":5}", fan[0]);

        // fans set to false lists whom the user follows.
        MyCareActivity following = AppHarness.start(new Intent(AppHarness.app(), MyCareActivity.class).putExtra("fans", false));
        AdapterView<?> list = following.findViewById(R.id.mListView);
        AppHarness.waitUntil("followees", () -> list.getAdapter() != null);
        assertEquals("我的关注", text(following, R.id.title_name_tv));
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(seller[2], ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        // A followee's row starts in the followed state.
        assertEquals("已关注", ((TextView) row.findViewById(R.id.care_tv)).getText().toString());
        row.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("unfollowed", () -> "关注".equals(((TextView) row.findViewById(R.id.care_tv)).getText().toString()));
        assertEquals(0, data(call("GET", "/user/followees", null, AppHarness.token())).length());
        // A followee's picture opens their shop.
        row.findViewById(R.id.head_img).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(following).getNextStartedActivity().getComponent().getClassName());

        MyCareActivity fans = AppHarness.start(new Intent(AppHarness.app(), MyCareActivity.class).putExtra("fans", true));
        AdapterView<?> fanList = fans.findViewById(R.id.mListView);
        AppHarness.waitUntil("followers", () -> fanList.getAdapter() != null);
        assertEquals("我的粉丝", text(fans, R.id.title_name_tv));
        View fanRow = fanList.getAdapter().getView(0, null, fanList);
        // A fan who is not followed back shows 关注; following back adds the fan to the user's
        // followees.
        assertEquals("关注", ((TextView) fanRow.findViewById(R.id.care_tv)).getText().toString());
        fanRow.findViewById(R.id.care_tv).performClick();
        AppHarness.waitUntil("followed back", () -> "已关注".equals(((TextView) fanRow.findViewById(R.id.care_tv)).getText().toString()));
        assertEquals(fan[1], data(call("GET", "/user/followees", null, AppHarness.token())).getJSONObject(0).getString("userId"));
        // A fan's picture opens the person profile with the fan's user id, not a shop.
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
        // Twenty-one lots, one more than a page of 20.
        for (int i = 0; i < 21; i++) {
            lots.add(lot(seller[0], "足迹拍品" + i, 1, inHours(48)));
        }
        // The last lot loses its pictures, and it is the first footprint shown.
        call("PUT", "/mgt/products/" + lots.get(20), NO_PICTURE, seller[0]);
        String me = phone();
        AppHarness.signUp(me, PW);
        AppHarness.logIn(me, PW);
        // Each lot read with the user's token is recorded as a footprint, in this order.
        for (String lot : lots) {
            call("GET", "/products/" + lot, null, AppHarness.token());
        }
        // Only lot 3 becomes a favourite.
        call("POST", "/utils/moments/" + lots.get(3) + "/favorite", "{}", AppHarness.token());

        FootprintActivity steps = AppHarness.start(FootprintActivity.class);
        AdapterView<?> list = steps.findViewById(R.id.mListView);
        AppHarness.waitUntil("footprints", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("我的足迹", text(steps, R.id.title_name_tv));
        // Newest footprint first: lot 20, read last, heads the first page of 20.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("足迹拍品20", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title_name_tv)).getText().toString());
        PullToRefreshLayout refresh = steps.findViewById(R.id.refresh_group);
        String base = com.lorvara.huanyuan.http.HttpUrls.BASE_URL;
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = "http://127.0.0.1:1"; // the network fails a load more and a refresh
        refresh.loadMore();
        // The shared loading dialog closing marks the end of each failed request.
        AppHarness.waitUntil("the failed load more", () -> !com.lorvara.huanyuan.utils.CommontUtils.getLoading().isShowing());
        refresh.refresh();
        AppHarness.waitUntil("the failed refresh", () -> !com.lorvara.huanyuan.utils.CommontUtils.getLoading().isShowing());
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = base;
        refresh.loadMore();
        // Back online, a load more adds the one remaining footprint.
        AppHarness.waitUntil("second page", () -> list.getAdapter().getCount() == 21);
        refresh.loadMore();
        // A further load more finds nothing and says so in a toast.
        AppHarness.waitUntil("no more", () -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // Position 20 is the oldest footprint, lot 0.
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 0);
        assertEquals(lots.get(0), lotOf(steps));

        // is_collect switches the screen to favourites.
        FootprintActivity favourites = AppHarness.start(new Intent(AppHarness.app(), FootprintActivity.class).putExtra("is_collect", true));
        AdapterView<?> favList = favourites.findViewById(R.id.mListView);
        AppHarness.waitUntil("favourites", () -> favList.getAdapter() != null && favList.getAdapter().getCount() > 0);
        assertEquals("收藏", text(favourites, R.id.title_name_tv));
        assertEquals(1, favList.getAdapter().getCount());
        favList.performItemClick(favList.getAdapter().getView(0, null, favList), 0, 0);
        assertEquals(lots.get(3), lotOf(favourites));

        // the first page fails (no network); back online a load more shows the next page
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = "http://127.0.0.1:1";
        FootprintActivity offline = AppHarness.start(FootprintActivity.class);
        AppHarness.waitUntil("the failed first page", () -> !com.lorvara.huanyuan.utils.CommontUtils.getLoading().isShowing());
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = base;
        AdapterView<?> offList = offline.findViewById(R.id.mListView);
        ((PullToRefreshLayout) offline.findViewById(R.id.refresh_group)).loadMore();
        // 21 footprints at 20 a page leave one for page 2, and the load more after the failed
        // first page brings it.
        AppHarness.waitUntil("the next page", () -> offList.getAdapter().getCount() == 1);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void bannerLinksOpenWhatTheyName() {
        BackendServer server = AppHarness.server();
        // addMoment returns the new moment's id, which the preview and live links carry.
        String preview = server.addMoment(1, "春季预展", "预展介绍", "", "g1");
        // Only the live moment has a stream path and group g2; both are passed on to the video
        // player.
        String live = server.addMoment(1, "直播专场", "直播介绍", "rtmp://127.0.0.1/live/1", "g2");
        String[] links = {"https://m.shop.example/prodinfo?prodCodeId=P1", "https://m.auction-app.example/shop?userId=U1",
                "https://m.preview-shop.example/list?activity=liveListActivity",
                "https://m.preview-shop.example/preview_detil?activity=momentActivity&momentId=" + preview,
                "https://m.preview-shop.example/live?activity=liveActivity&momentId=" + live, "https://m.example/news"};
        // Each link gets its own banner of type 3, added in array order.
        for (String link : links) {
            server.addBulletin(3, link, "http://127.0.0.1/banner.png", null, null);
        }
        String me = phone();
        AppHarness.signUp(me, PW);
        MainActivity main = AppHarness.logIn(me, PW);
        ViewPager banners = main.findViewById(R.id.top_img);
        // The check is >= 6 because banners from earlier tests may be listed too; this test's six
        // are the newest.
        AppHarness.waitUntil("banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() >= 6);

        Intent[] opened = new Intent[6];
        for (int i = 0; i < 6; i++) {
            final int link = i;
            // Newest first: links[i] is page 5 - i.
            ((View) banners.getAdapter().instantiateItem(banners, 5 - i)).performClick();
            // The assignment inside the condition keeps the intent taken from the queue.
            // instantiateItem builds each page's view, so it can be tapped without being on
            // screen.
            AppHarness.waitUntil("banner " + i, () -> (opened[link] = shadowOf(main).getNextStartedActivity()) != null);
        }
        // Lot, shop, preview list, preview detail, live and plain web links each open their own
        // screen with the id or path the link carries.
        assertEquals("P1", opened[0].getStringExtra("prodCode"));
        assertEquals(AuctionedDetailsActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("U1", opened[1].getStringExtra("user_id"));
        assertEquals(ShopActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(PreViewListActivity.class.getName(), opened[2].getComponent().getClassName());
        assertEquals(PreViewDetailsActivity.class.getName(), opened[3].getComponent().getClassName());
        assertEquals(preview, opened[3].getStringExtra("id"));
        assertEquals("春季预展", opened[3].getStringExtra("title_name"));
        assertEquals(VideoPlayerActivity.class.getName(), opened[4].getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/1", opened[4].getStringExtra("videoPath"));
        assertEquals("g2", opened[4].getStringExtra("group_id"));
        assertEquals(MyWebActivity.class.getName(), opened[5].getComponent().getClassName());
        assertEquals("https://m.example/news", opened[5].getStringExtra("url"));
    }

    @Test
    public void guestsAreSentToLogInFirst() {
        // No one signs in during this test, so every action below runs as a guest.
        String[] seller = seller();
        String lot = lot(seller[0], "访客看的拍品", 4, inHours(30));
        AuctionedDetailsActivity details = AppHarness.start(new Intent(AppHarness.app(), AuctionedDetailsActivity.class)
                .putExtra("prodCode", lot));
        AppHarness.waitUntil("lot and shop", () -> text(details, R.id.fans_tv).startsWith("粉丝")
                && ((AdapterView<?>) details.findViewById(R.id.mGridView)).getAdapter() != null);
        // Each tap on the lot screen must queue ChoiceLoginActivity; idle() after it re-enables
        // clicks for the next tap.
        for (int id : new int[]{R.id.collect_img, R.id.like_num_tv, R.id.care_tv, R.id.private_letter_tv, R.id.share_img, R.id.bid_group}) {
            details.findViewById(id).performClick();
            AppHarness.idle();
            assertEquals(ChoiceLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        }
        ShopActivity shop = AppHarness.start(new Intent(AppHarness.app(), ShopActivity.class).putExtra("user_id", seller[1]));
        AppHarness.waitUntil("shop", () -> text(shop, R.id.shopname_tv).equals(seller[2]));
        for (int id : new int[]{R.id.care_tv, R.id.private_letter_tv, R.id.share_img}) {
            shop.findViewById(id).performClick();
            AppHarness.idle();
            assertEquals(ChoiceLoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        }
        MainActivity main = AppHarness.start(MainActivity.class);
        main.findViewById(R.id.msg_img).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChoiceLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The low 16 bits hold the request code; a request started from a support fragment carries
        // the fragment's index in the bits above, which the mask drops.
        assertEquals(365, login.requestCode & 0xffff);
    }

    @Test
    public void browseRulesAndMessages() {
        String[] seller = seller();
        String lot = lot(seller[0], "已截拍的拍品", 6, inHours(30));
        // Closed on the server before anyone opens it.
        AppHarness.server().closeLot(lot);
        // The seller signs in, so the lot and shop below are their own.
        AppHarness.logIn(seller[4], PW);

        FootprintActivity steps = AppHarness.start(FootprintActivity.class);
        // A user with no footprints gets the no-more-data toast.
        AppHarness.waitUntil("no footprints", () -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));

        SearchActivity search = AppHarness.start(SearchActivity.class);
        search.findViewById(R.id.search_tv).performClick();
        // An empty keyword is refused before any request.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edt)).setText("没有这种拍品" + seller[4]);
        // idle() lets the search button take a second tap; the keyword includes the seller's
        // phone, so nothing can match.
        AppHarness.idle();
        search.findViewById(R.id.search_tv).performClick();
        AppHarness.waitUntil("nothing found", () -> "没有相关拍品/店铺".equals(ShadowToast.getTextOfLatestToast()));

        AuctionedDetailsActivity ended = AppHarness.start(new Intent(AppHarness.app(), AuctionedDetailsActivity.class)
                .putExtra("prodCode", lot));
        AppHarness.waitUntil("ended lot", () -> "结束时间:".equals(text(ended, R.id.tis_tv)));
        // A closed lot shows its end time as a full date and time instead of a countdown, hides
        // the bottom bar and shows the tag 杂项.
        assertTrue(text(ended, R.id.show_time_tv).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals(View.GONE, ended.findViewById(R.id.bottom_group).getVisibility());
        assertEquals("杂项", text(ended, R.id.tag_tv));

        ShopActivity own = AppHarness.start(new Intent(AppHarness.app(), ShopActivity.class).putExtra("user_id", seller[1]));
        AppHarness.waitUntil("own shop", () -> text(own, R.id.shopname_tv).equals(seller[2]));
        own.findViewById(R.id.private_letter_tv).performClick();
        // On one's own shop, 私信 is refused with a toast.
        assertEquals("不能与自己聊天", ShadowToast.getTextOfLatestToast());

        PersonInfoActivity self = AppHarness.start(new Intent(AppHarness.app(), PersonInfoActivity.class).putExtra("user_id", seller[1]));
        AppHarness.idle();
        self.findViewById(R.id.screen_tv).performClick();
        // Blocking oneself is refused, and the profile stays open.
        AppHarness.waitUntil("refused", () -> "不能屏蔽自己".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(self.isFinishing());
    }

    /** Taps a share-board button (the stand-in tags each with its keyword). */
    private static void board(Activity a, int shareId, String keyword) {
        // idle() first, so the share button's click is enabled.
        AppHarness.idle();
        a.findViewById(shareId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The board's buttons are found by tag inside the dialog's window.
        dialog.getWindow().getDecorView().findViewWithTag(keyword).performClick();
        AppHarness.idle();
    }

    /** Forgets the screens started so far. */
    private static void drain(Activity a) {
        // getNextStartedActivity removes each intent it returns, so the loop ends when the queue
        // is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
            AppHarness.idle();
        }
    }

    /** The prodCode of the next screen the activity started. */
    private static String lotOf(Activity a) {
        // Removes the intent from the queue; it fails with a NullPointerException if nothing was
        // started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuctionedDetailsActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("prodCode");
    }

    // ------------------------------------------------------------------ fixtures

    private static String phone() {
        phoneSeq = (phoneSeq + 1) % 100000;
        // Seven digits follow 1391: the microsecond count mod 100, times 100000, plus the
        // sequence. For example, 42 × 100000 + 12345 = 4212345 gives 13914212345; the sum is at
        // most 9,999,999, so it always fits.
        return String.format("1391%07d", (int) (System.nanoTime() / 1000 % 100) * 100000 + phoneSeq);
    }

    private static JSONObject call(String method, String path, String json, String token) {
        JSONObject answer = AppHarness.call(method, path, json, token);
        // optInt with a default of -1 makes an answer without an error field fail too, and the
        // answer becomes the failure message.
        assertEquals(answer.toString(), 0, answer.optInt("error", -1));
        return answer;
    }

    private static JSONArray data(JSONObject answer) {
        // optJSONArray gives null when data is missing or is not an array.
        return answer.optJSONArray("data");
    }

    private static List<JSONObject> rows(JSONObject answer) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < data(answer).length(); i++) {
            rows.add(data(answer).optJSONObject(i));
        }
        return rows;
    }

    private static String buyerToken(String phone) {
        return AppHarness.tokenOf(phone, PW);
    }

    /** A signed-up user: {token, userId}. */
    private static String[] buyer() {
        String phone = phone();
        AppHarness.signUp(phone, PW);
        String token = buyerToken(phone);
        // userId comes from /user, read with the new token.
        return new String[]{token, call("GET", "/user", null, token).optJSONObject("data").optString("userId")};
    }

    /**
     * A certified seller (real name, trade password, the 500 fee paid from a top-up):
     * {token, userId, shop name, chatId, phone}.
     */
    private static String[] seller() {
        String phone = phone();
        // Money 500 pays exactly the 500 certification fee.
        String token = AppHarness.certifiedSeller(phone, PW, "500");
        // The shop profile for the seller's own userId supplies every entry of the returned array
        // except the phone.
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
            // issuedAt is now in local time with no zone; start price 100, step 10, no deposit,
            // and the postagePaid tag.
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
        // For example, at 20:00 inHours(5) gives 01:00 the next day, which is after 23:59:59, so
        // it is clamped to 23:59:59 today; at 10:00 it gives 15:00, unchanged.
        at.add(Calendar.HOUR_OF_DAY, hours);
        if (hours < 24) {
            Calendar midnight = Calendar.getInstance();
            midnight.add(Calendar.DAY_OF_MONTH, 1);
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            // One second back from tomorrow's midnight is 23:59:59 today; milliseconds are left as
            // they are, and the format drops them.
            midnight.add(Calendar.SECOND, -1);
            if (at.after(midnight)) {
                at = midnight;
            }
        }
        // The same local, zone-less format that lot() uses for issuedAt.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(at.getTime());
    }

    private static String text(Activity a, int id) {
        // The cast fails if the view with that id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
