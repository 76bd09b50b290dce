/*
 * Base for the app's fragments. Once the host activity exists, it shows a toast if the network
 * check fails. The getters read the same preference files and keys as BaseActivity, plus a "hobby"
 * key, but go through getActivity(), so they only work while the fragment is attached. getNewMsg
 * fetches the unread notification count and switches the given image to the new-message icon.
 */
package com.lorvara.huanyuan.basic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.utils.NetworkUtils;
import com.lorvara.huanyuan.utils.SPUtils;
import com.lorvara.huanyuan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  所有Fragment的基类
 */

public class BaseFragment extends Fragment {

    /**
     * Same values as the matching constants in BaseActivity; keep both in step.
     */
    public static final int ERROR_CODE = 9999;
    public static final int SIGN_OUT_CODE = 1556;
    public static final int SALER_CODE = 1;
    public static final int BUYER_CODE = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!NetworkUtils.checkNetworkState(getActivity())){
            ToastUtils.show(getActivity(),"网络连接失败,请检查网络连接");
        }
    }

    public String getUsername(){
        return (String)SPUtils.get(getActivity(),"login_data","username","");
    }

    public boolean getIsBuyer(){
        return (boolean) SPUtils.get(getActivity(),"user_data","is_payer",true);
    }

    public boolean getIsLogin(){
        return (boolean)SPUtils.get(getActivity(),"login_data","is_login_key",false);
    }

    public String getHobby(){
        return (String)SPUtils.get(getActivity(),"login_data","hobby","");
    }

    public String getChatId(){return (String) SPUtils.get(getActivity(),"login_data","chat_id","");}

    public String getNickName(){
        return (String)SPUtils.get(getActivity(),"user_data","nickname","");
    }

    /**
     * 有未读消息时，将消息图标换成menu_have_msg
     */
    public void getNewMsg(final ImageView tv) {
        // Expects a body shaped like {"data":{"count":3}}, and a count of 3 sets the menu_have_msg
        // icon. A count of 0, a failed request or a JSONException leaves the image unchanged, and
        // nothing here ever switches it back.
        LoginedOkHttpUtils.get(getActivity(), "/utils/notifications/count", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object response) {
                if(isSuccess){
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int count = jsonObject.getJSONObject("data").getInt("count");
                        if(count != 0){
                            // The image's own resources, as the fragment may be detached by the
                            // time the response arrives.
                            Drawable bgDraw = tv.getResources().getDrawable(R.mipmap.menu_have_msg);
                            bgDraw.setBounds(0, 0, bgDraw.getMinimumWidth(), bgDraw.getMinimumHeight());
                            tv.setImageDrawable(bgDraw);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
