/*
 * Collects a bank card number, issuing bank, phone number and SMS code, and sends them to
 * "/account/cards" to bind the card. The bank is picked in ChoiceBankCardActivity, started with
 * request code 1, and comes back through onActivityResult into cardType and bankCode. Requesting a
 * code checks the phone and calls getOtp. The enter button runs judgeNext, which reads and
 * validates the form and then calls bindBankCard; a successful bind closes the screen.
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
import com.lorvara.huanyuan.custom.Loading;
import com.lorvara.huanyuan.fragment.buyer.BuyerMineFragment;
import com.lorvara.huanyuan.fragment.saler.SalerMineFragment;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CountDownTimerUtils;
import com.lorvara.huanyuan.utils.PhoneUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;//标题
    /**
     * Declared as a TextView and filled in init from the profile fragments' shared name.
     */
    @Bind(R.id.name_edt)
    TextView nameEdt;//姓名
    @Bind(R.id.card_no_edt)
    EditText cardNoEdt;//银行卡号
    @Bind(R.id.card_type_tv)
    TextView cardTypeTv;//开户行
    @Bind(R.id.phone_edt)
    EditText phoneEdt;//手机号
    @Bind(R.id.code_edt)
    EditText codeEdt;//验证码
    @Bind(R.id.get_code_tv)
    TextView getCodeTv;//获取验证码
    private  String name;
    private  String cardNo;//银行卡号
    private String cardType;//开户行
    /**
     * Set only by onActivityResult; this code, not the bank's display name, is sent as bankNo.
     */
    private String bankCode;//银行代码
    private String phone;//手机号
    private String code;//验证码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);
        ButterKnife.bind(this);
        init();
    }

    // 初始化
    private void init() {
        titleTv.setText("添加银行卡");
        name = getIntent().getStringExtra("name");
        // Takes BuyerMineFragment.name unless it is empty, then falls back to
        // SalerMineFragment.name; e.g. buyer "" and saler "A" shows "A".
        nameEdt.setText(TextUtils.isEmpty(BuyerMineFragment.name) ? SalerMineFragment.name : BuyerMineFragment.name);
    }

    @Override
    public void back(View v) {
        finish();
    }

    private void bindBankCard(){
        // The loading dialog is shown before the request and dismissed first in the callback, on
        // success and failure alike.
        final Loading loading = new Loading(this);
        loading.show();
        JSONObject json = new JSONObject();
        try {
            json.put("cardNo",cardNo);
            json.put("bankNo",bankCode);
            json.put("cellphone",phone);
            json.put("smsCode", code);
            json.put("acceptTos",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.post(this, "/account/cards", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                loading.dismiss();
                JSONObject response = null;
                try {
                    // The body is parsed before the branch. A body that is not JSON throws here
                    // and is caught, so no toast appears and the screen stays open even on
                    // success; on failure the server's message field is shown.
                    response = new JSONObject(obj.toString());
                    if(!isSuccess){
                        ToastUtils.show(AddBankCardActivity.this,response.getString("message"));
                    }else{
                        ToastUtils.show(AddBankCardActivity.this,"绑定成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 获取验证码
     */
    private void getOtp(){
        LoginedOkHttpUtils.get(this, HttpUrls.getBankOtp(phone), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if(!isSuccess){
                    ToastUtils.show(AddBankCardActivity.this,"短信发送失败");
                }else{
                    ToastUtils.show(AddBankCardActivity.this,"短信发送成功");
                    // The countdown is attached to the code-request view only after a successful
                    // send, with 60000 and 1000 as its arguments.
                    CountDownTimerUtils timer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
                    timer.start();
                }
            }
        });
    }

    /**
     * 回显验证码
     */
    private void recodeOtp(){
        LoginedOkHttpUtils.get(this, HttpUrls.recodeBankOtp(phone,code), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
            }
        });

    }

    /**
     * 下一步
     */
    private void judgeNext(){
        // The name is not trimmed, while card number, phone and code are.
        name = nameEdt.getText().toString();
        cardNo = cardNoEdt.getText().toString().trim();
        cardType = cardTypeTv.getText().toString();
        phone = phoneEdt.getText().toString().trim();
        code = codeEdt.getText().toString().trim();
        // The card number format is checked first, and only the first failing check shows a toast;
        // bindBankCard runs only once all checks pass.
        if(!PhoneUtils.isBankNo(cardNo)){
            ToastUtils.show(this,"请输入正确银行卡号");
        }else if(TextUtils.isEmpty(name)){
            ToastUtils.show(this,"姓名不能为空");
        }else if(TextUtils.isEmpty(cardNo)){
            ToastUtils.show(this,"请输入银行卡号");
        }else if(TextUtils.isEmpty(cardType)){
            ToastUtils.show(this,"请选择开卡行");
        }else if(TextUtils.isEmpty(phone)){
            ToastUtils.show(this,"请输入手机号");
        }else if(!PhoneUtils.isMobileNO(phone)){
            ToastUtils.show(this,getResources().getString(R.string.please_input_right_phone));
        }else if(TextUtils.isEmpty(code)){
            ToastUtils.show(this,"请输入验证码");
        }else{
            bindBankCard();
        }
    }


    @Override
    @OnClick({R.id.enter_tv,R.id.card_type_tv,R.id.get_code_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_tv://点击下一步
                judgeNext();
                break;
            case R.id.card_type_tv://选择开户行
                // Request code 1 is the value onActivityResult matches.
                startActivityForResult(new Intent(this, ChoiceBankCardActivity.class),1);
                break;
            case R.id.get_code_tv://获取验证码
                // phone is read here because judgeNext may not have run yet; an invalid number
                // returns before any request.
                phone = phoneEdt.getText().toString().trim();
                if (!PhoneUtils.isMobileNO(phone)) {
                    ToastUtils.show(this, getResources().getString(R.string.please_input_right_phone));
                    return;
                }
                getOtp();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent under request code 1 updates the bank,
        // and missing extras leave both values null.
        if (requestCode == 1 && null != data) {
            cardType = data.getStringExtra("name");
            bankCode = data.getStringExtra("code");
            cardTypeTv.setText(cardType);
        }

    }
}
