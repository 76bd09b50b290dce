/*
 * Shows the profile of the user passed in the launching Intent and lets them change avatar,
 * nickname, WeChat id, signature, region, hobbies, shop data and their buyer or purchaser role.
 * Region, hobby, role and avatar changes are sent directly as PUT /user bodies. Nickname, WeChat
 * id, signature, hobby picking and shop data go through child activities started for result and
 * come back through onActivityResult. The avatar path runs PhotoPicker, then onActivityResult,
 * then uploadFile (with getImgToken refreshing the cached Qiniu token and calling uploadFile
 * again), then updataHead. init writes to the bound views, so it must run after ButterKnife.bind.
 */
package com.lorvara.huanyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.basic.BaseActivity;
import com.lorvara.huanyuan.bean.UserBean;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.HttpLoadImg;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONException;
import org.json.JSONObject;

public class UserinfoActivity extends BaseActivity implements View.OnClickListener{
    //userinfo_activity
    @Bind(R.id.title_name_tv)//顶部标题
    TextView titleNameTv;
    @Bind(R.id.buyer_btn)//买手权限切换按钮
    SwitchButton buyerBtn;
    @Bind(R.id.saler_btn)//采购权限切换按钮
    SwitchButton salerBtn;
    @Bind(R.id.head_img)//用户头像
    ImageView headImg;
    @Bind(R.id.buyer_bottom_group)//买手底部布局
    ViewGroup buyerGroup;
    @Bind(R.id.set_shopdata_group)//设置店铺资料布局
    ViewGroup setShopGroup;
    @Bind(R.id.nickname_tv)//用户昵称
    TextView nickTv;
    @Bind(R.id.wechat_account_tv)//用户微信号
    TextView wechatTv;
    @Bind(R.id.personality_tv)//用户签名
    TextView personalityTv;
    @Bind(R.id.adds_tv)//用户地址
    TextView addsTv;
    @Bind(R.id.hobby_tv)//用户爱好
    TextView hobbyTv;
    @Bind(R.id.shop_state_tv)//买手开店状态
    TextView shopStateTv;
    /**
     * Read from the "data" extra in init and used later for the shop name and comment handed to
     * SetShopDataActivity; it is assigned nowhere else, so edits on this screen do not change it.
     */
    private UserBean bean;//当前用户对象


    /**
     * Comma-separated 1-based indexes into R.array.type_array_two, as stored on the user. It is
     * sent to HobbyActivity and replaced only after a hobby PUT succeeds.
     */
    private String hobbyCodes;
    /**
     * Loaded from the "is_payer" preference in init and overwritten by the role switches; this
     * class does not write that preference.
     */
    private boolean isBuyer;//判断当前账户的权限
    /**
     * NICK, WECHAT and PERSONALITY start their child activities with these values as request
     * codes, but onActivityResult matches them against resultCode, so those children must finish
     * with the same number as their result code.
     */
    public static final int SHOP_SET_REQUEST_CODE=368;//设置店铺资料请求码
    public static final int PERSONALITY_RESULT_CODE=369;//更新签名的结果码
    public static final int WECHAT_RESULT_CODE=258;//设置微信号的结果码
    public static final int NICK_RESULT_CODE=147;//设置昵称的结果码
    public static final int HOBBY_STATE=3644;//爱好标签界面的请求码

