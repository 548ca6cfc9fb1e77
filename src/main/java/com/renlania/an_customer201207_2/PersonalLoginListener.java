/*
 * Login button listener that passes each click to the activity's submitLogin.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class PersonalLoginListener implements View.OnClickListener {

    final PersonalActivity activity;

    PersonalLoginListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitLogin();
    }
}
