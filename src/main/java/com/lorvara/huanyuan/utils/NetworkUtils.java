/*
 * Gives a second name to the network check; the answer comes wholly from CommontUtils.
 */
package com.lorvara.huanyuan.utils;

import android.content.Context;

public class NetworkUtils {

    /**
     * 检测网络是否可用(同CommontUtils.isNetworkAvailable)
     */
    public static boolean checkNetworkState(Context context) {
        return CommontUtils.isNetworkAvailable(context);
    }
}
