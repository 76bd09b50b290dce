/*
 * Base for countdowns that show the time left. It does nothing at the end and leaves onTick, still
 * abstract from CountDownTimer, to subclasses.
 */
package com.lorvara.huanyuan.utils;

import android.os.CountDownTimer;

/**
 * 拍卖结束倒计时; subclasses show each tick, for instance with toClock.
 */
public abstract class Couterdown extends CountDownTimer {

    public Couterdown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
    }

    /**
     * 毫秒数 ==> "HH时mm分ss秒", as DateUtils.getShowStr
     */
    public String toClock(long millis) {
        return DateUtils.getShowStr(millis);
    }
}
