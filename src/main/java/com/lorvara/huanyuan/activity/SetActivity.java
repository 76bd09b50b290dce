/*
 * Settings screen that opens address management or the password change screens and signs the user
 * out. Sign-out is a server request, and only when it succeeds does the screen clear the saved
 * login data, return SIGN_OUT_CODE to its caller, log out of the chat client and close. A changed
 * login password comes back through onActivityResult and starts the same sign-out, while a changed
 * pay password returns nothing to handle.
 */
package com.lorvara.huanyuan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.SPUtils;

// 设置页面
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.adds_title_tv)
    TextView addsTitleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        titleTv.setText("设置");
    }

    @Override
    @OnClick({R.id.signout_btn, R.id.admin_adds_group, R.id.set_login_pswd_group, R.id.set_pay_pswd_group})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admin_adds_group: //管理收货地址
                startActivity(new Intent(this, AdminAddsActivity.class));
                break;
            case R.id.set_login_pswd_group: //修改登录密码
                // This request code makes onActivityResult sign out after a login password change.
                // The pay password change expects no result.
                startActivityForResult(new Intent(this, ChangePasswordActivity.class)
                        .putExtra("code", ChangePasswordActivity.LOGIN_PSWD_CODE), ChangePasswordActivity.LOGIN_PSWD_CODE);
                break;
            case R.id.set_pay_pswd_group: //修改支付密码
                startActivity(new Intent(this, ChangePasswordActivity.class).putExtra("code", ChangePasswordActivity.PAY_PSWD_CODE));
                break;
            case R.id.signout_btn:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("退出登录后将无法进行正常操作， 是否继续")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            signOut();
                        }
                    }).setNegativeButton("否", null).show();
                break;
        }
    }

    /**
     * A failed request leaves the user signed in and the screen open, with no message shown.
     */
    private void signOut() {
        LoginedOkHttpUtils.get(this, "/user/signout", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    // Local login data is cleared before the result is set, so SIGN_OUT_CODE
                    // always follows the removal of the saved login.
                    SPUtils.clear(SetActivity.this, "login_data");
                    setResult(SIGN_OUT_CODE);
                    EMClient.getInstance().logout(true);// 登出环信服务器
                    finish();
                }
            }
        });
    }

    /**
     * Closes without calling super.back, unlike SearchActivity.
     */
    @Override
    public void back(View v) {
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-out follows only when the login password request comes back with result data; a
        // return without data does nothing.
        if (data != null) {
            if (requestCode == ChangePasswordActivity.LOGIN_PSWD_CODE) { //登录密码成功
                signOut();
            }
        }
    }
}
