/*
 * Waits on a background thread for a voice clip to end, then restores the row's icon and clears
 * voicePlaying on the UI thread.
 */
package com.renlania.an_customer201207_2;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class VoicePlayTask extends AsyncTask<Void, Void, Void> {
	ImageView image;
	LinearLayout container;
	int playingResId;
	int seconds;
	final ChatActivity activity;

	VoicePlayTask(ChatActivity activity) {
		this.activity = activity;
	}

	protected Void waitForPlaybackEnd(Void[] params) {
		int i = 0;
		while (this.activity.voiceActive) {
			i++;
			try {
				Thread.sleep(500L);
				// Each step lasts 500 ms, so a seconds value of 3 allows at most 6 steps, about 3
				// s; voiceActive turning false ends the wait sooner.
				if (i >= this.seconds * 2)
					break;
			} catch (Exception e) {
			}
		}
		return null;
	}

	protected void onPlaybackEnd(Void result) {
		this.container.setSelected(false);
		this.image.setVisibility(View.VISIBLE);
		// Swaps the animated background for the static playingResId image.
		this.image.setBackgroundResource(this.playingResId);
		this.activity.voicePlaying = false;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return waitForPlaybackEnd(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onPlaybackEnd(result);
	}
}
