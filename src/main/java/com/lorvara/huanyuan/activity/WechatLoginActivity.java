/*
 * Shows a phone-number and verification-code form titled 微信登录 and checks it when the save view is
 * tapped. onClick copies both inputs into fields on every tap, shows a toast when the phone is
 * empty, and stops when PhoneUtils.isMobileNO rejects the number.
 */
package com.lorvara.huanyuan.activity;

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
import com.lorvara.huanyuan.utils.PhoneUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

public class WechatLoginActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.title_name_tv)//顶部标题
    TextView titleTv;
    @Bind(R.id.phone_edt)//手机号
    EditText phoneEdt;
    @Bind(R.id.password_edt)//验证码
    EditText passwordEdt;
    private String phone;//手机号码
    private String password;//密码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        titleTv.setText("微信登录");
    }

    private void recodePhone(){
    }
    @Override
    public void back(View v) {
        finish();
    }

    @Override
    @OnClick({R.id.save_tv})
    public void onClick(View v) {
        // Both fields are read again on every click, so they hold the inputs' current text rather
        // than what was there at onCreate.
        phone=phoneEdt.getText().toString();
        password=passwordEdt.getText().toString();
        switch (v.getId()){
            case R.id.save_tv: //提交
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.show(this,"请输入手机号");
                    break;
                }
                // An invalid number ends the handler without a toast, unlike the empty case above.
                if(!PhoneUtils.isMobileNO(phone)){//非法手机号
                    break;
                }

                break;
        }
    }
}
