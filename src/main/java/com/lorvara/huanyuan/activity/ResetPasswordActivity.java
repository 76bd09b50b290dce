/*
 * Resets either the login password or, when the is_pay_pswd extra is true, the transaction
 * password. onClick validates the two entries and calls getSalt, which fetches the salt for the
 * phone number. resetPassword then BCrypt-hashes both entries with that returned salt and sends
 * them with PUT. The isPay flag, read once in init, selects the title, the body fields, the URL
 * and whether LoginedOkHttpUtils or OkHttpUtils sends the request.
 */
package com.lorvara.huanyuan.activity;

import android.content.Context;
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

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    /**
     * Stays false when the starting intent has no is_pay_pswd extra.
     */
    private boolean isPay = false;
    /**
     * resetToken and phone come from the starting intent; password and confirm are refreshed on
     * each click.
     */
    private String resetToken,phone,password,confirm,inputCode;

    @Bind(R.id.password_edt)
    EditText passwordEdt;
    @Bind(R.id.confirm_edt)
    EditText confirmEdt;
    @Bind(R.id.title_name_tv)
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;
        resetToken = getIntent().getStringExtra("resetToken");
        // phone is used to fetch the salt in either mode, while resetToken is sent only for the
        // login-password reset.
        phone = getIntent().getStringExtra("phone");
        isPay = getIntent().getBooleanExtra("is_pay_pswd",false);
        if(isPay){
            titleTv.setText("重置交易密码");
        }else{
            titleTv.setText("重置密码");
        }
    }

    /**
     * @Description 获取salt
     */
    private void getSalt() {
        // The loading indicator opened here is closed on a salt error or failure; otherwise
        // whichever resetPassword callback answers closes it.
        CommontUtils.loadingShow(this);
        String url = HttpUrls.getSalt(phone);
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int code) {
                try {
                    JSONObject job = new JSONObject(response.toString());
                    if(code == ERROR_CODE){
                        ToastUtils.show(mContext,job.getString("message"));
                        CommontUtils.dismiss();
                    }else{
                        // The reset request goes out only after the salt arrives, since the salt
                        // is passed straight into resetPassword.
                        resetPassword(job.getJSONObject("data").getString("salt"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception e) {
                CommontUtils.dismiss();
                ToastUtils.show(mContext,"获取salt失败");
            }
        });
    }

    /**
     * @Description 发送重置密码请求
     */
    private void resetPassword(String salt) {
        JSONObject json = new JSONObject();
        try {
            json.put("password", BCrypt.hashpw(password,salt));
            // Both entries are hashed with the same salt, so equal inputs give equal hashes,
            // matching the equality check already made in onClick.
            json.put("confirmPassword", BCrypt.hashpw(confirm,salt));
            if(!isPay){
                json.put("smsCode", inputCode);
                json.put("resetToken", resetToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url;
        if(isPay){
            // The only "user" in the path is swapped, so "/user/password/reset" becomes
            // "/account/password/reset".
            url = "/user/password/reset".replace("user", "account");
        }else{
            url = "/user/password/reset";
        }
        if(isPay){
            // MyCallback reports success as a boolean along with the body instead of a status
            // code; on failure the body's message field is shown.
            LoginedOkHttpUtils.put(this, url, json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    CommontUtils.dismiss();
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        if(!isSuccess){
                            ToastUtils.show(mContext,response.getString("message"));
                        }else{
                            ToastUtils.show(mContext,"修改成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            OkHttpUtils.put(url, json.toString(), new OkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int code) {
                    CommontUtils.dismiss();
                    try {
                        JSONObject job = new JSONObject(response.toString());
                        // As in the other plain OkHttpUtils callbacks, success is decided by code
                        // against ERROR_CODE.
                        if(code == ERROR_CODE){
                            ToastUtils.show(mContext,job.getString("message"));
                        }else{
                            ToastUtils.show(mContext,"修改成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    CommontUtils.dismiss();
                    ToastUtils.show(mContext,"修改失败");
                }
            });
        }

    }

    @Override
    public void back(View v) {
        super.back(v);
        finish();
    }

    @OnClick(R.id.enter_tv)
    @Override
    public void onClick(View v) {
        password = passwordEdt.getText().toString().trim();
        confirm = confirmEdt.getText().toString().trim();
        switch (v.getId()){
            case R.id.enter_tv:
                // The checks stop at the first failure with a toast, so getSalt runs only for a
                // password accepted by PhoneUtils.isPassword, a non-empty confirm and an exact
                // match.
                if(!PhoneUtils.isPassword(password)){
                    ToastUtils.show(this,"密码为8到16位字母与数字的组合");
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    ToastUtils.show(this,getString(R.string.please_input_your_password));
                    return;
                }
                if(TextUtils.isEmpty(confirm)){
                    ToastUtils.show(this,getString(R.string.please_try_again_input_your_password));
                    return;
                }
                // Both sides were trimmed in onClick, so entries that differ only in surrounding
                // spaces count as equal.
                if(!password.equals(confirm)){
                    ToastUtils.show(this,"密码输入不一致");
                    return;
                }

                getSalt();//获取salt
                break;
        }
    }

}
