/*
 * Handles the order button on GoodsHomeActivity. A logged-in user opens GoodsFormActivity with the
 * activity's id. Others get a confirm dialog whose OpenPersonalCallback leads to PersonalActivity.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OrderClickListener implements View.OnClickListener {

	final GoodsHomeActivity activity;

	OrderClickListener(GoodsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String loginStatus = PreferenceHelper.getInstance(0).getString("gloab_login_status", "");
		// Login status is read from PreferenceHelper instance 0, and any value but "1", including
		// the "" default, counts as logged out.
		if ("1".equals(loginStatus)) {
			Intent intent = new Intent(this.activity.context2, GoodsFormActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("id", this.activity.id); 
			intent.putExtras(mBundle);
			activity.startActivity(intent);
		} else {
			activity.showConfirm("提示", "登录后才能下订单。\n请点击确定按钮进行登录?", new OpenPersonalCallback(this));
		}
	}
	
}//end class OrderClickListener implements View.OnClickListener {
