package com.renlania.an_customer201207_2;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
	final ChatActivity activity;

	InputWatcher(ChatActivity paramChatActivity) {
		this.activity = paramChatActivity;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
		int i = this.activity.inputEdit.getText().toString().length();
		// Up to 140 characters shows "count/140" in white. Beyond that, the overflow shows in red,
		// e.g. 145 characters shows -5.
		if (i <= 140) {
			this.activity.wordCountView.setTextColor(Color.WHITE);
			this.activity.wordCountView.setText(i + "/" + 140);
		} else {
			this.activity.wordCountView.setTextColor(Color.RED);
			this.activity.wordCountView.setText(String.valueOf(140 - i));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}
}
