/*
 * Builds chat rows from Map items with string fields. isReply chooses the incoming or outgoing
 * layout, and isVoice chooses the text bubble or the voice-length label. isMM picks the avatar,
 * and mmid shows or hides the agent name. Each call sets every visibility explicitly and then
 * fills the shared time field.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends BaseMessageAdapter {
	public ChatMessageAdapter(Context context, List items) {
		super(context, items);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the list directly, so position must be valid and each item must be a Map with
		// String values, or the casts throw.
		Map item = (Map) this.items.get(position);
		String isReply = (String) item.get("isReply");
		String isVoice = (String) item.get("isVoice");
		String time = (String) item.get("time");
		String isMM = (String) item.get("isMM");
		String mmid = (String) item.get("mmid");

		AppLog.log("isReply:" + isReply);
		// Only the exact string "1" selects the incoming layout; null or any other value is
		// treated as the user's own message.
		if ("1".equals(isReply)) {
			// The passed convertView is replaced by a newly inflated row, so no state from an
			// earlier row carries over.
			convertView = this.inflater.inflate(R.layout.list_item_from, null);

			ImageView header = (ImageView) convertView
					.findViewById(R.id.chatting_avatar_iv);// 用户头像

			// Incoming rows show mm_icon for isMM "0"; the outgoing branch uses the opposite
			// mapping.
			if ("0".equals(isMM)) {
				header.setImageResource(R.drawable.mm_icon);
			} else {
				header.setImageResource(R.drawable.default_avatar_shadow);
			}

			// An empty mmid hides the name; otherwise it is shown as "客服" followed by the number.
			if (StringUtils.isEmpty(mmid)) {// 无客服编号，隐藏
				TextView userName = (TextView) convertView
						.findViewById(R.id.chatting_name_textView);
				userName.setVisibility(View.GONE);
			} else {
				TextView userName = (TextView) convertView
						.findViewById(R.id.chatting_name_textView);
				userName.setVisibility(View.VISIBLE);
				userName.setText("客服" + mmid);
			}

			LinearLayout textLayout = (LinearLayout) convertView
					.findViewById(R.id.chatting_text_layout);
			LinearLayout voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.chatting_voice_layout2);

			// Only "0" means text; a missing isVoice falls into the voice branch.
			if ("0".equals(isVoice)) {// 非语音
				String text = (String) item.get("text");

				textLayout.setVisibility(View.VISIBLE);
				voiceLayout.setVisibility(View.GONE);

				TextView textMessage = (TextView) convertView
						.findViewById(R.id.chatting_text_textView);
				textMessage.setText(text);
			} else {
				String text = (String) item.get("url");
				String second = (String) item.get("second");

				textLayout.setVisibility(View.GONE);
				voiceLayout.setVisibility(View.VISIBLE);

				TextView voiceSecond = (TextView) convertView
						.findViewById(R.id.chatting_content_voice_help);
				// Appends a double quote as the seconds mark, e.g. "5" shows as 5".
				voiceSecond.setText(second + "\"");
			}

		} else {// 自己发送
			AppLog.log("自己发送");
			convertView = this.inflater.inflate(R.layout.list_item_to, null);

			ImageView header = (ImageView) convertView
					.findViewById(R.id.chatting_avatar_iv); // 用户头像

			if ("0".equals(isMM)) {
				header.setImageResource(R.drawable.default_avatar_shadow);
			} else {
				header.setImageResource(R.drawable.mm_icon);
			}

			if (StringUtils.isEmpty(mmid)) {// 无客服编号，隐藏
				TextView userName = (TextView) convertView
						.findViewById(R.id.chatting_name_textView);
				userName.setVisibility(View.GONE);
			} else {
				TextView userName = (TextView) convertView
						.findViewById(R.id.chatting_name_textView);
				userName.setVisibility(View.VISIBLE);
				userName.setText("客服" + mmid);
			}

			// The outgoing text container is cast to RelativeLayout, while the incoming one is a
			// LinearLayout; changing either layout's root type breaks these casts.
			RelativeLayout textLayout = (RelativeLayout) convertView
					.findViewById(R.id.chatting_text_layout);
			LinearLayout voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.chatting_voice_layout2);

			TextView textMessage = (TextView) convertView
					.findViewById(R.id.chatting_text_textView);
			TextView voiceSecond = (TextView) convertView
					.findViewById(R.id.chatting_content_voice_help);

			if ("0".equals(isVoice)) {
				String text = (String) item.get("text");

				textLayout.setVisibility(View.VISIBLE);
				voiceLayout.setVisibility(View.GONE);

				textMessage.setText(text);

				// Here the text view and the voice label are also toggled on their own, not just
				// through their containers.
				textMessage.setVisibility(View.VISIBLE);
				voiceSecond.setVisibility(View.GONE);
			} else {
				String text = (String) item.get("url");
				String second = (String) item.get("second");

				textLayout.setVisibility(View.GONE);
				voiceLayout.setVisibility(View.VISIBLE);
				voiceSecond.setText(second + "\"");

				textMessage.setVisibility(View.GONE);
				voiceSecond.setVisibility(View.VISIBLE);
			}
		}

		TextView messageTime = (TextView) convertView
				.findViewById(R.id.chatting_time_tv);// 消息时间
		messageTime.setText(time);

		return convertView;
	}
}
