/*
 * Downloads the update file from url in the background and saves it to external storage, or to the
 * internal files directory. While reading, it drives a progress bar and a status line. The
 * AsyncTask callbacks only pass through to download, updateProgress and showResult, which share
 * the timing and length fields. It also keeps the activity's downloading flag and apkPath in step,
 * and stops when the activity's autoStart flag is cleared. url, progressBar and statusText are not
 * set here and must be assigned before execute().
 */
package com.renlania.an_customer201207_2;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/* 异步更新程序 */
class UpdateDownloadTask extends AsyncTask<Void, Void, String> {
	final UpdateActivity2 activity;

	ProgressBar progressBar;
	TextView statusText;

	long startTime = 0;
	long speed = 0;
	long totalLength = 0;
	long downloadedLength = 0;

	String url;

	UpdateDownloadTask(UpdateActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * 返回结果
	 * 
	 * @param result
	 *            ok--下载完成，需要安装
	 */
	protected void showResult(String result) {
		super.onPostExecute(result);
		// An "ok" result goes straight to installApk; every other result string is shown, and the
		// retry button replaces the install button.
		if ("ok".equals(result)) {
			activity.installApk();
		} else {
			statusText.setText(result);

			activity.retryButton.setVisibility(View.VISIBLE);
			activity.installButton.setVisibility(View.GONE);
		}
	}

	/* 返回下载进度 */
	protected void updateProgress(Void... values) {
		progressBar.setMax(100);

		if (0 != startTime) {
			// Bytes divided by milliseconds is roughly KB/s. For example, 3,000,000 bytes after
			// 1,499 ms is 3,000,000 / 1,500 = 2000, and the +1 prevents a zero divisor.
			speed = downloadedLength / (System.currentTimeMillis() - startTime + 1);
		}

		int progress = 0;

		if (0 != totalLength) {
			// Integer percent, which stays 0 while the length is unknown.
			progress = (int) (downloadedLength * 100 / totalLength);
		}

		progressBar.setProgress(progress);

		statusText.setText(((int) (downloadedLength / (1024d * 1024d) * 100) / 100.0)
				+ "/"
				+ ((int) (totalLength / (1024d * 1024d) * 100) / 100.0)
				+ "MB "
				+ progress
				+ "% 下载速度：" + speed + "KB/s");
	}

	/* 执行线程 */
	protected String download(Void... params) {
		AppLog.log("in doInBackground:");
		InputStream is = null;
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			AppLog.log("下载Url：" + url);
			httpGet.setHeader("Referer",
					"http://update.example:8080");
			HttpResponse hr = httpClient.execute(httpGet);
			HttpEntity he = hr.getEntity();

			long contentLength = hr.getEntity().getContentLength();// 服务器文件大小
			AppLog.log("下载文件的长度:" + contentLength);

			startTime = System.currentTimeMillis();

			is = he.getContent();// 获取下载流

			if (contentLength > 0) {
				this.totalLength = (int) contentLength;
			}

			if (null != is) {

				// The name keeps its leading "/"; if url has no "/", substring(-1) throws and the
				// result is "下载失败".
				String fileName = url.substring(url.lastIndexOf("/"));

				File file = null;

				if (ImageCacheUtils.isSdCardMounted()) {

					fileName = AppConstants.APP_DIR + fileName;

					file = new File(fileName);// 放在SD卡

					try {
						File parent = file.getParentFile();
						if (!parent.exists()) {
							parent.mkdirs();
							ImageCacheUtils.makeWorldWritable(parent
									.getAbsolutePath());
						}
					} catch (Exception e) {
						AppLog.logException(e);
					}

				} else {
					fileName = "/data/data/com.sample.an_customer201207_2/files/" + fileName;

					file = new File(fileName);// 放在内存

					try {
						File parent = file.getParentFile();
						if (!parent.exists()) {
							parent.mkdirs();
							ImageCacheUtils.makeWorldWritable(parent
									.getAbsolutePath());
						}
					} catch (Exception e) {
						AppLog.logException(e);
					}
				}

				if (file.exists()) {
					file.delete();// 如果文件存在，则先删除
				}

				// Set just before the file is opened. It is cleared on success and in the
				// exception handler, while the cancel and no-stream returns leave it as it was.
				activity.downloading = true;

				FileOutputStream os = new FileOutputStream(file);

				int size = 0;

				byte data[] = new byte[1024];

				downloadedLength = 0;
				this.publishProgress();// 更新下载进度

				while (-1 != (size = is.read(data))) {
					os.write(data, 0, size);// 写入文件
					downloadedLength += size;// 累计文件大小
					this.publishProgress();// 更新下载进度

					// Reading the flag after every 1 KB write lets the activity cancel
					// mid-download; the partial file stays on disk and the result is "cancel".
					if (!activity.autoStart) {
						break;
					}
				}

				try {
					is.close();
				} catch (Exception e) {
				}

				try {
					os.close();
				} catch (Exception e) {
				}

				if (!activity.autoStart) {
					return "cancel";
				} else {
					// Recorded before returning "ok" so the path is in place when showResult calls
					// installApk.
					activity.apkPath = file.getAbsolutePath();
					activity.downloading = false;
					return "ok";
				}
			}

			return "网络异常";
		} catch (Exception e) {
			AppLog.logException(e);
			activity.downloading = false;
		}

		return "下载失败";
	}

	@Override
	protected String doInBackground(Void... params) {
		return download(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		updateProgress(values);
	}
}
