package com.renlania.an_customer201207_2;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

class VoicePlayTask extends AsyncTask<Void, Void, Void> {
	ImageView image;
	LinearLayout container;
	int playingResId;
	int seconds;
	final ChatActivity activity;

	VoicePlayTask(ChatActivity paramChatActivity) {
		this.activity = paramChatActivity;
	}

	/**
	 * Polls every 500 ms until voiceActive clears or seconds * 2 ticks pass. For example, a
	 * 5-second clip gives 10 ticks.
	 */
	protected Void waitForPlaybackEnd(Void[] paramArrayOfVoid) {
		int i = 0;
		while (this.activity.voiceActive) {
			i++;
			try {
				Thread.sleep(500L);
				if (i >= this.seconds * 2)
					break;
			} catch (Exception localException) {
			}
		}
		return null;
	}

	/**
	 * Runs on the UI thread via onPostExecute and restores the idle icon and flags.
	 */
	protected void onPlaybackEnd(Void paramVoid) {
		this.container.setSelected(false);
		this.image.setVisibility(0);
		this.image.setBackgroundResource(this.playingResId);
		this.activity.voicePlaying = false;
	}

	@Override
	protected Void doInBackground(Void... paramArrayOfVoid) {
		return waitForPlaybackEnd(paramArrayOfVoid);
	}

	@Override
	protected void onPostExecute(Void paramVoid) {
		onPlaybackEnd(paramVoid);
	}
}
