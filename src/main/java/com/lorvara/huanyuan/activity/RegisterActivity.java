/*
 * Signs up an account by phone number through a chain of server calls. An image captcha is fetched
 * when the screen is created, and a server check of that captcha unlocks the SMS code request. The
 * final signup posts a BCrypt hash of the password together with the phone, SMS code and captcha
 * data. onClick copies all four inputs into shared string fields before dispatching by view id,
 * and the asynchronous request methods read those fields and captchaToken later. A successful
 * signup saves the returned tokens and ids through SPUtils, starts push and chat login, hands a
 * result back to the caller and closes the screen.
 */
package com.lorvara.huanyuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.android.tpush.XGPushManager;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.crypt.BCrypt;
import com.lorvara.huanyuan.custom.Loading;
import com.lorvara.huanyuan.http.EMUtils;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.OkHttpUtils;
import com.lorvara.huanyuan.utils.CountDownTimerUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.PhoneUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Passed to setResult as the result code after a successful signup, together with a "register"
     * extra set to true.
     */
    public static final int REGISTER_SUCCESS_REQUEST_CODE = 0x24D;

    private Context mContext;
    private Loading loading;
    private CountDownTimerUtils timerUtils;
    /**
     * The four input strings are filled at the start of each onClick. captchaToken instead comes
     * from the last getCaptch response and is sent back with the typed captcha in both validation
     * and signup.
     */
    private String username,password,captcha,otp,captchaToken;

    @Bind(R.id.username_edt)
    EditText usernameEdt;
    @Bind(R.id.password_edt)
    EditText passwordEdt;
    @Bind(R.id.captcha_img)
    ImageView captchaImg;
    @Bind(R.id.captcha_edt)
    EditText captchaEdt;
    @Bind(R.id.otp_edt)
    EditText otpEdt;
    @Bind(R.id.get_code_tv)
    TextView getCodeTv;
    @Bind(R.id.checkbox)
    CheckBox checkBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        mContext = this;
        loading = new Loading(this);
        // Requests the first captcha at startup; captchaToken stays null until that response
        // arrives.
        getCaptch();
    }

    @Override
    public void back(View v) {
        super.back(v);
        finish();
    }

    @Override
    @OnClick({R.id.get_code_tv,R.id.register_btn,R.id.captcha_img,R.id.show_tv})
    public void onClick(View v) {
        // Inputs are re-read and trimmed on every click, including captcha refresh and agreement
        // clicks, so these fields hold the form as it was at the latest tap.
        username = usernameEdt.getText().toString().trim();
        password = passwordEdt.getText().toString().trim();
        captcha = captchaEdt.getText().toString().trim();
        otp = otpEdt.getText().toString().trim();
        switch (v.getId()){
            case R.id.get_code_tv://点击获取
                if(TextUtils.isEmpty(username)){
                    ToastUtils.show(mContext,getString(R.string.please_input_your_username));
                    return;
                }
                if(!PhoneUtils.isMobileNO(username)){
                    ToastUtils.show(mContext,getString(R.string.please_input_right_phone));
                    return;
                }
                if(TextUtils.isEmpty(captcha)){
                    ToastUtils.show(mContext,getString(R.string.captcha_can_not_be_empty));
                    return;
                }

                // The SMS code is not requested here directly: recodeCaptch first checks the
                // captcha with the server and calls getOtp only when that check returns error 0.
                recodeCaptch();//校验图形验证码
                break;

            case R.id.register_btn://注册按钮
                if(!PhoneUtils.isPassword(password)){
                    ToastUtils.show(mContext,"密码为8到16位字母与数字的组合");
                    return;
                }
                if(!PhoneUtils.isMobileNO(username)){
                    ToastUtils.show(mContext,getString(R.string.please_input_right_phone));
                    return;
                }
                if(TextUtils.isEmpty(username)){
                    ToastUtils.show(mContext,getString(R.string.please_input_your_username));
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    ToastUtils.show(mContext,getString(R.string.password_can_not_be_empty));
                    return;
                }
                if(TextUtils.isEmpty(captcha)){
                    ToastUtils.show(mContext,getString(R.string.captcha_can_not_be_empty));
                    return;
                }
                if(TextUtils.isEmpty(otp)){
                    ToastUtils.show(mContext,getString(R.string.please_input_your_phone_captcha));
                    return;
                }
                // The agreement checkbox is the last gate, so a fully filled form is still refused
                // until the terms box is ticked.
                if(!checkBox.isChecked()){
                    ToastUtils.show(mContext,"请查看并同意用户协议");
                    return;
                }

                register();
                break;

            case R.id.captcha_img://点击刷新图形验证码
                getCaptch();
                break;

            case R.id.show_tv://点击查看用户协议
                startActivity(new Intent(RegisterActivity.this,UserRuleActivity.class));
                break;
        }
    }

    /**
     * @Description 发送获得验证码请求
     */
    private void getOtp() {
        String url = HttpUrls.getOtpData(username);
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int code) {
                try {
                    JSONObject job = new JSONObject(response.toString());
                    // Success or error is decided by the callback's code compared with ERROR_CODE,
                    // not by the body; on error the top-level message field is shown.
                    if(code == ERROR_CODE){
                        ToastUtils.show(mContext,job.getString("message"));
                    }else{
                        // The countdown runs on getCodeTv with 60000 and 1000. It is kept in
                        // timerUtils so onDestroy can cancel it, and each successful request
                        // replaces the reference with a new one.
                        timerUtils = new CountDownTimerUtils(getCodeTv,60000,1000);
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
     * @Description 发送获取图形验证码请求
     */
    private void getCaptch() {
        OkHttpUtils.get("/user/captcha", new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int code) {
                try {
                    JSONObject job = new JSONObject(response.toString());
                    JSONObject data = job.getJSONObject("data");
                    // The token pairs this image with the text the user types. It is overwritten
                    // on each refresh, so validation and signup always use the token of the most
                    // recently loaded image.
                    captchaToken = data.getString("token");
                    String url = data.getString("url");
                    // The returned url is appended to HttpUrls.BASE_URL before the image is loaded
                    // into captchaImg.
                    HttpLoadImg.loadImg(mContext,HttpUrls.BASE_URL+url,captchaImg);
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
     * @Description 图形验证码校验
     */
    private void recodeCaptch() {
        JSONObject json = new JSONObject();
        try {
            // Sends the typed text with the current token; a JSON error while building the body is
            // only printed, and the post still goes out.
            json.put("value",captcha);
            json.put("token",captchaToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post("/user/captcha/validate",json.toString(),new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int code) {
                Log.d("resutl","222222");
                try {
                    JSONObject jsonobj = new JSONObject(response.toString());
                    // Unlike the other callbacks, this one judges success from the body's error
                    // field rather than the code. Any nonzero error shows the message and loads a
                    // fresh captcha, so the next attempt is made against a new image.
                    if(jsonobj.getInt("error") == 0){//校验成功
                        getOtp();//获取手机验证码
                    }else {
                        ToastUtils.show(RegisterActivity.this,jsonobj.getString("message"));
                        getCaptch();//刷新新的图形验证码
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * @Description 发送注册请求
     */
    private void register() {
        loading.show();
        // A new salt is made for each signup, and that same salt is saved under "salt" in
        // login_data after success, so hashing the same password with it later reproduces the
        // value sent here.
        String salt = BCrypt.gensalt();
        String hash = BCrypt.hashpw(password, salt);
        JSONObject json = new JSONObject();
        try {
            json.put("cellphone",username);
            json.put("password",hash);
            json.put("smsCode",otp);
            json.put("captcha",captcha);
            json.put("captchaToken",captchaToken);
            // acceptTos is sent as 1 because onClick runs register only after the agreement
            // checkbox is ticked.
            json.put("acceptTos",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post("/user/signup/quick",json.toString(),new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int code) {
                // The loading dialog is closed before any parsing, so it goes away on an error
                // code, on success and on a malformed body alike.
                loading.dismiss();
                try {
                    JSONObject job = new JSONObject(response.toString());
                    if(code == ERROR_CODE){
                        // On the error code the message is read from inside data, not from the top
                        // level as in getOtp.
                        ToastUtils.show(mContext,job.getJSONObject("data").getString("message"));
                    }else{
                        ToastUtils.show(mContext,"注册成功");
                        JSONObject data = job.getJSONObject("data");
                        String acToken = data.getString("accessToken");
                        // This local holds the server's userName and shadows the field, so the
                        // stored username is the server's value rather than the typed phone
                        // number.
                        String username = data.getString("userName");
                        String chatId = data.getString("chatId");
                        XGPushManager.registerPush(getApplicationContext(),chatId);

                        String chatToken = data.getString("chatToken");
                        // Besides the tokens and chat ids in login_data, success marks the user as
                        // logged in with is_login_key and sets is_payer in user_data.
                        SPUtils.put(getApplicationContext(),"login_data","is_login_key",true);
                        SPUtils.put(getApplicationContext(),"login_data","user_token_key",acToken);
                        SPUtils.put(getApplicationContext(),"login_data","username",username);

                        SPUtils.put(getApplicationContext(),"login_data","salt",salt);

                        SPUtils.put(getApplicationContext(),"user_data","is_payer",true);
                        SPUtils.put(getApplicationContext(),"login_data","chat_id",chatId);
                        SPUtils.put(getApplicationContext(),"login_data","chat_token",chatToken);
                        EMUtils.loginIMChat(RegisterActivity.this);

                        Intent intent = new Intent();
                        intent.putExtra("register",true);
                        // The caller receives REGISTER_SUCCESS_REQUEST_CODE as resultCode along
                        // with the "register" extra, which is set just before finish closes the
                        // screen.
                        setResult(REGISTER_SUCCESS_REQUEST_CODE,intent);

                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception e) {
                loading.dismiss();
                ToastUtils.show(mContext,"注册失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timerUtils stays null until an SMS code request succeeds, hence the check; cancelling
        // stops the countdown started in getOtp.
        if(timerUtils != null){
            timerUtils.cancel();
        }
    }
}
