/*
 * Handles the registration reply much as the login reply is handled. It re-enables the form and
 * stops on a failed result. Otherwise it saves the new user's id, role and phone as a logged-in
 * session and opens MainActivity. After any non-failed result, MainService is stopped and started
 * again.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.view.View;

import com.renlania.an_customer201207_2.service.MainService;

import java.util.List;

class RegisterResultCallback implements ResultCallback {

	final RegisterActivity activity;

	RegisterResultCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final ApiResult res) {
		AppLog.log("res:" + res.getCode());

		// 启用按钮与编辑框状态
		activity.phoneInput.setEnabled(true);
		activity.passwordInput.setEnabled(true);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.confirmButton.setVisibility(View.VISIBLE);

		// 处理无效的用户请求
		if (ApiResultHandler.handleResult(res, "注册失败！")) {
			return;
		}

		List data = res.getData();

		try {
			
			// The user id and role id are columns 0 and 1 of the first row of the reply's second
			// block. An exception here or later in the block gives a long toast, and MainActivity
			// is not opened.
			String userId = (String)((List)((List)data.get(1)).get(0)).get(0);
			String roleId = (String)((List)((List)data.get(1)).get(0)).get(1);
			
			// 保存用户登陆信息
			if (!StringUtils.isEmpty(userId)) {              //判断用户名userId是否为空，不为空赋值给LoginSession.userId和userName
				LoginSession.userId = userId;                                //保存userId
				LoginSession.userName = activity.phone;                         //保存phone
			}

			PreferenceHelper.getInstance(0).saveString(
					"gloab_login_status", "1");

			PreferenceHelper.getInstance(1)
					.putString("user_id",userId)
					.putString("user_roleId",roleId)
					.putString("user_phone",activity.phone)
					.putString("user_login_name", activity.phone)
					.remove("user_pwd").commit();

			//注册成功！
			AppLog.showToast("注册成功！");
			activity.startActivity(new Intent(activity.context2, MainActivity.class));

			activity.finish();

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
