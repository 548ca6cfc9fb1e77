/*
 * Clears the error shown on an EditText when it is clicked. Clicks on any other view, or on a
 * field without an error, change nothing.
 */
package com.renlania.an_customer201207_2;

import android.view.View;
import android.widget.EditText;

class PersonalErrorClearListener implements View.OnClickListener {

	final PersonalActivity activity;

	PersonalErrorClearListener(PersonalActivity activity) {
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
