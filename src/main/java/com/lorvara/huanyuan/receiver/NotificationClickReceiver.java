/*
 * Handles a "notification_clicked" broadcast: it cancels the notification whose id arrives in the
 * int extra "type", then opens MsgActivity in a new task.
 */
package com.lorvara.huanyuan.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvara.huanyuan.activity.MsgActivity;

/**
 * 类描述：精准推送点击receiver
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    public static final String TYPE = "type";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the extra is absent, and that value is passed to cancel as the id.
        int type = intent.getIntExtra(TYPE, -1);
        if (intent.getAction().equals("notification_clicked")) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(type);
            Intent msgIntent = new Intent(context, MsgActivity.class);
            // A receiver has no activity task to start into, so NEW_TASK is required for
            // startActivity here.
            msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(msgIntent);
        }

    }
}
