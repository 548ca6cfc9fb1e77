/*
 * Register button listener on the personal screen that opens RegisterActivity through context2.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.view.View;

class PersonalRegisterListener implements View.OnClickListener {

    final PersonalActivity activity;

    PersonalRegisterListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.context2.startActivity(new Intent(activity.context2, RegisterActivity.class));
    }
}
