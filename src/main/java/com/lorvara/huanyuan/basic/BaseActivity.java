/*
 * Base for the app's activities. onCreate records the short class name of the first running task's
 * top activity as the analytics page name, removes the title bar, locks portrait and shows a toast
 * if the network check fails. onResume and onPause report that same name and the session to Umeng.
 * The getters read login and profile values from the "login_data" and "user_data" preference
 * files, with a default for each missing key.
 */
package com.lorvara.huanyuan.basic;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.lorvara.huanyuan.utils.NetworkUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

/**
 * 基础Activity
 */

public class BaseActivity extends FragmentActivity {

    /**
     * Codes shared with subclasses; BaseFragment repeats ERROR_CODE, SIGN_OUT_CODE, SALER_CODE and
     * BUYER_CODE with the same values, so change both together.
     */
    public static final int LOGIN_REQUEST = 365;
    public static final int ERROR_CODE = 9999;
    public static final int SIGN_OUT_CODE = 1556;
    public static final int SALER_CODE = 1;
    public static final int BUYER_CODE = 0;
    /**
     * Set in onCreate and reused by onResume and onPause, so each onPageStart is paired with an
     * onPageEnd carrying the same string.
     */
    private String pageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager am = (ActivityManager)       getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);//当前activity的类名
        String componentName = runningTaskInfo.topActivity.getShortClassName();
        setPageName(componentName);
        // requestFeature only works before content is added, so subclasses must call
        // super.onCreate before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if(!NetworkUtils.checkNetworkState(this)){
            ToastUtils.show(this,"网络连接失败,请检查网络连接");
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    public void back(View view){}

    public void search(View view){}

    public void msg(View view){}

    /**
     * Returns true when the key is absent; the cast throws ClassCastException if the stored value
     * is not a Boolean.
     */
    public boolean getIsBuyer(){
        return (boolean) SPUtils.get(this,"user_data","is_payer",true);
    }

    public String getAcToken(){
        return (String)SPUtils.get(this,"login_data","user_token_key","");
    }

    public boolean getIsLogin(){
        return (boolean)SPUtils.get(this,"login_data","is_login_key",false);
    }

    public String getUsername(){
        return (String)SPUtils.get(this,"login_data","username","");
    }

    public String getChatId(){return (String) SPUtils.get(this,"login_data","chat_id","");}

    public String getNickName(){
        return (String)SPUtils.get(this,"user_data","nickname","");
    }

    /**
     * Reads "gone_phonenum", a separate key from the "phonenum" that getFullPhone reads.
     */
    public String getCellPhone(){
        return (String)SPUtils.get(this,"user_data","gone_phonenum","");
    }

    public String getFullPhone(){return (String)SPUtils.get(this,"user_data","phonenum","");}

    public String getHeadUrl(){
        return (String)SPUtils.get(this,"user_data","head_url","");
    }

}