    /**
     * Written by the upload completion handler and read by updataHead and its callback, so it must
     * be set before updataHead runs.
     */
    private String headUrl;//更新后的头像路径
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        init();
    }
    private void init(){
        // The extra is required, since every line below dereferences bean.
        bean=(UserBean) getIntent().getSerializableExtra("data");
        HttpLoadImg.loadHead(this,bean.getAvatar(),headImg);
        nickTv.setText(bean.getNickName());
        // Uses the same "province city" form that updataAdds writes after a region change.
        addsTv.setText(bean.getProvince()+" "+bean.getCity());
        shopStateTv.setText(TextUtils.isEmpty(bean.getShopName())?"未设置":bean.getShopName());
        hobbyCodes=bean.getHobby();
        // An empty hobby string is shown as it is; otherwise each code picks array[code-1]. For
        // "2,5" the loop builds array[1]+","+array[4]+",", and the substring drops the trailing
        // comma; a lone "3" shows array[2].
        if(TextUtils.isEmpty(bean.getHobby())){
            hobbyTv.setText(bean.getHobby());
        }else{
            String[] array=getResources().getStringArray(R.array.type_array_two);
            if(bean.getHobby().contains(",")){
                String[] strs= bean.getHobby().split(",");
                String str="";
                for(String item:strs){
                    str+=array[Integer.parseInt(item)-1]+",";
                }
                hobbyTv.setText(str.substring(0,str.length()-1));
            }else{
                hobbyTv.setText(array[Integer.parseInt(bean.getHobby())-1]);
            }
        }
        titleNameTv.setText(getString(R.string.userinfo));
        // The role defaults to purchaser when the preference is missing. Buyer shows the buyer
        // bottom group and hides the shop-data row; purchaser does the reverse, and each branch
        // sets the two switches opposite to each other.
        isBuyer=(boolean)SPUtils.get(getApplicationContext(),"user_data","is_payer",false);
        if(isBuyer){
            buyerBtn.setChecked(true);
            salerBtn.setChecked(false);
            buyerGroup.setVisibility(View.VISIBLE);
            setShopGroup.setVisibility(View.GONE);
        }else{
            buyerBtn.setChecked(false);
            salerBtn.setChecked(true);
            buyerGroup.setVisibility(View.GONE);
            setShopGroup.setVisibility(View.VISIBLE);
        }
    }
    //转换买手与采购状态
    private void switchStates(int state){
        // Sends {"restraintIds": state} and closes the screen once the server accepts it; on
        // failure the callback does nothing and the screen stays open.
        JSONObject json=new JSONObject();
        try {
            json.put("restraintIds",state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, "/user", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if(isSuccess){
                    finish();
                }
            }
        });
    }
    /**
     * 拍照或者选择照片
     */
    private void toAlbum() {
        // Picks a single photo; the path comes back in onActivityResult under
        // PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(UserinfoActivity.this, PhotoPicker.REQUEST_CODE);
    }
    //上传头像到七牛云，token缺失或过期时先重新获取
    private void uploadFile(final String path){
        // All three values come from the "public_data" preferences that getImgToken fills.
        String imgToken = (String) SPUtils.get(this, "public_data", "img_token", "");//获取本地存储的上传图片的token
        String oldCurrent=(String) SPUtils.get(this,"public_data","img_current","");//base_token存储的时间毫秒值
        final String baseUrl=(String) SPUtils.get(this, "public_data", "img_base_url", "");//基本的图片路径
        if(TextUtils.isEmpty(imgToken)){//第一次获取token
            getImgToken(path);
        }else{
            // Token age in whole minutes, truncated by the integer division. A timestamp 3,000,000
            // ms old gives 50 and reuses the token; one 3,060,000 ms old gives 51 and fetches a
            // new one.
            Long minutes=(System.currentTimeMillis()-Long.parseLong(oldCurrent))/(1000*60);
            if(minutes>50){//大于50分钟刷新token
                getImgToken(path);
            }else{
                // The loading indicator opened here is closed either in the failure branch below
                // or in updataHead's callback.
                CommontUtils.loadingShow(this);
                // Files over 1 MiB go up in 512 KiB chunks; smaller ones go in a single request.
                Configuration config = new Configuration.Builder()
                        .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                        .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                        .connectTimeout(10)           // 链接超时
                        .useHttps(true)               // 是否使用https上传域名
                        .responseTimeout(60)          // 服务器响应超时
                        .zone(FixedZone.zone0)        // 设置区域
                        .build();
                UploadManager uploadManager = new UploadManager(config);
                // With a null key Qiniu names the object by its content hash, which is why the
                // public URL is baseUrl plus the "hash" field of the response.
                uploadManager.put(new File(path), null, imgToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            Log.i("result", response.toString());
                            headUrl = baseUrl + response.optString("hash");
                            updataHead();
                        } else {
                            // A failed upload stops here: updataHead is not called and headUrl
                            // keeps its previous value.
                            CommontUtils.dismiss();
                            ToastUtils.show(UserinfoActivity.this, "图片上传失败");
                        }
                    }
                }, null);
            }
        }



    }

    /**
     * Fetches a fresh upload token and base URL, stores them with the current time in
     * milliseconds, then calls uploadFile again, which now finds a token under 50 minutes old and
     * uploads. On a failed request or a missing JSON field nothing is stored and no upload
     * happens.
     */
    private void getImgToken(final String file){
        LoginedOkHttpUtils.get(this, "/utils/qiniu/upToken", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject(obj.toString());
                        String imgToken = response.getJSONObject("data").getString("upToken");
                        String baseUrl=response.getJSONObject("data").getString("url");
                        SPUtils.put(UserinfoActivity.this, "public_data", "img_current", String.valueOf(System.currentTimeMillis()));
                        SPUtils.put(UserinfoActivity.this, "public_data", "img_token", imgToken);
                        SPUtils.put(UserinfoActivity.this, "public_data", "img_base_url", baseUrl);
                        uploadFile(file);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 更换头像
     */
    private void updataHead(){
        JSONObject json=new JSONObject();
        try {
            // headUrl must already hold the uploaded image's URL.
            json.put("avatar",headUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, "/user", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                // Closes the indicator whatever the outcome; only success reloads the avatar from
                // headUrl.
                CommontUtils.dismiss();
                if(isSuccess){
                    ToastUtils.show(UserinfoActivity.this,"头像更新成功");
                    HttpLoadImg.loadImg(UserinfoActivity.this,headUrl,headImg);
                }
            }
        });
    }
    /**
     * 更换地区
     */
    private void updataAdds(final String province,final String city){
        JSONObject json=new JSONObject();
        try {
            json.put("province",province);
            json.put("city",city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, "/user", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if(isSuccess){
                    ToastUtils.show(UserinfoActivity.this,"地区更新成功");
                    // The label changes only after the server accepts the change, in the same
                    // "province city" form as init.
                    addsTv.setText(province+" "+city);
                }
            }
        });
    }
    /**
     * 更换爱好
     */
    private void updataHobby(final String codes, final String name){
        // codes and name may both be empty, which clears the user's hobbies. On success hobbyCodes
        // and the label change together, so the next HobbyActivity launch receives the saved
        // codes.
        JSONObject json=new JSONObject();
        try {
            json.put("hobby",codes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginedOkHttpUtils.put(this, "/user", json.toString(), new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if(isSuccess){
                    UserinfoActivity.this.hobbyCodes=codes;
                    hobbyTv.setText(name);
                }
            }
        });
    }
    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is limited to one photo, so only the first path is used.
        if(requestCode==PhotoPicker.REQUEST_CODE){
            if(data!=null){
                List<String> photoPaths =data.getStringArrayListExtra("SELECTED_PHOTOS");
                uploadFile(photoPaths.get(0));
            }
        }else if(requestCode==HOBBY_STATE){//爱好页面回调
            // A result with "is_back" set to true leaves the hobbies as they are. A null data
            // Intent counts as an empty selection and clears them on the server.
            boolean isBack=data!=null&&data.getBooleanExtra("is_back",false);
            if(!isBack){
                if(data!=null) {
                    String name = data.getStringExtra("type_name");
                    String code = data.getStringExtra("type_code");
                    updataHobby(code, name);//更新爱好
                }else{
                    updataHobby("","");//用户的爱好清空
                }
            }
        }else if(requestCode==SHOP_SET_REQUEST_CODE){//店铺资料回调
            // Only the label is updated; bean keeps the shop name it was loaded with.
            if(data!=null){
                String name=data.getStringExtra("name");
                shopStateTv.setText(name);
            }
        }else {
            // Every other request code, including the nickname, WeChat and signature screens,
            // lands here and is told apart by resultCode. Nickname and WeChat both read the "name"
            // extra, and the signature reads "personality".
            if(data!=null) {
                String name = data.getStringExtra("name");
                String personality = data.getStringExtra("personality");
                if (resultCode == NICK_RESULT_CODE) {
                    nickTv.setText(name);
                } else if (resultCode == WECHAT_RESULT_CODE) {
                    wechatTv.setText(name);
                } else if (resultCode == PERSONALITY_RESULT_CODE) {
                    personalityTv.setText(personality);
                }
            }
        }
    }
    @Override
    @OnClick({R.id.set_head_group,R.id.buyer_btn,R.id.saler_btn,R.id.set_nick_group,R.id.set_adds_group,R.id.set_wechat_group
    ,R.id.hobby_group,R.id.set_shopdata_group,R.id.set_personality_group,R.id.set_phone_group})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_head_group://更换头像
                toAlbum();
                break;
            // Both role cases update isBuyer and the two switches locally before the request,
            // leaving exactly one switch checked; a successful request then finishes the activity.
            case R.id.buyer_btn://开启买手功能
                isBuyer=true;
                buyerBtn.setChecked(true);
                salerBtn.setChecked(false);
                switchStates(BUYER_CODE);
                break;
            case R.id.saler_btn://关闭买手功能
                isBuyer=false;
                buyerBtn.setChecked(false);
                salerBtn.setChecked(true);
                switchStates(SALER_CODE);
                break;
            case R.id.set_nick_group://设置昵称
                // SetNickAndWechatActivity gets code 0 and the current nickname here; the WeChat
                // case below passes code 1 without a current value.
                Intent nickIntent=new Intent(this, SetNickAndWechatActivity.class);
                nickIntent.putExtra("code",0);
                nickIntent.putExtra("name",nickTv.getText().toString());
                startActivityForResult(nickIntent,NICK_RESULT_CODE);
                break;
            case R.id.set_adds_group://设置地区
                //省市区选择器
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .textSize(20)
                        .title("地址选择")
                        .backgroundPop(0xa0000000)
                        .titleBackgroundColor("#cccccc")
                        .titleTextColor("#000000")
                        .backgroundPop(0xa0000000)
                        .confirTextColor("#000000")
                        .cancelTextColor("#000000")
                        .province("四川省")
                        .city("成都市")
                        .district("成华区")
                        .textColor(getResources().getColor(R.color.second_black))
                        .provinceCyclic(false)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .onlyShowProvinceAndCity(true)
                        .build();
                // The picker opens on 四川省/成都市 and shows only province and city; its listener is
                // attached right after show().
                cityPicker.show();
                //监听选择点击事件及返回结果
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        //省份
                        String province = citySelected[0];
                        //城市
                        String city = citySelected[1];
                        //区县
                        String district = citySelected[2];
                        String street = citySelected[3];
                        // Only the first two selected values, province and city, are sent to
                        // updataAdds.
                        updataAdds(province,city);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(UserinfoActivity.this, "已取消", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.set_wechat_group://设置微信号
                startActivityForResult(new Intent(this, SetNickAndWechatActivity.class).putExtra("code",1),WECHAT_RESULT_CODE);
                break;
            case R.id.set_personality_group://设置签名
                startActivityForResult(new Intent(this, PersonalityActivity.class),PERSONALITY_RESULT_CODE);
                break;
            case R.id.hobby_group://设置爱好
                Intent hobbyIntent=new Intent(this,HobbyActivity.class);
                // The current hobby codes go to HobbyActivity, whose result is handled in the
                // HOBBY_STATE branch.
                hobbyIntent.putExtra("code",hobbyCodes);
                startActivityForResult(hobbyIntent,HOBBY_STATE);
                break;
            case R.id.set_shopdata_group://设置店铺资料
                Intent shopIntent=new Intent(this,SetShopDataActivity.class);
                // The shop name and comment come from bean as loaded in init and are sent under
                // the keys "name" and "common".
                shopIntent.putExtra("name",bean.getShopName());
                shopIntent.putExtra("common",bean.getShopComment());
                startActivityForResult(shopIntent,SHOP_SET_REQUEST_CODE);
                break;
        }
    }

}
