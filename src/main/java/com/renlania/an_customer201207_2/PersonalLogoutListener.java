/*
 * Logs the user out. It clears LoginSession, removes the login flag from store 0 and the profile
 * keys from store 1, stops MainService, recreates the local order and user tables, clears store 2,
 * and asks the activity to refresh its login view.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.view.View;

import com.renlania.an_customer201207_2.service.MainService;

class PersonalLogoutListener implements View.OnClickListener {

    final PersonalActivity activity;

    PersonalLogoutListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 清除缓存数据
        LoginSession.userId = null;                                  //清除登录key
        LoginSession.userName = null;                                //清除登录userName

        PreferenceHelper.getInstance(0).remove("gloab_login_status");//全局保存登录状态去除
        PreferenceHelper.getInstance(1).remove("user_id").remove("user_roleId").remove("user_name").remove("user_address").remove("user_phone").remove("user_bak").remove("user_time_int");//移除用户文件信息

        // A failure to stop the service is only logged, so the tables and preferences are still
        // reset and the view refreshed.
        try {
            // 停止MainService
            activity.context2.stopService(new Intent(activity.context2, MainService.class));
        } catch (Exception ex) {
            AppLog.logException(ex);
        }

        // 重设本地TABLE
        OrderListTable.getInstance(activity.context2).recreateTable();             //重新创建表
        UserListTable.getInstance(activity.context2).recreateTable();         //重新创建表

        PreferenceHelper tmpPrefs = PreferenceHelper.getInstance(2);//获取偏好文件
        tmpPrefs.clear();                  //清除内容

        activity.refreshLoginState();      //刷新界面
    }
}
