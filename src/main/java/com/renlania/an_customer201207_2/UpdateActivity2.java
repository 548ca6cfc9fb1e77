/*
 * Screen that downloads an app update and offers to install it. onCreate picks the download URL
 * and builds a centered column holding a progress bar, a status text and hidden retry and install
 * buttons. It then starts an UpdateDownloadTask, which is given the progress bar and status text
 * to update. installApk hands the file at apkPath to the system package installer and shows the
 * retry and install buttons.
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

public class UpdateActivity2 extends BaseActivity {

	/**
	 * 版本更新地址
	 */
	String updateUrl;
	/**
	 * 安装包文件路径
	 */
	String apkPath;

	boolean downloading = false;

	boolean autoStart = true;
	ProgressBar progressBar;
	Button retryButton;
	Button installButton;
	TextView statusText;

	/**
	 * 安装APK
	 */
	protected void installApk() {
		try {
			// While apkPath is empty nothing happens, not even a status change.
			if (!StringUtils.isEmpty(apkPath)) {
				File file = new File(apkPath);
				AppLog.log("apkFilePath：" + apkPath);
				if (file.exists()) {
					Uri data = Uri.fromFile(file);
					Intent intent = new Intent("android.intent.action.VIEW",
							data);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setClassName("com.android.packageinstaller",
							"com.android.packageinstaller.PackageInstallerActivity");
					// Replaces the data set in the constructor with the same URI, now paired with
					// the package-archive MIME type the installer matches.
					intent.setDataAndType(data,
							"application/vnd.android.package-archive");
					startActivity(intent);
					// The status text changes as soon as the installer screen is started, and both
					// buttons stay available afterwards.
					statusText.setText("安装成功！");
					retryButton.setVisibility(View.VISIBLE);
					installButton.setVisibility(View.VISIBLE);
				} else {
					statusText.setText("安装失败！");
					retryButton.setVisibility(View.VISIBLE);
					installButton.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	protected void startDownload() {
		// The task receives the widgets directly, so this must run only after onCreate has created
		// progressBar and statusText.
		UpdateDownloadTask downloadTask = new UpdateDownloadTask(this);
		downloadTask.url = updateUrl;
		downloadTask.progressBar = progressBar;
		downloadTask.statusText = statusText;
		downloadTask.execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView build the window.
		setTheme(android.R.style.Theme_Light);
		super.onCreate(savedInstanceState);
		try {
			// getExtras() is null when no extras were sent; the resulting exception is logged and
			// the lookups below still supply a URL.
			String url = getIntent().getExtras().getString("updateUrl");
			if (!StringUtils.isEmpty(url)) {
				this.updateUrl = url;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		// Fallback order: the intent extra, then the stored preference, then the built-in address.
		if (StringUtils.isEmpty(this.updateUrl)) {
			this.updateUrl = PreferenceHelper.getInstance(0).getString(
					"gloab_upadate_url", null);
		}
		if (StringUtils.isEmpty(this.updateUrl)) {
			this.updateUrl = "http://updates.example:8080/files/version/example.app/maishouji.apk";
		}
		final RelativeLayout viewLayout = new RelativeLayout(this);
		setContentView(viewLayout);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(10, 10, 10, 10);

		progressBar = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleHorizontal);
		linearLayout.addView(progressBar);

		statusText = new TextView(this);
		statusText.setPadding(0, 10, 0, 20);
		statusText.setText("下载中...");
		linearLayout.addView(statusText);

		LinearLayout controlsLayout = new LinearLayout(this);
		retryButton = new Button(this);
		retryButton.setText(" 重 试 ");
		retryButton.setOnClickListener(new StartDownloadClickListener(this));
		// The retry and install buttons stay hidden until the download or install code makes them
		// visible.
		retryButton.setVisibility(View.GONE);
		controlsLayout.addView(retryButton);
		linearLayout.addView(controlsLayout);

		LinearLayout installControlsLayout = new LinearLayout(this);
		installButton = new Button(this);
		installButton.setText(" 安 装 ");
		installButton.setOnClickListener(new InstallClickListener(this));
		installButton.setVisibility(View.GONE);
		installControlsLayout.addView(installButton);
		linearLayout.addView(installControlsLayout);
		RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ps.addRule(RelativeLayout.CENTER_IN_PARENT);
		viewLayout.addView(linearLayout, ps);

		startDownload();
	}
}
