package com.renlania.an_customer201207_2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * Toggles voice playback for a tapped chat row: a tap while a clip plays stops it, otherwise the
 * row's clip starts.
 */
class VoiceItemClickListener implements AdapterView.OnItemClickListener {
	final ChatActivity activity;

	VoiceItemClickListener(ChatActivity paramChatActivity) {
		this.activity = paramChatActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Any tap while playing stops playback, whichever row was tapped.
		if (this.activity.voicePlaying) {
			try {
				if (this.activity.mediaPlayer != null)
					this.activity.mediaPlayer.stop();
			} catch (Exception localException) {
				AppLog.logException(localException);
			}
			// Clearing voiceActive ends VoicePlayTask's wait loop early, so its idle-icon reset
			// runs.
			this.activity.voiceActive = false;
			this.activity.voicePlaying = false;
		} else {
			this.activity.voiceActive = true;
			ImageView localImageView = (ImageView) paramView
					.findViewById(R.id.chatting_content_voice);
			String str1 = (String) ((Map<?, ?>) this.activity.messages
					.get(paramInt)).get("url");
			String str2 = (String) ((Map<?, ?>) this.activity.messages
					.get(paramInt)).get("isReply");
			String str3 = (String) ((Map<?, ?>) this.activity.messages
					.get(paramInt)).get("second");
			AppLog.log("second:" + str3);
			this.activity.voicePlaying = this.activity.playAudio(str1);
			if (this.activity.voicePlaying) {
				VoicePlayTask localVoicePlayTask = new VoicePlayTask(
						this.activity);
				localVoicePlayTask.image = localImageView;
				LinearLayout localLinearLayout = (LinearLayout) localImageView
						.getParent();
				localLinearLayout.setSelected(true);
				localVoicePlayTask.container = localLinearLayout;
				// "1" picks the incoming animation and idle icon; any other value, null included,
				// picks the outgoing ones.
				if ("1".equals(str2)) {
					localImageView
							.setBackgroundResource(R.anim.voice_from_icon_anim);
					localVoicePlayTask.playingResId = R.drawable.chatfrom_voice_playing;
				} else {
					localImageView
							.setBackgroundResource(R.anim.voice_to_icon_anim);
					localVoicePlayTask.playingResId = R.drawable.chatto_voice_playing;
				}
				((AnimationDrawable) localImageView.getBackground()).start();
				// "second" must parse as an integer; otherwise this throws after playback has
				// already started.
				localVoicePlayTask.seconds = Integer.parseInt(str3);
				localVoicePlayTask.execute(new Void[0]);
			}
		}
	}
}
