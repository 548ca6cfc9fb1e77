/*
 * Updates the character counter after each edit against a 140-character limit, reading the length
 * from inputEdit. Up to the limit it shows white "count/140"; past the limit it shows the negative
 * remainder in red.
 */
package com.renlania.an_customer201207_2;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
	final ChatActivity activity;

	InputWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int i = this.activity.inputEdit.getText().toString().length();
		if (i <= 140) {
			this.activity.wordCountView.setTextColor(Color.WHITE);
			this.activity.wordCountView.setText(i + "/" + 140);
		} else {
			this.activity.wordCountView.setTextColor(Color.RED);
			// For example, 145 characters shows "-5" in red.
			this.activity.wordCountView.setText(String.valueOf(140 - i));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
