/*
 * Hosts the four main tabs (home, auction, publish, mine) as fragments in one container and
 * switches between them by hiding all of them and showing one. onCreate asks for storage
 * permission, builds the fragments with home shown, and registers a chat listener that turns
 * incoming messages into notifications; onDestroy removes that listener. The publish and mine tabs
 * need login; otherwise the login chooser opens for result, and onActivityResult brings the user
 * back to home. The selected tab is kept in a static index that onResume uses to recheck the
 * matching radio button.
 */
package com.lorvara.huanyuan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v13.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.fragment.AuctionedFragment;
import com.lorvara.huanyuan.fragment.HomeFragment;
import com.lorvara.huanyuan.fragment.MineFragment;
import com.lorvara.huanyuan.fragment.PublicFragment;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.permission.MarsQuestion;
import com.lorvara.huanyuan.utils.NotificationUtils;
import com.lorvara.huanyuan.utils.PopUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理四个Fragment的显示和隐藏和登录/注册判断
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.home_bottom_btn)
    RadioButton homeBtn;
    @Bind(R.id.auction_bottom_btn)
    RadioButton auctionBtn;
    @Bind(R.id.public_bottom_btn)
    RadioButton publicBtn;
    @Bind(R.id.mine_bottom_btn)
    RadioButton mineBtn;
    @Bind(R.id.main_group)
    ViewGroup mainGroup;
    @Bind(R.id.top_view)
    View topView;

    private Map<Integer, Integer> oldPosition = new HashMap<>();
    private EMMessageListener msgListener;

    /**
     * Index of the visible tab: 0 home, 1 auction, 2 publish, 3 mine. It is static, so it outlives
     * this instance; init resets it to 0.
     */
    private static int SELECTED_BOTTOM_STATE;

    public static int KEYBOARD_HEIGHT;

    private static final String TAG = "MainActivity";

    /**
     * Request code sent with the storage permission prompt in getPermission.
     */
    private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 56;
    private HomeFragment homeFragment;
    private PublicFragment publicFragment;
    private AuctionedFragment auctionedFragment;
    private MineFragment mineFragment;

    private PopupWindow pop;
    private long firstTime = 0;//记录第一次点击退出按钮时的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // MarsQuestion's storage check runs first, then getPermission makes its own request.
        MarsQuestion.verifyStoragePermissions(this);
        getPermission();
        init();
        // The message listener is registered once per creation and removed in onDestroy.
        getMessage();
    }

    /**
     * xg配置
     */
    private void initXGPush() {
        XGPushConfig.enableDebug(this, false);
        String token = XGPushConfig.getToken(this);
        // Registers again with the token that the push config already holds.
        XGPushManager.registerPush(getApplicationContext(), token);
        Log.d("1", token);
    }

    /**
     * 初始化四个Fragment
     */
    private void init() {
        // Resets the tab to home and creates all four fragments, but adds only home. The others
        // are added the first time they are chosen. Each call replaces all four instances, and
        // the fragments already there (an earlier call's, or those a recreated screen got back)
        // are removed.
        SELECTED_BOTTOM_STATE = 0;
        homeFragment = new HomeFragment();
        publicFragment = new PublicFragment();
        auctionedFragment = new AuctionedFragment();
        mineFragment = new MineFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // getFragments() can return null when nothing was ever added and can hold null entries,
        // which is why both checks are needed.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment old : getSupportFragmentManager().getFragments()) {
                if (old != null) {
                    ft.remove(old);
                }
            }
        }
        ft.add(R.id.continer, homeFragment);
        // commit() only schedules the transaction, so isAdded() may still be false right after
        // init returns.
        ft.commit();
    }


    /**
     * 请求存储写入权限
     */
    private void getPermission() {
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            // The request is asynchronous, so onCreate goes on to init without waiting for the
            // answer.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);

        } else {
            Log.e("我已有权限", "已有权限");
        }

    }

    /**
     * 请求用户信息后重新初始化Fragment
     */
    public void loadUser() {
        // The reply is ignored. On success or failure, init runs and rebuilds all four fragments,
        // which puts the user back on home.
        LoginedOkHttpUtils.get(this, "/user", new MyCallback() {
            @Override
            public void call(boolean success, Object data) {
                init();
            }
        });
    }

    @Override
    @OnClick({R.id.home_bottom_btn, R.id.public_bottom_btn, R.id.auction_bottom_btn, R.id.mine_bottom_btn})
    public void onClick(View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Every fragment is hidden first, so that after the switch exactly one is visible, or none
        // when a login-gated tab redirects.
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (publicFragment != null) {
            ft.hide(publicFragment);
        }
        if (auctionedFragment != null) {
            ft.hide(auctionedFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }

        switch (view.getId()) {
            case R.id.home_bottom_btn:
                // Tabs other than home are added the first time they are chosen; later selections
                // only show them.
                if (!homeFragment.isAdded()) {
                    ft.add(R.id.continer, homeFragment);
                }
                ft.show(homeFragment);
                SELECTED_BOTTOM_STATE = 0;
                break;
            case R.id.auction_bottom_btn:
                if (!auctionedFragment.isAdded()) {
                    ft.add(R.id.continer, auctionedFragment);
                }
                ft.show(auctionedFragment);
                SELECTED_BOTTOM_STATE = 1;
                break;
            case R.id.public_bottom_btn:
                // Without login, ChoiceLoginActivity opens for result, and this transaction still
                // commits with every fragment hidden. onActivityResult then shows home when the
                // result is LOGIN_REQUEST or SIGN_OUT_CODE.
                if (getIsLogin()) {//登录并执行发布操作
                    if (!publicFragment.isAdded()) {
                        ft.add(R.id.continer, publicFragment);
                    }
                    ft.show(publicFragment);
                    SELECTED_BOTTOM_STATE = 2;
                } else {//若未登录,则跳到登录界面
                    startActivityForResult(new Intent(this, ChoiceLoginActivity.class), LOGIN_REQUEST);
                }

                break;
            case R.id.mine_bottom_btn:
                if (getIsLogin()) {//已登录则显示个人页面
                    if (!mineFragment.isAdded()) {
                        ft.add(R.id.continer, mineFragment);
                    }
                    ft.show(mineFragment);
                    SELECTED_BOTTOM_STATE = 3;
                } else {//若未登录,则跳到登录界面
                    startActivityForResult(new Intent(this, ChoiceLoginActivity.class), LOGIN_REQUEST);
                }
                break;
        }
        ft.commit();
    }

    /**
     * 登录取消时，重新跳到主页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results LOGIN_REQUEST and SIGN_OUT_CODE both return to the home tab. Only fragments that are already added
        // get hidden.
        if (resultCode == LOGIN_REQUEST || resultCode == SIGN_OUT_CODE) {
            // requestCode is not checked, so either of these result codes from any screen this
            // activity launched returns to home.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (homeFragment.isAdded()) {
                ft.hide(homeFragment);
            }
            if (publicFragment.isAdded()) {
                ft.hide(publicFragment);
            }
            if (auctionedFragment.isAdded()) {
                ft.hide(auctionedFragment);
            }
            if (mineFragment.isAdded()) {
                ft.hide(mineFragment);
            }
            SELECTED_BOTTOM_STATE = 0;
            // Home is shown without an isAdded check because init always adds it.
            ft.show(homeFragment);
            ft.commit();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Any popup from PopUtils is dismissed each time this screen comes back to the front.
        PopUtils.dismiss(this);
        if (getIsLogin()) {
            // While logged in, push is registered again under the chat id on every resume.
            XGPushManager.registerPush(getApplicationContext(), getChatId());
        }

        // onActivityResult runs before onResume, so after a login redirect the home button is
        // rechecked here even though a gated tab's button was tapped.
        switch (SELECTED_BOTTOM_STATE) {
            case 0:
                homeBtn.setChecked(true);
                break;
            case 1:
                auctionBtn.setChecked(true);
                break;
            case 2:
                publicBtn.setChecked(true);
                break;
            case 3:
                mineBtn.setChecked(true);
                break;
        }
    }


    //获取聊天消息
    private void getMessage() {
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息
                for (EMMessage message : messages) {
                    // Each message gets its own notification call with a one-element list, so a
                    // batch of three messages makes three calls.
                    NotificationUtils.getInstance().buildNotification(MainActivity.this, Collections.singletonList(message));
                }

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }


    /**
     * search and msg override base-class handlers and open their screens with no login check.
     */
    @Override
    public void search(View v) {
        startActivity(new Intent(MainActivity.this, SearchActivity.class));
    }

    @Override
    public void msg(View v) {
        startActivity(new Intent(this, ConversationActivity.class));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: the first back press at time t always shows the toast, since firstTime
            // starts at 0, and stores t. A second press before t+2000 ms exits; a later one shows
            // the toast again and restarts the window.
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removing the listener stops the chat client singleton from calling into this destroyed
        // activity.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
