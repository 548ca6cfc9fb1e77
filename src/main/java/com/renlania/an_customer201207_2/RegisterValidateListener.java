/*
 * Also calls submitRegister on click, so this button acts exactly like the submit button.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class RegisterValidateListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterValidateListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRegister();
    }
}
