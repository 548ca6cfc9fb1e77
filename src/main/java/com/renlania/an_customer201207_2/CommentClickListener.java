/*
 * Opens the goods inquiry screen when the global login status is "1". Users whose role is not "0"
 * get UserMessageActivity, role "0" gets ChatActivity, and both receive the goods id as the id
 * extra. Otherwise a login confirmation is shown, and CommentLoginCallback handles its buttons.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final GoodsZixunActivity activity;

    CommentClickListener(final GoodsZixunActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	DialogCallback callback;
	PreferenceHelper prefs = PreferenceHelper
		.getInstance(0);

	// Any other value, including a missing key, counts as logged out.
	if ("1".equals(prefs.getString("gloab_login_status", ""))) {
	    Intent intent;
	    prefs = PreferenceHelper.getInstance(1);
	    String roleId = prefs.getString("user_roleId", "0");
		if (!"0".equals(roleId)) {
		    intent = new Intent(activity.context2,
			    UserMessageActivity.class);
		} else {
		    intent = new Intent(activity.context2, ChatActivity.class);
		}
		Bundle bundle = new Bundle();
		bundle.putString("id", activity.goodsId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	} else {
	    callback = new CommentLoginCallback(this);
	    activity.showConfirm(
		    "提示",
		    "登录后才能进行咨询。\n请点击确定按钮进行登录?",
		    callback);
	}
    }
}
