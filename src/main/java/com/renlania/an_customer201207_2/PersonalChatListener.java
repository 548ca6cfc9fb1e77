/*
 * Opens a messaging screen chosen by the stored role id. Any role other than "0" opens
 * UserMessageActivity. Role "0", or no saved role since the default is "0", opens ChatActivity.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.view.View;

class PersonalChatListener implements View.OnClickListener {

    final PersonalActivity activity;

    PersonalChatListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String roId = PreferenceHelper.getInstance(1).getString("user_roleId", "0");
        if (!"0".equals(roId)) {            // 按角色id选择界面
            activity.context2.startActivity(new Intent(activity.context2, UserMessageActivity.class));
        } else {
            activity.context2.startActivity(new Intent(activity.context2, ChatActivity.class));
        }
    }
}
