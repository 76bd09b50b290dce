/*
 * Drives refund and return flows through the app's screens under Robolectric, switching the
 * session between seller and buyer with `as` and checking each step against the backend's JSON
 * through `ok`. Each test builds its own seller, buyer and paid order of 100 with the
 * OrderJobsTest helpers, so no test relies on another's data. `apply` walks the buyer's apply
 * screen and reads the new refund id back from the order. `details` opens a refund's details and
 * waits for an expected caption. The asserted numbers come from the backend: refundType 0 before
 * shipping and 1 after, and status 2, 3 and 4 at the points each test reaches.
 */
package com.lorvara.huanyuan;

import static com.lorvara.huanyuan.AppHarness.app;
import static com.lorvara.huanyuan.AppHarness.waitUntil;
import static com.lorvara.huanyuan.OrderJobsTest.address;
import static com.lorvara.huanyuan.OrderJobsTest.as;
import static com.lorvara.huanyuan.OrderJobsTest.balance;
import static com.lorvara.huanyuan.OrderJobsTest.click;
import static com.lorvara.huanyuan.OrderJobsTest.confirm;
import static com.lorvara.huanyuan.OrderJobsTest.json;
import static com.lorvara.huanyuan.OrderJobsTest.ok;
import static com.lorvara.huanyuan.OrderJobsTest.order;
import static com.lorvara.huanyuan.OrderJobsTest.pay;
import static com.lorvara.huanyuan.OrderJobsTest.row;
import static com.lorvara.huanyuan.OrderJobsTest.rows;
import static com.lorvara.huanyuan.OrderJobsTest.seller;
import static com.lorvara.huanyuan.OrderJobsTest.ship;
import static com.lorvara.huanyuan.OrderJobsTest.text;
import static com.lorvara.huanyuan.OrderJobsTest.toast;
import static com.lorvara.huanyuan.OrderJobsTest.type;
import static com.lorvara.huanyuan.OrderJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvara.huanyuan.OrderJobsTest.User;
import com.lorvara.huanyuan.activity.AdminAddsActivity;
import com.lorvara.huanyuan.activity.ApplyProgressActivity;
import com.lorvara.huanyuan.activity.ApplyRefunActivity;
import com.lorvara.huanyuan.activity.EnterSendActivity;
import com.lorvara.huanyuan.activity.OrderDetailsActivity;
import com.lorvara.huanyuan.activity.RefundDetailsActivity;
import com.lorvara.huanyuan.activity.RefuseRefundActivity;
import com.lorvara.huanyuan.activity.StateBuyerActivity;
import com.lorvara.huanyuan.activity.StateSalerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Issue #14: refunds and returns, applied for, handled by both sides, and their progress. */
@RunWith(RobolectricTestRunner.class)
public class RefundJobsTest {

    /**
     * Reads the refund's data object as the given user, so its status, type and contact can be
     * checked after each UI step.
     */
    private static JSONObject refund(String id, User u) throws Exception {
        return ok("GET", "/biz/orders/refunds/" + id, null, u).getJSONObject("data");
    }

    /**
     * The window's decor view is used so that id lookups reach every view in the window, not only
     * the content layout.
     */
    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** From the buyer's order details: apply, refuse an empty reason, then send the reason. */
    private static String apply(User buyer, String no, String title) throws Exception {
        // The details screen loads asynchronously, so the entry's caption is awaited first. The
        // caption also tells the two cases apart: "申请退款" on an unshipped order, "申请退货" on a
        // shipped one.
        OrderDetailsActivity details = AppHarness.start(new Intent(app(), OrderDetailsActivity.class)
                .putExtra("order_id", no).putExtra("is_buyer", true));
        waitUntil("apply entry", () -> title.equals(text(screen(details), R.id.apply_tv)));
        screen(details).findViewById(R.id.apply_group).performClick();
        ApplyRefunActivity apply = AppHarness.follow(details);
        assertEquals(title, text(screen(apply), R.id.title_name_tv));
        // The first commit is made with the reason still empty and must be rejected with a toast
        // before the real reason is typed.
        click(screen(apply), R.id.commit_tv);
        toast("请输入退款/退货原因");
        type(apply, R.id.input_edt, "不想要了");
        click(screen(apply), R.id.commit_tv);
        toast("申请成功");
        // The refund id is read from the order, which refers to the refund once the application
        // succeeds, not from the screen.
        return order(no, buyer).getString("refundId");
    }

    /** A labelled row of the details screen: its label, then the value in the view with the id. */
    private static String labelled(Activity a, int valueId) {
        // Assumes the label is the first child of the value view's parent. For the reason row this
        // yields "退款原因 不想要了".
        ViewGroup row = (ViewGroup) screen(a).findViewById(valueId).getParent();
        return ((TextView) row.getChildAt(0)).getText() + " " + text(screen(a), valueId);
    }

