/*
 * Shows a full-width menu popup at the top of an activity, dims the activity window while it is
 * open, and wires its entries to the home, search and conversation screens. initPop builds and
 * shows the popup, then asks the server for the unread notification count through getNewMsg, which
 * may mark the message entry when the reply arrives. backgroundAlpha is shared by the show and
 * dismiss paths, so the window alpha goes to 0.5 on open and back to 1 on dismiss.
 */
package com.lorvara.huanyuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.ConversationActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.activity.SearchActivity;
import com.lorvara.huanyuan.callback.MyCallback;
import com.lorvara.huanyuan.http.LoginedOkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuPopUtils {

    // 弹出菜单，并将下面的背景变暗
    public static void initPop(final Activity mContext) {

        final PopupWindow pop = new PopupWindow(mContext);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_menu, null);
        // 设置弹窗内容将视图设为pop内容
        pop.setContentView(popView);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置外部可点击
        pop.setOutsideTouchable(true);
        // 设置可获取焦点
        pop.setFocusable(true);
        // 点击外部可消
        pop.setBackgroundDrawable(new ColorDrawable(0x0003));
        // 弹窗位置设置
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.TOP, -1, -1);
        backgroundAlpha(mContext, 0.5f);
        // Every close path, including outside touches and the close button, ends here, which is
        // what restores full window alpha.
        pop.setOnDismissListener(() -> {
            pop.dismiss();
            backgroundAlpha(mContext, 1f);
        });

        // 关闭弹窗
        popView.findViewById(R.id.close_img).setOnClickListener(v -> {
            pop.dismiss();
        });

        // 回首页
        popView.findViewById(R.id.home_tv).setOnClickListener(v -> {
            // Unlike the other entries, this one finishes the current activity, so going home does
            // not leave this activity on the back stack.
            mContext.startActivity(new Intent(mContext, MainActivity.class));
            mContext.finish();
        });

        // search
        popView.findViewById(R.id.search_tv).setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, SearchActivity.class));
            pop.dismiss();
        });

        // msg
        popView.findViewById(R.id.msg_tv).setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, ConversationActivity.class));
            pop.dismiss();
        });

        // Called after the popup is already showing; the icon appears only once the asynchronous
        // reply comes back.
        getNewMsg(mContext, (TextView) popView.findViewById(R.id.msg_tv));
    }

    public static void backgroundAlpha(Activity mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Expects a reply shaped like {"data":{"count":n}}. A failed request or malformed JSON leaves
     * the entry unchanged, and a count of 0 adds no icon.
     */
    private static void getNewMsg(final Activity mContext, final TextView tv) {

        LoginedOkHttpUtils.get(mContext, "/utils/notifications/count", new MyCallback() {
            @Override
            public void call(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        int count = new JSONObject(obj.toString()).getJSONObject("data").getInt("count");
                        Log.i("poputlis", count + "======");
                        if (count != 0) {
                            Drawable d = mContext.getResources().getDrawable(R.mipmap.menu_have_msg);
                            // setCompoundDrawables draws nothing without bounds, so the drawable
                            // is first sized to its own minimum width and height.
                            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());//设置边界
                            tv.setCompoundDrawables(null, d, null, null);//画在上边
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
