/*
 * Downloads an app package and offers to install it, on a screen built in code rather than from a
 * layout. onCreate picks the download address and builds a progress bar, a status text and hidden
 * retry and install buttons. It then starts ApkDownloadTask, which is given the address, the
 * progress bar and the status text. installApk opens the system package installer on the file at
 * apkPath and sets the status text and buttons to match the outcome.
 */
package com.renlania.an_customer201207_2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class TestActivity extends BaseActivity {
	ProgressBar progressBar;
	TextView statusText;
	Button retryButton, installButton;
	boolean autoInstall = true;
	String updateUrl;
	String apkPath;

	/**
	 * Does nothing when apkPath is empty. If the file exists, it launches the installer and hides
	 * both buttons; if not, it shows a failure message with retry. Any exception is logged and
	 * also leaves retry visible and install hidden.
	 */
	protected void installApk() {
		try {
			if (!StringUtils.isEmpty(this.apkPath)) {
				File file = new File(this.apkPath);
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setClassName("com.android.packageinstaller",
							"com.android.packageinstaller.PackageInstallerActivity");
					// Data and type go in one call, because setting either one on its own clears
					// the other.
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					startActivity(intent);
					statusText.setText("安装成功！");
					retryButton.setVisibility(View.GONE);
					installButton.setVisibility(View.GONE);
				} else {
					statusText.setText("安装失败！");
					retryButton.setVisibility(View.VISIBLE);

					installButton.setVisibility(View.GONE);
				}
			}
		} catch (Exception ex) {
			AppLog.logException(ex);
			retryButton.setVisibility(View.VISIBLE);
			installButton.setVisibility(View.GONE);
		}
	}

	protected void downloadApk() {
		// The url, progress bar and status text are assigned before execute, so the task has them
		// when it starts.
		ApkDownloadTask task = new ApkDownloadTask(this);
		task.url = this.updateUrl;
		task.progressBar = this.progressBar;
		task.statusText = this.statusText;
		task.execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies to the views created
		// afterwards.
		this.setTheme(android.R.style.Theme_Light);
		super.onCreate(savedInstanceState);

		try {
			// The address is chosen in order: a non-empty updateUrl extra, then the stored
			// preference, then a fixed default. Missing extras throw here, but the exception is
			// only logged and the next source is tried.
			String url = this.getIntent().getExtras().getString("updateUrl");
			if (!StringUtils.isEmpty(url))
				this.updateUrl = url;
		} catch (Exception ex) {
			AppLog.logException(ex);
		}

		if (StringUtils.isEmpty(this.updateUrl)) {
			this.updateUrl = PreferenceHelper.getInstance(0).getString(
					"gloab_upadate_url", null);
		}

		if (StringUtils.isEmpty(this.updateUrl)) {
			this.updateUrl = "http://downloads.example:8080/files/version/app/maishouji.apk";
		}

		RelativeLayout layout = new RelativeLayout(this);
		this.setContentView(layout);

		LinearLayout innerLayout = new LinearLayout(this);
		innerLayout.setOrientation(LinearLayout.VERTICAL);
		innerLayout.setPadding(10, 10, 10, 10);

		this.progressBar = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleHorizontal);
		innerLayout.addView(progressBar);

		this.statusText = new TextView(this);
		statusText.setPadding(0, 10, 0, 20);
		statusText.setText("下载中...");
		innerLayout.addView(statusText);

		LinearLayout retryLayout = new LinearLayout(this);
		retryButton = new Button(this);
		retryButton.setText(" 重 试 ");
		retryButton.setOnClickListener(new DownloadClickListener(this));
		retryButton.setVisibility(View.GONE);
		retryLayout.addView(retryButton);
		innerLayout.addView(retryLayout);

		LinearLayout installLayout = new LinearLayout(this);
		installButton = new Button(this);
		installButton.setText(" 安 装 ");
		installButton.setOnClickListener(new TestInstallClickListener(this));
		installButton.setVisibility(View.GONE);
		installLayout.addView(installButton);
		innerLayout.addView(installLayout);

		// The inner column spans the full width and is centred in the root layout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout.addView(innerLayout, layoutParams);

		// The download starts at once; the retry and install buttons stay hidden until other code
		// shows them.
		downloadApk();
	}

}
