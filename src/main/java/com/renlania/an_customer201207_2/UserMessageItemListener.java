/*
 * Opens ChatActivity for a tapped message row, passing the row's "uid" from the activity's
 * messages list as the "fuid" extra.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/* 点击事件 */
class UserMessageItemListener implements AdapterView.OnItemClickListener {
	final UserMessageActivity activity;

	UserMessageItemListener(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Map temp = (Map) activity.messages.get(position);
		// The row map must hold a String "uid"; if it is missing, the toString call throws.
		String fromUserId = ((String) temp.get("uid")).toString();
		AppLog.log("fuid:" + fromUserId);

		Intent intent = new Intent(activity.context2, ChatActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("fuid", fromUserId);
		intent.putExtras(bundle);

		activity.startActivity(intent);
	}
}
