/*
 * Drives the app end to end under Robolectric against the test backend reached through AppHarness,
 * checking chat, the conversation list, in-app notifications and where push clicks lead. Each test
 * first creates and logs in accounts with account(), whose array always holds token, chat id, user
 * id and user name at indexes 0 to 3, and those indexes are used throughout. Chat screens are
 * reached through chatView, which waits for the fragment in R.id.continer to get a view. Push
 * clicks are simulated by broadcasting the intent the receiver expects, then reading the next
 * started activity from the shadow application.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lorvara.huanyuan.activity.AuctionedDetailsActivity;
import com.lorvara.huanyuan.activity.ChatActivity;
import com.lorvara.huanyuan.activity.ConversationActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.activity.MsgActivity;
import com.lorvara.huanyuan.activity.MyWebActivity;
import com.lorvara.huanyuan.activity.OrderDetailsActivity;
import com.lorvara.huanyuan.activity.SearchActivity;
import com.lorvara.huanyuan.activity.ShopActivity;
import com.lorvara.huanyuan.activity.StateBuyerActivity;
import com.lorvara.huanyuan.activity.StateSalerActivity;
import com.lorvara.huanyuan.utils.MenuPopUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 16: chat, the conversation list, the notifications and what a push click opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** Signs up and logs in through LoginActivity; returns {token, chat id, user id, user name} and the main screen. */
    private static String[] account(String phone, MainActivity[] main) {
        // Every account uses the same password. The main screen comes back through the one-element
        // array because the return value is already taken by the ids, and a null array skips it.
        try {
            AppHarness.signUp(phone, "abc12345");
            MainActivity m = AppHarness.logIn(phone, "abc12345");
            if (main != null) {
                main[0] = m;
            }
            // The /user call uses the token of the account just logged in, so the returned ids
            // describe that account and not an earlier one.
            JSONObject me = AppHarness.call("GET", "/user", null, AppHarness.token()).getJSONObject("data");
            return new String[]{AppHarness.token(), me.getString("chatId"), me.getString("userId"), me.getString("userName")};
        } catch (JSONException e) {
            // JSON failures become assertion errors, so callers need not declare JSONException.
            throw new AssertionError(e);
        }
    }

    private static JSONArray notices(String token) {
        try {
            // Reads the given user's stored notifications straight from the backend, so a test can
            // check what a push stored without opening any screen.
            return AppHarness.call("GET", "/utils/notifications", null, token).getJSONArray("data");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static View chatView(ChatActivity chat) {
        // The chat screen adds its fragment asynchronously, so reading the container right after
        // start could give null. Waiting first guarantees that the second lookup below finds a
        // fragment with a view.
        AppHarness.waitUntil("the chat", () -> {
            android.support.v4.app.Fragment f = chat.getSupportFragmentManager().findFragmentById(R.id.continer);
            return f != null && f.getView() != null;
        });
        return chat.getSupportFragmentManager().findFragmentById(R.id.continer).getView();
    }

    private static void send(View chat, String text) {
        ((EditText) chat.findViewWithTag("chat_input")).setText(text);
        chat.findViewWithTag("chat_send").performClick();
        // Idling runs the send's queued main-looper work, so the message is in the conversation
        // before the caller reads it.
        AppHarness.idle();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row with no convertView, so the text reflects the adapter's current data
        // rather than a recycled row. The id picks the TextView within that row.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void chatSendsTextIntoConversationAndPushesThePeer() throws Exception {
        // The peer registers a real name through /account/auth. The second account is created
        // last, so it is the one logged in and sending.
        String[] peer = account("13900001601", null);
        AppHarness.call("POST", "/account/auth", "{\"name\":\"王五\",\"idNo\":\"11010519491231002X\"}", peer[0]);
        String[] me = account("13900001602", null);

        // As a lot, a shop or a person page opens it.
        ChatActivity chat = AppHarness.start(new Intent(AppHarness.app(), ChatActivity.class)
                .putExtra("chat_id", peer[1]).putExtra("name", "王五").putExtra("head", ""));
        View view = chatView(chat);
        EaseTitleBar title = (EaseTitleBar) view.findViewById(R.id.title_bar);
        // The title bar's first child shows the name passed as the "name" extra.
        assertEquals("王五", ((TextView) title.getChildAt(0)).getText().toString());

        send(view, "你好，在吗");
        // The sent message is read back from the local conversation keyed by the peer's chat id.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(peer[1]).getLastMessage();
        assertEquals("你好，在吗", sent.getBody().getMessage());
        assertEquals(me[1], sent.getFrom());
        // With an empty head extra, the message carries the default head resource as its toAvatar
        // attribute.
        assertEquals(R.mipmap.default_head, sent.getIntAttribute("toAvatar", 0));
        assertEquals("message", sent.getStringAttribute("chat_type", ""));
        // The push reaches the backend asynchronously, so the test polls until exactly one
        // notification exists for the peer. Its body is the sender's user name, a colon and the
        // text, and it points back at the sender's chat id.
        AppHarness.waitUntil("the push to the peer", () -> notices(peer[0]).length() == 1);
        JSONObject push = notices(peer[0]).getJSONObject(0);
        assertEquals(me[3] + ":你好，在吗", push.getString("notificationBody"));
        assertEquals("ChatActivity", push.getString("notificationObjectType"));
        assertEquals(me[1], push.getString("notificationObjectId"));

        // Simulates a reply from the peer. After idling, the list holds the sent message at
        // position 0 and the reply at position 1.
        EMClient.getInstance().chatManager().receiveTextMessage(peer[1], "在的");
        AppHarness.idle();
        ListView list = findList((ViewGroup) view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("在的", ((EMMessage) list.getAdapter().getItem(1)).getBody().getMessage());

        // left (paused, state saved, stopped) before the profile came back: the chat is there all the same
        ChatActivity left;
        // Holding the server object's lock keeps the profile from coming back until the screen has
        // been paused, saved and stopped. The fragment must still be added once the lock is
        // released.
        synchronized (AppHarness.server()) {
            left = AppHarness.start(new Intent(AppHarness.app(), ChatActivity.class)
                    .putExtra("chat_id", peer[1]).putExtra("name", "王五").putExtra("head", ""));
            android.app.Instrumentation ins = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            ins.callActivityOnPause(left);
            ins.callActivityOnSaveInstanceState(left, new android.os.Bundle());
            ins.callActivityOnStop(left);
        }
        // Only the fragment's presence is awaited here, not its view.
        AppHarness.waitUntil("the chat added", () -> left.getSupportFragmentManager().findFragmentById(R.id.continer) != null);
    }

    /**
     * Scans only the direct children of the fragment's root for the first ListView. A list nested
     * deeper would not be found and fails the test.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no message list");
    }

    @Test
    public void conversationListShowsEachPeerWithTheLastMessageAndOpensTheChat() throws Exception {
        // Logs the chat client out first, so conversations from earlier tests do not affect the
        // one-row count below.
        EMClient.getInstance().logout(true);
        String[] peer = account("13900001611", null);
        AppHarness.call("POST", "/account/auth", "{\"name\":\"赵六\",\"idNo\":\"11010519491231002X\"}", peer[0]);
        MainActivity[] main = new MainActivity[1];
        account("13900001612", main);
        // This incoming message creates the only conversation the list should show.
        EMClient.getInstance().chatManager().receiveTextMessage(peer[1], "这件还在吗");

        main[0].findViewById(R.id.msg_img).performClick();
        // follow returns the activity that the tapped button started.
        ConversationActivity conversations = AppHarness.follow(main[0]);
        ListView list = (ListView) conversations.findViewById(R.id.mListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        TextView name = (TextView) row.findViewById(R.id.name_tv);
        // The row's name is filled in only after the peer's profile loads, so it starts empty and
        // is polled.
        AppHarness.waitUntil("the peer's profile", () -> name.getText().length() > 0);
        assertEquals(peer[3], name.getText().toString());
        assertEquals("这件还在吗", ((TextView) row.findViewById(R.id.last_msg_tv)).getText().toString());

        shadowOf(list).performItemClick(0);
        ChatActivity chat = AppHarness.follow(conversations);
        assertEquals(peer[1], chat.getIntent().getStringExtra("chat_id"));
        send(chatView(chat), "在的，可以出价");

        // Back on the list (it reloads on resume): the name ChatFragment cached, and the reply.
        conversations = AppHarness.start(ConversationActivity.class);
        list = (ListView) conversations.findViewById(R.id.mListView);
        assertEquals("赵六", rowText(list, 0, R.id.name_tv));
        assertEquals("在的，可以出价", rowText(list, 0, R.id.last_msg_tv));

        // A second peer, not cached: its row's view is reused for 赵六's row before its name comes back.
        AppHarness.signUp("13900001614", "abc12345");
        // The third account is only signed up, not logged in. Its token is fetched separately, so
        // the main user stays logged in.
        String other = AppHarness.call("GET", "/user", null, AppHarness.tokenOf("13900001614", "abc12345"))
                .getJSONObject("data").getString("chatId");
        EMClient.getInstance().chatManager().receiveTextMessage(other, "还有别的吗");
        conversations = AppHarness.start(ConversationActivity.class);
        ListView two = (ListView) conversations.findViewById(R.id.mListView);
        // The activity's mList field gives the row order, so positions are looked up by chat id
        // rather than assumed.
        List<?> ids = (List<?>) AppHarness.field(conversations, "mList");
        // probe is a separate row for the second peer, used only to learn when its profile answer
        // has arrived.
        TextView probe = (TextView) two.getAdapter().getView(ids.indexOf(other), null, two).findViewById(R.id.name_tv);
        // reused is first bound to the second peer, which starts its profile load. It is then
        // rebound to the cached peer before that load returns.
        View reused = two.getAdapter().getView(ids.indexOf(other), null, two);
        two.getAdapter().getView(ids.indexOf(peer[1]), reused, two);
        AppHarness.waitUntil("the second peer's profile", () -> probe.getText().length() > 0);
        // The sleep and idle let any late profile callback for the second peer run. The reused row
        // must still show the cached peer's name, so a late answer may not overwrite a view that
        // now shows another row.
        Thread.sleep(300);
        AppHarness.idle();
        assertEquals("赵六", ((TextView) reused.findViewById(R.id.name_tv)).getText().toString());
        // Rebinding to the second peer shows an empty name straight away, with no idle, so the
        // adapter must reset the row rather than keep the previous peer's name.
        two.getAdapter().getView(ids.indexOf(other), reused, two);
        assertEquals("", ((TextView) reused.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void notificationsListDeleteMarkReadAndTheUnreadIcons() throws Exception {
        String[] peer = account("13900001621", null);
        MainActivity[] main = new MainActivity[1];
        String[] me = account("13900001622", main);
        for (String text : new String[]{"第一条", "第二条"}) {
            // The peer pushes two notifications to the main account through the management
            // endpoint. This gives an unread count of 2, and the list shows the newer one first.
            AppHarness.call("POST", "/utils/mgt/notifications/push", new JSONObject()
                    .put("recipientType", "user").put("recipients", new JSONArray().put(me[2]))
                    .put("title", "还原").put("message", text).toString(), peer[0]);
        }

        // Home and lots tabs: the icon switches when the tab is shown again.
        main[0].findViewById(R.id.auction_bottom_btn).performClick();
        AppHarness.idle();
        main[0].findViewById(R.id.home_bottom_btn).performClick();
        AppHarness.idle();
        main[0].findViewById(R.id.auction_bottom_btn).performClick();
        AppHarness.idle();
        // The home and lots tab fragments each carry a msg_img icon. Both must show the
        // have-message image once the unread count arrives.
        ImageView[] icons = msgImgs(main[0]);
        AppHarness.waitUntil("the unread icons", () -> haveMsg(icons[0]) && haveMsg(icons[1]));

        // Mine tab: the count reaches the message button.
        main[0].findViewById(R.id.mine_bottom_btn).performClick();
        AppHarness.idle();
        main[0].findViewById(R.id.home_bottom_btn).performClick();
        AppHarness.idle();
        main[0].findViewById(R.id.mine_bottom_btn).performClick();
        // The button is looked up inside the poll because the mine tab's view may not exist yet.
        // Its badge must reach the two pushed notifications.
        View[] msgBtn = new View[1];
        AppHarness.waitUntil("the mine tab", () -> (msgBtn[0] = main[0].findViewById(R.id.msg_btn)) != null
                && badge(msgBtn[0]) == 2);
        // the mine tab's own user load is answered while the screen is still there
        OrderJobsTest.answered();

        // Leaving the app as the home tab asks for the count again: the late answer reaches a detached tab.
        main[0].findViewById(R.id.home_bottom_btn).performClick();
        // The lifecycle calls are posted to the main looper, so they run after the home click has
        // been handled. The answer delivered by answered() then finds the activity already
        // destroyed.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main[0]);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(main[0]);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main[0]);
        });
        OrderJobsTest.answered();

        // MenuPopUtils (a lot's top menu).
        MenuPopUtils.initPop(AppHarness.start(ConversationActivity.class));
        TextView popMsg = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.msg_tv);
        // The message entry's top drawable is set only after the unread count arrives. With unread
        // notifications it is the have-message icon.
        AppHarness.waitUntil("the menu's icon", () -> popMsg.getCompoundDrawables()[1] != null);
        assertEquals(R.mipmap.menu_have_msg, shadowOf(popMsg.getCompoundDrawables()[1]).getCreatedFromResId());
        // A tap on the menu's empty space opens nothing; 搜索 opens the search.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A click on the menu's root view starts no activity, while its second child is the search
        // entry.
        menu.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("搜索", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A push without custom content opens the list.
        click(null);
        // click(null) makes the receiver start the message list. Robolectric only records that
        // intent, so the test starts it itself.
        MsgActivity msgs = AppHarness.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView list = (ListView) msgs.findViewById(R.id.mListView);
        // The adapter is set only once the notifications have loaded, so a null adapter means the
        // list is still loading.
        AppHarness.waitUntil("the notifications", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The list is newest first: the second push sits at row 0, under the title sent with both
        // pushes.
        assertEquals("第二条", rowText(list, 0, R.id.content_tv));
        assertEquals("还原", rowText(list, 0, R.id.title_tv));

        // Long-pressing row 0 opens a confirmation dialog. Its positive button deletes that
        // notification, after which a toast appears and the list reloads to the one remaining.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        AppHarness.waitUntil("the reload", () -> list.getAdapter().getCount() == 1);
        assertEquals("第一条", rowText(list, 0, R.id.content_tv));

        msgs.findViewById(R.id.mark_read_tv).performClick();
        AppHarness.waitUntil("mark all read", () -> "已全部标为已读".equals(ShadowToast.getTextOfLatestToast()));
        // Mark-all-read is checked against the backend count, which must drop to zero.
        assertEquals(0, AppHarness.call("GET", "/utils/notifications/count", null, me[0]).getJSONObject("data").getInt("count"));
    }

    /**
     * Collects the msg_img icon from every fragment that has a view. Exactly two are expected, one
     * each for the home and lots tabs.
     */
    private static ImageView[] msgImgs(MainActivity main) {
        java.util.List<ImageView> found = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getView() != null && f.getView().findViewById(R.id.msg_img) != null) {
                found.add((ImageView) f.getView().findViewById(R.id.msg_img));
            }
        }
        assertEquals(2, found.size());
        return found.toArray(new ImageView[0]);
    }

    private static boolean haveMsg(ImageView icon) {
        // The shadow reports which resource a drawable came from, so the icon is compared by
        // resource id rather than by image content.
        return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.menu_have_msg;
    }

    private static int badge(View button) {
        // Reads the button's notificationNumber field by reflection, so renaming that field breaks
        // this helper.
        return (int) AppHarness.field(button, "notificationNumber");
    }

    /** A push click as the push service delivers it to the manifest's receiver. */
    private static void click(String customContent) {
        // The extras mirror a delivered click: type click, a title and content. Custom content is
        // added only when given. The idle call lets the receiver start its activity before the
        // caller checks.
        Intent intent = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra("tpush_type", "click").putExtra("tpush_title", "还原").putExtra("tpush_content", "消息");
        if (customContent != null) {
            intent.putExtra("tpush_custom_content", customContent);
        }
        AppHarness.app().sendBroadcast(intent);
        AppHarness.idle();
    }

    @Test
    public void pushClicksOpenTheScreenTheirCustomContentNames() {
        // Each case holds the custom content JSON, the expected activity class, an extra key to
        // check and its expected value; a null key skips the extra check. The state cases expect
        // 40 for seller and 9999 for buyer. The last case sends no custom content and lands on the
        // message list.
        Object[][] cases = {
                {"{\"activity\":\"AuctionedDetailsActivity\",\"productId\":\"p1\"}", AuctionedDetailsActivity.class, "prodCode", "p1"},
                {"{\"activity\":\"OrderDetailsActivity\",\"type\":\"buyer\",\"orderId\":\"o1\"}", OrderDetailsActivity.class, "is_buyer", true},
                {"{\"activity\":\"OrderDetailsActivity\",\"type\":\"seller\",\"orderId\":\"o2\"}", OrderDetailsActivity.class, "is_buyer", false},
                {"{\"activity\":\"ChatActivity\",\"userId\":\"hy_7\"}", ChatActivity.class, "chat_id", "hy_7"},
                {"{\"activity\":\"StateActivity\",\"type\":\"seller\"}", StateSalerActivity.class, "state", 40},
                {"{\"activity\":\"AllOrderActivity\",\"type\":\"buyer\"}", StateBuyerActivity.class, "state", 9999},
                {"{\"activity\":\"MyWebActivity\",\"key\":\"https://m.example/a\"}", MyWebActivity.class, "url", "https://m.example/a"},
                {"{\"activity\":\"ShopActivity\",\"key\":\"u9\"}", ShopActivity.class, "user_id", "u9"},
                {null, MsgActivity.class, null, null},
        };
        for (Object[] c : cases) {
            click((String) c[0]);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The raw custom content is the assertion message, so a failing case can be
            // identified.
            assertEquals(String.valueOf(c[0]), ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            // The receiver starts activities from a non-activity context, so every intent must
            // carry FLAG_ACTIVITY_NEW_TASK.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            if (c[2] != null) {
                assertEquals(c[3], next.getExtras().get((String) c[2]));
            }
        }

        // A click that is not an open (action type 1), custom content without an activity, naming an unknown one,
        // or a state or order list for neither seller nor buyer open nothing (as on a device, an intent that no
        // screen takes would throw).
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppHarness.app().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra("tpush_type", "click").putExtra("tpush_action_type", 1));
        // Custom content with a user id but no activity field must start nothing.
        click("{\"userId\":\"hy_7\"}");
        click("{\"activity\":\"RefundActivity\",\"key\":\"r1\"}");
        click("{\"activity\":\"StateActivity\",\"type\":\"admin\"}");
        click("{\"activity\":\"AllOrderActivity\",\"type\":\"\"}");
        // None of the broadcasts since checkActivities may record a started activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void receivedMessagesAreNotifiedAndEachClickCancelsItsOwn() throws Exception {
        // main screens that earlier tests left open never reached onDestroy, which removes their listeners
        ((List<?>) AppHarness.field(EMClient.getInstance().chatManager(), "listeners")).clear();
        account("13900001699", null);
        // Each message body is JSON whose headline becomes the notification title and whose body
        // becomes its text.
        EMClient.getInstance().chatManager().receiveTextMessage("hy_1",
                new JSONObject().put("headline", "订单提醒").put("body", "买家已付款").toString());
        EMClient.getInstance().chatManager().receiveTextMessage("hy_1",
                new JSONObject().put("headline", "出价提醒").put("body", "有人出价了").toString());
        NotificationManager manager = (NotificationManager) AppHarness.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Each received message produces its own notification, so two are shown.
        assertEquals(2, shown.size());
        String[][] texts = {{"订单提醒", "买家已付款"}, {"出价提醒", "有人出价了"}};
        // Notifications are matched by title rather than by position, so the manager's list order
        // is not relied on.
        for (String[] text : texts) {
            Notification notification = null;
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (text[0].equals(shadowOf(n).getContentTitle().toString())) {
                    notification = n;
                }
            }
            assertNotNull(text[0], notification);
            assertEquals(text[1], shadowOf(notification).getContentText().toString());
            int before = shadowOf(manager).size();
            // Firing one content intent cancels only that notification: the count drops by one,
            // none of the rest carries this title, and the message list is started.
            notification.contentIntent.send();
            AppHarness.idle();
            assertEquals(before - 1, shadowOf(manager).size());
            for (Notification left : shadowOf(manager).getAllNotifications()) {
                assertNotEquals(text[0], shadowOf(left).getContentTitle().toString());
            }
            assertEquals(MsgActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
