/*
 * On a tap in the personal order list, a user whose role id is not "0" gets dialog 1 for the
 * tapped row. Four values from that row's map are copied onto the activity for the dialog's later
 * use. For role "0" the tap does nothing.
 */
package com.renlania.an_customer201207_2;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class PersonalOrderItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalActivity activity;

    PersonalOrderItemClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long rowId) {
        String roId = PreferenceHelper.getInstance(1).getString("user_roleId", "0");
        AppLog.log("roId:" + roId);
        if (!"0".equals(roId)) {            // 角色id不为0时显示对话框
            activity.selectedIndex = position;
            activity.showDialog(1);

            // The keys map to these fields: userid to sessionId, orId to userAddress, username to
            // sessionToken, and piId to userName.
            activity.sessionId = ((Map<?, ?>) activity.items.get(position))
                    .get("userid").toString();
            activity.userAddress = ((Map<?, ?>) activity.items.get(position))
                    .get("orId").toString();
            activity.sessionToken = ((Map<?, ?>) activity.items.get(position))
                    .get("username").toString();
            activity.userName = ((Map<?, ?>) activity.items.get(position))
                    .get("piId").toString();
        }
    }

}
