/*
 * Toggles voice-message playback when a chat list row is tapped. While audio is playing, a tap
 * stops the player and clears both flags, and clearing voiceActive also ends the running
 * VoicePlayTask's wait. Otherwise the tap reads url, isReply and second from the tapped message
 * and calls playAudio. If playback starts, it animates the row's voice icon and runs a
 * VoicePlayTask for the length of the clip.
 */
package com.renlania.an_customer201207_2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Map;

class VoiceItemClickListener implements AdapterView.OnItemClickListener {
	final ChatActivity activity;

	VoiceItemClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		if (this.activity.voicePlaying) {
			try {
				if (this.activity.mediaPlayer != null)
					this.activity.mediaPlayer.stop();
			} catch (Exception e) {
				AppLog.logException(e);
			}
			this.activity.voiceActive = false;
			this.activity.voicePlaying = false;
		} else {
			this.activity.voiceActive = true;
			ImageView imageView = (ImageView) view
					.findViewById(R.id.chatting_content_voice);
			String url = (String) ((Map<?, ?>) this.activity.messages
					.get(position)).get("url");
			String isReply = (String) ((Map<?, ?>) this.activity.messages
					.get(position)).get("isReply");
			String second = (String) ((Map<?, ?>) this.activity.messages
					.get(position)).get("second");
			AppLog.log("second:" + second);
			this.activity.voicePlaying = this.activity.playAudio(url);
			if (this.activity.voicePlaying) {
				VoicePlayTask task = new VoicePlayTask(
						this.activity);
				task.image = imageView;
				LinearLayout layout = (LinearLayout) imageView
						.getParent();
				layout.setSelected(true);
				task.container = layout;
				// An isReply value of "1" picks the incoming animation and end image; any other
				// value, including null, picks the outgoing pair.
				if ("1".equals(isReply)) {
					imageView
							.setBackgroundResource(R.anim.voice_from_icon_anim);
					task.playingResId = R.drawable.chatfrom_voice_playing;
				} else {
					imageView
							.setBackgroundResource(R.anim.voice_to_icon_anim);
					task.playingResId = R.drawable.chatto_voice_playing;
				}
				((AnimationDrawable) imageView.getBackground()).start();
				// A second value that is null or not a number throws here, after the animation has
				// started, so the task never runs.
				task.seconds = Integer.parseInt(second);
				task.execute(new Void[0]);
			}
		}
	}
}
