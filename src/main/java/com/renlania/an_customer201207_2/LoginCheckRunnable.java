/*
 * Starts MainService when the global login status preference is "1". Exceptions from the
 * preference read or startService are swallowed.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;

import com.renlania.an_customer201207_2.service.MainService;

class LoginCheckRunnable implements Runnable {
    final MainActivity activity;

    LoginCheckRunnable(final MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	try {
	    PreferenceHelper prefs = PreferenceHelper
		    .getInstance(0);

	    if ("1".equals(prefs.getString("gloab_login_status", "0"))) {
		activity.startService(new Intent(activity.context2,
			MainService.class));
	    }
	} catch (Exception e) {

	}
    }
}
