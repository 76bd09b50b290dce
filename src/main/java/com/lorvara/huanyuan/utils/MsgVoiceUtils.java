/*
 * Alerts the user to a new message by either playing the default notification sound or vibrating,
 * depending on the device ringer mode. initState on the shared instance makes the choice, and the
 * private helpers produce the sound or the vibration.
 */
package com.lorvara.huanyuan.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

// 消息提示音
public class MsgVoiceUtils {
    private static MsgVoiceUtils instance = null;

    public static synchronized MsgVoiceUtils getInstance() {
        if(instance == null){
            instance = new MsgVoiceUtils();
        }
        return instance;
    }

    public void initState(Activity mContext) {
        // 系统的静音情况
        mContext.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioManager audioService = (AudioManager)mContext.getSystemService(mContext.AUDIO_SERVICE);
        // Silent and vibrate ringer modes both take this branch, so a sound plays only when the
        // ringer is normal.
        if (audioService.getRingerMode()!=AudioManager.RINGER_MODE_NORMAL) {
            vibrate(mContext);
        }
        else {
            startAlarm(mContext);
        }
    }

    private static final String TAG = "MsgVoiceUtils";

    private static void startAlarm(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification != null) {
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            if (r.isPlaying()) {
                return;
            }
            r.play();
        }
    }

    private Uri getSystemDefultRingtoneUri(Context mContext) {
        return RingtoneManager.getActualDefaultRingtoneUri(mContext,
                RingtoneManager.TYPE_RINGTONE);
    }

    private void vibrate(final Activity mContext) {
        // 定义震动
        // 震动2秒
        Vibrator vibrator = (Vibrator)mContext.getSystemService(mContext.VIBRATOR_SERVICE);
        // The pattern waits 300 ms and vibrates 500 ms, repeating from index 0 until cancelled.
        // One cycle lasts 800 ms, so about two and a half cycles fit into the 2000 ms before the
        // thread below calls cancel.
        vibrator.vibrate(new long[] { 300, 500 }, 0);
        new Thread(() -> {
            try {
                Thread.sleep(2000);
                vibrator.cancel();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
