/*
 * Handles the login reply. It first restores the login form so a retry is possible, and stops on a
 * failed result. It then reads the user's fields from the reply, keeps them in LoginSession and
 * the preference stores, opens the screen named by the activity's action, and finishes the login
 * screen. After any non-failed result, MainService is stopped and started again so it runs with
 * the new login.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlania.an_customer201207_2.service.MainService;

import java.util.List;

class PersonalLoginCallback implements ResultCallback {       //登录界面的回调接口

    final PersonalActivity activity;

    PersonalLoginCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ApiResult res) {           //接收登录中返回的数据res
        AppLog.log("res:" + res.getCode());

        // 登录完毕，改变loading状态，允许重新登录
        activity.loadingLayout.setVisibility(View.GONE);  //登录中...字样布局界面不可见
        activity.loginButton.setVisibility(View.VISIBLE); //显示登录按钮
        activity.enrolButton.setVisibility(View.VISIBLE); //显示注册按钮
        activity.phoneInput.setEnabled(true);        //设置用户名编辑框可用
        activity.passwordInput.setEnabled(true);         //设置密码编辑框可用

        // 处理无效的用户提交要求
        if (ApiResultHandler.handleResult(res, "登录失败！")) {
            return;
        }

        List data = res.getData();                        //获取返回的数据

        // All five user fields come from the first row of the reply's second block, columns 0 to 4
        // in this order: id, role id, name, address, bak.
        String userId = (String) ((List) ((List) data.get(1)).get(0)).get(0);    //获取userid
        String roleId = (String) ((List) ((List) data.get(1)).get(0)).get(1);     //获取roleId
        String userName = (String) ((List) ((List) data.get(1)).get(0)).get(2);
        String userAddress = (String) ((List) ((List) data.get(1)).get(0)).get(3);
        String userBak = (String) ((List) ((List) data.get(1)).get(0)).get(4);

        if (!StringUtils.isEmpty(userId)) {           //判断用户名userId是否为空，不为空赋值给LoginSession.userId和userName
            LoginSession.userId = userId;                               //保存userId
            LoginSession.userName = activity.phone;                        //保存phone
        }


        // 保存用户登陆信息
        try {
            // Store 0 holds the global login flag and store 1 the user profile. The saved password
            // key is removed and the phone is kept as the login name.
            PreferenceHelper.getInstance(0).saveString("gloab_login_status", "1");

            PreferenceHelper.getInstance(1)
                    .putString("user_id", userId)
                    .putString("user_roleId", roleId)
                    .putString("user_phone", activity.phone)
                    .putString("user_name", userName)
                    .putString("user_bak", userBak)
                    .putString("user_address", userAddress)
                    .putString("user_login_name", activity.phone)
                    .remove("user_pwd").commit();



            //登录成功！
            AppLog.showToast("登录成功！");

            // activity.action picks the next screen. "form" reopens the order form with orderId;
            // "comment" opens a messaging screen chosen by role id, as in PersonalChatListener,
            // with orderId; "queryUser" opens B12AActivityImpl with an empty bundle; any other
            // value returns to MainActivity.
            if ("form".equals(activity.action)) {
                Intent intent = new Intent(activity.context2, GoodsFormActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("id", activity.orderId);                   //跳转到订单
                intent.putExtras(mBundle);
                activity.startActivity(intent);
            } else if ("comment".equals(activity.action)) {
                Intent intent = null;
                if (!"0".equals(roleId)) {             // 按角色id选择界面
                    intent = new Intent(activity.context2, UserMessageActivity.class);
                } else {
                    intent = new Intent(activity.context2, ChatActivity.class);
                }

                Bundle mBundle = new Bundle();
                mBundle.putString("id", activity.orderId);
                intent.putExtras(mBundle);
                activity.startActivity(intent);
            } else if ("queryUser".equals(activity.action)) {
                Intent intent = new Intent(activity.context2, B12AActivityImpl.class);
                Bundle mBundle = new Bundle();
                intent.putExtras(mBundle);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity.context2, MainActivity.class));   //返回到主界面
            }

            activity.finish();                            //结束发起intent中的界面

        } catch (Exception ex) {
            //登录失败！
            AppLog.showLongToast("登录失败！用户id异常，请联系我们！");

        }

        // 停止MainService
        activity.stopService(new Intent(activity.context2, MainService.class));

        // 重启MainService
        activity.startService(new Intent(activity.context2, MainService.class));
    }
}
