/*
 * Starts and cancels a repeating broadcast to a given receiver class and action through
 * AlarmManager. Both methods build the same Intent and PendingIntent, so the alarm that
 * stopAlarmBroadcast cancels is the one that startAlarmBroadcast set. Any exception is printed and
 * swallowed.
 */
package com.syrirex.ro.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class AlarmUtils {

    /***
     * 开启定时服务，即开启定时广播
     * @param context
     * @param receiverClass
     * @param broadAction
     * @param delaySecond
     */
    public static void startAlarmBroadcast(Context context, Class<?> receiverClass, String broadAction, int delaySecond) {
        try{
            //定时服务
            Log.d("AlarmUtils", "开启定时服务：" + broadAction + "，间隔时间：" + delaySecond + "秒");
            AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            Intent intent = new Intent(context, receiverClass);
            intent.setAction(broadAction);
            // Request code 0 with the receiver class and action identifies the alarm. Starting
            // again with the same pair replaces the earlier alarm rather than adding a second one.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            //开启周期性执行的定时任务
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), delaySecond * 1000, pi);
            Log.d("AlarmUtils", "interval times:" + delaySecond + "seconds");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消定时服务，即停止了定时广播
     * @param context
     * @param receiverClass
     * @param broadAction
     */
    public static void stopAlarmBroadcast(Context context, Class<?> receiverClass, String broadAction){
        try{
            Log.d("AlarmUtils", "停止定时服务的广播：" + broadAction);
            AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            Intent intent = new Intent(context, receiverClass);
            intent.setAction(broadAction);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // cancel matches on action, component and request code. The receiver class and action
            // passed here must equal those given to startAlarmBroadcast.
            am.cancel(pi);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
