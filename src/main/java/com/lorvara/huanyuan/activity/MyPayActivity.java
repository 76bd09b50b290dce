/*
 * Takes an order passed in the intent, shows its recipient, address, amount and expiry, and lets
 * the user pay it through one of four channels picked in a card gallery. On start it sends the
 * trade-number request and the balance request one after the other, without waiting; the balance
 * reply builds the gallery adapter. Confirming either opens a password dialog (payType 0) or goes
 * straight to getSalt, whose reply calls pay(salt) to post /trades/pay. That reply then closes the
 * screen, hands off to WeChatUtils or ApplyPayUtils, or opens FastPayActivity, depending on
 * payType.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.adapter.PayCardAdapter;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.StateBean;
import com.lorvara.huanyuan.bean.WeChatBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.crypt.BCrypt;
import com.lorvara.huanyuan.custom.Loading;
import com.lorvara.huanyuan.custom.PayDialog;
import com.lorvara.huanyuan.http.HttpUrls;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.ApplyPayUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.GsonUtils;
import com.lorvara.huanyuan.utils.ToastUtils;
import com.lorvara.huanyuan.utils.WeChatUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 */
public class MyPayActivity extends BaseActivity implements View.OnClickListener, PayDialog.OnPayListner, IWXAPIEventHandler {
    @Bind(R.id.title_name_tv)
    TextView titleTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.adds_tv)
    TextView addsTv;
    @Bind(R.id.pay_money_tv)
    TextView moneyTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.mGallery)
    Gallery mGallery;
    /**
     * Created only when the balance channel is confirmed; pay(salt) reads the password from it, so
     * it has to exist whenever payType is 0 at that point.
     */
    private PayDialog dialog;
    /**
     * Kept as received: money and balance are decimal strings that pay parses with Double, and
     * tradeId is filled by getPayData's reply and sent as tradeSerialNo.
     */
    private String name, adds, orderId, money, tradeId, balance;
    private PayCardAdapter adapter;
    /**
     * Request code for AdminAddsActivity; onActivityResult matches it to refill the name, phone
     * and address fields.
     */
    public static final int DEFAULT_ADDS_REQUEST_CODE = 6892;
    /**
     * Holds a value from 0 to 3 that picks the channel; it is set from the gallery position and
     * read by onClick, pay and the pay reply.
     */
    public int payType;// 支付方式

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        titleTv.setText("订单支付");
        name = getIntent().getStringExtra("name");
        adds = getIntent().getStringExtra("adds");
        orderId = getIntent().getStringExtra("id");
        money = getIntent().getStringExtra("money");
        // Starts as the balance channel before any card is selected.
        payType=0;
        String phone = getIntent().getStringExtra("phone");
        // Read without a null check, so callers must put a StateBean under "bean".
        StateBean bean= (StateBean) getIntent().getSerializableExtra("bean");
        phoneTv.setText(phone);
        nameTv.setText(name);
        addsTv.setText(adds);
        moneyTv.setText(AuctionedDetailsActivity.deletePoint(money));
        // A missing expiry shows 暂无; otherwise each "T" in the server value becomes a space, so a
        // value of the form dateTtime reads "date time".
        timeTv.setText(bean.getExpiredAt()==null?"暂无":bean.getExpiredAt().replace("T"," "));
        // The replies to both requests arrive later and fill tradeId, balance and the gallery
        // adapter.
        getPayData();
        getBalance();
        // Gallery position and payType differ: 0→3, 1→0, 2→2, 3→1. Reordering the cards in
        // PayCardAdapter means updating this mapping.
        mGallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // adapter is assigned only in getBalance's reply; until then the gallery has no
                // items to select.
                adapter.setSelectItem(position);
                if(position==0){
                    payType=3;
                }else if(position==1){
                    payType=0;
                }else if(position==2){
                    payType=2;
                }else if(position==3){
                    payType=1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 获取支付所需数据
     */
    private void getPayData() {
        // The body is the empty object {}; the order id goes only into HttpUrls.getTradeNo to
        // build the URL.
        JSONObject json = new JSONObject();
        LoginedOkHttpUtils.post(this, HttpUrls.getTradeNo(orderId), json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        // If the call fails or the reply lacks data.tradeSerialNo, tradeId stays
                        // as it was and the error is only printed.
                        JSONObject json = new JSONObject(obj.toString());
                        JSONObject data = json.getJSONObject("data");
                        tradeId = data.getString("tradeSerialNo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取盐值
     */
    private void getSalt() {
        // Every channel goes through here. The salt is used only for payType 0, but pay(salt) runs
        // only after this call succeeds.
        LoginedOkHttpUtils.get(this, HttpUrls.getSalt(getUsername()), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        // Expects {"data":{"salt":...}}; a failed request or a malformed reply
                        // stops here, so no payment is posted.
                        JSONObject response = new JSONObject(obj.toString());
                        JSONObject data = response.getJSONObject("data");
                        String salt = data.getString("salt");
                        pay(salt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param salt
     */
    private void pay(String salt) {
        // The balance check applies only to payType 0. Both values are compared as decimals.
        if ((payType==0)&&(Double.parseDouble(balance) < Double.parseDouble(money))) {
            // Example: a balance of "50.00" and a money value of "80.00" give 50.0 < 80.0, so only
            // this toast appears; no loading is shown and no request is sent. The other channels
            // skip the comparison.
            ToastUtils.show(this, "余额不足,请选择其他支付方式");
        } else {
            // Shown before the request and dismissed first thing in the reply callback, before
            // parsing, so a bad reply still removes it.
            final Loading loading = new Loading(this);
            loading.show();
            JSONObject json = new JSONObject();
            JSONObject item = new JSONObject();
            JSONArray items = new JSONArray();
            try {
                // Body shape: {"tradeSerialNo":tradeId,"acceptTos":true,"items":[item]}, plus
                // "password" for payType 0. For payType 2 the item is
                // {"assetType":0,"amount":money,"payChannel":5}.
                json.put("tradeSerialNo", tradeId);
                json.put("acceptTos", true);
                if (payType==0){
                    // The dialog closes before hashing; only the BCrypt hash of its password, made
                    // with the server-sent salt, goes into the body.
                    dialog.dismiss();
                    String crypt = BCrypt.hashpw(dialog.getPassword(), salt);
                    json.put("password", crypt);
                    // The balance item uses assetType 1 and no payChannel; the other three
                    // channels use assetType 0 and differ only in payChannel (payType 2→5, 3→3,
                    // 1→6).
                    item.put("assetType", 1);
                    item.put("amount", money);
                }else if(payType==2){
                    item.put("assetType", 0);
                    item.put("amount", money);
                    item.put("payChannel", 5);
                }else if(payType==3){
                    item.put("assetType", 0);
                    item.put("amount", money);
                    item.put("payChannel", 3);
                }else if(payType==1){
                    item.put("assetType", 0);
                    item.put("amount", money);
                    item.put("payChannel", 6);
                }
                items.put(item);
                json.put("items", items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("result","result");
            LoginedOkHttpUtils.post(this, "/trades/pay", json.toString(), new MyCallback() {
                @Override
                public void call(boolean isSuccess, Object obj) {
                    try {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        // The reply is parsed even on failure, because the toast shows its
                        // "message" field.
                        JSONObject response = new JSONObject(obj.toString());
                        if (!isSuccess) {
                            ToastUtils.show(MyPayActivity.this, response.getString("message"));
                        } else {
                            if (payType==0){
                                ToastUtils.show(MyPayActivity.this, "支付成功");
                                finish();
                            }
                            else if(payType==1){
                                // For WeChat, redirectUrl holds a JSON string; Gson turns it into
                                // the WeChatBean that WeChatUtils.wechatPay takes, and the screen
                                // closes without waiting for the outcome.
                                JSONObject data = response.getJSONObject("data");
                                String redirectUrl = data.getString("redirectUrl");

                                Gson gson = GsonUtils.createGson();
                                WeChatBean bean = gson.fromJson(redirectUrl,
                                        new TypeToken<WeChatBean>(){}.getType());
                                WeChatUtils.wechatPay(MyPayActivity.this,bean);
                                finish();
                            }else if(payType==2){
                                JSONObject data = response.getJSONObject("data");
                                String redirectUrl = data.getString("redirectUrl");
                                // Unlike the other channels, the screen stays open after
                                // redirectUrl is handed to ApplyPayUtils.startZFB.
                                ApplyPayUtils.startZFB(MyPayActivity.this, redirectUrl);
                            }else if(payType==3){
                                JSONObject data = response.getJSONObject("data");
                                // For this channel redirectUrl carries HTML, which FastPayActivity
                                // receives as the "html" extra.
                                String htmlStr = data.getString("redirectUrl");
                                startActivity(new Intent(MyPayActivity.this, FastPayActivity.class).putExtra("html", htmlStr));
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void pay() {
        // PayDialog calls this when the user confirms. An empty password stops here with a toast;
        // otherwise the salt request starts the chain that ends in pay(salt).
        if (TextUtils.isEmpty(dialog.getPassword())) {
            ToastUtils.show(this, "请输入交易密码");
        } else {
            getSalt();
        }
    }

    /**
     * 获取余额
     */
    private void getBalance() {
        // The balance arrives as data.available, and a new PayCardAdapter is built with it, so the
        // gallery shows no cards until this reply succeeds.
        LoginedOkHttpUtils.get(this, HttpUrls.getBalance(0), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        JSONObject data = response.getJSONObject("data");
                        balance = data.getString("available");
                        adapter = new PayCardAdapter(MyPayActivity.this, balance);
                        mGallery.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address picker result: any non-null data under this request code refills the three
        // fields, whatever the resultCode.
        if (requestCode == DEFAULT_ADDS_REQUEST_CODE & data != null) {
            nameTv.setText(data.getStringExtra("name"));
            phoneTv.setText(data.getStringExtra("phone"));
            addsTv.setText(data.getStringExtra("adds"));
        }
        // Request code 1 carries a pay_result extra: "00" shows success and closes the screen,
        // "01" shows failure, "02" shows cancellation, and any other value is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            if (result.equals("00")) {
                ToastUtils.show(this, "支付成功");
                finish();
            } else if (result.equals("01")) {
                ToastUtils.show(this, "支付失败");
            } else if (result.equals("02")) {
                ToastUtils.show(this, "支付已取消");
            }
        }
    }

    @OnClick({R.id.add_adds_group, R.id.enter_pay_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_adds_group:// 添加地址
                // Opens AdminAddsActivity with is_default=true and the order id; its reply comes
                // back in onActivityResult under DEFAULT_ADDS_REQUEST_CODE.
                Intent intent = new Intent(this, AdminAddsActivity.class);
                intent.putExtra("is_default", true);
                intent.putExtra("order_id",orderId);
                startActivityForResult(intent, DEFAULT_ADDS_REQUEST_CODE);
                break;
            case R.id.enter_pay_btn:// 确认支付
                // Only the balance channel needs a trade password, so only it shows PayDialog,
                // whose listener later calls pay(). WeChat and quick pay go straight to getSalt,
                // and Alipay first checks that the app is installed.
                if(payType==0) {
                    dialog = new PayDialog(this);
                    dialog.show();
                    dialog.setOnPayListner(this);
                } else if(payType==1) {// 微信支付
                    getSalt();
                } else if(payType==2){// 支付宝支付
                    if(CommontUtils.checkAliPayInstalled(this)) {
                        getSalt();
                    } else {
                        ToastUtils.show(this, "请先安装支付宝");
                    }
                }else if(payType==3){// 快捷支付
                    getSalt();
                }
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
            // Only logs the request type; nothing about payment is handled here.
            switch (baseReq.getType()) {
                case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                    Log.d("result","11111");
                    break;
                case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                    Log.d("result","22222");
                    break;
                default:
                    break;
            }
    }

    @Override
    public void onResp(BaseResp baseResp) {
            // Every result code, success or not, is only logged with the same tag and text; this
            // class takes no action on the WeChat outcome.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.d("result","22222");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.d("result","22222");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.d("result","22222");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    Log.d("result","22222");
                    break;
                default:
                    Log.d("result","22222");
                    break;
            }
    }
}
