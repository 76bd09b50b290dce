/*
 * Charges either a product deposit or a fixed 500 shop certification fee, and the boolean
 * "is_recode" intent extra chooses which. On create the screen fills in its texts and requests the
 * account balance; when the balance arrives, the gallery of payment cards is filled, and choosing
 * a card sets payType. The pay button first requires the agreement checkbox. For balance pay it
 * then opens a password dialog whose pay() callback continues the flow; the other methods go
 * straight to getSalt. getSalt fetches a salt for the user and passes it to payBail or payCert,
 * which post the order and then, depending on payType, finish, start WeChat or Alipay, or open
 * FastPayActivity.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.PayCardAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.WeChatBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.crypt.BCrypt;
import com.lorvara.huanyuan.custom.PayDialog;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.ApplyPayUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;
import com.lorvara.huanyuan.utils.WeChatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**保证金
 *
 */
public class DepositActivity extends BaseActivity implements View.OnClickListener,PayDialog.OnPayListner{
    @Bind(R.id.title_name_tv)
    TextView titleNameTv;
    @Bind(R.id.money_tv)
    TextView moneyTv;
    @Bind(R.id.monev_type_tv)
    TextView moneyTypeTv;
    @Bind(R.id.rule_tv)
    TextView ruleTv;
    @Bind(R.id.mGallery)
    Gallery mGallery;
    @Bind(R.id.checkbox)
    CheckBox mCheckBox;
    @Bind(R.id.tishi_tv)
    TextView tishiTv;
    /**
     * True selects the certification-fee flow everywhere: the texts in init, the extra sent to the
     * rule page, and payCert rather than payBail in getSalt.
     */
    private boolean isRecode;
    /**
     * This value is set only in the deposit flow, and payBail sends the raw intent string as both
     * totalAmount and the item amount.
     */
    private String bailPrice;
    private String prodId;
    private String prodName;
    /**
     * Balance text taken from the server response, used only to build the card adapter.
     */
    private String available;
    private List<Integer> mList= new ArrayList<>();
    /**
     * The adapter is created only after a successful balance response; until then the gallery has
     * no adapter.
     */
    private PayCardAdapter adapter;
    /**
     * The dialog is created only when balance pay is chosen and stays null otherwise, which is why
     * getSalt and payCert check it before dismissing.
     */
    private PayDialog dialog;
    public int payType; //0：余额支付 1：微信支付 2：支付宝支付 3：快捷支付
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        // The default is false, so a missing extra leads to the deposit flow.
        isRecode = getIntent().getBooleanExtra("is_recode", false);
        if(isRecode) {
            titleNameTv.setText("开店认证费");
            moneyTypeTv.setText("店铺认证费500/年");
            moneyTv.setText("¥500");
            ruleTv.setText("《还原认证费规则》");
            tishiTv.setVisibility(View.GONE);
        } else {
            // None of these three fields is set in the certification flow, and payBail is the only
            // method that reads them.
            bailPrice = getIntent().getStringExtra("bail");
            prodId = getIntent().getStringExtra("prod_id");
            prodName = getIntent().getStringExtra("name");
            titleNameTv.setText(getString(R.string.deposit));
            // The amount shown goes through deletePoint, but the request later sends the
            // unformatted bailPrice.
            moneyTv.setText(AuctionedDetailsActivity.deletePoint(bailPrice));
        }
        // Balance pay is the starting value, and it is overwritten each time the gallery reports a
        // selection.
        payType=0; //初始是余额支付
        getBalance();
        // Gallery positions do not match the payType codes: position 0 is quick pay, 1 balance, 2
        // Alipay and 3 WeChat. Any change to the card order must be mirrored here.
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter learns the selected card before payType is mapped. For example,
                // selecting position 2 sets payType to 2 (Alipay), and any position above 3 leaves
                // payType unchanged.
                adapter.setSelectItem(position);
                if(position==0){
                    payType=3;
                }else if(position==1){
                    payType=0;
                }else if(position==2){
                    payType=2;
                } else if(position==3){
                    payType=1;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asks the server for the balance with argument 0. If the call fails or the JSON has no
     * data.available, nothing happens and the gallery stays empty.
     */
    private void getBalance() {
        LoginedOkHttpUtils.get(this, HttpUrls.getBalance(0), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    JSONObject response = null;
                    try {
                        response = new JSONObject(obj.toString());
                        available = response.getJSONObject("data").getString("available");
                        adapter=new PayCardAdapter(DepositActivity.this,available);
                        mGallery.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void back(View v) {
        finish();
    }


    @OnClick({R.id.rule_tv, R.id.enter_pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rule_tv:
                // isRecode is passed on so the rule screen can show the rules that match the fee
                // being paid.
                Intent intent = new Intent(this, MoneyRuleActivity.class);
                intent.putExtra("is_recode", isRecode);
                startActivity(intent);
                break;
            case R.id.enter_pay_btn:
                // If the agreement box is unchecked, a toast asks the user to accept the payment
                // rules and nothing is sent.
                if(!mCheckBox.isChecked()) {
                    ToastUtils.show(this,"请先同意支付规则");
                    return;
                }

                if(payType==0) {
                    // Balance pay waits for the password: the flow continues only when the dialog
                    // calls pay().
                    dialog=new PayDialog(this);
                    dialog.show();
                    dialog.setOnPayListner(this);
                } else if(payType==1) {
                   getSalt();
                } else if(payType==2) {
                    // Alipay is attempted only if its app is installed; otherwise a toast asks the
                    // user to install it.
                    if(CommontUtils.checkAliPayInstalled(this)) {
                        getSalt();
                    } else {
                        ToastUtils.show(this,"请先安装支付宝");
                    }
                } else if(payType==3) {
                    getSalt();
                }
                break;
        }
    }

    @Override
    public void pay() {
        if(TextUtils.isEmpty(dialog.getPassword())) {
            ToastUtils.show(this,"请输入交易密码");
        } else {
            getSalt();
        }
    }

    private void getSalt() {
        // The dialog is dismissed but kept in the field, because payBail and payCert still read
        // its password to hash it.
        if(dialog!=null) {
            dialog.dismiss();
        }
        // The salt is fetched per user name and read from data.salt. isRecode then picks the
        // endpoint, and a failed call or bad JSON silently ends the flow.
        LoginedOkHttpUtils.get(this, HttpUrls.getSalt(getUsername()), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    JSONObject response = null;
                    try {
                        response = new JSONObject(obj.toString());
                        if(isRecode) {
                            payCert(response.getJSONObject("data").getString("salt"));
                        } else {
                            payBail(response.getJSONObject("data").getString("salt"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 缴纳保证金
    private void payBail(String salt) {
        // Builds {prodCodeId, totalAmount, prodName, acceptTos, items:[…]}, adding a password only
        // for balance pay.
        JSONObject json=new JSONObject();
        JSONObject item=new JSONObject();
        JSONArray items=new JSONArray();
        try {
            json.put("prodCodeId",prodId);
            json.put("totalAmount",bailPrice);
            json.put("prodName",prodName);
            json.put("acceptTos",true);
            if(payType==0) {
                // Balance pay sends a BCrypt hash of the password made with the server's salt,
                // uses assetType 1 and no payChannel.
                String hashpw = BCrypt.hashpw(dialog.getPassword(), salt);
                json.put("password",hashpw);
                item.put("assetType",1);
                item.put("amount",bailPrice);
            } else if(payType==2) {
                // External methods use assetType 0 with a payChannel code: 5 for Alipay, 3 for
                // quick pay and 6 for WeChat. For example, an Alipay deposit of "100" sends items
                // [{assetType:0, amount:"100", payChannel:5}].
                item.put("assetType",0);
                item.put("amount",bailPrice);
                item.put("payChannel",5);
            } else if(payType==3) {
                item.put("assetType",0);
                item.put("amount",bailPrice);
                item.put("payChannel",3);
            } else if(payType==1) {
                item.put("assetType",0);
                item.put("amount",bailPrice);
                item.put("payChannel",6);
            }
            // The request always has exactly one item, which carries the full amount.
            items.put(item);
            json.put("items",items);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response body is parsed whether or not the call succeeded; on failure its message
        // field is shown as a toast.
        LoginedOkHttpUtils.post(this, "/account/bail", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                JSONObject response = null;
                try {
                    response = new JSONObject(obj.toString());
                    if(!isSuccess) {
                        ToastUtils.show(DepositActivity.this,response.getString("message"));
                    } else {
                        // payType is read when the response arrives, and that value decides how
                        // the payment is completed.
                        if (payType == 0) {
                            ToastUtils.show(DepositActivity.this, "支付成功");
                            finish();
                        } else if(payType == 1) {
                            // For WeChat, data.redirectUrl holds a JSON string that is parsed into
                            // a WeChatBean and passed to WeChatUtils.
                            String redirectUrl = response.getJSONObject("data").getString("redirectUrl");
                            Gson gson = GsonUtils.createGson();
                            WeChatBean bean = gson.fromJson(redirectUrl, new TypeToken<WeChatBean>() {}.getType());
                            WeChatUtils.wechatPay(DepositActivity.this,bean);
                            finish();
                        } else if(payType == 2) {
                            // The Alipay branch does not call finish, so the user comes back to
                            // this screen afterwards.
                            ApplyPayUtils.startZFB(DepositActivity.this,response.getJSONObject("data").getString("redirectUrl"));
                        } else if(payType == 3) {
                            // For quick pay, redirectUrl holds HTML that FastPayActivity receives
                            // as the "html" extra.
                            String htmlStr = response.getJSONObject("data").getString("redirectUrl");
                            startActivity(new Intent(DepositActivity.this, FastPayActivity.class).putExtra("html", htmlStr));
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 店铺认证费
    private void payCert(String salt) {
        // Has the same shape as payBail, but totalAmount and the item amount are the fixed number
        // 500, and no product fields are sent.
        JSONObject json=new JSONObject();
        JSONObject item=new JSONObject();
        JSONArray items=new JSONArray();
        try {
            json.put("totalAmount",500);
            json.put("acceptTos",true);
            if(payType==0) {
                String hashpw = BCrypt.hashpw(dialog.getPassword(), salt);
                json.put("password",hashpw);
                item.put("assetType",1);
                item.put("amount",500);
            } else if(payType==2) {
                item.put("assetType",0);
                item.put("amount",500);
                item.put("payChannel",5);
            } else if(payType==3) {
                item.put("assetType",0);
                item.put("amount",500);
                item.put("payChannel",3);
            } else if(payType==1) {
                item.put("assetType",0);
                item.put("amount",500);
                item.put("payChannel",6);
            } else if(payType == 1) {
                item.put("assetType",0);
                item.put("amount",500);
                item.put("payChannel",6);
            }
            items.put(item);
            json.put("items",items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.post(this, "/account/cert", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                JSONObject response = null;
                try {
                    // The dialog is dismissed again when the response arrives, before the result
                    // is handled.
                    if(dialog!=null) {
                        dialog.dismiss();
                    }
                    response = new JSONObject(obj.toString());
                    if(!isSuccess) {
                        ToastUtils.show(DepositActivity.this,response.getString("message"));
                    } else {
                        // Success is handled the same way as in payBail: a toast and finish for
                        // balance pay, a launch of the payment app or page for the other methods.
                        if (payType == 0) {
                            ToastUtils.show(DepositActivity.this, "支付成功");
                            finish();
                        } else if(payType == 1){
                            String redirectUrl = response.getJSONObject("data").getString("redirectUrl");
                            Gson gson = GsonUtils.createGson();
                            WeChatBean bean = gson.fromJson(redirectUrl, new TypeToken<WeChatBean>() {}.getType());
                            WeChatUtils.wechatPay(DepositActivity.this,bean);
                            finish();
                        } else if(payType == 2) {
                            ApplyPayUtils.startZFB(DepositActivity.this,response.getJSONObject("data").getString("redirectUrl"));
                        } else if(payType == 3) {
                            String htmlStr = response.getJSONObject("data").getString("redirectUrl");
                            startActivity(new Intent(DepositActivity.this, FastPayActivity.class).putExtra("html", htmlStr));
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
