/*
 * Builds a message-list screen entirely in code and fills it from a local table. onCreate sets up
 * a white vertical column inside a FrameLayout, with a top bar (centred title, a hidden small
 * progress bar on the right, a return button on the left) and a pull-to-refresh list, then calls
 * loadMessages. loadMessages either asks a user without a stored id to log in, or requests that
 * user's messages from ApiClient with a MessageLoadCallback. refreshList rebuilds the shared
 * messages list from UserListTable, updates the title count, installs a fresh adapter and reports
 * the count through showMsg. showMsg shows a small animated toast over the list and queues a
 * message to hideHandler two seconds later.
 */
package com.renlania.an_customer201207_2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlania.custom.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class B12AActivityImpl extends BaseActivity {

	/**
	 * Created hidden (GONE) in onCreate.
	 */
	ProgressBar progressBar = null;

	RelativeLayout topBar = null;
	/**
	 * Starts as "消 息"; refreshList replaces it with the message count, but only when at least one
	 * row was read.
	 */
	public TextView textView_account_title = null;

	LinearLayout emptyLayout = null;
	RelativeLayout listContainer = null;
	/**
	 * Stays null until the first showMsg call builds it. Its non-null state is what tells showMsg
	 * to reuse the existing views.
	 */
	LinearLayout toastLayout = null;
	PullToRefreshListView listView = null;
	TextView hintText = null;
	FrameLayout rootLayout = null;

	FrameLayout overlayLayout = null;

	TextView toastText = null;
	/**
	 * Built once on the first showMsg and replayed on every later call.
	 */
	AnimationSet toastAnimation = null;

	// 延时消息（what = 0）由此处理。
	Handler hideHandler = new ToastHandler(this);

	/**
	 * One list object kept for the activity's lifetime: refreshList clears and refills it instead
	 * of replacing it.
	 */
	ArrayList messages = null;
	/**
	 * Loaded once in onCreate from drawable resources.
	 */
	Drawable photoDefault = null, newMsgBackground = null, oldMsgBackground = null;

	// -----------------------------------------------------
	// 加载消息。
	// -----------------------------------------------------
	final void loadMessages() {
		// A missing "user_id" falls back to "0", and "0" is what the next check treats as "no
		// user".
		String userId = PreferenceHelper.getInstance(1).getString("user_id", "0");
		if ("0".equals(userId)) {
			// Returns without any request, so the list stays empty until the user logs in.
			showConfirm("提示", "登录后才能下订单。\n请点击确定按钮进行登录?", new LoginPromptCallback(this));
			return;
		}
		// The id is sent along with a fixed "0" second argument; the reply goes to
		// MessageLoadCallback, which holds this activity.
		ApiClient.fetchUserMessages(new String[] { userId, "0" }, new MessageLoadCallback(this));
	}

	

	// 刷新消息列表。
	final void refreshList() {

		if (messages == null) {
			messages = new ArrayList();
		} else {
			messages.clear();
		}

		// 读取数据。
		List rows = UserListTable.getInstance(context2).queryAllOrderedByFirstDesc();
		// With zero rows the loop is skipped, and the list ends up empty rather than null.
		int count = rows.size();
		if (count > 0) {
			// Each row is a List whose columns 0, 1, 12, 3 and 2 are read as id, phone,
			// unread, address and createTime.
			for (int i = 0, j = 0; i < count; i++) {
				HashMap map = new HashMap();

				map.put("id", ((List) rows.get(i)).get(0));
				map.put("phone", ((List) rows.get(i)).get(1));
				map.put("unread", ((List) rows.get(i)).get(12));
				map.put("address", ((List) rows.get(i)).get(3));
				map.put("createTime", ((List) rows.get(i)).get(2));
				j++;
				// Every entry starts with readStatus "0", whatever the row's unread column holds.
				map.put("readStatus", "0");
				messages.add(map);
			}
		}

		// 显示消息总数。
		if (count > 0) {
			textView_account_title.setText("消息(" + messages.size() + ")");
		}

		// 设置数据适配器。
		PhoneMessageAdapter adapter = new PhoneMessageAdapter(this, activity, messages);
		listView.setAdapter(adapter);
		// Runs even with zero rows, so the user sees "共0条" after an empty refresh.
		showMsg("已更新，共" + messages.size() + "条。");
	}

	// -----------------------------------------------------------------
	// 生命周期。
	// -----------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come first: BaseActivity.onCreate requests the no-title feature, which has to
		// happen before setContentView below.
		super.onCreate(savedInstanceState);

		// 构造布局。
		LinearLayout rstRoot = new LinearLayout(activity);
		rstRoot.setOrientation(LinearLayout.VERTICAL);
		rstRoot.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		rstRoot.setBackgroundColor(Color.WHITE);

		// 转载布局。
		rootLayout = new FrameLayout(activity);
		rootLayout.addView(rstRoot, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		activity.setContentView(rootLayout);

		// TopBar：顶部栏，标题、进度条、返回按钮。
		topBar = new RelativeLayout(activity);
		rstRoot.addView(topBar);
		topBar.setBackgroundResource(R.drawable.top_bar_background);
		// 文字区域：使用水平线性布局，标题。
		LinearLayout titleLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		topBar.addView(titleLayout, p);
		textView_account_title = new TextView(activity);
		titleLayout.addView(textView_account_title);
		textView_account_title.setText("消 息");
		textView_account_title.setTextColor(Color.WHITE);
		textView_account_title.setTextSize(20);
		textView_account_title.setLines(1);
		textView_account_title.setGravity(Gravity.CENTER);
		// 字体加粗
		textView_account_title.getPaint().setFakeBoldText(true);

		// 右侧圆形进度条。
		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleSmall);
		progressBar.setPadding(0, 0, 20, 0);
		progressBar.setVisibility(View.GONE);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p1.addRule(RelativeLayout.CENTER_IN_PARENT);
		topBar.addView(progressBar, p1);

		// 返回按钮。
		Button returnButton = new Button(activity);
		returnButton.setBackgroundResource(R.drawable.top_bar_return_selector);
		returnButton.setOnClickListener(new ReturnClickListener(this));
		RelativeLayout.LayoutParams buParam = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		buParam.addRule(RelativeLayout.CENTER_VERTICAL);
		buParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topBar.addView(returnButton, buParam);

		// 内容区域：绘制相对布局。
		listContainer = new RelativeLayout(activity);

		listView = new PullToRefreshListView(activity);
		// A transparent background and cache colour hint keep the white column visible behind the
		// list, including while it scrolls.
		listView.setBackgroundColor(0);
		listView.setCacheColorHint(0);

		// 默认头像、新旧消息背景。
		photoDefault = activity.getResources().getDrawable(R.drawable.photo_default);
		newMsgBackground = activity.getResources().getDrawable(R.drawable.msg_new_bg);
		oldMsgBackground = activity.getResources().getDrawable(R.drawable.msg_old_bg);

		// Divider
		listView.setDivider(activity.getResources().getDrawable(R.drawable.lists_divider));
		listView.setDividerHeight(1);

		// On item click.
		listView.setOnItemClickListener(new ItemClickListener(this));

		// 下拉刷新。
		listView.setOnRefreshListener(new RefreshCallbackImpl(this));

		// The list sits inside listContainer so that showMsg can later add its toast to the same
		// RelativeLayout above the rows.
		listContainer.addView(listView);
		rstRoot.addView(listContainer);

		// Called last, because any later refreshList or showMsg needs listView, listContainer and
		// the title to exist already.
		loadMessages();
	}

	public void showMsg(String m) {
		// The first call builds the toast and adds it to listContainer, so onCreate must already
		// have run.
		if (toastLayout == null) {
			toastLayout = new LinearLayout(activity);
			toastLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			// 图标。
			ImageView img = new ImageView(activity);
			img.setBackgroundResource(R.drawable.face);
			toastLayout.addView(img);

			// 文字。
			toastText = new TextView(activity);
			// 背景。
			toastLayout.setBackgroundResource(R.drawable.toast_bg);

			toastText.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			toastText.setText(m);
			toastText.setTextColor(Color.BLACK);
			toastText.setTextSize(16);
			toastLayout.addView(toastText);

			RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			listContainer.addView(toastLayout, p1);

			// 显示时的动画。
			toastAnimation = new AnimationSet(false);
			// The toast grows from size 0 to full size around its own centre over 600 ms, with a
			// bounce at the end.
			ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim.setDuration(600);
			Interpolator inter = AnimationUtils.loadInterpolator(activity, android.R.anim.bounce_interpolator);
			scaleAnim.setInterpolator(inter);
			toastAnimation.addAnimation(scaleAnim);
			// The fade runs alongside the scale, from half opacity to fully opaque over the same
			// 600 ms.
			AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1);
			alphaAnim.setDuration(600);
			toastAnimation.addAnimation(alphaAnim);
			toastLayout.startAnimation(toastAnimation);
		} else {
			// The layout may have been hidden since the last call, so it is made visible again
			// before the text is swapped and the animation replayed.
			toastLayout.setVisibility(View.VISIBLE);
			toastText.setText(m);
			toastLayout.startAnimation(toastAnimation);
		}

		// Each call replaces the hide message queued earlier, so the toast stays 2 s.
		hideHandler.removeMessages(0);
		Message msg = new Message();
		msg.what = 0;
		hideHandler.sendMessageDelayed(msg, 2000);
	}

}
