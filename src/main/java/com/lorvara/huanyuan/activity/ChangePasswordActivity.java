/*
 * Lets the user change either the login password or the payment password, chosen by the int extra
 * "code", through a chain of three requests. A save tap validates the three inputs and calls
 * getSalt, which fetches a salt for the user. recodeOldPswd hashes the old password with that salt
 * and asks the server to validate it; on success setNewPswd hashes the new password and its
 * confirmation with the same salt and sends them. The code field set in init picks the title, the
 * endpoints and the result reported back, and oldPswd, newPswd and confirm keep the text captured
 * at the tap for the later callbacks.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.crypt.BCrypt;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.OkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.PhoneUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values expected in the "code" extra; LOGIN_PSWD_CODE is also the result code set after a
     * successful login-password change.
     */
    public static final int LOGIN_PSWD_CODE = 1;
    public static final int PAY_PSWD_CODE = 2;
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.old_pswd_edt)
    EditText oldEdt;
    @Bind(R.id.new_pswd_edt)
    EditText newEdt;
    @Bind(R.id.confirm_edt)
    EditText confirmEdt;
    @Bind(R.id.reset_pswd_tv)
    TextView resetPswdTv;

    /**
     * Defaults to 9999 when the extra is missing; that matches neither code, so the title and
     * reset link keep their layout state.
     */
    private int code;
    private String oldPswd, newPswd, confirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwrd);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        code = getIntent().getIntExtra("code", 9999);
        if (code == LOGIN_PSWD_CODE) {
            titleTv.setText("登录密码设置");
            // The reset link, which opens the payment-password recovery flow, is shown only for
            // the payment password.
            resetPswdTv.setVisibility(View.GONE);
        } else if (code == PAY_PSWD_CODE) {
            titleTv.setText("交易密码设置");
            resetPswdTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取salt
     */
    private void getSalt() {
        // The loading indicator stays up across all three requests; the failure branches that show
        // a toast and the final PUT callback dismiss it.
        CommontUtils.loadingShow(this);
        String url = HttpUrls.getSalt(getUsername());
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int code) {
                try {
                    JSONObject job = new JSONObject(response.toString());
                    // Here code is the callback parameter, which shadows the field. A status of
                    // ERROR_CODE is handled as an error whose body carries "message".
                    if (code == ERROR_CODE) {
                        CommontUtils.dismiss();
                        ToastUtils.show(ChangePasswordActivity.this, job.getString("message"));
                    } else {
                        // The salt is read from data.salt and passed on; the same salt later
                        // hashes the new password and its confirmation.
                        recodeOldPswd(job.getJSONObject("data").getString("salt"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                CommontUtils.dismiss();
                ToastUtils.show(ChangePasswordActivity.this, "获取salt失败");
            }
        });
    }

    /**
     * 服务器验证原密码
     *
     * @param salt
     */
    private void recodeOldPswd(final String salt) {
        final JSONObject json = new JSONObject();
        String url = null;
        try {
            // Only the BCrypt hash of the old password, made with the fetched salt, goes into the
            // request body.
            json.put("oldPassword", BCrypt.hashpw(oldPswd, salt));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == LOGIN_PSWD_CODE) {
            // Example: "/account/password/validate".replace("account", "user") gives
            // "/user/password/validate", so the login password is checked under the user path and
            // the payment password under the account path.
            url = "/account/password/validate".replace("account", "user");
        } else if (code == PAY_PSWD_CODE) {
            url = "/account/password/validate";
        }
        LoginedOkHttpUtils.post(this, url, json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    JSONObject response = new JSONObject(obj.toString());
                    if (!isSuccess) {
                        CommontUtils.dismiss();
                        ToastUtils.show(ChangePasswordActivity.this, response.getString("message"));
                    } else {
                        // The new password is sent only after the server accepts the old one; a
                        // rejection shows the server's message and ends the chain.
                        setNewPswd(salt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置新密码
     *
     * @param salt
     */
    private void setNewPswd(String salt) {
        JSONObject json = new JSONObject();
        String url = null;
        try {
            json.put("password", BCrypt.hashpw(newPswd, salt));
            // The confirmation is hashed with the same salt as the new password; onClick has
            // already required the two texts to be equal.
            json.put("confirmPassword", BCrypt.hashpw(confirm, salt));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == LOGIN_PSWD_CODE) {
            url = "/account/password".replace("account", "user");
        } else if (code == PAY_PSWD_CODE) {
            url = "/account/password";
        }
        LoginedOkHttpUtils.put(this, url, json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {

                try {
                    // Dismissed before parsing because this is the last request of the chain,
                    // whether it succeeds or fails.
                    CommontUtils.dismiss();
                    JSONObject response = new JSONObject(obj.toString());

                    if (!isSuccess) {
                        ToastUtils.show(ChangePasswordActivity.this, response.getString("message"));
                    } else {
                        // Here code is the activity field, since call has no such parameter; only
                        // a login-password change reports a result, with state "finish", to the
                        // caller.
                        if (code == LOGIN_PSWD_CODE) {
                            Intent intent = new Intent();
                            intent.putExtra("state", "finish");
                            setResult(LOGIN_PSWD_CODE, intent);
                        }
                        ToastUtils.show(ChangePasswordActivity.this, "修改成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void back(View v) {
        finish();
    }

    @OnClick({R.id.reset_pswd_tv, R.id.save_tv})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens phone verification with extras marking the payment-password flow, without
            // closing this screen.
            case R.id.reset_pswd_tv://找回交易密码
                intent = new Intent(ChangePasswordActivity.this,
                        InspectPhoneActivity.class);
                intent.putExtra("is_pay_pswd", true);
                intent.putExtra("type", "pay_pswd");
                startActivity(intent);
                break;
            case R.id.save_tv:
                oldPswd = oldEdt.getText().toString();
                newPswd = newEdt.getText().toString();
                confirm = confirmEdt.getText().toString();
                // The new and old passwords must both pass PhoneUtils.isPassword before the
                // emptiness and equality checks run; the message describes 8 to 16 letters and
                // digits.
                if (!PhoneUtils.isPassword(newPswd)) {
                    ToastUtils.show(this, "密码为8到16位字母与数字的组合");
                } else if (!PhoneUtils.isPassword(oldPswd)) {
                    ToastUtils.show(this, "密码为8到16位字母与数字的组合");
                } else {
                    // The checks run in order and stop at the first failure, so one message is
                    // shown per tap; getSalt starts the network chain only after all pass.
                    if (TextUtils.isEmpty(oldPswd)) {
                        ToastUtils.show(this, "请输入旧密码");
                    } else if (TextUtils.isEmpty(newPswd)) {
                        ToastUtils.show(this, "请输入新密码");
                    } else if (TextUtils.isEmpty(confirm)) {
                        ToastUtils.show(this, "请再次确认密码");
                    } else if (oldPswd.equals(newPswd)) {
                        ToastUtils.show(this, "新密码不能与旧密码相同");
                    } else if (!newPswd.equals(confirm)) {
                        ToastUtils.show(this, "两次密码输入不一致");
                    } else {
                        getSalt();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the ViewBinder's unbind once the screen is gone.
        ButterKnife.unbind(this);
    }
}