    private static RefundDetailsActivity details(String refundId, String waitFor) {
        RefundDetailsActivity d = AppHarness.start(new Intent(app(), RefundDetailsActivity.class).putExtra("refund_id", refundId));
        // Depending on the refund's state, the expected caption appears either on the action
        // button, as in "同意退货", or on the status line, as in "退款失败", so either view may satisfy
        // the wait.
        waitUntil(waitFor, () -> waitFor.equals(text(screen(d), R.id.enter_tv)) || waitFor.equals(text(screen(d), R.id.time_tv)));
        return d;
    }

    @Test
    public void refundBeforeShippingIsApprovedPaidBackTrackedAndDeleted() throws Exception {
        User seller = seller(), buyer = user();
        // A 100 order makes the refunded balance "100.00", as asserted below.
        String no = order(seller, buyer, "100");
        pay(buyer, no);
        as(buyer, true);
        String id = apply(buyer, no, "申请退款");
        // Type 0 because the order was never shipped.
        assertEquals(0, refund(id, buyer).getInt("refundType"));
        // The list opened with state 9999 shows the order with the buyer-side status text of the
        // pending refund.
        StateBuyerActivity all = AppHarness.start(new Intent(app(), StateBuyerActivity.class).putExtra("state", 9999));
        assertEquals("等待卖家同意", text(row(rows(all, 1), 0), R.id.time_tv));

        as(seller, false);
        StateSalerActivity allSold = AppHarness.start(new Intent(app(), StateSalerActivity.class).putExtra("state", 9999));
        assertEquals("等待同意", text(row(rows(allSold, 1), 0), R.id.time_tv));
        // In the seller's list opened with state 40, the row carries both the refuse and the agree
        // buttons.
        StateSalerActivity sold = AppHarness.start(new Intent(app(), StateSalerActivity.class).putExtra("state", 40));
        View r = row(rows(sold, 1), 0);
        assertEquals("拒绝退款", text(r, R.id.delay_tv));
        assertEquals("同意退款", text(r, R.id.enter_tv));
        r.findViewById(R.id.enter_tv).performClick();
        // Accepts the confirmation dialog. Only then is the agree request sent, and the toast
        // awaited.
        confirm();
        toast("同意退款成功");
        // Agreeing before shipping pays back at once: status 3 and the full 100 on the buyer's
        // balance.
        assertEquals(3, refund(id, seller).getInt("status"));
        assertEquals("100.00", balance(buyer));

        as(buyer, true);
        StateBuyerActivity mine = AppHarness.start(new Intent(app(), StateBuyerActivity.class).putExtra("state", 40));
        row(rows(mine, 1), 0).findViewById(R.id.content_group).performClick();
        // The intent is only captured, not launched, so the same details screen can be started
        // twice below.
        Intent detail = shadowOf(mine).getNextStartedActivity();
        synchronized (AppHarness.server()) { // the backend answers nothing until the taps are done
            // This first instance is tapped before its data arrives. The test passes only if those
            // taps cause no failure. Leaving the block releases the backend for the second
            // instance.
            View early = screen(AppHarness.start(detail));
            click(early, R.id.content_group);
            click(early, R.id.call_tv);
        }
        // The second start of the same intent loads normally and is awaited until it shows the
        // refunded state.
        RefundDetailsActivity done = AppHarness.start(detail);
        waitUntil("refunded", () -> "退款成功".equals(text(screen(done), R.id.time_tv)));
        assertEquals("退款原因 不想要了", labelled(done, R.id.order_tv));
        assertEquals("退款编号 " + id, labelled(done, R.id.shopinfo_tv));
        click(screen(done), R.id.apply_group);
        ApplyProgressActivity progress = AppHarness.follow(done);
        assertEquals(id, progress.getIntent().getStringExtra("refund_id"));
        // Three progress steps are expected here: the application with its reason first and the
        // successful refund last.
        ListView steps = rows(progress, 3);
        assertEquals("买家申请退款", text(row(steps, 0), R.id.title_tv));
        assertEquals("不想要了", text(row(steps, 0), R.id.content_tv));
        assertEquals("退款成功", text(row(steps, 2), R.id.title_tv));
        // Deleting the finished refund also takes the order out of the buyer's list, which the
        // query with currentRole=0 then returns empty.
        screen(done).findViewById(R.id.delay_tv).performClick();
        confirm();
        toast("删除成功");
        assertEquals(0, ok("GET", "/biz/orders?currentRole=0", null, buyer).getJSONArray("data").length());
    }

