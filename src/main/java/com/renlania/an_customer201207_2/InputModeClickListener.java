package com.renlania.an_customer201207_2;

import android.view.View;

class InputModeClickListener implements View.OnClickListener {
	final ChatActivity activity;

	InputModeClickListener(ChatActivity paramChatActivity) {
		this.activity = paramChatActivity;
	}

	@Override
	public void onClick(View paramView) {
		// The tag holds the mode: null means text input is shown, "1" means voice input is shown.
		// Each tap swaps the layouts and the switch icon.
		if (paramView.getTag() == null) {
			this.activity.textInputLayout.setVisibility(View.GONE);
			this.activity.voiceInputLayout.setVisibility(View.VISIBLE);
			paramView.setTag("1");
			this.activity.switchButton.setImageResource(R.drawable.bottle_voice_switch_btn);
		} else {
			this.activity.textInputLayout.setVisibility(View.VISIBLE);
			this.activity.voiceInputLayout.setVisibility(View.GONE);
			paramView.setTag(null);
			this.activity.switchButton.setImageResource(R.drawable.bottle_text_switch_btn);
		}
	}
}
