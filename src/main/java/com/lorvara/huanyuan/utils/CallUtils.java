/*
 * Opens the phone's dialer, or its SMS app with a prepared message, through a lazily created
 * shared instance.
 */
package com.lorvara.huanyuan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 手机呼叫
 */
public class CallUtils {
    private static CallUtils instance = null;

    public static CallUtils getInstance() {
        if (instance == null)
            instance = new CallUtils();
        return instance;
    }

    public void callPhone(Context context, String num)    //拨打的手机号
    {
        // ACTION_DIAL only fills the number into the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 发送短信息
     */
    public void sendSMS(Context context, String phone, String docName, String patName) {
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body",
                "尊敬的" + patName + "客户您好，我是示例医院" + docName + "医生，需要和你电话沟通检查报告结果，请尽快与我联系，谢谢");
        context.startActivity(intent);
    }


}
