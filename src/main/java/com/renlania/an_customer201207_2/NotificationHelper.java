/*
 * Posts one status-bar notification that opens the given activity in a new task when tapped and
 * disappears after the tap. It uses the launcher icon and a fixed id, so each call replaces the
 * previous notification rather than adding another.
 */
package com.renlania.an_customer201207_2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 状态栏提示帮助类
 */
public class NotificationHelper {

    public static   void show(Context context,Class activityClass,String tickText,String title,String content){  
        String ns = Context.NOTIFICATION_SERVICE;  
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);  
        int icon = R.drawable.ic_launcher;  
          
        CharSequence tickerText = tickText;  
        long when = System.currentTimeMillis();  
        Notification notification = new Notification(icon, tickerText, when);  
          
        CharSequence contentTitle = title;  
        CharSequence contentText = content;  
        
        final Intent notificationIntent = new Intent(context, activityClass);   
          // DEFAULT_ALL turns on the default sound, vibration and lights.
          notification.defaults = Notification.DEFAULT_ALL;  
          
          // 点击可以消除状态栏的图标  
          notification.flags = Notification.FLAG_AUTO_CANCEL;  
    
          // FLAG_ACTIVITY_NEW_TASK is required when the context passed in is not an Activity.
          notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
          // Request code 0 and flags 0 mean that repeated calls for the same activity get a
          // matching PendingIntent back.
          PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);  
            
          notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);  
        // Calling notify again with the same id 10 updates the existing entry instead of creating
        // a new one.
        int HELLO_ID = 10;
        
        
        mNotificationManager.notify(HELLO_ID, notification);  
    } 
}
