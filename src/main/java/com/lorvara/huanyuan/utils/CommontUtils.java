package com.lorvara.huanyuan.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.custom.Loading;

public class CommontUtils {

    private static Loading loading;  // 加载动画
    private static long start;

    /**
     * 处理数值 去掉没用的 位小数  1.00 ==> 1    1.0 ==> 1
     */
    public static String deletePoint(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else if (str.contains(".")) {
            String point = str.substring(str.indexOf("."), str.length());
            if (point.equals(".00")) {
                str = str.substring(0, str.indexOf("."));
            } else if (point.equals(".0")) {
                str = str.substring(0, str.indexOf("."));
            }
        }
        return str;
    }

    /**
     * 根据不同的类别获取名称
     */
    public static String getClassfiyName(Context mContext, int type) {
        // Types 1–6 map to entries 0–5 of type_array_two, so that array needs at least six
        // entries. Any other type returns "".
        String classfiyName = "";
        String[] classfiy = mContext.getResources().getStringArray(R.array.type_array_two);
        switch (type) {
            case 1:
                classfiyName = classfiy[0];
                break;
            case 2:
                classfiyName = classfiy[1];
                break;
            case 3:
                classfiyName = classfiy[2];
                break;
            case 4:
                classfiyName = classfiy[3];
                break;
            case 5:
                classfiyName = classfiy[4];
                break;
            case 6:
                classfiyName = classfiy[5];
                break;
        }
        return classfiyName;
    }

    /**
     * 检测是否安装支付宝
     *
     * @param context the Context
     * @return false 未安装 true 已安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 等待动画开启
     */
    public static void loadingShow(Context mContext) {
        // Each call replaces the shared instance, so a dialog still showing is closed first;
        // dismiss() closes the most recently shown one.
        if (loading != null && loading.isShowing())
            loading.dismiss();
        loading = new Loading(mContext);
        if (!loading.isShowing())
            loading.show();
        // Start time lets dismiss() keep the dialog up for a minimum time.
        start = System.currentTimeMillis();
    }

    public static Loading getLoading() {
        return loading;
    }

    public static void dismiss() {
        long end = System.currentTimeMillis();
        if (loading != null) {
            // Keeps the dialog from flashing. If it has been shown for 500 ms or less, dismissal
            // waits a full 500 ms on a background thread, not just the remainder, and then closes
            // the dialog shown now, not one a later loadingShow put in its place.
            if (end - start > 500) {
                loading.dismiss();
            } else {
                Loading shown = loading;
                new Thread(() -> {
                    try {
                        Thread.sleep(500);
                        shown.dismiss();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
