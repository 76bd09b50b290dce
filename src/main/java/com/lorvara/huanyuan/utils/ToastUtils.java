/*
 * Shows a short-duration toast with the given message in the given context.
 */
package com.lorvara.huanyuan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast封装工具类
 */

public class ToastUtils {
    public static void show(Context mContext,String message){
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }
}
