package com.renlania.an_customer201207_2;

import android.view.MotionEvent;
import android.view.View;

class VoiceTouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	VoiceTouchListener(ChatActivity paramChatActivity) {
		this.activity = paramChatActivity;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// 0 is ACTION_DOWN. Both UP (1) and CANCEL (3) stop recording, so an aborted gesture still
		// ends it.
		if (paramMotionEvent.getAction() == 0)
			this.activity.startRecording();
		else if ((paramMotionEvent.getAction() == 1)
				|| (paramMotionEvent.getAction() == 3))
			this.activity.stopRecording();
		// Returning false leaves the event to other handlers.
		return false;
	}
}
