/*
 * Inspects an ApiResult after a server call and decides whether the caller should treat it as
 * failed. It first looks inside the nested data list for a version code and download URL, stores
 * the URL in preference set 0, and broadcasts an update notice within the app's own package when
 * the server version is newer than the installed one. It then maps the status code to a long
 * toast. Malformed data is logged and skipped, so the status code check always runs.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;

import java.util.List;

/**
 * 业务结果处理
 */
public class ApiResultHandler{

    /**
     * Returns true for error codes and any unrecognised code, and false for 1 and 2; code 2 also
     * shows a notice. PreferenceHelper.context must be set beforehand, because the toasts, the
     * preferences and the broadcast all use it.
     */
    public static boolean handleResult(ApiResult result,String failMessage){
        
        List data = result.getData();
        if(data != null && data.size()>0){
            try{
                // Expects data[0][0] to be a list whose elements 1 and 2 are strings; a shorter or
                // differently typed structure throws into the outer catch, which skips the update
                // check.
                String newVersionCode = (String)((List)((List)data.get(0)).get(0)).get(1);
                String url = (String)((List)((List)data.get(0)).get(0)).get(2);
                AppLog.log("updateUrl:"+url);
                if(!StringUtils.isEmpty(url)){
                    PreferenceHelper.getInstance(0).
                    saveString("gloab_upadate_url", url);
                }
                // A blank value or "0" means the server offers no version to compare, so only the
                // URL is saved.
                if(!StringUtils.isEmptyOrZero(newVersionCode)){
                
                    String version = DeviceInfo.getInstance(PreferenceHelper.context, null).getVersionCode();
                    if(!StringUtils.isEmpty(version)){
                        try{
                            // Both codes are compared as integers, so "10" beats "9"; a
                            // non-numeric value is caught and logged, and nothing is sent.
                            int newVersionCodeInt = Integer.parseInt(newVersionCode);
                            int oldVersionCode = Integer.parseInt(version);
                            if(newVersionCodeInt > oldVersionCode){
                                AppLog.log("发送更广播");
                                
                                Intent intent=new Intent("com.example.an_customer201207_2.b02"); 
                                intent.putExtra("updateUrl", url);
                                // Setting the package limits delivery to receivers inside this
                                // app.
                                intent.setPackage(PreferenceHelper.context.getPackageName());
                                PreferenceHelper.context.sendBroadcast(intent);
                            }
                        }catch(Exception e){
                            AppLog.logException(e);
                        }
                    }
                    
                }  
            }catch(Exception e){
                AppLog.logException(e);
            }
        }
        
        

        // For example, code 0, the ApiResult default when the code is never set, falls to the
        // final branch, which shows the generic failure toast and returns true.
        if(result.getCode() == -1){
           AppLog.showLongToast("注册失败！输入的格式不对！");
           return true;
        }else if(result.getCode() == -2){
            AppLog.showLongToast("注册失败，该用户名已被使用！");
            return true;
        }else if(result.getCode() == -9){
            AppLog.showLongToast("地址格式错误！");
            return true;
        }else if(result.getCode() == -12){
            AppLog.showLongToast("真实姓名格式错误！");
            return true;
        }else if(result.getCode() == -10){
            AppLog.showLongToast("数量格式错误！");
            return true;
        }else if(result.getCode() == -11){
            AppLog.showLongToast("手机号码格式错误！");
            return true;
        }else if(result.getCode() == -4){
            AppLog.showLongToast("网络繁忙，稍后再试！");
            return true;
        }else if(result.getCode() == -5){
            AppLog.showLongToast("语音文件太短！");
            return true;
        }else if(result.getCode() == -7){
            AppLog.showLongToast("页面访问失败！");
            return true;
        }else if(result.getCode() == -5){
            AppLog.showLongToast(failMessage);
            return true;
        }else if(result.getCode() == 1){
            return false;
        }else if(result.getCode() == 2){
            AppLog.showLongToast("已更新，数据未发生变化！");
            return false;
        }else{
            AppLog.showLongToast("操作失败！");
            return true;
        }
    }
}
