/*
 * Runs a phone-number verification screen in three modes chosen by intent extras: binding a phone
 * for a "wechat" login, resetting the login password, or resetting the pay password when
 * is_pay_pswd is true. onClick copies the three input fields into instance state and dispatches on
 * the tapped view. The get-code button requests an SMS code through the mode's endpoint, and the
 * next button checks that code or completes the bind. Async callbacks share state across taps:
 * resetToken from getToken feeds provingOtp, and isSend and isRegister steer the bind, so the
 * get-code tap is expected before next. A verified code leads to ResetPasswordActivity, and a
 * successful bind stores login data and returns a result to the caller.
 */
package com.lorvara.huanyuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.android.tpush.XGPushManager;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.crypt.BCrypt;
import com.lorvara.huanyuan.custom.Loading;
import com.lorvara.huanyuan.http.EMUtils;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.OkHttpUtils;
import com.lorvara.huanyuan.utils.CountDownTimerUtils;
import com.lorvara.huanyuan.utils.DefualtTimerUtils;
import com.lorvara.huanyuan.utils.PhoneUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本机号码验证（微信绑定手机号、重置登录密码、重置支付密码）
 */

public class InspectPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode string from the "type" extra; "wechat" selects the bind flow and any other value
     * selects a reset flow. The extra must be present, since init and onClick call equals on it.
     */
    private String type;
    private boolean isSend = false;//短信是否发送成功
    private Context mContext;
    /**
     * Set only by recodePhoneIsRegister's response and false until then; when true, the bind skips
     * the isSend and password checks and sends no password.
     */
    private boolean isRegister;//是否注册过
    /**
     * username, inputCode and password are re-read and trimmed on every click, and the later
     * callbacks read these copies rather than the views.
     */
    private String username;
    private String inputCode;
    /**
     * Taken from the "is_pay_pswd" extra with false as default; it makes the phone field read-only
     * and routes both buttons to the pay-password endpoints.
     */
    private boolean isPay = false;
    private String password;
    /**
     * Token from getToken's response that provingOtp sends; it stays null unless a get-code tap in
     * login-reset mode succeeded first.
     */
    private String resetToken;
    @Bind(R.id.title_name_tv)
    TextView titleNameTv;
    @Bind(R.id.username_edt)
    EditText usernameEdt;
    @Bind(R.id.code_edt)
    EditText codeEdt;
    @Bind(R.id.next_btn)
    TextView nextBtn;
    @Bind(R.id.get_code_tv)
    TextView getCodeTv;
    @Bind(R.id.password_edt)
    EditText passwordEdt;
    @Bind(R.id.phone_group)
    ViewGroup phoneGroup;
    @Bind(R.id.clear_img)
    ImageView clearImg;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect);
        // bind has to follow setContentView so the views exist, and precede init, which uses them.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the mode extras and adjusts the views. In pay mode the phone group is shown, and the
     * phone field is prefilled from getCellPhone and made read-only by dropping its key listener
     * and input type.
     */
    private void init() {
        mContext = this;
        type = getIntent().getStringExtra("type");
        isPay = getIntent().getBooleanExtra("is_pay_pswd",false);
        if (isPay){
            phoneGroup.setVisibility(View.VISIBLE);
            usernameEdt.setText(getCellPhone());
            usernameEdt.setKeyListener(null);
            usernameEdt.setInputType(InputType.TYPE_NULL);
            // This runs after ButterKnife.bind attached the click listener, which is what sets a
            // view clickable, so the clear button stays inert in pay mode.
            clearImg.setClickable(false);
        }
        if (type.equals("wechat")){
            titleNameTv.setText("绑定手机号");
        }else{
            titleNameTv.setText("忘记密码");
        }
    }

    @Override
    public void back(View v) {
        // Runs the base back handling, then finishes this activity itself.
        super.back(v);
        this.finish();
    }

    @OnClick({R.id.get_code_tv, R.id.next_btn,R.id.clear_img})
    @Override
    public void onClick(View v) {
        username = usernameEdt.getText().toString().trim();
        inputCode = codeEdt.getText().toString().trim();
        password = passwordEdt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.get_code_tv:
                // In pay mode the format check is skipped because the field holds getCellPhone's
                // value and cannot be edited; the empty check below still applies. For example, a
                // typed "123" in another mode stops here before any request.
                if (!isPay & !PhoneUtils.isMobileNO(username)) {
                    ToastUtils.show(InspectPhoneActivity.this, getString(R.string.please_input_right_phone));
                    return;
                }
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(InspectPhoneActivity.this, getString(R.string.please_input_your_username));
                    return;
                }
                // The "wechat" mode fires two independent requests, the SMS send and the
                // registration lookup, whose callbacks arrive in either order and set isSend and
                // isRegister.
                if (type.equals("wechat")){
                    getWechatOtp();
                    recodePhoneIsRegister();
                }else if (isPay){
                    getPayOtp();
                }else{
                    // Login-reset mode fetches a reset token first, and getToken chains into
                    // getOtp only once that token arrives.
                    getToken();
                }

                break;
            case R.id.clear_img:
                usernameEdt.setText(null);
                break;
            case R.id.next_btn:
                if (!isPay &!PhoneUtils.isMobileNO(username)) {
                    ToastUtils.show(InspectPhoneActivity.this, getString(R.string.please_input_right_phone));
                    return;
                }
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(InspectPhoneActivity.this, getString(R.string.please_input_your_username));
                    return;
                }
                if (TextUtils.isEmpty(inputCode)) {
                    ToastUtils.show(InspectPhoneActivity.this, getString(R.string.please_input_your_phone_captcha));
                    return;
                }
                // A registered phone binds straight away. Otherwise the SMS must have been sent
                // and the password must pass PhoneUtils.isPassword before wechatLogin runs.
                if (type.equals("wechat")) {
                    if (isRegister) {
                        wechatLogin();
                    } else {
                        if (!isSend) {
                            ToastUtils.show(InspectPhoneActivity.this, "请输入正确的验证码");
                            return;
                        }
                        if (!PhoneUtils.isPassword(password)){
                            ToastUtils.show(InspectPhoneActivity.this,"密码为8到16位字母与数字的组合");
                            return;
                        }
                        if (TextUtils.isEmpty(password)) {
                            ToastUtils.show(InspectPhoneActivity.this, "请输入密码");
                            return;
                        }
                        wechatLogin();
                    }
                } else if (isPay){
                    // Pay mode checks the code against the account endpoint; the login-reset mode
                    // uses provingOtp with the stored token.
                    recodePayOtp();
                }else{
                    provingOtp();
                }
                break;
        }
    }

    /**
     * 获取salt
     */
    private void getSalt(){
        // This requests the salt for the current username. Only an ERROR_CODE or a transport
        // failure produces a message.
        String url = HttpUrls.getSalt(username);
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response,int code) {
                try {
                    JSONObject job = new JSONObject(response.toString());
                    if (code == ERROR_CODE){
                        ToastUtils.show(InspectPhoneActivity.this,"获取salt失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.show(InspectPhoneActivity.this,"获取salt失败");
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getPayOtp(){
        // Goes through LoginedOkHttpUtils with this activity and relies on MyCallback's isSuccess
        // flag. On failure the server's "message" is shown; on success a DefualtTimerUtils of
        // 60000 ms in 1000 ms steps (60 steps) drives the get-code view.
        LoginedOkHttpUtils.get(this, "/account/password/reset/otp", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    // A body that is not JSON ends in the catch, and no message is shown.
                    JSONObject job = new JSONObject(obj.toString());
                    if (!isSuccess) {
                        ToastUtils.show(mContext, job.getString("message"));
                    } else {
                        DefualtTimerUtils timerUtils = new DefualtTimerUtils(getCodeTv,
                                60000,1000);
                        timerUtils.start();
                        ToastUtils.show(mContext,"验证码已发送");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 检查验证码（支付密码）
     */
    private void recodePayOtp(){
        // Only smsCode is posted here, with no reset token.
        JSONObject json = new JSONObject();
        try {
            json.put("smsCode",inputCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.post(this, "/account/password/reset/validate", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (!isSuccess) {
                    ToastUtils.show(mContext, "验证失败");
                } else {
                    // On success the next screen gets getFullPhone as "phone" and is_pay_pswd
                    // true, since onClick reaches this method only in pay mode, and this screen
                    // closes.
                    Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                    intent.putExtra("phone",getFullPhone());
                    intent.putExtra("is_pay_pswd",isPay);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }


    //获取token
    private void getToken() {
        // Posts the typed phone as loginId to obtain a reset token.
        JSONObject json = new JSONObject();
        try {
            json.put("loginId", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post("/user/password/reset/token", json.toString(), new OkHttpUtils.ResultCallback() {

            @Override
            public void onSuccess(Object response, int code) {
                try {
                    JSONObject job = new JSONObject(response.toString());
                    // The token is kept in resetToken for provingOtp before getOtp uses it. A
                    // response without data.resetToken, or a JSONException thrown by getOtp, lands
                    // in the catch below and the flow stops there.
                    resetToken = job.getJSONObject("data").getString("resetToken");
                    getOtp(resetToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /* * 重置登陆密码、支付密码获取短信验证码
   *
   * @param resetToken 重置登陆密码获取的唯一token
*/

    private void getOtp(String resetToken) throws JSONException {
        // Posts the reset token to the OTP endpoint; throws JSONException if the put fails, which
        // getToken catches.
        JSONObject json = new JSONObject();
        json.put("resetToken", resetToken);
        String url ;
        if (isPay){
            // The path switches to the account variant by string replacement:
            // "/user/password/reset/otp" becomes "/account/password/reset/otp".
            url = "/user/password/reset/otp".replace("user","account");
        }else{
            url = "/user/password/reset/otp";
        }
        OkHttpUtils.post(url, json.toString(), new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response,int code) {
                try {
                    JSONObject job = new JSONObject(response.toString());
                    // A code of ERROR_CODE is treated as failure and the server's message is
                    // shown. Any other code starts the 60 s resend countdown.
                    if (code == ERROR_CODE){
                        ToastUtils.show(mContext,job.getString("message"));
                    }else{
                        DefualtTimerUtils timerUtils = new DefualtTimerUtils(getCodeTv,
                                60000,1000);
                        timerUtils.start();
                        ToastUtils.show(mContext,"验证码已发送");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.show(mContext,"获取验证码失败");
            }
        });
    }

/**
* 判断该手机号是否注册过
*/
  private void recodePhoneIsRegister(){
      // Asks whether the typed phone is already registered.
      LoginedOkHttpUtils.get(this, HttpUrls.recodePhoneIsRe(username), new MyCallback() {
          @Override
          public void call(boolean isSuccess, Object obj) {
              try {
                  JSONObject response = new JSONObject(obj.toString());
                  if (isSuccess) {
                      int data = response.getInt("data");
                      // A data value of 1 is treated as not registered and reveals the password
                      // field for the new account, and 0 marks the phone registered. Any other
                      // value, a failed call or any exception leaves isRegister unchanged.
                      if (data == 1) {
                           isRegister = false;
                          passwordEdt.setVisibility(View.VISIBLE);
                      } else if (data == 0) {
                        isRegister = true;
                      }
                  }
              } catch (Exception e) {

              }
          }
      });
  }


    /**
     * 获取微信绑定手机号的短信验证码
     */
    private void getWechatOtp() {
        // Requests the bind SMS code.
        LoginedOkHttpUtils.get(this, HttpUrls.getWechatOtp(username), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                try {
                    JSONObject response = new JSONObject(obj.toString());
                    if (!isSuccess) {
                        ToastUtils.show(InspectPhoneActivity.this, response.getString("message"));
                    } else {
                        // Only this branch sets isSend, which the unregistered bind path requires.
                        // A CountDownTimerUtils of 60000 ms in 1000 ms steps then runs on the
                        // get-code view.
                        isSend = true;
                        ToastUtils.show(InspectPhoneActivity.this, "短信已发送");
                        CountDownTimerUtils timer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
                        timer.start();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 检查验证码是否正确（重置登录密码）
     */
    private void provingOtp() {
        // Sends the typed code with the stored resetToken. With Android's org.json, putting a null
        // value removes the key, so if no token was fetched the body carries only smsCode.
        JSONObject json = new JSONObject();
        try {
            json.put("smsCode", inputCode);
            json.put("resetToken",resetToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url ;
        if (isPay){
            url = "/account/password/reset/validate";
        }else{
            url = "/user/password/reset/otp/validate";
        }
        OkHttpUtils.post(url, json.toString(), new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response,int code) {
                // Any code other than ERROR_CODE counts as a valid code and moves on to
                // ResetPasswordActivity, closing this screen.
                if (code == ERROR_CODE){
                    ToastUtils.show(mContext, "验证失败");
                }else{
                    Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                    intent.putExtra("resetToken",resetToken);
                    // The "phone" extra carries getFullPhone in pay mode and the typed username
                    // otherwise; resetToken and is_pay_pswd are passed in both cases.
                    if (isPay){
                        intent.putExtra("phone",getFullPhone());
                    }else{
                        intent.putExtra("phone",username);
                    }
                    intent.putExtra("is_pay_pswd",isPay);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.show(mContext, "验证失败");
            }
        });

    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        // The loading dialog opens before the request and is dismissed first in both the success
        // and failure callbacks.
        final Loading loading = new Loading(this);
        loading.show();
        JSONObject json = new JSONObject();
        // The "map" extra must be present with a "gender" entry, because get and equals are called
        // on them without a null check.
        final Map<String, String> map = (Map<String, String>) getIntent().getSerializableExtra("map");
        // A fresh salt is generated on each call. It hashes the password only for an unregistered
        // phone, and the same salt is saved after success so it matches the hash that was sent.
        final String salt = BCrypt.gensalt();
        try {
            json.put("openId", map.get("unionid"));
            json.put("bindType", 1);
            json.put("nickName", map.get("name"));
            // Gender "男" maps to 1 and any other value maps to 2; for example "女" sends 2.
            json.put("gender", map.get("gender").equals("男") ? 1 : 2);
            json.put("province", map.get("province"));
            json.put("city", map.get("city"));
            json.put("avatar", map.get("profile_image_url"));
            if (!isRegister){
                String hash = BCrypt.hashpw(password,salt);
                json.put("password",hash);
            }
            json.put("smsCode",inputCode);
            json.put("cellphone",username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post("/user/signin/bind", json.toString(), new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response,int code) {
                try {
                    loading.dismiss();
                    JSONObject job = new JSONObject(response.toString());
                    // Success is judged by the body's error field being 0, not by the code
                    // argument that the reset calls check.
                    int error = job.getInt("error");
                    if (error == 0) {
                        JSONObject data = job.getJSONObject("data");
                        String acToken = data.getString("accessToken");
                        // This local variable shadows the field, so the stored username is the
                        // server's userName, not the typed phone.
                        String username = data.getString("userName");
                        String chatId = data.getString("chatId");
                        // XGPushManager.registerPush is given the returned chatId.
                        XGPushManager.registerPush(InspectPhoneActivity.this.getApplicationContext(), chatId);
                        String chatToken = data.getString("chatToken");
                        SPUtils.put(InspectPhoneActivity.this.getApplicationContext(), "login_data", "is_login_key", true);
                        SPUtils.put(InspectPhoneActivity.this.getApplicationContext(), "login_data", "user_token_key", acToken);
                        SPUtils.put(InspectPhoneActivity.this.getApplicationContext(), "login_data", "username", username);
                        if (!isRegister) {
                            //保存salt
                            SPUtils.put(InspectPhoneActivity.this.getApplicationContext(), "login_data", "salt", salt);
                        }
                        // is_payer is written to the separate "user_data" store; all other values
                        // go to "login_data".
                        SPUtils.put(InspectPhoneActivity.this.getApplicationContext(), "user_data", "is_payer", true);
                        SPUtils.put(InspectPhoneActivity.this.getApplicationContext(), "login_data", "chat_id", chatId);
                        SPUtils.put(InspectPhoneActivity.this.getApplicationContext(), "login_data", "chat_token", chatToken);
                        // EMUtils.loginIMChat is called only after chat_id and chat_token have
                        // been stored.
                        EMUtils.loginIMChat(InspectPhoneActivity.this);
                        // The caller sees result code WECHAT_LOGIN_REQUEST_CODE after a successful
                        // bind and login.
                        setResult(LoginActivity.WECHAT_LOGIN_REQUEST_CODE);
                        finish();
                    } else {
                        // A non-zero error shows the server's message and keeps this screen open.
                        ToastUtils.show(InspectPhoneActivity.this,job.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                loading.dismiss();
                ToastUtils.show(InspectPhoneActivity.this, "微信登录失败");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind nulls the bound view fields through the ViewBinder after the base
        // teardown has run.
        ButterKnife.unbind(this);
    }
}