    @Test
    public void returnIsAgreedShippedBackConfirmedAndPaidBack() throws Exception {
        User seller = seller(), buyer = user();
        String no = order(seller, buyer, "100");
        pay(buyer, no);
        // Shipping first turns the entry into a return ("申请退货"), stored as refundType 1.
        ship(seller, no);
        as(buyer, true);
        String id = apply(buyer, no, "申请退货");
        assertEquals(1, refund(id, buyer).getInt("refundType"));

        // The seller needs a saved address to agree to a return. The chosen address's contact name
        // later appears on the refund.
        address(seller, "张三", 1);
        as(seller, false);
        RefundDetailsActivity asked = details(id, "同意退货");
        click(screen(asked), R.id.enter_tv);
        AdminAddsActivity returnTo = AppHarness.follow(asked);
        // The address list is opened in refund mode, so picking an address and confirming answers
        // the return request rather than just selecting an address.
        assertTrue(returnTo.getIntent().getBooleanExtra("is_refund", false));
        row(rows(returnTo, 1), 0).findViewById(R.id.selected_adds_tv).performClick();
        confirm();
        toast("已同意退货");
        assertEquals("张三", refund(id, seller).getString("contact"));

        as(buyer, true);
        StateBuyerActivity mine = AppHarness.start(new Intent(app(), StateBuyerActivity.class).putExtra("state", 40));
        View r = row(rows(mine, 1), 0);
        // After the seller agrees, the buyer's row offers shipping the goods back.
        assertEquals("快递发货", text(r, R.id.enter_tv));
        r.findViewById(R.id.enter_tv).performClick();
        EnterSendActivity send = AppHarness.follow(mine);
        assertEquals("卖家收货信息", text(screen(send), R.id.tishi_tv));
        // The send screen shows the seller's return address, loaded asynchronously.
        waitUntil("seller's address", () -> "张三".equals(text(screen(send), R.id.payer_name_tv)));
        click(screen(send), R.id.choice_company_group);
        // The courier picker is not run. Its result is delivered directly with only a company
        // name.
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("name", "中通快递"));
        type(send, R.id.scan_code_edt, "ZT20240002");
        click(screen(send), R.id.enter_send_tv);
        toast("发货成功");
        // Status 2 once the buyer has shipped the goods back. Only the seller's receipt below
        // completes the refund.
        assertEquals(2, refund(id, buyer).getInt("status"));

        as(seller, false);
        RefundDetailsActivity back = details(id, "确认收货");
        click(screen(back), R.id.enter_tv);
        confirm();
        toast("收货成功");
        // Confirming receipt pays back the full 100 and sets status 3.
        assertEquals(3, refund(id, seller).getInt("status"));
        assertEquals("100.00", balance(buyer));
    }

    @Test
    public void refusedRefundIsAppliedForAgainAsRefund() throws Exception {
        User seller = seller(), buyer = user();
        String no = order(seller, buyer, "100");
        pay(buyer, no);
        // The first application is made straight through the API, with type 0 and reason code 0,
        // so the test starts at the seller's decision.
        String first = ok("POST", "/biz/orders/refunds", json("orderNo", no, "refundType", 0, "refundAmount", "100",
                "refundReason", 0, "refundDescription", "不想要了"), buyer).getJSONObject("data").getString("id");

        as(seller, false);
        RefundDetailsActivity asked = details(first, "同意退款");
        click(screen(asked), R.id.delay_tv);
        RefuseRefundActivity refuse = AppHarness.follow(asked);
        // An empty refusal reason is rejected before anything is sent.
        click(screen(refuse), R.id.send_tv);
        toast("请输入拒绝理由");
        type(refuse, R.id.content_edt, "已打包待发");
        click(screen(refuse), R.id.send_tv);
        toast("已拒绝");
        // Status 4 marks the refusal.
        assertEquals(4, refund(first, seller).getInt("status"));

        as(buyer, true);
        RefundDetailsActivity refused = details(first, "退款失败");
        // On a refused refund, the buyer's action button opens the apply screen for a result with
        // the apply request code, instead of starting it plainly.
        click(screen(refused), R.id.enter_tv);
        ShadowActivity.IntentForResult again = shadowOf(refused).getNextStartedActivityForResult();
        assertEquals(ApplyRefunActivity.APPLY_REFUND_REQUEST_CODE, again.requestCode);
        ApplyRefunActivity apply = AppHarness.start(again.intent);
        assertEquals("申请退款", text(screen(apply), R.id.title_name_tv));
        type(apply, R.id.input_edt, "再次申请");
        click(screen(apply), R.id.commit_tv);
        toast("申请成功");
        // Applying again creates a new refund record. The order now refers to it, and it is still
        // type 0 because nothing was shipped.
        String second = order(no, buyer).getString("refundId");
        assertNotEquals(first, second);
        assertEquals(0, refund(second, buyer).getInt("refundType"));
    }
}
