/*
 * Toggles the chat input between text and voice. A view with no tag is in text mode, so a click
 * shows the voice panel, tags the view "1" and swaps the attach button image. A click on a tagged
 * view reverses all three.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class InputModeClickListener implements View.OnClickListener {
	final ChatActivity activity;

	InputModeClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == null) {
			this.activity.textPanel.setVisibility(View.GONE);
			this.activity.voicePanelLayout.setVisibility(View.VISIBLE);
			v.setTag("1");
			this.activity.attachButton.setImageResource(R.drawable.bottle_voice_switch_btn);
		} else {
			this.activity.textPanel.setVisibility(View.VISIBLE);
			this.activity.voicePanelLayout.setVisibility(View.GONE);
			v.setTag(null);
			this.activity.attachButton.setImageResource(R.drawable.bottle_text_switch_btn);
		}
	}
}
