/*
 * Handles a tap on the message entry of GoodsHomeActivity. A user whose stored login status is "1"
 * is sent to UserMessageActivity when the stored role id is not "0", and to ChatActivity
 * otherwise; both receive the activity's id. Anyone else sees a login confirm dialog backed by
 * LoginQueryCallback.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MessageEntryClickListener implements View.OnClickListener {

	final GoodsHomeActivity activity;

	MessageEntryClickListener(GoodsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// 判断登录状态。
		// 否-> 弹出对话框，提示登录。
		// 是-> 按角色打开消息列表或聊天窗口。
		String loginStatus = PreferenceHelper.getInstance(0).getString("gloab_login_status", "");
		// An unset status defaults to "", so only an explicit "1" counts as logged in.
		if ("1".equals(loginStatus)) {

			Intent intent = null;

			String role = PreferenceHelper.getInstance(1).getString("user_roleId", "0");
			if (!"0".equals(role)) {//角色不为0，显示消息列表。
				intent = new Intent(this.activity.context2, UserMessageActivity.class);
			}else{//角色为0，显示聊天窗口。
				intent = new Intent(this.activity.context2, ChatActivity.class);
			}
			
			// The same "id" extra goes to whichever screen was chosen.
			Bundle mBundle = new Bundle();
			mBundle.putString("id", this.activity.id);
			intent.putExtras(mBundle);
			activity.startActivity(intent);
		} else {
			activity.showConfirm("提示", "登录后才能进行咨询。\n请点击确定按钮进行登录?", new LoginQueryCallback(this));
		}

	}//end public void onClick(View v) {
		

}//end class MessageEntryClickListener implements View.OnClickListener {
