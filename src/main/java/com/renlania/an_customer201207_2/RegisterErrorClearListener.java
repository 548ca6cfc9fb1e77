/*
 * Clears the error shown on an EditText of the register form when it is clicked. Other views, and
 * fields without an error, are left unchanged.
 */
package com.renlania.an_customer201207_2;

import android.view.View;
import android.widget.EditText;

class RegisterErrorClearListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterErrorClearListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((v instanceof EditText)) {
			EditText editText = (EditText) v;
			if (editText.getError() != null) {
				editText.setError(null);
			}
		}
	}

}
