/*
 * Binds order and message entries to list_item_comment rows, each a map holding realName,
 * phoneNum, showTime, address, orderStatus, returnVist and msgNum. Most values are copied straight
 * into TextViews. The order status code is turned into a fixed label, and the message count
 * decides whether its badge layout shows. Because rows are recycled, each field and visibility is
 * set on every call.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MessageUserAdapter extends BaseMessageAdapter {

	public MessageUserAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_comment, null);
		}

		TextView mTextViewName = (TextView) convertView.findViewById(R.id.msguser_name_textView);
		mTextViewName.setText((CharSequence) ((Map) items.get(position)).get("realName"));

		TextView mTextViewPhone = (TextView) convertView.findViewById(R.id.msguser_phone_textView);
		mTextViewPhone.setText((CharSequence) ((Map) items.get(position)).get("phoneNum"));

		TextView mTextViewTime = (TextView) convertView.findViewById(R.id.msguser_time_tv);
		mTextViewTime.setText((CharSequence) ((Map) items.get(position)).get("showTime")); 

		TextView mTextViewAddress = (TextView) convertView.findViewById(R.id.msguser_address_textView);
		mTextViewAddress.setText((CharSequence) ((Map) items.get(position)).get("address"));

		TextView mTextViewStatus = (TextView) convertView.findViewById(R.id.msguser_status_textView);
		// Codes "1" to "5" map to just created, shipping, shipped, received and cancelled. "0"
		// means no order exists yet.
		String status = (String) ((Map) items.get(position)).get("orderStatus");
		if ("1".equals(status)) {
			mTextViewStatus.setText("状态：刚创建");
		} else if ("2".equals(status)) {
			mTextViewStatus.setText("状态：正在发货");
		} else if ("3".equals(status)) {
			mTextViewStatus.setText("状态：已经发货");
		} else if ("4".equals(status)) {
			mTextViewStatus.setText("状态：已经收货");
		} else if ("5".equals(status)) {
			mTextViewStatus.setText("状态：取消");
		} else if ("0".equals(status)) {
			mTextViewStatus.setText("未创建订单");
		} else {
			// Any other value, including a missing key, falls back to the generic other label.
			mTextViewStatus.setText("状态：其他");
		}

		TextView mTextViewReturnVi = (TextView) convertView.findViewById(R.id.msguser_returnVist_textView);
		mTextViewReturnVi.setText("回访：" + (String) ((Map) items.get(position)).get("returnVist"));

		TextView mTextViewMsgNum = (TextView) convertView.findViewById(R.id.msguser_num_textView);
		LinearLayout mLayoutViewMsgNum = (LinearLayout) convertView.findViewById(R.id.msguser_num_layout);
		String str = (String) ((Map) items.get(position)).get("msgNum");
		// A count of "0" hides the whole badge layout. Any other value, even empty, shows it. Both
		// branches are needed because a recycled row may carry the opposite state.
		if ("0".equals(str)) {
			mLayoutViewMsgNum.setVisibility(View.GONE);
		} else {
			mLayoutViewMsgNum.setVisibility(View.VISIBLE);
		}
		// The text is set even when the layout is hidden, so showing it again later needs no extra
		// update.
		mTextViewMsgNum.setText((String) ((Map) items.get(position)).get("msgNum"));
		return convertView;
	}

}
