/*
 * Lets the user create a shipping address or edit an existing one, and sends it to
 * "/user/contacts". In edit mode, init prefills the form and the region fields from an AddsBean;
 * otherwise the region comes from the city picker opened in onClick. Tapping save runs recode,
 * which copies the form into fields, validates them and calls addAdds (POST) or editAdds (PUT).
 * Both build a JSON body from the same fields and close the screen only on success.
 */
package com.lorvara.huanyuan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.AddsBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.PhoneUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：新增收货地址
 */
public class AddAddsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_name_tv)
    TextView titleTv;//标题
    @Bind(R.id.name_edt)
    EditText nameEdt;//姓名
    @Bind(R.id.phone_edt)
    EditText phoneEdt;//手机号
    @Bind(R.id.choice_city_tv)
    TextView cityTv;//省市区
    @Bind(R.id.details_adds_edt)
    EditText detailsAddsEdt;//详细地址
    /**
     * Read from the "is_edit" extra and false when absent; it selects both the prefill in init and
     * PUT over POST in recode.
     */
    private boolean isEdit;//是否修改地址
    /**
     * Set only in edit mode, from the "bean" extra; editAdds takes contactId and userId from it,
     * so the edit path needs that extra present.
     */
    private AddsBean bean;
    private String name;//收件人姓名
    private String phone;//收件人手机号
    /**
     * province, city and district are filled either from the bean in init or by the picker's
     * onSelected, and recode tests only province for emptiness.
     */
    private String province;//省
    private String city;//市
    private String district;//区
    private  String detailsAdds;//详细地址
    /**
     * Only the picker sets this. An edit saved without re-picking the region leaves it null, and
     * JSONObject.put with a null value leaves zipcode out of the body.
     */
    private String code;//邮政编码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addadds);
        // Binding must happen before init, which writes into the bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void init(){
        titleTv.setText("新增收货地址");
        isEdit = getIntent().getBooleanExtra("is_edit",false);
        if (isEdit){//修改地址
            titleTv.setText("修改收货地址");
            bean = (AddsBean) getIntent().getSerializableExtra("bean");
            nameEdt.setText(bean.getContactName());
            phoneEdt.setText(bean.getContactPhone());
            // Joins the parts with single spaces, the same format onSelected writes, e.g. 四川省 成都市
            // 成华区.
            cityTv.setText(bean.getProvince()+" "+bean.getCity()+" "+bean.getTown());
            detailsAddsEdt.setText(bean.getAddress());
            province = bean.getProvince();
            city = bean.getCity();
            district = bean.getTown();
        }
    }

    /**
     * 修改
     */
    private void editAdds(){
        JSONObject json = new JSONObject();
        try {
            // Unlike addAdds, the PUT body names the record by contactId and userId, and it sends
            // defaultFlag as the string "1" rather than the number 1.
            json.put("contactId",bean.getContactId());
            json.put("userId",bean.getUserId());
            json.put("contactName",name);
            json.put("contactPhone",phone);
            json.put("address",detailsAdds);
            json.put("province",province);
            json.put("city",city);
            json.put("town",district);
            json.put("zipcode",code);
            json.put("defaultFlag","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure this callback does nothing, so the screen stays open with the user's input
        // for another try.
        LoginedOkHttpUtils.put(this, "/user/contacts", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if(isSuccess){
                    ToastUtils.show(AddAddsActivity.this,"修改成功");
                    finish();
                }
            }
        });
    }

    /**
     * 添加
     */
    private void addAdds(){
        JSONObject json = new JSONObject();
        try {
            json.put("contactName",name);
            json.put("contactPhone",phone);
            json.put("address",detailsAdds);
            json.put("province",province);
            json.put("city",city);
            json.put("town",district);
            json.put("zipcode",code);
            json.put("defaultFlag",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same body as editAdds without the record ids; success shows a toast and closes the
        // screen.
        LoginedOkHttpUtils.post(this, "/user/contacts", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if(isSuccess){
                    ToastUtils.show(AddAddsActivity.this,"添加成功");
                    finish();
                }
            }
        });

    }


    /**
     * 点击保存
     */
    private void recode(){
        // Reads the three text fields at tap time, while the region fields keep whatever init or
        // the picker last stored.
        name = nameEdt.getText().toString();
        phone = phoneEdt.getText().toString();
        detailsAdds = detailsAddsEdt.getText().toString();
        // Checks run in order and only the first failing one shows a toast. The phone format is
        // tested before the empty checks, so one tap yields at most one message and sends no
        // request until all checks pass.
        if(!PhoneUtils.isMobileNO(phone)){
            ToastUtils.show(this,"请输入正确的手机号");
        }else if(TextUtils.isEmpty(name)){
            ToastUtils.show(this,"请输入收货人姓名");
        }else if(TextUtils.isEmpty(phone)){
            ToastUtils.show(this,"请输入联系电话");
        }else if(TextUtils.isEmpty(detailsAdds)){
            ToastUtils.show(this,"请输入详细地址");
        }else if(TextUtils.isEmpty(province)){
            ToastUtils.show(this,"请选择省市区");
        }else if(isEdit){//修改
            editAdds();
        }else{
            addAdds();
        }

    }


    @Override
    public void back(View v) {
        finish();
    }

    @Override
    @OnClick({R.id.choice_city_tv,R.id.save_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv:
                recode();
                break;
            case R.id.choice_city_tv:// 选择城市
                // The keyboard is hidden first so it does not cover the picker.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
                // The picker opens preset to 四川省, 成都市, 成华区, with seven visible rows and non-cyclic
                // wheels; the district wheel stays visible, and onSelected reads its value.
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .textSize(20)
                        .title("地址选择")
                        .backgroundPop(0xA0000000)       // 背景黑色渐变度
                        .titleBackgroundColor("#cccccc") //顶部栏背景色
                        .titleTextColor("#000000")    //顶部栏标题颜色
                        .backgroundPop(0xA0000000)       // 背景黑色渐变度
                        .confirTextColor("#000000")     //确认按钮字体颜色
                        .cancelTextColor("#000000")     //取消按钮字体颜色
                        .province("四川省")
                        .city("成都市")
                        .district("成华区")
                        .textColor(getResources().getColor(R.color.second_black)) //滚轮字体颜色
                        .provinceCyclic(false)   //省滚轮是否循环滚动
                        .cityCyclic(false)       //市滚轮是否循环滚动
                        .districtCyclic(false)   //区滚轮是否循环滚动
                        .visibleItemsCount(7)    //滚轮显示的item个数
                        .onlyShowProvinceAndCity(false) //只显示省市，隐藏区县选择
                        .build();
                cityPicker.show();
                //监听方法，获取选择结果
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // The array is read by position: 0 province, 1 city, 2 district, 3 postal
                        // code, so the picker must pass at least four values.
                        province = citySelected[0];
                        city = citySelected[1];
                        district = citySelected[2];
                        code = citySelected[3];
                        cityTv.setText(province+" "+city+" "+district);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            default:
                break;
        }
    }
}
