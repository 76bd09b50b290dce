/*
 * Drives the app's money screens end to end under Robolectric, against a local backend reached
 * through AppHarness. Each test creates fresh accounts over the HTTP API, signs the app in and
 * starts real activities. It then taps their views and checks toasts, on-screen text, started
 * intents and the server's balances. Setup helpers near the end call the server directly for
 * sign-up, real name, cards, deposits and lots, while UI helpers wrap the repeated taps on the bid
 * pop, the payment gallery and the withdrawal form. Because the server answers asynchronously,
 * checks after a tap go through AppHarness.waitUntil, and AppHarness.idle runs before a new tap so
 * earlier work and toasts settle first.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lorvara.huanyuan.activity.AddBankCardActivity;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.BalanceActivity;
import com.lorvara.huanyuan.activity.BalanceDetailsActivity;
import com.lorvara.huanyuan.activity.ChoiceBankCardActivity;
import com.lorvara.huanyuan.activity.DepositActivity;
import com.lorvara.huanyuan.activity.FastPayActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.activity.MoneyRuleActivity;
import com.lorvara.huanyuan.activity.MyBankCardActivity;
import com.lorvara.huanyuan.activity.StateBuyerActivity;
import com.lorvara.huanyuan.activity.WithdrawalsActivty;
import com.lorvara.huanyuan.bean.BankBean;
import com.lorvara.huanyuan.fragment.buyer.BuyerMineFragment;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Issue #11 (bids, deposits, the certification fee) and #15 (balance, ledger, bank cards, withdrawals). */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * PW is the login password every helper signs up and signs in with; TRADE_PW is the trade
     * password set by tradePassword and typed into the payment and withdrawal dialogs.
     */
    private static final String PW = "abc12345", TRADE_PW = "pay12345";
    /**
     * The withdrawal screen shows these cards by their last four digits, (尾号3446) and (尾号0122).
     */
    private static final String CARD_1 = "6222020200112233446", CARD_2 = "6217001234567890122";
    /**
     * Used by phone() to make a new account number on each call; it is unseeded, so numbers change
     * from run to run.
     */
    private static final Random RANDOM = new Random();

    // ------------------------------------------------------------------ #11 bid, deposit, fee

    @Test
    public void bidNeedsTheDepositThenIsTaken() {
        // A lot with a deposit of 100 and no one price, so the first bid must go through the
        // deposit screen.
        String lot = lot(certifiedSeller(), "100", "0");
        String buyer = user();
        // 300 in the balance covers the 100 deposit and leaves 200 after payment, as checked
        // below.
        AppHarness.server().topUp(buyer, "300");
        tradePassword(buyer);
        signIn(buyer);

        AuctionedDetailsActivity details = details(lot);
        bid(details, "120");
        // The first bid is not placed; the app starts the deposit screen instead, and its intent
        // carries the deposit as a two-decimal string, the lot id and the lot name.
        AppHarness.waitUntil("deposit screen", () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent next = shadowOf(details).peekNextStartedActivity();
        assertEquals("100.00", next.getStringExtra("bail"));
        assertEquals(lot, next.getStringExtra("prod_id"));
        assertEquals("青花瓷瓶", next.getStringExtra("name"));

        DepositActivity deposit = AppHarness.follow(details);
        assertEquals("¥100", text(deposit, R.id.money_tv));
        // Gallery position 1 is the balance channel, the one that asks for the trade password.
        pay(deposit, 1, TRADE_PW);
        AppHarness.waitUntil("deposit paid", deposit::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Worked numbers: the 300 top-up minus the 100 deposit leaves 200 at type 0, and the 100
        // now shows at type 1.
        assertEquals("200.00", balance(buyer, 0));
        assertEquals("100.00", balance(buyer, 1));

        // The same details screen bids again, and with the deposit paid the server takes the bid
        // of 120.
        bid(details, "120");
        AppHarness.waitUntil("bid taken", () -> "竞价成功".equals(ShadowToast.getTextOfLatestToast()));
        AppHarness.waitUntil("price refreshed", () -> "¥120".equals(text(details, R.id.now_price_tv)));
        // The leading bidder line shows the buyer's phone number.
        AppHarness.waitUntil("bids refreshed", () -> buyer.equals(text(details, R.id.win_name_tv)));
        assertEquals("领先出价", text(details, R.id.win_tishi_tv));
    }

    @Test
    public void bidBelowTheStepIsRefusedAndTheOnePriceAsksToConfirm() {
        // No deposit and a one price of 500, so bids go straight to the server or, at the one
        // price, to a confirmation.
        String lot = lot(certifiedSeller(), "0", "500");
        signIn(user());
        AuctionedDetailsActivity details = details(lot);

        // With a one price set, the pop shows its fixed price group. 90 is below the start of 100
        // set in lot(), so the refusal names ¥100.00 as the lowest bid.
        PopupWindow pop = bid(details, "90");
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.fixed_price_group).getVisibility());
        AppHarness.waitUntil("refusal", () -> "出价不能低于¥100.00".equals(ShadowToast.getTextOfLatestToast()));

        // A bid equal to the one price does not go out at once; it opens a confirmation dialog
        // first.
        bid(details, "500");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("您的出价为：¥500\n一旦出价不可撤销", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil("bid taken", () -> "竞价成功".equals(ShadowToast.getTextOfLatestToast()));
        // Taking the one price ends the lot: the server reports status "3" and the screen switches
        // its time label to the end time.
        assertEquals("3", lotField(lot, "prodStatus"));
        AppHarness.waitUntil("lot ended on screen", () -> "结束时间:".equals(text(details, R.id.tis_tv)));

        // A one price with cents (the form takes decimals): a bid below it goes in as typed.
        AuctionedDetailsActivity cents = details(lot(certifiedSeller(), "0", "800.5"));
        // 120 is above the start of 100 and below 800.5, so it is placed without any dialog and
        // becomes the current price.
        bid(cents, "120");
        AppHarness.waitUntil("bid below the one price", () -> "¥120".equals(text(cents, R.id.now_price_tv)));
    }

    @Test
    public void depositChecksAndOutsideChannelsPayNothing() {
        // Same setup as the first bid test, but the deposit screen is started directly with the
        // extras the details screen passes.
        String lot = lot(certifiedSeller(), "100", "0");
        String buyer = user();
        AppHarness.server().topUp(buyer, "300");
        tradePassword(buyer);
        signIn(buyer);
        Intent intent = new Intent(AppHarness.app(), DepositActivity.class)
                .putExtra("bail", "100.00").putExtra("prod_id", lot).putExtra("name", "青花瓷瓶");

        DepositActivity deposit = AppHarness.start(intent);
        // Paying without ticking the agreement checkbox is refused before any channel is used.
        deposit.findViewById(R.id.enter_pay_btn).performClick();
        assertEquals("请先同意支付规则", ShadowToast.getTextOfLatestToast());
        // Lets the toast and pending work settle, so the next toast check sees the new message.
        AppHarness.idle();
        // An empty trade password is refused without the server. Its dialog is dismissed so the
        // next pay call gets a fresh dialog from getLatestDialog.
        pay(deposit, 1, "");
        assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        AppHarness.idle();
        // A wrong password is refused by the server, so this check has to wait for the answer.
        pay(deposit, 1, "wrong123");
        AppHarness.waitUntil("refusal", () -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        AppHarness.idle();
        // The rule link opens the rules page, titled 保证金规则 here and 认证规则 on the fee screen.
        deposit.findViewById(R.id.rule_tv).performClick();
        MoneyRuleActivity rule = AppHarness.follow(deposit);
        assertEquals("保证金规则", text(rule, R.id.title_name_tv));

        // Channel 0 needs no password: it finishes the deposit screen and hands a quick-pay HTML
        // page to FastPayActivity.
        pay(deposit, 0, null);
        AppHarness.waitUntil("quick pay page", deposit::isFinishing);
        Intent page = shadowOf(deposit).getNextStartedActivity();
        assertEquals(FastPayActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("html").contains("快捷支付"));

        // Each outside channel finishes its screen, so a new DepositActivity is started from the
        // same intent for the next channel.
        DepositActivity wechat = AppHarness.start(intent);
        pay(wechat, 3, null);
        AppHarness.waitUntil("handed to WeChat", wechat::isFinishing);

        // Registers a handler for alipays links before channel 2 is tried.
        installAlipay();
        DepositActivity zfb = AppHarness.start(intent);
        pay(zfb, 2, null);
        // Channel 2 starts a VIEW intent with an alipays URI whose query carries
        // total_amount=100.00, the deposit.
        AppHarness.waitUntil("handed to Alipay", () -> shadowOf(zfb).peekNextStartedActivity() != null);
        Intent view = shadowOf(zfb).getNextStartedActivity();
        assertEquals("alipays", view.getData().getScheme());
        assertTrue(view.getDataString().contains("total_amount=100.00"));

        // None of the three outside channels moved money: the balance is still the 300 top-up and
        // no deposit is held.
        assertEquals("300.00", balance(buyer, 0));
        assertEquals("0.00", balance(buyer, 1));
    }

    /** #11.2 (the 500 fee) as reached from BalanceActivity of the seller's mine page (#15.1). */
    @Test
    public void sellerPaysTheCertificationFeeFromTheBalanceScreen() {
        // A fresh user with a real name and 600, enough for the 500 fee with 100 left over.
        String seller = user();
        realName(seller);
        AppHarness.server().topUp(seller, "600");
        tradePassword(seller);
        signIn(seller);
        // Sets is_payer to false in the user_data preferences; together with role 1 this gives the
        // seller view of the balance screen.
        SPUtils.put(AppHarness.app(), "user_data", "is_payer", false);

        // Role 1 makes the first item read 认证费, where role 0 shows 保证金 in buyerBalanceAndLedger.
        BalanceActivity balance = AppHarness.start(new Intent(AppHarness.app(), BalanceActivity.class).putExtra("role", 1));
        AppHarness.waitUntil("amounts", () -> "600.00".equals(text(balance, R.id.balance_tv))
                && "0.00".equals(text(balance, R.id.bail_price_tv)));
        assertEquals("认证费", text(balance, R.id.one_tv));
        // The fee item opens the same DepositActivity that bids use, flagged with is_recode and
        // showing the 500 fee in its title and amount.
        balance.findViewById(R.id.pay_group).performClick();
        DepositActivity fee = AppHarness.follow(balance);
        assertTrue(fee.getIntent().getBooleanExtra("is_recode", false));
        assertEquals("开店认证费", text(fee, R.id.title_name_tv));
        assertEquals("¥500", text(fee, R.id.money_tv));
        fee.findViewById(R.id.rule_tv).performClick();
        assertEquals("认证规则", text(AppHarness.follow(fee), R.id.title_name_tv));
        AppHarness.idle();

        pay(fee, 1, TRADE_PW);
        AppHarness.waitUntil("fee paid", fee::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Resuming the balance screen makes it load the amounts again. Worked numbers: 600 minus
        // the 500 fee leaves 100, and 500 now shows in the bail field.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(balance);
        AppHarness.waitUntil("amounts after", () -> "100.00".equals(text(balance, R.id.balance_tv))
                && "500.00".equals(text(balance, R.id.bail_price_tv)));
    }

    // ------------------------------------------------------------------ #15 balance, cards, withdrawals

    @Test
    public void buyerBalanceAndLedger() {
        // payBail pays the 100 deposit over the API before sign-in, so the balance screen opens
        // with 200 available and 100 held.
        String lot = lot(certifiedSeller(), "100", "0");
        String buyer = user();
        AppHarness.server().topUp(buyer, "300");
        tradePassword(buyer);
        payBail(buyer, lot);
        signIn(buyer);

        BalanceActivity balance = AppHarness.start(new Intent(AppHarness.app(), BalanceActivity.class).putExtra("role", 0));
        AppHarness.waitUntil("amounts", () -> "200.00".equals(text(balance, R.id.balance_tv))
                && "100.00".equals(text(balance, R.id.bail_price_tv)));
        assertEquals("保证金", text(balance, R.id.one_tv));
        // The order amount arrives apart from the balance, so it has its own wait; with no orders
        // it reads 0.00.
        AppHarness.waitUntil("order amounts", () -> "0.00".equals(text(balance, R.id.paying_tv)));
        // The order item opens StateBuyerActivity on state 0.
        balance.findViewById(R.id.paying_group).performClick();
        Intent orders = shadowOf(balance).getNextStartedActivity();
        assertEquals(StateBuyerActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("state", -1));
        AppHarness.idle();
        // No card is bound, so withdrawal stops at a toast and never opens the form.
        balance.findViewById(R.id.withdrawals_group).performClick();
        AppHarness.waitUntil("no card", () -> "请先绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        AppHarness.idle();

        balance.findViewById(R.id.balance_details_group).performClick();
        BalanceDetailsActivity ledger = AppHarness.follow(balance);
        ListView rows = ledger.findViewById(R.id.mListView);
        // The ledger holds both movements, newest first: the deposit going out, then the top-up
        // coming in.
        AppHarness.waitUntil("ledger", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("保证金|保证金 青花瓷瓶|-100.00", row(rows, 0));
        assertEquals("收款|充值|300.00", row(rows, 1));
        // Filtering to income reloads the list with only the top-up row.
        choose(ledger.findViewById(R.id.spinner), "收入");
        AppHarness.waitUntil("income only", () -> rows.getAdapter().getCount() == 1);
        assertEquals("收款|充值|300.00", row(rows, 0));
    }

    @Test
    public void bindAndUnbindABankCard() {
        String user = user();
        realName(user);
        signIn(user);
        BuyerMineFragment.name = "张三"; // as the mine page leaves it before it opens the card list

        MyBankCardActivity cards;
        synchronized (AppHarness.server()) { // the card list request waits: 管理 tapped before the list loads
            cards = AppHarness.start(new Intent(AppHarness.app(), MyBankCardActivity.class)
                    .putExtra("name", "张三"));
            cards.findViewById(R.id.enter_tv).performClick();
        }
        // Tapped before the list loaded, the button still reads the manage string.
        assertEquals(cards.getString(R.string.manage), text(cards, R.id.enter_tv));
        ListView list = cards.findViewById(R.id.mListView);
        AppHarness.waitUntil("empty list", () -> list.getAdapter() != null);
        // The list wraps its card adapter with a footer; with no cards, position 0 is that footer,
        // and tapping it opens the add card screen.
        HeaderViewListAdapter withFooter = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(0, withFooter.getWrappedAdapter().getCount());
        withFooter.getView(0, null, list).performClick();
        AddBankCardActivity add = AppHarness.follow(cards);
        // The add screen fills in the holder name 张三 on its own.
        assertEquals("张三", text(add, R.id.name_edt));

        // The bank type field starts ChoiceBankCardActivity for a result. Robolectric does not run
        // it, so the test starts it from the recorded intent, taps a row and hands its result back
        // with receiveResult.
        add.findViewById(R.id.card_type_tv).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
        ChoiceBankCardActivity banks = AppHarness.start(choose.intent);
        ListView bankList = banks.findViewById(R.id.mListView);
        AppHarness.waitUntil("banks", () -> bankList.getAdapter() != null);
        // Row 1 of the bank list is the bank shown below as 中国工商银行.
        bankList.getAdapter().getView(1, null, bankList).findViewById(R.id.content_group).performClick();
        assertTrue(banks.isFinishing());
        shadowOf(add).receiveResult(choose.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国工商银行", text(add, R.id.card_type_tv));

        ((EditText) add.findViewById(R.id.card_no_edt)).setText(CARD_1);
        ((EditText) add.findViewById(R.id.phone_edt)).setText(user);
        // The code goes to the phone typed above; the test reads it back as the server's last SMS
        // code for that number.
        add.findViewById(R.id.get_code_tv).performClick();
        AppHarness.waitUntil("code sent", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.code_edt)).setText(AppHarness.server().lastSmsCode(user));
        AppHarness.idle();
        add.findViewById(R.id.enter_tv).performClick();
        AppHarness.waitUntil("bound", add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Resuming the card list makes it load again and show the new card.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cards);
        AppHarness.waitUntil("card listed", () -> cardCount(list) == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.card_name_tv)).getText().toString());
        assertEquals(CARD_1, ((TextView) row.findViewById(R.id.card_no_tv)).getText().toString());

        // A second tap on enter_tv now switches to manage mode, where each row shows its delete
        // button.
        cards.findViewById(R.id.enter_tv).performClick();
        row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_tv).getVisibility());
        row.findViewById(R.id.delete_tv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否解绑该张银行卡？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming unbinds on the server; the wait needs both the toast and an empty list.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil("unbound", () -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()) && cardCount(list) == 0);
    }

    @Test
    public void withdrawToAnotherCard() {
        String user = user();
        realName(user);
        // Two cards are bound over the API, and CARD_1, bound first, is the one the withdrawal
        // screen shows by default.
        bindCard(user, CARD_1, "102");
        bindCard(user, CARD_2, "105");
        AppHarness.server().topUp(user, "300");
        tradePassword(user);
        signIn(user);

        BalanceActivity balance = AppHarness.start(new Intent(AppHarness.app(), BalanceActivity.class).putExtra("role", 0));
        AppHarness.waitUntil("balance", () -> "300.00".equals(text(balance, R.id.balance_tv)));
        balance.findViewById(R.id.withdrawals_group).performClick();
        // The withdrawal form opens only after an answer from the server, so the started activity
        // is polled.
        AppHarness.waitUntil("withdraw screen", () -> shadowOf(balance).peekNextStartedActivity() != null);
        WithdrawalsActivty withdraw = AppHarness.follow(balance);
        assertEquals("可提现余额300.00元", text(withdraw, R.id.balance_tv));
        assertEquals("(尾号3446)", text(withdraw, R.id.bank_type_tv));

        withdraw.findViewById(R.id.bank_card_group).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        // The card picker is started for a result under request code 6841.
        assertEquals(6841, pick.requestCode);
        MyBankCardActivity cards = AppHarness.start(pick.intent);
        ListView list = cards.findViewById(R.id.mListView);
        AppHarness.waitUntil("cards", () -> cardCount(list) == 2);
        // Clicking position 1 picks CARD_2 and finishes the list with that card as its result,
        // which is then handed back to the withdrawal screen.
        list.performItemClick(null, 1, 0);
        assertTrue(cards.isFinishing());
        shadowOf(withdraw).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("中国建设银行", text(withdraw, R.id.bank_name_tv));
        assertEquals("(尾号0122)", text(withdraw, R.id.bank_type_tv));

        AppHarness.idle();
        withdraw.findViewById(R.id.send_code_tv).performClick();
        AppHarness.waitUntil("code sent", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Withdraws 100 to CARD_2 with the SMS code and the trade password; 300 minus 100 leaves
        // 200.
        withdrawForm(withdraw, "100", AppHarness.server().lastSmsCode(user), TRADE_PW);
        AppHarness.waitUntil("withdrawn", withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("200.00", balance(user, 0));

        // The ledger now holds the top-up and the withdrawal, the withdrawal first, with the
        // chosen bank and its last four digits in the remark.
        BalanceDetailsActivity ledger = AppHarness.start(BalanceDetailsActivity.class);
        ListView rows = ledger.findViewById(R.id.mListView);
        AppHarness.waitUntil("ledger", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("提现|提现至中国建设银行(尾号0122)|-100.00", row(rows, 0));
    }

    @Test
    public void cardAndWithdrawFormChecks() {
        String user = user();
        realName(user);
        bindCard(user, CARD_1, "102");
        AppHarness.server().topUp(user, "300");
        tradePassword(user);
        signIn(user);

        // This number differs from CARD_1 only in its last digit, and the form refuses it before
        // sending anything.
        AddBankCardActivity add = AppHarness.start(AddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.card_no_edt)).setText("6222020200112233445");
        add.findViewById(R.id.enter_tv).performClick();
        assertEquals("请输入正确银行卡号", ShadowToast.getTextOfLatestToast());

        // The card list answer has an array as data, which ok() would drop, so the raw answer is
        // read and its first card is parsed into the BankBean the form takes.
        BankBean card = GsonUtils.createGson().fromJson(AppHarness.call("GET", "/account/cards", null, token(user))
                .optJSONArray("data").optJSONObject(0).toString(), BankBean.class);
        // The form is started directly with the card and the balance string the balance screen
        // would pass.
        WithdrawalsActivty withdraw = AppHarness.start(new Intent(AppHarness.app(), WithdrawalsActivty.class)
                .putExtra("bean", card).putExtra("balance", "300.00"));
        // With no password the helper stops after the submit tap, so only the form's own checks
        // run.
        withdrawForm(withdraw, "", "123456", null);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        withdrawForm(withdraw, "1", "123456", null);
        // A lone "." is no usable amount and gives the same message as an empty field.
        withdrawForm(withdraw, ".", "123456", null);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        withdrawForm(withdraw, "1", "123456", null);
        // Worked limits: 1 is below the minimum of 2, and 50001 is above the single limit of
        // 50000.
        assertEquals("最小提现金额为2元", ShadowToast.getTextOfLatestToast());
        withdrawForm(withdraw, "50001", "123456", null);
        assertEquals("单笔限额最高提现5万", ShadowToast.getTextOfLatestToast());
        AppHarness.idle();
        withdraw.findViewById(R.id.send_code_tv).performClick();
        AppHarness.waitUntil("code sent", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // 400 passes the form checks but exceeds the 300 balance, so the server refuses it and the
        // balance stays at 300.
        withdrawForm(withdraw, "400", AppHarness.server().lastSmsCode(user), TRADE_PW);
        AppHarness.waitUntil("refused", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("300.00", balance(user, 0));
    }

    // ------------------------------------------------------------------ helpers

    private static String text(android.app.Activity a, int id) {
        // The cast to TextView also covers EditText fields such as name_edt.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AuctionedDetailsActivity details(String lot) {
        // Opens a lot's details by its code and waits until the name loads; every lot made by
        // lot() is named 青花瓷瓶.
        AuctionedDetailsActivity details = AppHarness.start(new Intent(AppHarness.app(), AuctionedDetailsActivity.class)
                .putExtra("prodCode", lot));
        AppHarness.waitUntil("lot shown", () -> "青花瓷瓶".equals(text(details, R.id.content_title_name_tv)));
        return details;
    }

    /** Opens the bid pop from the bid bar, types the price and offers it; returns the pop. */
    private static PopupWindow bid(AuctionedDetailsActivity details, String price) {
        // Lets earlier toasts and requests settle, so the pop and the toast read afterwards belong
        // to this bid.
        AppHarness.idle();
        details.findViewById(R.id.bid_group).performClick();
        // The pop is not reachable through the activity, so it is taken as the latest PopupWindow
        // the application showed.
        PopupWindow pop = shadowOf((Application) AppHarness.app()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.price_edt)).setText(price);
        pop.getContentView().findViewById(R.id.offer_btn).performClick();
        // The offer button always closes the pop, whatever follows: a refusal toast, the deposit
        // screen or a confirmation dialog.
        assertFalse(pop.isShowing());
        return pop;
    }

    /** Swipes the channel gallery to a card, ticks the agreement and pays; the balance card asks the trade password. */
    private static void pay(DepositActivity deposit, int card, String password) {
        Gallery gallery = deposit.findViewById(R.id.mGallery);
        // The gallery fills after the screen starts. Positions used by the tests: 0 opens quick
        // pay, 1 is the balance with password, 2 opens an alipays link, 3 only finishes the
        // screen.
        AppHarness.waitUntil("channels", () -> gallery.getAdapter() != null);
        gallery.setSelection(card);
        AppHarness.idle();
        ((CheckBox) deposit.findViewById(R.id.checkbox)).setChecked(true);
        deposit.findViewById(R.id.enter_pay_btn).performClick();
        // A null password skips the dialog, for channels that ask for none.
        if (password != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.password_edt)).setText(password);
            dialog.findViewById(R.id.enter_tv).performClick();
        }
    }

    /** Fills the withdrawal form and submits it; with a password, types it into the trade password dialog. */
    private static void withdrawForm(WithdrawalsActivty withdraw, String amount, String code, String password) {
        // Flushes pending toasts first, so the caller's toast check sees only this submit's
        // message.
        AppHarness.idle();
        ((EditText) withdraw.findViewById(R.id.price_edt)).setText(amount);
        ((EditText) withdraw.findViewById(R.id.code_edt)).setText(code);
        withdraw.findViewById(R.id.withdrawals_tv).performClick();
        if (password != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.password_edt)).setText(password);
            dialog.findViewById(R.id.enter_tv).performClick();
        }
    }

    /** A ledger row as "kind|remark|amount". */
    private static String row(ListView rows, int position) {
        // Builds a fresh row view from the adapter, so rows are read without the list being laid
        // out.
        View v = rows.getAdapter().getView(position, null, rows);
        return ((TextView) v.findViewById(R.id.state_tv)).getText() + "|" + ((TextView) v.findViewById(R.id.content_tv)).getText()
                + "|" + ((TextView) v.findViewById(R.id.money_tv)).getText();
    }

    private static void choose(MaterialSpinner spinner, String item) {
        // The spinner's item list is used only after it is expanded.
        spinner.expand();
        ListView items = spinner.getListView();
        // Items are matched by their toString text; an unknown item fails the test rather than
        // picking nothing.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The cards in MyBankCardActivity's list (its footer left out). */
    private static int cardCount(ListView list) {
        // Returns -1 until an adapter is set, so waits on a count of 0 cannot pass before the list
        // loads.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The device gets an app that opens alipays:// links. */
    private static void installAlipay() {
        // The package and activity exist only in the shadow package manager; the filter makes VIEW
        // intents with the alipays scheme resolve to them.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.PayActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        ShadowPackageManager pm = shadowOf(AppHarness.app().getPackageManager());
        pm.addActivityIfNotPresent(alipay);
        pm.addIntentFilterForActivity(alipay, filter);
    }

    private static String phone() {
        // Pads to eight digits, so 42 gives 13700000042; the result always has 11 digits.
        return "137" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** A signed-up account with no money and no trade password. */
    private static String user() {
        String phone = phone();
        // The phone number is also the login every later helper uses.
        AppHarness.signUp(phone, PW);
        return phone;
    }

    private static String token(String phone) {
        // Logs in with PW again on each call to get a token for direct API calls.
        return AppHarness.tokenOf(phone, PW);
    }

    private static String salt(String phone) {
        try {
            // The account's sign-in salt; payBail hashes the trade password with it through
            // BCrypt.
            return ok(AppHarness.call("GET", "/user/signin/salt/" + phone, null, null)).getString("salt");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's session for the user, as LoginActivity leaves it. */
    private static void signIn(String phone) {
        // Sets up the app's stored session, unlike token(), which only gets a token for direct
        // calls.
        AppHarness.logIn(phone, PW);
    }

    private static void realName(String phone) {
        try {
            // Records the real name 张三 on the account; this is the name the add card screen shows.
            ok(AppHarness.call("POST", "/account/auth",
                    new JSONObject().put("name", "张三").put("idNo", "11010519491231002X").toString(), token(phone)));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Binds a card the way AddBankCardActivity does (SMS code to the phone, then the card). */
    private static void bindCard(String phone, String cardNo, String bankNo) {
        String token = token(phone);
        try {
            // The first call has the server issue an SMS code, which the second call reads back
            // through lastSmsCode.
            ok(AppHarness.call("GET", "/account/cards/otp?cellphone=" + phone, null, token));
            ok(AppHarness.call("POST", "/account/cards", new JSONObject().put("cardNo", cardNo).put("bankNo", bankNo)
                    .put("cellphone", phone).put("smsCode", AppHarness.server().lastSmsCode(phone))
                    .put("acceptTos", true).toString(), token));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Pays the lot's deposit from the balance, as DepositActivity sends it. */
    private static void payBail(String phone, String lot) {
        try {
            // The total and the single item both use the lot's own bailAmount string, and the
            // password goes as a BCrypt hash made with the account's salt.
            JSONObject bail = new JSONObject().put("prodCodeId", lot).put("totalAmount", lotField(lot, "bailAmount"))
                    .put("acceptTos", true).put("password", BCrypt.hashpw(TRADE_PW, salt(phone)))
                    .put("items", new JSONArray().put(new JSONObject().put("assetType", 1)
                            .put("amount", lotField(lot, "bailAmount"))));
            ok(AppHarness.call("POST", "/account/bail", bail.toString(), token(phone)));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the trade password through the SMS reset, as InspectPhoneActivity does. */
    private static void tradePassword(String phone) {
        AppHarness.setTradePassword(phone, TRADE_PW, token(phone));
    }

    /** A seller with the real name and the 500 fee paid from a topped-up balance. */
    private static String certifiedSeller() {
        String phone = phone();
        AppHarness.certifiedSeller(phone, PW, "500");
        return phone;
    }

    /** Publishes a lot as PublicFragment does: start 100, step 10, the given deposit and one price. */
    private static String lot(String seller, String bail, String fixedPrice) {
        // Times are formatted without a zone, in the test machine's default zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long now = new Date().getTime();
        try {
            String img = AppHarness.server().baseUrl() + "/upload/vase.png";
            JSONObject detail = new JSONObject().put("attacheds", new JSONArray()
                    .put(new JSONObject().put("fileUrl", img).put("thumbnailUrl", img)))
                    .put("prodInfo", "项目附件").put("prodDetail", "乾隆年间");
            // issuedAt is one minute ago and closedAt 86 400 000 ms, or 24 hours, ahead, so the
            // lot is open when the test runs. maxRaisedAmount carries the one price, and the tests
            // pass "0" for lots without one.
            JSONObject body = new JSONObject().put("reviewStatus", "2").put("prodName", "青花瓷瓶")
                    .put("parValue", 0).put("prodInfo", "乾隆年间").put("maxEvaluatedAmount", 0)
                    .put("issuedAt", f.format(new Date(now - 60_000))).put("closedAt", f.format(new Date(now + 86_400_000)))
                    .put("minApplyAmount", "100").put("minAddAmount", "10").put("bailAmount", bail)
                    .put("prodType", 1).put("periodType", "1").put("tags", new JSONArray())
                    .put("maxRaisedAmount", fixedPrice).put("details", new JSONArray().put(detail));
            // Returns the id the server gives the new lot, which screens take as prodCode and
            // prod_id.
            return ok(AppHarness.call("POST", "/mgt/products", body.toString(), token(seller))).getString("prodCodeId");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static String lotField(String lot, String field) {
        try {
            // Reads a lot field without a token; the tests use it for prodStatus and bailAmount.
            return ok(AppHarness.call("GET", "/products/" + lot, null, null)).getString(field);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static String balance(String phone, int type) {
        try {
            // Both types are read from available; the tests' numbers show type 0 as the spendable
            // balance and type 1 as the deposits held.
            return ok(AppHarness.call("GET", "/account/balance?type=" + type, null, token(phone))).getString("available");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject ok(JSONObject answer) {
        try {
            // Fails with the whole answer as the message when error is not 0; a missing error or
            // data key fails through the JSONException branch.
            assertEquals(answer.toString(), 0, answer.getInt("error"));
            Object data = answer.get("data");
            // An array or any other data comes back as an empty object, so callers that need an
            // array use AppHarness.call directly.
            return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
