/*
 * Robolectric tests that drive the app's order screens against a live backend reached through
 * AppHarness. Fixtures build state straight over HTTP: accounts, a certified seller, a won lot
 * turned into an order, payment, shipping. The tests then sign the app in by writing its
 * SharedPreferences, start activities and check row texts, toasts and the backend's order status
 * afterwards. Screens load asynchronously, so every check after a click waits through waitUntil,
 * idle or answered before reading views. HttpUrls.BASE_URL is shared static state: pageThrough
 * points it at a dead port to make loads fail, and must restore it before the next load that
 * should succeed.
 */
package com.lorvara.huanyuan;

import static com.lorvara.huanyuan.AppHarness.app;
import static com.lorvara.huanyuan.AppHarness.idle;
import static com.lorvara.huanyuan.AppHarness.server;
import static com.lorvara.huanyuan.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorvara.huanyuan.activity.AddAddsActivity;
import com.lorvara.huanyuan.activity.AdminAddsActivity;
import com.lorvara.huanyuan.activity.AssessActivity;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.ChoiceCompanyActivity;
import com.lorvara.huanyuan.activity.EnterSendActivity;
import com.lorvara.huanyuan.activity.FastPayActivity;
import com.lorvara.huanyuan.activity.MyPayActivity;
import com.lorvara.huanyuan.activity.OrderDetailsActivity;
import com.lorvara.huanyuan.activity.SetActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.activity.StateBuyerActivity;
import com.lorvara.huanyuan.activity.StateSalerActivity;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue #13: order lists, order details, paying for a won lot, shipping, rating, delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * PW is the sign-up password. TRADE_PW is the trade password that user() sets and that every
     * cert or payment request sends as a BCrypt hash with the account's salt.
     */
    static final String PW = "abc12345", TRADE_PW = "246810";
    /**
     * Gives each user() call a fresh phone number, so tests can share one backend without reusing
     * accounts.
     */
    private static final Random RANDOM = new Random();

    /** A signed-up account with its token, its password salt and a trade password. */
    static final class User {
        /**
         * The token goes to AppHarness.call and into the app's prefs through as(). The salt is
         * only used to hash TRADE_PW for payment requests.
         */
        String phone, token, salt;
    }

    // ------------------------------------------------------------------ fixtures (backend only)

    static JSONObject ok(String method, String path, Object body, User u) throws Exception {
        // A null body sends none, and a null user sends no token; the salt lookup in user() relies
        // on this because it runs before sign-in.
        JSONObject r = AppHarness.call(method, path, body == null ? null : body.toString(), u == null ? null : u.token);
        // An error code of 0 is success. The whole response is the assertion message, so a failure
        // shows the backend's answer.
        assertEquals(r.toString(), 0, r.getInt("error"));
        return r;
    }

    /**
     * Arguments alternate key and value, so json("a", 1, "b", "x") gives {"a":1,"b":"x"}. An odd
     * count throws on kv[i + 1], and a non-String key throws ClassCastException.
     */
    static JSONObject json(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Signs up and in; the trade password is set through the SMS reset. */
    static User user() throws Exception {
        User u = new User();
        // "13" plus nine zero-padded digits always makes 11 digits; for example, nextInt returning
        // 42 gives 13000000042.
        u.phone = "13" + String.format("%09d", RANDOM.nextInt(1_000_000_000));
        AppHarness.signUp(u.phone, PW);
        // The salt is read without a token, before sign-in, and kept for hashing TRADE_PW later.
        u.salt = ok("GET", "/user/signin/salt/" + u.phone, null, null).getJSONObject("data").getString("salt");
        u.token = AppHarness.tokenOf(u.phone, PW);
        // Runs after tokenOf because the reset call needs the token.
        AppHarness.setTradePassword(u.phone, TRADE_PW, u.token);
        return u;
    }

    /**
     * A single payment item of asset type 1 carrying the amount as a string. Both the cert fee and
     * order payments send it with the same figure as their total.
     */
    static JSONArray balanceItem(String amount) throws Exception {
        return new JSONArray().put(json("assetType", 1, "amount", amount));
    }

    /** A user who may publish: real name, then the certification fee paid from a top-up. */
    static User seller() throws Exception {
        User s = user();
        // Real-name auth has to come before the cert request below.
        ok("POST", "/account/auth", json("name", "张三", "idNo", "11010519491231002X"), s);
        // The top-up equals the fee, so the 500 paid here empties the balance. That is why
        // buyerReceivesRatesAndDeletes later expects the seller's balance to be exactly the 100.00
        // from the sale.
        server().topUp(s.phone, "500");
        ok("POST", "/account/cert", json("totalAmount", 500, "acceptTos", true,
                "password", BCrypt.hashpw(TRADE_PW, s.salt), "items", balanceItem("500")), s);
        return s;
    }

    /** A lot published as PublicFragment sends it, won by the buyer at the price: the order number. */
    static String order(User seller, User buyer, String price) throws Exception {
        // Closing time is one day ahead, in local time with no zone. The lot is closed by
        // server().closeLot instead of waiting for that time.
        String closedAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(new Date().getTime() + 86400000L));
        // The price goes in as minApplyAmount and also as the only bid below, so the buyer's bid
        // matches the lot's opening amount.
        JSONObject lot = json("reviewStatus", "2", "prodName", "青花瓷瓶", "parValue", 0, "prodInfo", "清代",
                "maxEvaluatedAmount", "0", "closedAt", closedAt, "minApplyAmount", price, "minAddAmount", "10",
                "bailAmount", "0", "prodType", 1, "periodType", "1", "tags", new JSONArray(), "maxRaisedAmount", "0",
                "details", new JSONArray().put(json("attacheds", new JSONArray(), "prodInfo", "项目附件", "prodDetail", "清代")));
        // prodCodeId is the product id used to bid, to close the lot and to look up the resulting
        // order.
        String prod = ok("POST", "/mgt/products", lot, seller).getJSONObject("data").getString("prodCodeId");
        ok("POST", "/biz/orders/bids", json("productId", prod, "price", price), buyer);
        // Forcing the close creates the order at once; orderOfLot then maps the product to that
        // order's number.
        server().closeLot(prod);
        return server().orderOfLot(prod);
    }

    /**
     * defaultFlag is sent as given. Tests pass 1 for the address a screen should pick up by
     * default and 0 for an extra one.
     */
    static void address(User u, String name, int defaultFlag) throws Exception {
        ok("POST", "/user/contacts", json("contactName", name, "contactPhone", "13800138000", "province", "四川省",
                "city", "成都市", "town", "成华区", "address", "建设路1号", "defaultFlag", defaultFlag), u);
    }

    /** The buyer pays the order from the balance, to an address. */
    static void pay(User buyer, String no) throws Exception {
        // The order is read first to get its total, so the top-up below matches it exactly and the
        // balance returns to zero after paying.
        JSONObject o = order(no, buyer);
        // Steps run in this order: shipping address, then top-up, then a trade for the order, then
        // payment of that trade. The address is set before the trade is requested.
        ok("PUT", "/biz/orders/" + no + "/shippingAddress", json("mailTo", "李四", "cellphone", "13800138000",
                "address", "四川省 成都市 成华区 建设路1号"), buyer);
        server().topUp(buyer.phone, o.getString("total"));
        // The trade serial number is what /trades/pay charges; the order number itself is not sent
        // there.
        String trade = ok("POST", "/biz/orders/" + no + "/trade", "{}", buyer).getJSONObject("data").getString("tradeSerialNo");
        ok("POST", "/trades/pay", json("tradeSerialNo", trade, "acceptTos", true,
                "password", BCrypt.hashpw(TRADE_PW, buyer.salt), "items", balanceItem(o.getString("total"))), buyer);
    }

    static void ship(User seller, String no) throws Exception {
        // The details screen later shows the carrier and number together as "carrier(number)".
        ok("POST", "/biz/orders/" + no + "/shippingConfirm", json("shippingCarrier", "顺丰速运", "shippingNo", "SF1001"), seller);
    }

    /**
     * Overload of order(seller, buyer, price), told apart by its argument types. It returns the
     * order's data object, which tests read for status, total, shipping and user fields.
     */
    static JSONObject order(String no, User u) throws Exception {
        return ok("GET", "/biz/orders/" + no, null, u).getJSONObject("data");
    }

    static String balance(User u) throws Exception {
        // The available balance comes back as a two-decimal string such as "100.00", so tests
        // compare it as text.
        return ok("GET", "/account/balance?type=0", null, u).getJSONObject("data").getString("available");
    }

    /** The app signed in as the user, in buyer or seller mode, as LoginActivity and MineFragment store it. */
    static void as(User u, boolean buyer) {
        // Tests call this before starting a screen, and again to switch account or mode between
        // screens. is_payer selects buyer mode (true) or seller mode (false).
        SPUtils.put(app(), "login_data", "is_login_key", true);
        SPUtils.put(app(), "login_data", "user_token_key", u.token);
        SPUtils.put(app(), "login_data", "username", u.phone);
        SPUtils.put(app(), "user_data", "is_payer", buyer);
    }

    // ------------------------------------------------------------------ driving the screens

    static String text(View v, int id) {
        // Throws if the id is missing or is not a TextView; callers rely on that to fail fast.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(View v, int id) {
        // Idles first, so pending callbacks such as a finished load or a shown dialog are applied
        // before the click.
        idle();
        v.findViewById(id).performClick();
    }

    /**
     * Sets the text synchronously, with no idle; a later click() does the idling.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        // Polls until the latest toast matches, which lets the network answer behind a click
        // arrive before the test goes on.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses the positive button of the confirm dialog the last click opened. */
    static void confirm() {
        // Idles so the dialog opened by the last click exists. The screens use the support
        // AlertDialog, so the cast fails if another kind of dialog is latest.
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The list's row (after its headers) as its adapter binds it. */
    static View row(ListView lv, int i) {
        // Passing a null convertView makes the adapter inflate a fresh row. Adding the header
        // count makes i = 0 the first data row. The row is detached, but its click listeners act
        // on the adapter's data.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    static ListView rows(Activity a, int count) {
        // The list and its adapter may not exist until the first load returns, hence the null
        // checks. Only data rows are counted against count.
        waitUntil(count + " rows", () -> {
            ListView lv = a.findViewById(R.id.mListView);
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() == count;
        });
        // The list is fetched again after the wait rather than kept from inside the lambda.
        return a.findViewById(R.id.mListView);
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text matches
     * exactly; it finds the picker's button, which has no id here.
     */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Intent next(Activity from, Class<?> cls) {
        // getNextStartedActivity consumes the intent, so each call checks the next start only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        // Only the target class name is compared; callers check extras on the returned intent.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen comes back to the front (its onResume reloads). */
    static void resume(Activity a) {
        // Pausing before resuming keeps the lifecycle order valid, and the resume makes the screen
        // reload its list.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** Adds an address through AddAddsActivity from the list screen, picking the region in the CityPicker. */
    static void addAddress(AdminAddsActivity admin, String name, String phone) {
        // Opens the add screen, which AppHarness.follow picks up from the list screen's started
        // intent.
        click(admin.getWindow().getDecorView(), R.id.add_adds_group);
        AddAddsActivity add = AppHarness.follow(admin);
        type(add, R.id.name_edt, name);
        type(add, R.id.phone_edt, phone);
        type(add, R.id.details_adds_edt, "建设路1号");
        click(add.getWindow().getDecorView(), R.id.choice_city_tv);
        // The region picker is the latest dialog. Confirming without scrolling keeps its initial
        // region, which the next assertion pins.
        Dialog picker = ShadowDialog.getLatestDialog();
        byText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("四川省 成都市 成华区", text(add.getWindow().getDecorView(), R.id.choice_city_tv));
        click(add.getWindow().getDecorView(), R.id.save_tv);
        // The add screen finishes only after the save is answered; the list is then resumed so it
        // reloads with the new address.
        waitUntil("address saved", add::isFinishing);
        resume(admin);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void orderListsCountPageAndActOnRows() throws Exception {
        // Two orders for one pair of users, with only the second one paid. The list shows the
        // newer, paid order as row 0.
        User seller = seller(), buyer = user();
        String unpaid = order(seller, buyer, "100"), paid = order(seller, buyer, "200");
        pay(buyer, paid);

        as(buyer, true);
        // The state extra 9999 opens the tab that all_btn selects, as the click below on the
        // already showing tab confirms.
        StateBuyerActivity mine = AppHarness.start(new Intent(app(), StateBuyerActivity.class).putExtra("state", 9999));
        ListView lv = rows(mine, 2);
        // Re-selecting the current tab must still leave the two rows the checks below read.
        click(mine.getWindow().getDecorView(), R.id.all_btn); // the tab already showing
        View top = row(lv, 0);
        assertEquals("待发货", text(top, R.id.state_tv));
        assertEquals("200.00", text(top, R.id.price_tv));
        assertEquals("提醒发货", text(top, R.id.enter_tv));
        // A paid order's buyer button reminds the seller to ship, and the reminder ends in a
        // toast.
        top.findViewById(R.id.enter_tv).performClick();
        toast("已提醒");
        row(lv, 1).findViewById(R.id.content_group).performClick();
        Intent details = next(mine, OrderDetailsActivity.class);
        // Row 1 is the older, unpaid order. Its details open with the buyer flag set.
        assertEquals(unpaid, details.getStringExtra("order_id"));
        assertTrue(details.getBooleanExtra("is_buyer", false));
        ((PullToRefreshLayout) mine.findViewById(R.id.refresh_group)).loadMore();
        toast("暂无更多内容");

        click(mine.getWindow().getDecorView(), R.id.paying_btn);
        lv = rows(mine, 1);
        // The to-pay tab sums its orders into money_tv: one order of 100 gives "100.00".
        waitUntil("to-pay sum", () -> "100.00".equals(text(mine.getWindow().getDecorView(), R.id.money_tv)));
        assertEquals("确认付款", text(row(lv, 0), R.id.enter_tv));
        click(mine.getWindow().getDecorView(), R.id.refunding_btn);
        // Pressing the refunds tab twice must settle on an empty list, since neither order has a
        // refund.
        click(mine.getWindow().getDecorView(), R.id.refunding_btn);
        rows(mine, 0);

        as(seller, false);
        // For the seller, state 0 lists only the unpaid order.
        StateSalerActivity sold = AppHarness.start(new Intent(app(), StateSalerActivity.class).putExtra("state", 0));
        View r = row(rows(sold, 1), 0);
        assertEquals("提醒付款", text(r, R.id.enter_tv));
        r.findViewById(R.id.enter_tv).performClick();
        toast("已提醒");
        assertEquals("线下交易", text(r, R.id.delay_tv));
        r.findViewById(R.id.delay_tv).performClick();
        confirm();
        // Confirming offline trade marks the order as paid, status 1, and drops it from the to-pay
        // tab.
        toast("线下交易成功");
        assertEquals(1, order(unpaid, seller).getInt("status"));
        rows(sold, 0);
        click(sold.getWindow().getDecorView(), R.id.sending_btn);
        // The to-ship tab now holds two orders, the paid one and the offline one. Row 1 offers the
        // ship button.
        assertEquals("确认发货", text(row(rows(sold, 2), 1), R.id.enter_tv));
        // Switching tabs back and forth, ending on refunds, must settle on the empty refunds list.
        for (int tab : new int[]{R.id.all_btn, R.id.all_btn, R.id.refunding_btn, R.id.refunding_btn}) {
            click(sold.getWindow().getDecorView(), tab);
        }
        rows(sold, 0);
    }

    /** Each order tab pages its 21 orders through a failed first load, a failed load-more, an empty page and a refresh. */
    @Test
    public void orderTabsPageThroughFailuresAndRefreshes() throws Exception {
        // Twenty-one orders make one full page of 20 plus one row on a second page.
        User seller = seller(), buyer = user();
        String[] nos = new String[21];
        for (int i = 0; i < nos.length; i++) nos[i] = order(seller, buyer, "100");
        as(buyer, true);
        pageThrough(0);
        pageThrough(9999);
        for (String no : nos) {
            pay(buyer, no);
            // A refund that the seller refuses leaves the order paid. States 1 and 40 then both
            // list all 21 orders.
            String refund = ok("POST", "/biz/orders/refunds", json("orderNo", no, "refundType", 0, "refundAmount", "100",
                    "refundReason", 0, "refundDescription", "不想要了"), buyer).getJSONObject("data").getString("id");
            ok("POST", "/biz/orders/refunds/" + refund + "/refuse", json("reason", "已发货"), seller);
        }
        pageThrough(1);
        pageThrough(40);
        // Shipping moves all 21 orders into state 30, and the buyer's delivery confirmations below
        // move them into 31.
        for (String no : nos) ship(seller, no);
        pageThrough(30);
        for (String no : nos) ok("POST", "/biz/orders/" + no + "/deliveryConfirm", "{}", buyer);
        pageThrough(31);
    }

    /** An address where nothing listens: the network is down for requests sent while BASE_URL points here. */
    static final String DOWN = "http://127.0.0.1:1";

    /**
     * Walks one tab through fixed steps. The first load fails, and a load-more after that failure
     * ends quietly. A refresh gives 20 rows. A failed load-more keeps them at 20, and the next one
     * reaches 21. A further page is empty and toasts. A refresh resets to 20, and load-more
     * reaches 21 again, showing that the refresh reset the paging.
     */
    private static void pageThrough(int state) {
        String up = HttpUrls.BASE_URL;
        HttpUrls.BASE_URL = DOWN;
        StateBuyerActivity a = AppHarness.start(new Intent(app(), StateBuyerActivity.class).putExtra("state", state));
        // Waits for the failed request's callback before the URL is restored; otherwise the
        // start-up load could reach the live backend.
        answered();
        HttpUrls.BASE_URL = up;
        PullToRefreshLayout layout = a.findViewById(R.id.refresh_group);
        layout.loadMore();
        answered();
        layout.refresh();
        rows(a, 20);
        HttpUrls.BASE_URL = DOWN;
        layout.loadMore();
        answered();
        HttpUrls.BASE_URL = up;
        layout.loadMore();
        rows(a, 21);
        layout.loadMore();
        answered();
        // Read directly instead of waited for, because answered() has already run the empty page's
        // callbacks.
        assertEquals("暂无更多内容", ShadowToast.getTextOfLatestToast());
        layout.refresh();
        rows(a, 20);
        layout.loadMore();
        rows(a, 21);
    }

    /** Waits until the app's requests are all answered, and runs their callbacks. */
    static void answered() {
        // Reads the private client of LoginedOkHttpUtils by reflection, so only calls on that
        // client's dispatcher are counted.
        OkHttpClient client = (OkHttpClient) AppHarness.field(LoginedOkHttpUtils.instance, "client");
        // No running calls means every response has come back. The idle that follows then runs the
        // callbacks those responses posted to the main thread.
        waitUntil("the answers", () -> client.dispatcher().runningCallsCount() == 0);
        idle();
    }

    @Test
    public void recycledOrderRowsShowTheirOwnButtons() throws Exception {
        User seller = seller(), buyer = user();
        // Made alone before the clock moves four days ahead and back, this first order becomes the
        // oldest row, row 3, shown with the delete button.
        order(seller, buyer, "100");
        server().advanceClock(4 * 86400000L);
        server().advanceClock(-4 * 86400000L);
        order(seller, buyer, "100");
        String offline = order(seller, buyer, "100"), shipped = order(seller, buyer, "100");
        // The seller records offline payment and ships, so this order's buyer row offers refusing
        // the offline trade.
        ok("POST", "/biz/orders/" + offline + "/payOffline", "{}", seller);
        ship(seller, offline);
        pay(buyer, shipped);
        ship(seller, shipped);

        as(buyer, true);
        StateBuyerActivity mine = AppHarness.start(new Intent(app(), StateBuyerActivity.class).putExtra("state", 9999));
        ListView lv = rows(mine, 4);
        View expiredRow = row(lv, 3);
        assertEquals("删除订单", text(expiredRow, R.id.delay_tv));
        // Binds row 2 into the view that row 3 used, so delay_tv must be hidden again and the
        // enter text replaced, not left over from the recycled row.
        View unpaidRow = lv.getAdapter().getView(lv.getHeaderViewsCount() + 2, expiredRow, lv);
        assertEquals("确认付款", text(unpaidRow, R.id.enter_tv));
        assertEquals(View.GONE, unpaidRow.findViewById(R.id.delay_tv).getVisibility());
        View offlineRow = row(lv, 1);
        assertEquals("拒绝线下交易", text(offlineRow, R.id.delay_tv));
        // Reusing the offline row for row 0, the shipped order, must change delay_tv to the
        // delay-receipt label.
        assertEquals("延长收货", text(lv.getAdapter().getView(lv.getHeaderViewsCount(), offlineRow, lv), R.id.delay_tv));
    }

    @Test
    public void orderDetailsShowTheOrderByRoleAndAct() throws Exception {
        User seller = seller(), buyer = user();
        String no = order(seller, buyer, "100");
        pay(buyer, no);
        ship(seller, no);
        JSONObject o = order(no, buyer);

        as(seller, false);
        OrderDetailsActivity sold = AppHarness.start(new Intent(app(), OrderDetailsActivity.class)
                .putExtra("order_id", no).putExtra("is_buyer", false));
        View v = sold.getWindow().getDecorView();
        waitUntil("seller's order", () -> "待收货".equals(text(v, R.id.state_tv)));
        assertEquals(o.getString("username"), text(v, R.id.company_name));
        assertEquals("联系买家", text(v, R.id.call_tv));
        click(v, R.id.enter_tv);
        toast("已提醒");

        as(buyer, true);
        Intent open = new Intent(app(), OrderDetailsActivity.class).putExtra("order_id", no).putExtra("is_buyer", true);
        // The taps on this first screen land before its order has loaded. The test only needs them
        // not to throw, and later start checks read the second screen, not this one.
        synchronized (server()) { // the backend answers nothing until the taps are done
            View early = AppHarness.start(open).getWindow().getDecorView();
            click(early, R.id.content_group);
            click(early, R.id.call_tv);
        }
        OrderDetailsActivity bought = AppHarness.start(open);
        View b = bought.getWindow().getDecorView();
        waitUntil("buyer's order", () -> "待收货".equals(text(b, R.id.state_tv)));
        assertEquals(o.getString("productCompany"), text(b, R.id.company_name));
        assertEquals("青花瓷瓶", text(b, R.id.name_tv));
        // The price is shown with the ¥ sign and no decimals, and the shipping line is carrier
        // then number in brackets.
        assertEquals("¥100", text(b, R.id.price_tv));
        assertEquals("李四", text(b, R.id.names_tv));
        assertEquals("顺丰速运(SF1001)", text(b, R.id.shopinfo_tv));
        assertEquals("确认收货", text(b, R.id.enter_tv));
        assertEquals("申请退货", text(b, R.id.apply_tv));
        click(b, R.id.company_name);
        assertEquals(o.getString("productUserId"), next(bought, ShopActivity.class).getStringExtra("user_id"));
        click(b, R.id.content_group);
        assertEquals(o.getString("productId"), next(bought, AuctionedDetailsActivity.class).getStringExtra("prodCode"));
        click(b, R.id.call_tv);
        // The call button dials the seller's phone through a tel: URI.
        assertEquals("tel:" + seller.phone, shadowOf(bought).getNextStartedActivity().getData().toString());
        assertEquals(View.VISIBLE, b.findViewById(R.id.delay_tv).getVisibility());
        click(b, R.id.delay_tv);
        toast("延迟收货成功");
        // Delaying receipt sets deliveryDelayed, which is why the reopened screen below hides
        // delay_tv.
        assertTrue(order(no, buyer).getBoolean("deliveryDelayed"));

        OrderDetailsActivity again = AppHarness.start(new Intent(app(), OrderDetailsActivity.class)
                .putExtra("order_id", no).putExtra("is_buyer", true));
        View a = again.getWindow().getDecorView();
        waitUntil("reloaded", () -> "待收货".equals(text(a, R.id.state_tv)));
        assertEquals(View.GONE, a.findViewById(R.id.delay_tv).getVisibility());
        click(a, R.id.enter_tv);
        confirm();
        toast("已确认收货");
        // Confirming receipt moves the order to status 31.
        assertEquals(31, order(no, buyer).getInt("status"));
    }

    @Test
    public void buyerPaysWonLotFromTheBalance() throws Exception {
        User seller = seller(), buyer = user();
        String no = order(seller, buyer, "100");
        // Topping up 150.25 and paying 100 leaves 50.25, checked at the end.
        server().topUp(buyer.phone, "150.25");

        as(buyer, true);
        OrderDetailsActivity details = AppHarness.start(new Intent(app(), OrderDetailsActivity.class)
                .putExtra("order_id", no).putExtra("is_buyer", true));
        View d = details.getWindow().getDecorView();
        waitUntil("order", () -> "确认付款".equals(text(d, R.id.enter_tv)));
        click(d, R.id.enter_tv);
        // With no address yet, paying toasts and opens the address list, carrying the order
        // number.
        toast("请先设置收货地址");
        AdminAddsActivity pick = AppHarness.follow(details);
        assertEquals(no, pick.getIntent().getStringExtra("order_id"));
        addAddress(pick, "李四", "13800138000");
        View first = row(rows(pick, 1), 0);
        first.findViewById(R.id.selected_adds_tv).performClick();
        confirm();
        // Choosing an address for an order closes the list and opens the pay screen with it.
        waitUntil("pay screen", pick::isFinishing);
        MyPayActivity pay = AppHarness.follow(pick);
        View p = pay.getWindow().getDecorView();
        assertEquals("李四", text(p, R.id.name_tv));
        assertEquals("四川省 成都市 成华区 建设路1号", text(p, R.id.adds_tv));
        assertEquals("¥100", text(p, R.id.pay_money_tv));

        // A second address is added through the backend, not the screen, and becomes row 1 of the
        // picker reached by request code.
        address(buyer, "王五", 0);
        click(p, R.id.add_adds_group);
        ShadowActivity.IntentForResult change = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(MyPayActivity.DEFAULT_ADDS_REQUEST_CODE, change.requestCode);
        AdminAddsActivity other = AppHarness.start(change.intent);
        row(rows(other, 2), 1).findViewById(R.id.selected_adds_tv).performClick();
        confirm();
        waitUntil("address chosen", other::isFinishing);
        // The result is passed back by hand, since the two screens were started separately in this
        // test.
        shadowOf(pay).receiveResult(change.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        assertEquals("王五", text(p, R.id.name_tv));

        Gallery channels = pay.findViewById(R.id.mGallery);
        waitUntil("channels", () -> channels.getAdapter() != null);
        // Channel 1 pays from the balance, and its payment asks for the trade password in a
        // dialog.
        channels.setSelection(1);
        click(p, R.id.enter_pay_btn);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password_edt)).setText(TRADE_PW);
        password.findViewById(R.id.enter_tv).performClick();
        toast("支付成功");
        JSONObject o = order(no, buyer);
        assertEquals(1, o.getInt("status"));
        assertEquals("王五", o.getString("contractMailTo"));
        assertEquals("50.25", balance(buyer));
    }

    @Test
    public void sellerShipsWithCourierAndNumber() throws Exception {
        User seller = seller(), buyer = user();
        String no = order(seller, buyer, "100");
        pay(buyer, no);

        as(seller, false);
        StateSalerActivity sold = AppHarness.start(new Intent(app(), StateSalerActivity.class).putExtra("state", 1));
        // Paid orders on the seller's state 1 tab offer shipping, which opens EnterSendActivity.
        row(rows(sold, 1), 0).findViewById(R.id.enter_tv).performClick();
        EnterSendActivity send = AppHarness.follow(sold);
        View s = send.getWindow().getDecorView();
        assertEquals("李四", text(s, R.id.payer_name_tv));
        click(s, R.id.choice_company_group);
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(EnterSendActivity.CHOICE_COMPANY_REQUEST_CODE, pick.requestCode);
        ChoiceCompanyActivity couriers = AppHarness.start(pick.intent);
        ListView lv = couriers.findViewById(R.id.mListView);
        // Row 1 of the courier list is picked; its name is returned as the activity result and
        // delivered by hand.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        shadowOf(send).receiveResult(pick.intent, shadowOf(couriers).getResultCode(), shadowOf(couriers).getResultIntent());
        assertEquals("中通快递", text(s, R.id.company_tv));

        click(s, R.id.scan_code_img);
        // With no scanner app present, the scan button offers an install dialog instead.
        assertNotNull("no scanner installed: the install offer", ShadowAlertDialog.getLatestAlertDialog());
        type(send, R.id.scan_code_edt, "ZT20240001");
        click(s, R.id.enter_send_tv);
        toast("发货成功");
        JSONObject o = order(no, seller);
        // Shipping sets status 30 and stores the chosen carrier and the typed number.
        assertEquals(30, o.getInt("status"));
        assertEquals("中通快递", o.getString("shippingCarrier"));
        assertEquals("ZT20240001", o.getString("shippingNo"));
    }

    @Test
    public void buyerReceivesRatesAndDeletes() throws Exception {
        User seller = seller(), buyer = user();
        String no = order(seller, buyer, "100");
        pay(buyer, no);
        ship(seller, no);

        as(buyer, true);
        StateBuyerActivity mine = AppHarness.start(new Intent(app(), StateBuyerActivity.class).putExtra("state", 30));
        View r = row(rows(mine, 1), 0);
        // A shipped order can delay receipt once; after that the row's delay button is hidden.
        assertEquals("延长收货", text(r, R.id.delay_tv));
        r.findViewById(R.id.delay_tv).performClick();
        toast("延迟收货成功");
        waitUntil("postponed row", () -> row(mine.findViewById(R.id.mListView), 0)
                .findViewById(R.id.delay_tv).getVisibility() == View.GONE);
        r = row(mine.findViewById(R.id.mListView), 0);
        r.findViewById(R.id.enter_tv).performClick();
        confirm();
        toast("已确认收货");
        assertEquals(31, order(no, buyer).getInt("status"));
        // Confirming receipt pays the seller the 100.00 price, on top of the zero left after the
        // cert fee.
        assertEquals("100.00", balance(seller));

        click(mine.getWindow().getDecorView(), R.id.commenting_btn);
        row(rows(mine, 1), 0).findViewById(R.id.enter_tv).performClick();
        AssessActivity assess = AppHarness.follow(mine);
        View a = assess.getWindow().getDecorView();
        assertEquals("青花瓷瓶", text(a, R.id.content_tv));
        ((MaterialRatingBar) assess.findViewById(R.id.rating_bar)).setRating(4);
        click(a, R.id.save_tv);
        waitUntil("rated", assess::isFinishing);
        // Rating the order moves it to status 18.
        assertEquals(18, order(no, buyer).getInt("status"));

        click(mine.getWindow().getDecorView(), R.id.all_btn);
        r = row(rows(mine, 1), 0);
        r.findViewById(R.id.content_group).performClick();
        View done = AppHarness.<OrderDetailsActivity>follow(mine).getWindow().getDecorView();
        // deliveredAt is shown with its T replaced by a space, after the label.
        String received = "收货时间:" + order(no, buyer).getString("deliveredAt").replace("T", " ");
        waitUntil("finished order", () -> "交易完成".equals(text(done, R.id.state_tv)));
        assertEquals(received, text(done, R.id.time_tv));
        // r is the all-tab row bound before opening details; its delete button still acts on that
        // order.
        assertEquals("删除订单", text(r, R.id.delay_tv));
        r.findViewById(R.id.delay_tv).performClick();
        confirm();
        toast("删除成功");
        rows(mine, 0);
    }

    @Test
    public void deliveryAddressesAreListedAddedEditedAndDeleted() throws Exception {
        User u = user();
        as(u, true);
        SetActivity set = AppHarness.start(SetActivity.class);
        click(set.getWindow().getDecorView(), R.id.admin_adds_group);
        AdminAddsActivity admin = AppHarness.follow(set);
        rows(admin, 0);
        addAddress(admin, "李四", "13800138000");
        addAddress(admin, "王五", "13900139000");
        ListView lv = rows(admin, 2);
        assertEquals("四川省 成都市 成华区 建设路1号", text(row(lv, 0), R.id.adds_tv));
        // The address added second is marked as selected after both adds.
        assertTrue(row(lv, 1).findViewById(R.id.selected_adds_tv).isSelected());

        row(lv, 0).findViewById(R.id.content_group).performClick();
        AddAddsActivity edit = AppHarness.follow(admin);
        assertEquals("李四", ((EditText) edit.findViewById(R.id.name_edt)).getText().toString());
        type(edit, R.id.name_edt, "李四娘");
        click(edit.getWindow().getDecorView(), R.id.save_tv);
        toast("修改成功");
        resume(admin);
        waitUntil("edited", () -> "李四娘".equals(text(row(admin.findViewById(R.id.mListView), 0), R.id.name_tv)));
        // After the edit, row 0 carries the selected mark.
        assertTrue(row(lv, 0).findViewById(R.id.selected_adds_tv).isSelected());

        row(lv, 1).findViewById(R.id.selected_adds_tv).performClick();
        confirm();
        toast("设置成功");
        // Tapping a row's select button makes that address the default, as the backend reports.
        assertEquals("王五", ok("GET", "/user/contacts?defaultFlag=1", null, u).getJSONObject("data").getString("contactName"));
        row(rows(admin, 2), 0).findViewById(R.id.delete_tv).performClick();
        toast("删除成功");
        // Deleting row 0 leaves only the second address.
        assertEquals("王五", text(row(rows(admin, 1), 0), R.id.name_tv));
    }

    @Test
    public void formsRefuseMistakesAndOtherChannelsStayUnpaid() throws Exception {
        User seller = seller(), buyer = user();
        String no = order(seller, buyer, "100");
        address(buyer, "李四", 1);
        server().topUp(buyer.phone, "100");
        as(buyer, true);

        AddAddsActivity add = AppHarness.start(AddAddsActivity.class);
        type(add, R.id.name_edt, "李四");
        // A ten-digit phone number is refused before any request is sent.
        type(add, R.id.phone_edt, "1380013800");
        click(add.getWindow().getDecorView(), R.id.save_tv);
        toast("请输入正确的手机号");

        StateBuyerActivity mine = AppHarness.start(new Intent(app(), StateBuyerActivity.class).putExtra("state", 0));
        row(rows(mine, 1), 0).findViewById(R.id.enter_tv).performClick();
        waitUntil("pay screen", () -> shadowOf(mine).peekNextStartedActivity() != null);
        MyPayActivity pay = AppHarness.follow(mine);
        View p = pay.getWindow().getDecorView();
        Gallery channels = pay.findViewById(R.id.mGallery);
        waitUntil("channels", () -> channels.getAdapter() != null);
        channels.setSelection(1);
        click(p, R.id.enter_pay_btn);
        Dialog password = ShadowDialog.getLatestDialog();
        password.findViewById(R.id.enter_tv).performClick();
        // An empty password and a wrong one each stop with a toast and no charge.
        toast("请输入交易密码");
        ((EditText) password.findViewById(R.id.password_edt)).setText("999999");
        password.findViewById(R.id.enter_tv).performClick();
        toast("交易密码错误");
        channels.setSelection(2);
        click(p, R.id.enter_pay_btn);
        // Channel 2 needs its payment app installed and stops here without it.
        toast("请先安装支付宝");
        channels.setSelection(0);
        click(p, R.id.enter_pay_btn);
        waitUntil("quick pay page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(next(pay, FastPayActivity.class).getStringExtra("html").contains("交易保持未支付"));
        // The quick-pay page only shows HTML, so the order stays at status 11 and the balance
        // stays 100.00.
        assertEquals(11, order(no, buyer).getInt("status"));
        assertEquals("100.00", balance(buyer));

        // Builds a StateBean from the order JSON to open screens straight from it.
        StateBean bean = GsonUtils.createGson().fromJson(order(no, buyer).toString(), StateBean.class);
        EnterSendActivity send = AppHarness.start(new Intent(app(), EnterSendActivity.class).putExtra("bean", bean));
        click(send.getWindow().getDecorView(), R.id.enter_send_tv);
        toast("请输入单号或扫描条形码");
        // The bean goes under the "order_no" key, as the rating screen reads it; saving without a
        // rating is refused.
        AssessActivity assess = AppHarness.start(new Intent(app(), AssessActivity.class).putExtra("order_no", bean));
        click(assess.getWindow().getDecorView(), R.id.save_tv);
        toast("请对订单进行评分");
    }
}
