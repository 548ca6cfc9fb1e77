/*
 * Drives voice recording from a press: touching down starts recording, and lifting the finger or a
 * cancelled gesture stops it.
 */
package com.renlania.an_customer201207_2;

import android.view.MotionEvent;
import android.view.View;

class VoiceTouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	VoiceTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			this.activity.startRecording();
		else if ((event.getAction() == MotionEvent.ACTION_UP)
				|| (event.getAction() == MotionEvent.ACTION_CANCEL))
			this.activity.stopRecording();
		// Returning false means the view's own onTouchEvent also runs.
		return false;
	}
}
