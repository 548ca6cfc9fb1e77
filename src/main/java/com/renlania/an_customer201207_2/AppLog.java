/*
 * Static logging and toast helpers. Log output goes to standard output only when debugLevel is
 * nonzero. Toasts use the shared PreferenceHelper.context, and any failure, such as an unset
 * context, is swallowed silently.
 */
package com.renlania.an_customer201207_2;

import android.widget.Toast;

/**
 * 打印工具类
 */
public class AppLog {
    //调试开关  1开启  0：关闭
    public static int debugLevel		= 0;
    public static void logInt(int value){
        AppLog.log(value + "");
    }
    
    public static void logLong(long value){
        AppLog.log(value + "");
    }
    
    /**
     * Prints the stack trace and the message only in debug mode; otherwise the exception is
     * dropped.
     */
    public static void logException(Exception e){
        if (AppLog.debugLevel != 0){
            e.printStackTrace();
            print("ERROR:" + e.getMessage());
        }
    }

    public static void	showToast (String text){
        try{
            Toast.makeText(PreferenceHelper.context, text, Toast.LENGTH_SHORT).show();
        }catch(Exception e){}
    }
    
    public static void showLongToast(String text){
        try{
            Toast.makeText(PreferenceHelper.context, text, Toast.LENGTH_LONG).show();
        }catch(Exception e){}
    }
    
    public static void log(String message){
        if (AppLog.debugLevel != 0){
            print(message);
        }
    }
    
    
    /**
     * This is the only place log text is printed; callers check debugLevel before calling it.
     */
    private static void print(String message){
        try{
            System.out.println(message);
        }catch(Exception e){
            System.out.println("p() is null");
        }
    }
}
