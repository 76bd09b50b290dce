/*
 * Posts a system notification for an incoming chat message whose body carries JSON with a headline
 * and a body; tapping it sends a broadcast to NotificationClickReceiver. The single shared
 * instance keeps a counter that serves as the notification ID. buildNotification must run before
 * getDefalutIntent, because it stores the manager that getDefalutIntent uses to cancel the latest
 * notification by that ID.
 */
package com.lorvara.huanyuan.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.lorvara.huanyuan.R;
import com.lorvara.huanyuan.activity.MsgActivity;
import com.lorvara.huanyuan.receiver.NotificationClickReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  消息通知工具类
 */
public class NotificationUtils {
    private static NotificationUtils instance = null;

    public static synchronized NotificationUtils getInstance() {
        if(instance == null){
            instance = new NotificationUtils();
        }
        return instance;
    }
    private int id = 1;
    private NotificationManager mNotificationManager;

    public void buildNotification(Context mContext, List<EMMessage> list) {

        // The counter is incremented before use, so the first notification gets ID 2. Each one
        // gets a fresh ID and shows as a separate entry instead of replacing the last.
        ++id;


        // Only the first message of the list is read; an empty list throws.
        String jsonString = list.get(0).getBody().toString();
        String headline = "";
        String body = "";
        try {
            // Drops the first five characters and the last one before parsing. Only JSON errors
            // are caught, so a string shorter than six characters throws here. On a JSON error the
            // title and text stay empty.
            jsonString = jsonString.substring(5, (jsonString.length() - 1));
            JSONObject jo = new JSONObject(jsonString);
            headline = jo.getString("headline");
            body = jo.getString("body");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intentClick = new Intent(mContext, NotificationClickReceiver.class);
        intentClick.setAction("notification_clicked");
        intentClick.putExtra("type", id);
        // Using the ID as the request code keeps each notification's PendingIntent distinct, and
        // FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(mContext, id, intentClick, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setContentTitle(headline)
                .setContentText(body)
                // 点击通知时发出广播
                .setContentIntent(pendingIntentClick)
                // 设置通知时间
                .setWhen(System.currentTimeMillis())
                // 设置优先级
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSound(defaultSoundUri)
                // 使用系统默认震动
                .setDefaults(Notification.DEFAULT_VIBRATE)
                // 设置通知小图标
                .setSmallIcon(R.mipmap.logo);

        mNotificationManager.notify(id, mBuilder.build());
    }

    public PendingIntent getDefalutIntent(Context mContext, int flags){
        Intent notificationIntent = new Intent(mContext, MsgActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,1, notificationIntent, flags);
        mNotificationManager.cancel(id);
        return pendingIntent;
    }

}
