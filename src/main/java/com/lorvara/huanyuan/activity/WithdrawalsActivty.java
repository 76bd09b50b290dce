/*
 * Runs the withdraw-to-bank-card screen: it shows the balance and card passed in the Intent,
 * checks the typed amount and SMS code, then submits a withdrawal. Submitting is a chain of steps:
 * a withdrawals_tv click opens a PayDialog with this activity as its listener. pay() then checks
 * the password, getSalt() fetches the user's salt, and withdrawals() hashes the password with
 * BCrypt and posts the request. price and code are captured on every click and read later by
 * withdrawals(). Picking another card goes through MyBankCardActivity and comes back in
 * onActivityResult.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.BankBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.crypt.BCrypt;
import com.lorvara.huanyuan.custom.PayDialog;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.BankUtils;
import com.lorvara.huanyuan.utils.CallUtils;
import com.lorvara.huanyuan.utils.CountDownTimerUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsActivty extends BaseActivity implements View.OnClickListener, PayDialog.OnPayListner {

    /**
     * Request code used to start MyBankCardActivity and to recognise its result in
     * onActivityResult.
     */
    public static final int WITHDRAWALS_REQUEST_CODE = 6841;
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.balance_tv)
    TextView balanceTv;
    @Bind(R.id.bank_img)
    ImageView bankImg;
    @Bind(R.id.bank_name_tv)
    TextView bankNameTv;
    @Bind(R.id.bank_type_tv)
    TextView bankTypeTv;
    @Bind(R.id.price_edt)
    EditText priceEdt;
    @Bind(R.id.send_code_tv)
    TextView sendCodeTv;
    @Bind(R.id.code_edt)
    EditText codeEdt;

    private BankBean bean;
    private String balance;
    /**
     * code and price hold the field contents captured at the start of every onClick, so
     * withdrawals() sends the values present at the last click.
     */
    private String code;
    private String price;
	/**
	 * Created anew on each withdrawals_tv click; pay() and withdrawals() read its password, and
	 * the server's reply dismisses it.
	 */
	private PayDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind. The Intent must carry a BankBean under "bean" whose bankNo
     * parses as an int, and the card number needs at least four characters: "6222001234" shows
     * "(尾号1234)".
     */
    private void init() {
        titleTv.setText("提现");
        bean = (BankBean) getIntent().getSerializableExtra("bean");
        balance = getIntent().getStringExtra("balance");
        balanceTv.setText("可提现余额" + balance +"元");
        bankImg.setImageDrawable(BankUtils.getBankIcon(this, Integer.parseInt(bean.getBankNo())));
        bankNameTv.setText(bean.getBankName());
        bankTypeTv.setText("(尾号" + bean.getCardNo().substring(bean.getCardNo().length() - 4,bean.getCardNo().length())+")");
    }

	/**
	 * Asks the server to send an SMS code. On success it starts a countdown on sendCodeTv lasting
	 * 60 * 1000 ms and ticking every 1000 ms; on failure only a toast is shown.
	 */
	private void getOtp(){
        LoginedOkHttpUtils.get(this, HttpUrls.GET_WITH_OTP, new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if(!isSuccess){
                    ToastUtils.show(WithdrawalsActivty.this,"短信发送失败");
                }else{
                    ToastUtils.show(WithdrawalsActivty.this,"短信发送成功");
                    CountDownTimerUtils timer = new CountDownTimerUtils(sendCodeTv, 60 * 1000, 1000);
                    timer.start();
                }
            }
        });
    }

    /**
     * Fetches the salt for the logged-in username and passes data.salt to withdrawals(). A failed
     * request or malformed JSON ends the chain here and leaves the dialog open.
     */
    private void getSalt(){
        LoginedOkHttpUtils.get(this, HttpUrls.getSalt(getUsername()), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if(isSuccess){
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        withdrawals(response.getJSONObject("data").getString("salt"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Only the BCrypt hash of the dialog's password is put in the request, together with the
     * amount, the card id, the SMS code and acceptTos=true.
     */
    private void withdrawals(String salt) throws JSONException {
        JSONObject json = new JSONObject();
        String crypt = BCrypt.hashpw(dialog.getPassword(), salt);
        json.put("totalAmount",price);
        json.put("cardId",bean.getCardId());
        json.put("password",crypt);
        json.put("smsCode",code);
        json.put("acceptTos",true);
        LoginedOkHttpUtils.post(this, HttpUrls.WITHDRAWALS, json.toString(),new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // The dialog is dismissed before parsing, so it closes whether the request
                // succeeds or fails. A failure shows the server's "message" field; a success
                // finishes the screen.
                try {
                    dialog.dismiss();
                    JSONObject response = new JSONObject(obj.toString());
                    if(!isSuccess){
                        ToastUtils.show(WithdrawalsActivty.this,response.getString("message"));
                    }else{
                        ToastUtils.show(WithdrawalsActivty.this,"提现申请已提交");
						finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the card picker returns without a result, so the current card stays.
        // Otherwise the display is refreshed the same way init does it.
        if(requestCode == WITHDRAWALS_REQUEST_CODE && data != null){
            bean = (BankBean) data.getSerializableExtra("bean");
            balance = getIntent().getStringExtra("balance");
            balanceTv.setText("可提现余额" + balance +"元");
            bankImg.setImageDrawable(BankUtils.getBankIcon(this, Integer.parseInt(bean.getBankNo())));
            bankNameTv.setText(bean.getBankName());
            bankTypeTv.setText("(尾号" + bean.getCardNo().substring(bean.getCardNo().length() - 4,bean.getCardNo().length())+")");
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @OnClick({R.id.show_tv, R.id.withdrawals_tv,R.id.all_with_tv,R.id.send_code_tv,R.id.bank_card_group})
    @Override
    public void onClick(View v) {
		// Both fields are read on every click, whatever view was tapped.
		price = priceEdt.getText().toString();
		code = codeEdt.getText().toString();
        switch (v.getId()) {
            case R.id.withdrawals_tv:
                // Checks run in order: empty amount, empty code, then the range 2 to 50000
                // inclusive. A lone "." is the one text the decimal field takes that is no number.
                dialog = new PayDialog(this);
                if(TextUtils.isEmpty(price) || price.equals(".")){
                    ToastUtils.show(WithdrawalsActivty.this,"请输入提现金额");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtils.show(WithdrawalsActivty.this,"请输入短信验证码");
                    return;
                }
                // parseDouble accepts inputs like "2." or ".5", so "1.99" is rejected while "2"
                // and exactly 50000 pass.
                if(Double.parseDouble(price) < 2){
                    ToastUtils.show(WithdrawalsActivty.this,"最小提现金额为2元");
                    return;
                }
                if(Double.parseDouble(price) >50000){
                    ToastUtils.show(WithdrawalsActivty.this,"单笔限额最高提现5万");
                    return;
                }
				dialog.show();
				dialog.setOnPayListner(this);
                break;
            case R.id.show_tv:
                CallUtils.getInstance().callPhone(this, "4000000000");
                break;
            // Opens MyBankCardActivity with is_with=true; the chosen card comes back under
            // WITHDRAWALS_REQUEST_CODE.
            case R.id.bank_card_group:
                Intent intent = new Intent(this, MyBankCardActivity.class);
                intent.putExtra("is_with",true);
                startActivityForResult(intent,WITHDRAWALS_REQUEST_CODE);
                break;
            case R.id.all_with_tv:
                priceEdt.setText(balance);
                break;
            case R.id.send_code_tv:
                getOtp();
                break;
        }
    }

	/**
	 * Called by PayDialog. An empty password stops here with a toast; otherwise getSalt() starts
	 * the hashing and the submission.
	 */
	@Override
	public void pay() {
		//下一步操作
        if(TextUtils.isEmpty(dialog.getPassword())){
            ToastUtils.show(WithdrawalsActivty.this,"请输入支付密码");
        }else{
            getSalt();
        }
	}
}
