/*
 * Builds list rows from a list of maps. Each row shows a default photo, a name line with the
 * creation time and a clock icon, and a content box with the phone, the unread count and the
 * address. getView builds this view tree in code the first time a row is needed. For a recycled
 * row it finds the same widgets by child index and rewrites their values. Both branches read the
 * keys readStatus, createTime, phone, unread and address, and each must be non-null or toString
 * throws.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 消息列表适配器
 */
class PhoneMessageAdapter extends ArrayAdapter {

	/**
	 * Owning screen; it supplies the context for new views, the shared default photo, and the
	 * new-message and old-message backgrounds.
	 */
	final B12AActivityImpl activity;

	/**
	 * 构造函数：初始化上下文
	 * 
	 * @param activity
	 * @param context
	 * @param items
	 */
	public PhoneMessageAdapter(B12AActivityImpl activity, Context context,
			List items) {
		// Resource id 0 is passed because getView is overridden and builds every row in code, so
		// no layout resource is ever inflated.
		super(context, 0, items);
		this.activity = activity;
	}

	/**
	 * 当ListView显示某项时会调用此项
	 * 
	 * @param position
	 *            要显示项目
	 * @param convertView
	 *            之前用过的视图，可以避免内存里重复创建View消耗的资源
	 * @return 补充好的视图数据
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap item = (HashMap) getItem(position);
		if (convertView == null) {
			LinearLayout itemLayout = new LinearLayout(activity.activity);
			convertView = itemLayout;
			// The tag is set only when the row is created, from that first item's readStatus; the
			// recycled branch below never changes it.
			itemLayout.setTag(item.get("readStatus").toString());
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			itemLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			itemLayout.setPadding(0, 0, 0, 30);

			// 创建带边框的图片控件
			LinearLayout filletLayout = new LinearLayout(activity.activity);
			filletLayout.setPadding(10, 10, 0, 0);

			// 创建图片控件对象，并加上边框
			ImageView imageView = new ImageView(activity.activity);
			imageView.setBackgroundDrawable(activity.photoDefault);

			// 将图标组件添加进布局
			filletLayout.addView(imageView);

			// 将左端的用户图标添加进布局
			itemLayout.addView(filletLayout);

			// 创建右端的文本条目
			LinearLayout textItem = new LinearLayout(activity.activity);
			textItem.setOrientation(LinearLayout.VERTICAL);
			textItem.setPadding(10, 10, 10, 0);

			// 显示用户的用户名、时间
			RelativeLayout textItemName = new RelativeLayout(activity.activity);
			textItem.setPadding(10, 10, 10, 0);

			// 左端的用户名文本
			TextView textViewUser = new TextView(activity.activity);
			textViewUser.setFocusable(false);
			textViewUser.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			textViewUser.setTextColor(0xff7f563a);
			textViewUser.setTextSize(14);
			textViewUser.setLines(1);
			textViewUser.setGravity(Gravity.LEFT);
			textViewUser.getPaint().setFakeBoldText(true);
			RelativeLayout.LayoutParams ps1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ps1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			textItemName.addView(textViewUser, ps1);

			// 右端的时间文本，靠右
			TextView textViewTime = new TextView(activity.activity);
			// A view id is needed so the clock icon's LEFT_OF and ALIGN_BOTTOM rules below can
			// refer to this text view.
			textViewTime.setId(new Random().nextInt());
			textViewTime.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			textViewTime.setText(item.get("createTime").toString());
			textViewTime.setTextColor(0xff888888);
			textViewTime.setTextSize(12);
			textViewTime.setLines(1);
			RelativeLayout.LayoutParams ps2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ps2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			textItemName.addView(textViewTime, ps2);

			// 时钟
			ImageView timeImg = new ImageView(activity.activity);
			timeImg.setImageResource(R.drawable.time4);
			RelativeLayout.LayoutParams ps3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Places the clock just left of the right-aligned time text, with their bottom edges
			// lined up.
			ps3.addRule(RelativeLayout.LEFT_OF, textViewTime.getId());
			ps3.addRule(RelativeLayout.ALIGN_BOTTOM, textViewTime.getId());
			textItemName.addView(timeImg, ps3);

			textItem.addView(textItemName);

			// 评论内容文本
			LinearLayout contentLayout = new LinearLayout(activity.activity);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			// readStatus "0" selects the new-message background; any other value, such as "1",
			// selects the old one.
			if ("0".equals(item.get("readStatus").toString())) {
				contentLayout.setBackgroundDrawable(activity.newMsgBackground);
			} else {
				contentLayout.setBackgroundDrawable(activity.oldMsgBackground);
			}

			// 手机号
			TextView textViewPhone = new TextView(activity.activity);
			// Rendered as HTML so that only the unread count is red; for example, phone "123" and
			// unread "2" show 123 未读2条 with the 2 in red.
			textViewPhone.setText(Html.fromHtml(item.get("phone").toString()
					+ " 未读<font color=\"red\">" + item.get("unread").toString()
					+ "</font>条"));
			textViewPhone.setTextColor(0xff7f563a);
			textViewPhone.setTextSize(18);
			contentLayout.addView(textViewPhone);

			// 地址
			TextView textViewAddress = new TextView(activity.activity);
			textViewAddress.setText(item.get("address").toString());
			textViewAddress.setTextColor(0xff7f563a);
			textViewAddress.setTextSize(14);
			contentLayout.addView(textViewAddress);

			textItem.addView(contentLayout);

			itemLayout.addView(textItem);
		} else {
			// Recycled rows depend on the exact child order built above. Row child 1 is the text
			// column. Its child 0 is the name line, whose child 1 is the time, and its child 1 is
			// the content box, holding the phone and then the address. Reordering views in either
			// branch breaks these casts.
			LinearLayout itemLayout = (LinearLayout) convertView;
			LinearLayout textItem = (LinearLayout) itemLayout.getChildAt(1);
			RelativeLayout textItemName = (RelativeLayout) textItem
					.getChildAt(0);
			TextView textViewTime = (TextView) textItemName.getChildAt(1);
			textViewTime.setText(item.get("createTime").toString());
			LinearLayout contentLayout = (LinearLayout) textItem.getChildAt(1);
			if ("0".equals(item.get("readStatus").toString())) {
				contentLayout.setBackgroundDrawable(activity.newMsgBackground);
			} else {
				contentLayout.setBackgroundDrawable(activity.oldMsgBackground);
			}
			// 手机号
			TextView textViewPhone = (TextView) contentLayout.getChildAt(0);
			textViewPhone.setText(Html.fromHtml(item.get("phone").toString()
					+ " 未读<font color=\"red\">" + item.get("unread").toString()
					+ "</font>条"));
			// 地址
			TextView textViewAddress = (TextView) contentLayout.getChildAt(1);
			textViewAddress.setText(item.get("address").toString());
		}
		return convertView;
	}
}
