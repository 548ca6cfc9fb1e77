package com.renlania.an_customer201207_2;

import android.widget.Toast;

/**
 * 打印工具类
 */
public class AppLog {
    //调试开关  1开启  0：关闭
    public static int debugLevel		= 0;
    public static void logInt(int paramInt){
        AppLog.log(paramInt + "");
    }
    
    public static void logLong(long paramLong){
        AppLog.log(paramLong + "");
    }
    
    public static void logException(Exception e){
        if (AppLog.debugLevel != 0){
            e.printStackTrace();
            print("ERROR:" + e.getMessage());
        }
    }

    public static void	showToast (String paramString){
        try{
            Toast.makeText(PreferenceHelper.context, paramString, Toast.LENGTH_SHORT).show();
        }catch(Exception e){}
    }
    
    public static void showLongToast(String paramString){
        try{
            Toast.makeText(PreferenceHelper.context, paramString, Toast.LENGTH_LONG).show();
        }catch(Exception e){}
    }
    
    public static void log(String paramString){
        if (AppLog.debugLevel != 0){
            print(paramString);
        }
    }
    
    
    private static void print(String paramString){
        try{
            System.out.println(paramString);
        }catch(Exception e){
            System.out.println("p() is null");
        }
    }
}
