/*
 * Adds nothing to CountDownTimerUtils: the constructor passes its view and timings straight
 * through, so both classes behave the same.
 */
package com.lorvara.huanyuan.utils;

import android.widget.TextView;

/**
 * The same "resend code" countdown as CountDownTimerUtils, used by InspectPhoneActivity.
 */
public class DefualtTimerUtils extends CountDownTimerUtils {

    public DefualtTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(textView, millisInFuture, countDownInterval);
    }
}
