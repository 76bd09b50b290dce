/*
 * Robolectric tests that drive the app's profile screens by clicking views, then check both what
 * the screens show and what the backend stored. Each test signs up fresh accounts, logs in through
 * AppHarness, and reads the server's copy of the user with me() or AppHarness.call. Child screens
 * are opened with open(). Their results reach the parent only when handBack() delivers them,
 * because Robolectric does not route activity results by itself. Timing depends on
 * AppHarness.idle() and AppHarness.waitUntil() running the main looper. One test also swaps the
 * static HttpUrls.BASE_URL and must restore it before later requests.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvara.huanyuan.activity.AboutUsActivity;
import com.lorvara.huanyuan.activity.AgreementActiivity;
import com.lorvara.huanyuan.activity.AppIntroduceActivity;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.BalanceActivity;
import com.lorvara.huanyuan.activity.CertificationActivity;
import com.lorvara.huanyuan.activity.CertificationRuleActivity;
import com.lorvara.huanyuan.activity.DepositActivity;
import com.lorvara.huanyuan.activity.FootprintActivity;
import com.lorvara.huanyuan.activity.GradeRuleActivity;
import com.lorvara.huanyuan.activity.HobbyActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.activity.MassActivity;
import com.lorvara.huanyuan.activity.MoneyRuleActivity;
import com.lorvara.huanyuan.activity.MyAuctionActivity;
import com.lorvara.huanyuan.activity.MyBankCardActivity;
import com.lorvara.huanyuan.activity.MyCareActivity;
import com.lorvara.huanyuan.activity.MyScreenActivity;
import com.lorvara.huanyuan.activity.PayRuleActivity;
import com.lorvara.huanyuan.activity.PersonInfoActivity;
import com.lorvara.huanyuan.activity.PersonalityActivity;
import com.lorvara.huanyuan.activity.RegisterActivity;
import com.lorvara.huanyuan.activity.SetActivity;
import com.lorvara.huanyuan.activity.SetNickAndWechatActivity;
import com.lorvara.huanyuan.activity.SetShopDataActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.activity.ShopExtendActivity;
import com.lorvara.huanyuan.activity.ShopRuleActivity;
import com.lorvara.huanyuan.activity.StateBuyerActivity;
import com.lorvara.huanyuan.activity.StateSalerActivity;
import com.lorvara.huanyuan.activity.UserRuleActivity;
import com.lorvara.huanyuan.activity.UserinfoActivity;
import com.lorvara.huanyuan.activity.WithDrawalRuleActivity;
import com.lorvara.huanyuan.fragment.MineFragment;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.fragment.buyer.BuyerMineFragment;
import com.lorvara.huanyuan.fragment.saler.SalerMineFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Own profile, the buyer / seller switch, the "mine" pages and the info pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Every account in these tests shares this password. Each test uses its own phone numbers, so
     * no account is shared between tests.
     */
    private static final String PW = "abc12345";
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Edits the nickname, WeChat id, signature, hobbies, region and avatar through their screens,
     * then checks the same values in the server's user record.
     */
    @Test
    public void ownProfileEditsShowAndReachTheBackend() throws Exception {
        AppHarness.signUp("15990090101", PW);
        MainActivity main = AppHarness.logIn("15990090101", PW);
        Fragment mine = mine(main, BuyerMineFragment.class);
        // The buyer page's user row leads to UserinfoActivity. The buyer-only bottom group is
        // visible there because this account has not switched to seller.
        mine.getView().findViewById(R.id.userinfo_group).performClick();
        UserinfoActivity info = AppHarness.follow(main);
        assertEquals(View.VISIBLE, info.findViewById(R.id.buyer_bottom_group).getVisibility());

        // Each form finishes when saved, and saveAndHandBack passes its result to
        // UserinfoActivity, which updates the matching row.
        SetNickAndWechatActivity nick = open(info, R.id.set_nick_group);
        type(nick, R.id.input_edt, "老张");
        saveAndHandBack(info, nick);
        SetNickAndWechatActivity wechat = open(info, R.id.set_wechat_group);
        type(wechat, R.id.input_edt, "zhang_wx");
        saveAndHandBack(info, wechat);
        PersonalityActivity sign = open(info, R.id.set_personality_group);
        type(sign, R.id.personality_edt, "只收老物件");
        saveAndHandBack(info, sign);
        assertEquals("老张", text(info, R.id.nickname_tv));
        assertEquals("zhang_wx", text(info, R.id.wechat_account_tv));
        assertEquals("只收老物件", text(info, R.id.personality_tv));

        HobbyActivity hobby = open(info, R.id.hobby_group);
        GridView grid = hobby.findViewById(R.id.mGridView);
        // Picks grid positions 0 and 2. The screen shows their names from type_array_two, but the
        // server stores the 1-based positions, so the record reads "1,3".
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        String[] types = info.getResources().getStringArray(R.array.type_array_two);
        hobby.findViewById(R.id.save_tv).performClick();
        handBack(info, hobby);
        String names = types[0] + "," + types[2];
        // The hobby row is filled in asynchronously, so the test waits instead of asserting at
        // once.
        AppHarness.waitUntil("hobby shown", () -> names.equals(text(info, R.id.hobby_tv)));

        AppHarness.idle();
        info.findViewById(R.id.set_adds_group).performClick();
        // Confirms the region dialog without changing it. The test expects the preselected
        // province and city to be shown and stored.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        AppHarness.waitUntil("region shown", () -> "四川省 成都市".equals(text(info, R.id.adds_tv)));

        // Writes an image into external storage so the photo picker's grid has an entry at
        // position 0 to select.
        File png = new File(Environment.getExternalStorageDirectory(), "DCIM/head.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        AppHarness.idle();
        Activity picker = open(info, R.id.set_head_group);
        GridView photos = findView(picker.getWindow().getDecorView(), GridView.class);
        // Selects the first photo and confirms with the "完成" button. The picker then finishes and
        // its result is handed back to UserinfoActivity, which uploads it.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        findText(picker.getWindow().getDecorView(), "完成").performClick();
        handBack(info, picker);
        // The upload runs in the background, so success is judged by the confirmation toast.
        AppHarness.waitUntil("avatar saved", () -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject user = me();
        assertEquals("老张", user.getString("nickName"));
        assertEquals("zhang_wx", user.getString("wechat"));
        assertEquals("只收老物件", user.getString("personality"));
        assertEquals("1,3", user.getString("hobby"));
        assertEquals("四川省", user.getString("province"));
        assertEquals("成都市", user.getString("city"));
        // The avatar must be a URL under the test server's file area, which proves the image was
        // uploaded rather than kept local. The full value is the failure message.
        assertTrue(user.getString("avatar"), user.getString("avatar").startsWith(AppHarness.server().baseUrl() + "/files/"));
    }

    /**
     * Builds a buyer with known counts, checks them on the buyer page, switches to the seller page
     * and back, and checks the role flag on the server after each switch.
     */
    @Test
    public void minePagesShowTheUserAndSwitchBetweenBuyerAndSeller() throws Exception {
        AppHarness.signUp("15990090201", PW);
        AppHarness.signUp("15990090202", PW);
        AppHarness.logIn("15990090202", PW);
        String sellerToken = AppHarness.token();
        String sellerId = me().getString("userId");
        // The second user becomes a paid seller and lists two lots; the second call reuses the
        // seller state made by the first.
        String lot = listLot("15990090202", sellerToken);
        String other = lot(sellerToken);
        MainActivity main = AppHarness.logIn("15990090201", PW);
        String token = AppHarness.token();
        // Viewing both lots as the buyer leaves two footprints, so both pages later show "2".
        for (String viewed : new String[]{lot, other}) {
            AuctionedDetailsActivity details = AppHarness.start(new Intent(main, AuctionedDetailsActivity.class)
                    .putExtra("prodCode", viewed));
            AppHarness.waitUntil("lot shown", () -> "青花瓷".equals(text(details, R.id.content_title_name_tv)));
        }
        // A bid of 20 on a lot that starts at 10, then closing that lot, gives the buyer one order
        // to pay, which is where paying_num_tv's "1" comes from.
        AppHarness.call("POST", "/biz/orders/bids", "{\"productId\":\"" + lot + "\",\"price\":\"20\"}", token);
        AppHarness.server().closeLot(lot);
        // Favorite type 5 on the seller's user id is what the care count on the buyer page counts.
        AppHarness.call("POST", "/utils/favorite", "{\"favType\":5,\"objectId\":\"" + sellerId + "\"}", token);
        AppHarness.server().topUp("15990090201", "88");

        Fragment buyer = mine(main, BuyerMineFragment.class);
        // The counts load asynchronously. The balance of 88 topped up is shown with two decimals
        // as "88.00".
        AppHarness.waitUntil("buyer counts", () -> "1".equals(text(buyer, R.id.care_num_tv))
                && "88.00".equals(text(buyer, R.id.balance_tv)) && "1".equals(text(buyer, R.id.paying_num_tv))
                && "2".equals(text(buyer, R.id.footprint_num_tv)));
        assertEquals("15990090201", text(buyer, R.id.username_tv));
        assertEquals("未认证", text(buyer, R.id.authed_state_tv));
        assertEquals(View.VISIBLE, buyer.getView().findViewById(R.id.paying_num_tv).getVisibility());
        // The message button's unread badge must show one.
        assertEquals(1, badge(buyer));

        buyer.getView().findViewById(R.id.saler_group).performClick();
        Fragment seller = mine(main, SalerMineFragment.class);
        AppHarness.waitUntil("seller page", () -> "88.00".equals(text(seller, R.id.balance_tv))
                && "2".equals(text(seller, R.id.footprint_num_tv)));
        // The buyer followed the seller, not the other way round, so this user has no fans.
        assertEquals("0", text(seller, R.id.fans_num_tv));
        // Switching to the seller page stores "1" in the server's restraintIds; switching back
        // stores "0".
        assertEquals("1", me().getString("restraintIds"));

        seller.getView().findViewById(R.id.userinfo_group).performClick();
        UserinfoActivity info = AppHarness.follow(main);
        assertTrue(((CompoundButton) info.findViewById(R.id.saler_btn)).isChecked());
        // In seller mode the user info screen checks the seller button and hides the buyer-only
        // group.
        assertEquals(View.GONE, info.findViewById(R.id.buyer_bottom_group).getVisibility());
        SetShopDataActivity shop = open(info, R.id.set_shopdata_group);
        // Before a shop name is set, the form is prefilled with the account's phone number.
        AppHarness.waitUntil("shop profile", () -> "15990090201".equals(text(shop, R.id.shopname_edt)));
        type(shop, R.id.shopname_edt, "张记老货");
        type(shop, R.id.comment_edt, "瓷器玉器");
        saveAndHandBack(info, shop);
        assertEquals("张记老货", text(info, R.id.shop_state_tv));
        // The form's comment field is stored as the profile's "comment" value on the server.
        JSONObject profile = AppHarness.call("GET", "/user/shop/profile", null, token).getJSONObject("data");
        assertEquals("张记老货", profile.getString("shopName"));
        assertEquals("瓷器玉器", profile.getString("comment"));

        AppHarness.idle();
        info.findViewById(R.id.buyer_btn).performClick();
        // Pressing the buyer button closes the user info screen once the switch has gone through.
        AppHarness.waitUntil("switched", info::isFinishing);
        assertEquals("0", me().getString("restraintIds"));
        // Leaving the mine tab and coming back must show the buyer page again, so the role change
        // sticks in the tab as well as on the server.
        main.findViewById(R.id.home_bottom_btn).performClick();
        AppHarness.idle();
        main.findViewById(R.id.mine_bottom_btn).performClick();
        mine(main, BuyerMineFragment.class);
    }

    /**
     * Clicks every row of both mine pages and checks which screen each starts and the key extra it
     * carries.
     */
    @Test
    public void mineRowsOpenTheirScreens() throws Exception {
        AppHarness.signUp("15990090301", PW);
        MainActivity main = AppHarness.logIn("15990090301", PW);
        String userId = me().getString("userId");
        Fragment buyer = mine(main, BuyerMineFragment.class);
        // Buyer order rows open StateBuyerActivity and seller order rows open StateSalerActivity,
        // each passing its own number unchanged as the "state" extra.
        assertOpens(main, buyer, R.id.head_img, PersonInfoActivity.class, "user_id", userId);
        assertOpens(main, buyer, R.id.paying_tv, StateBuyerActivity.class, "state", 0);
        assertOpens(main, buyer, R.id.sending_tv, StateBuyerActivity.class, "state", 1);
        assertOpens(main, buyer, R.id.getting_tv, StateBuyerActivity.class, "state", 30);
        assertOpens(main, buyer, R.id.commenting_tv, StateBuyerActivity.class, "state", 31);
        assertOpens(main, buyer, R.id.refunding_tv, StateBuyerActivity.class, "state", 40);
        assertOpens(main, buyer, R.id.admin_auction_group, StateBuyerActivity.class, "state", 9999);
        assertOpens(main, buyer, R.id.balance_group, BalanceActivity.class, "role", 0);
        assertOpens(main, buyer, R.id.care_group, MyCareActivity.class, null, null);
        assertOpens(main, buyer, R.id.collect_group, FootprintActivity.class, "is_collect", true);
        // Collections and footprints share FootprintActivity: the collect row sets "is_collect" to
        // true and the footprint row leaves it out.
        assertOpens(main, buyer, R.id.footprint_group, FootprintActivity.class, "is_collect", null);
        assertOpens(main, buyer, R.id.certification_group, CertificationActivity.class, null, null);
        assertOpens(main, buyer, R.id.set_group, SetActivity.class, null, null);
        assertOpens(main, buyer, R.id.about_us_group, AboutUsActivity.class, null, null);
        assertOpens(main, buyer, R.id.grade_img, GradeRuleActivity.class, null, null);
        // Started directly, not through the row click above, so this check does not use that
        // click's queued intent.
        GradeRuleActivity grade = AppHarness.start(new Intent(main, GradeRuleActivity.class));
        assertEquals("等级及积分规则", text(grade, R.id.title_name_tv));
        assertTrue(allText(grade).contains("共十五级"));
        // Before certification the bank card row starts no screen and only shows a toast asking
        // the user to certify first.
        buyer.getView().findViewById(R.id.bank_card_group).performClick();
        assertEquals("请先前往实名认证", ShadowToast.getTextOfLatestToast());

        // After the fixture the balance is 600 topped up minus the 500 fee, which shows as
        // "100.00".
        paidSeller("15990090301", AppHarness.token());
        AppHarness.idle();
        buyer.getView().findViewById(R.id.saler_group).performClick();
        Fragment seller = mine(main, SalerMineFragment.class);
        AppHarness.waitUntil("seller balance", () -> "100.00".equals(text(seller, R.id.balance_tv)));
        AppHarness.idle();
        assertOpens(main, seller, R.id.head_img, ShopActivity.class, "user_id", userId);
        assertOpens(main, seller, R.id.paying_tv, StateSalerActivity.class, "state", 0);
        assertOpens(main, seller, R.id.sending_tv, StateSalerActivity.class, "state", 1);
        assertOpens(main, seller, R.id.getting_tv, StateSalerActivity.class, "state", 30);
        assertOpens(main, seller, R.id.commenting_tv, StateSalerActivity.class, "state", 31);
        assertOpens(main, seller, R.id.refunding_tv, StateSalerActivity.class, "state", 40);
        assertOpens(main, seller, R.id.all_auction_group, StateSalerActivity.class, "state", 9999);
        assertOpens(main, seller, R.id.balance_group, BalanceActivity.class, "role", 1);
        // Once certified, the bank card row passes the name given to /account/auth in paidSeller.
        assertOpens(main, seller, R.id.bank_card_group, MyBankCardActivity.class, "name", "张三");
        assertOpens(main, seller, R.id.care_group, MyCareActivity.class, "fans", null);
        // Follows and fans share MyCareActivity: only the fans row sets "fans" to true.
        assertOpens(main, seller, R.id.fans_group, MyCareActivity.class, "fans", true);
        assertOpens(main, seller, R.id.footprint_group, FootprintActivity.class, null, null);
        assertOpens(main, seller, R.id.admin_auction_group, MyAuctionActivity.class, null, null);
        assertOpens(main, seller, R.id.mass_group, MassActivity.class, "shop_id", userId);
        assertOpens(main, seller, R.id.screen_group, MyScreenActivity.class, null, null);
        assertOpens(main, seller, R.id.extend_group, ShopExtendActivity.class, "review_status", 0);
        assertOpens(main, seller, R.id.set_group, SetActivity.class, null, null);
        assertOpens(main, seller, R.id.about_us_group, AboutUsActivity.class, null, null);
        assertOpens(main, seller, R.id.grade_img, GradeRuleActivity.class, null, null);

        // The app opened again; the seller page loads while the network is down: no fee amount.
        MainActivity next = AppHarness.start(MainActivity.class);
        // A second MainActivity. mine() cannot be used here, because it waits for the fee amount,
        // which never arrives while the network is down.
        next.findViewById(R.id.mine_bottom_btn).performClick();
        org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        MineFragment[] tab = new MineFragment[1];
        long end = System.currentTimeMillis() + 30000;
        // Runs the main looper one task at a time until a MineFragment has loaded its user. When
        // the looper is idle, it sleeps briefly so background responses can post work. The
        // deadline is 30 seconds.
        while (tab[0] == null || tab[0].getBean() == null) {
            assertTrue("timed out waiting for the seller's user", System.currentTimeMillis() < end);
            if (looper.isIdle()) Thread.sleep(5); else looper.runOneTask();
            for (Fragment f : next.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment) tab[0] = (MineFragment) f;
            }
        }
        String up = HttpUrls.BASE_URL;
        // Points requests at the unreachable address, so the seller page's fee request fails while
        // the page is being shown.
        HttpUrls.BASE_URL = OrderJobsTest.DOWN;
        // Waits only for the seller page's view, not for its fee amount.
        Fragment late = mineShown(tab[0], SalerMineFragment.class);
        OrderJobsTest.answered();
        // Restores the real address. Later requests, including the fee reload awaited below, must
        // reach the test server.
        HttpUrls.BASE_URL = up;
        late.getView().findViewById(R.id.extend_group).performClick();
        // With no fee amount yet, the extend row starts nothing and tells the user to try again
        // later.
        assertEquals("正在获取用户信息,请稍后再试", ShadowToast.getTextOfLatestToast());
        AppHarness.waitUntil("the fee amount", () -> AppHarness.field(late, "available") != null);
        // Once the fee amount has arrived, the same row opens the screen with review status 0.
        assertOpens(next, late, R.id.extend_group, ShopExtendActivity.class, "review_status", 0);
    }

    /**
     * Opens each rules or info page from the screen that links to it, and checks its title and a
     * phrase from its body.
     */
    @Test
    public void infoPagesOpenFromTheirCallers() throws Exception {
        AppHarness.signUp("15990090401", PW);
        AppHarness.logIn("15990090401", PW);
        AboutUsActivity about = AppHarness.start(AboutUsActivity.class);
        assertPage(open(about, R.id.introduce_group), AppIntroduceActivity.class, "还原简介", "参与拍卖");
        assertPage(open(about, R.id.pay_rule_group), PayRuleActivity.class, "支付规则", "规定时间内完成付款");
        assertPage(open(about, R.id.withdrawal_rule_group), WithDrawalRuleActivity.class, "提现规则", "单笔提现金额");
        assertPage(open(AppHarness.start(CertificationActivity.class), R.id.rule_tv), CertificationRuleActivity.class,
                "实名认证规则", "身份证号");
        // Extend screen started with a zero balance and review status 0, only to reach its shop
        // rules link.
        ShopExtendActivity extend = AppHarness.start(new Intent(AppHarness.app(), ShopExtendActivity.class)
                .putExtra("balance", "0.00").putExtra("review_status", 0));
        assertPage(open(extend, R.id.shop_rule_tv), ShopRuleActivity.class, "精选店铺规则", "如实描述拍品");
        assertPage(open(AppHarness.start(RegisterActivity.class), R.id.show_tv), UserRuleActivity.class,
                "用户协议", "用户协议");

        // DepositActivity's "is_recode" extra leads to the fee rules variant of MoneyRuleActivity,
        // which hides its second rule text.
        MoneyRuleActivity fee = open(AppHarness.start(new Intent(AppHarness.app(), DepositActivity.class)
                .putExtra("is_recode", true)), R.id.rule_tv);
        assertPage(fee, MoneyRuleActivity.class, "认证规则", "认证费用于卖家资质审核");
        assertEquals(View.GONE, fee.findViewById(R.id.rule_two_tv).getVisibility());
        // With bail, product id and name extras, the same link shows the bail rules, and
        // MoneyRuleActivity's own rule_tv is hidden.
        MoneyRuleActivity bail = open(AppHarness.start(new Intent(AppHarness.app(), DepositActivity.class)
                .putExtra("bail", "50.00").putExtra("prod_id", "1").putExtra("name", "青花瓷")), R.id.rule_tv);
        assertPage(bail, MoneyRuleActivity.class, "保证金规则", "保证金在拍卖结束后退还");
        assertEquals(View.GONE, bail.findViewById(R.id.rule_tv).getVisibility());

        // A lot created by a user who is not a paid seller. Only its details page is needed, to
        // reach the agreement button.
        String lot = AppHarness.call("POST", "/mgt/products", "{\"prodName\":\"青花瓷\",\"reviewStatus\":0}",
                AppHarness.token()).getJSONObject("data").getString("prodCodeId");
        AgreementActiivity agreement = open(AppHarness.start(new Intent(AppHarness.app(), AuctionedDetailsActivity.class)
                .putExtra("prodCode", lot)), R.id.agreement_btn);
        ListView rows = agreement.findViewById(R.id.mListView);
        String[] texts = agreement.getResources().getStringArray(R.array.agreement_array);
        // The agreement list has one row per entry of agreement_array. Its first row shows the
        // text and a mark image, and hides its state text.
        assertEquals(texts.length, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals(texts[0], text(first, R.id.content_tv));
        assertNotNull(((ImageView) first.findViewById(R.id.mark_img)).getDrawable());
        assertEquals(View.GONE, first.findViewById(R.id.state_tv).getVisibility());
    }

    /**
     * Sends invalid input to each profile form and checks the refusal message, that the form stays
     * open, and that the server record is unchanged.
     */
    @Test
    public void profileFormsCheckTheirInput() throws Exception {
        AppHarness.signUp("15990090501", PW);
        AppHarness.signUp("15990090502", PW);
        AppHarness.logIn("15990090502", PW);
        // Another user takes this shop name first, so saving it later must be refused as already
        // in use.
        AppHarness.call("PUT", "/user/shop/profile", "{\"shopName\":\"同名店\",\"shopComment\":\"x\"}", AppHarness.token());
        MainActivity main = AppHarness.logIn("15990090501", PW);
        Fragment buyer = mine(main, BuyerMineFragment.class);
        buyer.getView().findViewById(R.id.userinfo_group).performClick();
        UserinfoActivity info = AppHarness.follow(main);

        // A field holding only a space counts as empty: the form shows its prompt and stays open.
        assertRefused(open(info, R.id.set_nick_group), R.id.input_edt, "请输入昵称");
        assertRefused(open(info, R.id.set_personality_group), R.id.personality_edt, "请输入个性签名");

        // Started with empty extras. The form still fills the shop name from the server, so the
        // first save fails on the missing comment.
        SetShopDataActivity shop = AppHarness.start(new Intent(info, SetShopDataActivity.class)
                .putExtra("name", "").putExtra("common", ""));
        AppHarness.waitUntil("shop profile", () -> !text(shop, R.id.shopname_edt).isEmpty());
        shop.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入店铺简介", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.shopname_edt, "同名店");
        type(shop, R.id.comment_edt, "简介");
        AppHarness.idle();
        // The duplicate name is rejected by the server, so the refusal arrives asynchronously and
        // the form must stay open.
        shop.findViewById(R.id.save_tv).performClick();
        AppHarness.waitUntil("refusal", () -> "店铺名称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!shop.isFinishing());

        HobbyActivity hobby = open(info, R.id.hobby_group);
        GridView grid = hobby.findViewById(R.id.mGridView);
        // A fourth pick is refused with a toast, and that cell's check mark stays hidden.
        for (int i = 0; i < 4; i++) {
            grid.getChildAt(i).performClick();
        }
        assertEquals("最多只能选择三项", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.check_group).getVisibility());
        // Backing out sends no saved result, so the hobby row stays empty.
        hobby.onBackPressed();
        handBack(info, hobby);
        AppHarness.idle();
        assertEquals("", text(info, R.id.hobby_tv));

        info.findViewById(R.id.set_adds_group).performClick();
        // Cancelling the region dialog only shows a toast and changes nothing.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        AppHarness.idle();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        JSONObject user = me();
        // The server record is untouched: no hobbies, and no shop name, because the duplicate was
        // refused.
        assertEquals("", user.getString("hobby"));
        assertEquals("", user.getString("shopName"));
    }

    // ------------------------------------------------------------------ helpers

    /** Lets ButterKnife's click debouncer (a static flag) re-arm, also after a failed test. */
    /** Shows the mine tab and waits for MineFragment to show the given page. */
    private static Fragment mine(MainActivity main, Class<? extends Fragment> page) {
        // Lets pending clicks and transactions settle before checking which tab is showing.
        AppHarness.idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.continer);
        // Clicks the mine button only if the mine tab is not the visible container fragment.
        // Clicking it again while it shows is not needed.
        if (!(tab instanceof MineFragment) || tab.isHidden()) {
            main.findViewById(R.id.mine_bottom_btn).performClick();
        }
        // A one-element array, because the lambda cannot assign a local variable.
        Fragment[] shown = new Fragment[1];
        AppHarness.waitUntil(page.getSimpleName(), () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.isVisible()) {
                    // The buyer or seller page lives in the MineFragment's child container; the
                    // last visible MineFragment wins.
                    shown[0] = f.getChildFragmentManager().findFragmentById(R.id.continer);
                }
            }
            // Requires a created view as well, since callers look up rows in it at once.
            return page.isInstance(shown[0]) && shown[0].getView() != null;
        });
        if (shown[0] instanceof SalerMineFragment) {
            // the seller page's rows read the fee amount, which loads without showing: wait for it
            AppHarness.waitUntil("the fee amount", () -> AppHarness.field(shown[0], "available") != null);
        }
        return shown[0];
    }

    /** Waits for the mine tab to show the page, without waiting for what it loads. */
    private static Fragment mineShown(MineFragment tab, Class<? extends Fragment> page) {
        Fragment[] shown = new Fragment[1];
        // Assigns inside the check, so the last page seen is the one returned.
        AppHarness.waitUntil(page.getSimpleName(), () -> page.isInstance(shown[0] = tab.getChildFragmentManager()
                .findFragmentById(R.id.continer)) && shown[0].getView() != null);
        return shown[0];
    }

    /** Clicks the row and checks the screen it started and one of its extras (null: absent). */
    private static void assertOpens(MainActivity main, Fragment page, int row, Class<?> screen, String key, Object value) {
        // Idles first so earlier clicks and their debouncing settle before this row is clicked.
        AppHarness.idle();
        page.getView().findViewById(row).performClick();
        // getNextStartedActivity removes the intent from the queue, so each check sees only what
        // its own click started. A row that starts nothing fails with the screen name.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Compares with equals, so an int extra must be given as an int and a boolean as a
        // boolean. A null value asserts that the key is absent, or that there are no extras at
        // all.
        if (key != null) {
            assertEquals(screen.getSimpleName() + " " + key, value,
                    next.getExtras() == null ? null : next.getExtras().get(key));
        }
    }

    /**
     * Returns the activity the click started, as AppHarness.follow gives it. The unchecked cast
     * fails at the caller's assignment if the type is wrong.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int viewId) {
        AppHarness.idle();
        from.findViewById(viewId).performClick();
        T next = (T) AppHarness.follow(from);
        AppHarness.idle();
        return next;
    }

    private static void saveAndHandBack(Activity parent, Activity child) {
        child.findViewById(R.id.save_tv).performClick();
        // Saving may need a server round trip, so the test waits until the form finishes itself.
        AppHarness.waitUntil(child.getClass().getSimpleName() + " saved", child::isFinishing);
        handBack(parent, child);
    }

    private static void handBack(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Delivers the child's result code and intent to the parent's onActivityResult.
        // Robolectric matches the pending request by the child's starting intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    private static void assertRefused(Activity form, int field, String message) {
        // A single space is typed, so trimming must be what makes the form refuse it.
        type(form, field, " ");
        form.findViewById(R.id.save_tv).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    /**
     * Checks the screen class exactly, then the title view, then that the body phrase appears
     * anywhere in the window.
     */
    private static void assertPage(Activity page, Class<?> screen, String title, String body) {
        assertEquals(screen, page.getClass());
        assertEquals(title, text(page, R.id.title_name_tv));
        assertTrue(body, allText(page).contains(body));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test at that point.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Walks the window breadth first and joins every TextView's text, EditTexts included, one per
     * line.
     */
    private static String allText(Activity a) {
        StringBuilder sb = new StringBuilder();
        List<View> views = new ArrayList<>();
        views.add(a.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return sb.toString();
    }

    private static View findText(View root, String text) {
        // Depth first, exact match only; returns null if no view has the text, so a caller's click
        // then throws.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T findView(View root, Class<T> cls) {
        // The root itself is checked first, then its children depth first; the first match is
        // returned.
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The number the unread badge draws (the badge stand-in keeps it in a private field). */
    private static int badge(Fragment page) throws Exception {
        // Reads the view's private count field through AppHarness.field and unboxes it.
        return (int) AppHarness.field(page.getView().findViewById(R.id.msg_btn), "notificationNumber");
    }

    /**
     * The server's current record of the logged-in user, taken from the response's "data" object.
     */
    private static JSONObject me() throws JSONException {
        return AppHarness.call("GET", "/user", null, AppHarness.token()).getJSONObject("data");
    }

    /** Fixture: the user is certified, has a trade password and has paid the seller fee; balance 100.00 left. */
    private static void paidSeller(String phone, String token) throws JSONException {
        // Certification comes first because the later cert payment and the bank card row rely on
        // it.
        AppHarness.call("POST", "/account/auth", "{\"name\":\"张三\",\"idNo\":\"11010519491231002X\"}", token);
        AppHarness.server().topUp(phone, "600");
        // Requests a reset code, then confirms it with the last SMS the test server recorded for
        // this phone.
        AppHarness.call("GET", "/account/password/reset/otp", null, token);
        AppHarness.call("POST", "/account/password/reset/validate",
                "{\"smsCode\":\"" + AppHarness.server().lastSmsCode(phone) + "\"}", token);
        // The salt comes from an unauthenticated sign-in call, so the trade password is hashed
        // with BCrypt the way the server expects.
        String salt = AppHarness.call("GET", "/user/signin/salt/" + phone, null, null)
                .getJSONObject("data").getString("salt");
        String hash = BCrypt.hashpw("654321", salt);
        AppHarness.call("PUT", "/account/password/reset",
                new JSONObject().put("password", hash).put("confirmPassword", hash).toString(), token);
        // Pays 500 of the 600 topped up as the seller fee, authorised with the new hash. Error 0
        // is required, and the whole answer is the failure message.
        JSONObject cert = AppHarness.call("POST", "/account/cert", new JSONObject().put("totalAmount", "500")
                .put("password", hash).put("items", new JSONArray().put(new JSONObject()
                        .put("assetType", 1).put("amount", "500"))).toString(), token);
        assertEquals(cert.toString(), 0, cert.getInt("error"));
    }

    /** Fixture: a paid seller's lot on sale now, starting at 10; returns its id. */
    private static String listLot(String phone, String token) throws JSONException {
        // The seller must have paid the fee before lots can be listed, so the fixture runs first.
        paidSeller(phone, token);
        return lot(token);
    }

    /** Fixture: another lot like listLot's, of a seller who has paid already; returns its id. */
    private static String lot(String token) throws JSONException {
        // Review status 2, start price 10, increment 5 and a far-off closing time, so the lot is
        // on sale now and a bid of 20 is valid.
        JSONObject answer = AppHarness.call("POST", "/mgt/products", "{\"prodName\":\"青花瓷\",\"reviewStatus\":2,"
                + "\"minApplyAmount\":\"10\",\"minAddAmount\":\"5\",\"closedAt\":\"2099-01-01 00:00:00\"}", token);
        // Fails with the full answer if the server refuses, then returns the new lot's prodCodeId.
        assertEquals(answer.toString(), 0, answer.getInt("error"));
        return answer.getJSONObject("data").getString("prodCodeId");
    }
}
