/*
 * Maps a numeric account-record state to its Chinese label for display, such as 0 to 付款 and 8 to
 * 收款.
 */
package com.lorvara.huanyuan.utils;

/**
 * 流水管理
 */
public class BalanceUtils {

    public static String judgeState(int state){
        String string = null;
        switch (state) {
            case 0:
                string = "付款";
                break;
            case 2:
                string = "提现";
                break;
            case 7:
                string = "退款";
                break;
            case 8:
                string = "收款";
                break;
            case 10:
                string = "手续费";
                break;
            case 19:
                string = "保证金";
                break;
            case 20:
                string = "退回保证金";
                break;
            case 21:
                string = "认证费";
                break;
        }
        // A state with no case, such as 1 or 9, leaves string null, and the caller receives that
        // null.
        return string;
    }
}
