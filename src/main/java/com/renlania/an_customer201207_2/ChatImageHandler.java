/*
 * Handler that treats each message's what field as a drawable resource id and shows that drawable
 * in the chat activity's voice animation image.
 */
package com.renlania.an_customer201207_2;

import android.os.Handler;
import android.os.Message;

/**
 * 按消息中的资源id更新图片
 */
class ChatImageHandler extends Handler {

	final ChatActivity activity;

	ChatImageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * 把图片换成消息中指定的资源
	 * 
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The image is set on this Handler's looper thread, so other threads can post resource ids
		// here to change the picture.
		activity.voiceAnim.setImageResource(msg.what);
	}
}
