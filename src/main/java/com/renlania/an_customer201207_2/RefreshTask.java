/*
 * Waits one second off the UI thread, then on the UI thread ends the list's refresh state and
 * reloads the messages.
 */
package com.renlania.an_customer201207_2;

import android.os.AsyncTask;

/**
 * 异步刷新加载最新数据
 */
class RefreshTask extends AsyncTask<Void, Void, String[]> {

	final B12AActivityImpl activity;

	RefreshTask(B12AActivityImpl activity) {
		this.activity = activity;
	}

	/**
	 * 结束刷新并重新加载数据
	 * 
	 * @param result
	 */
	protected void onRefreshDone(String[] result) {
		// The refresh indicator is ended before the reload; the result is always null and is not
		// read.
		activity.listView.onRefreshComplete();
		activity.loadMessages();
	}

	/**
	 * 后台等待一秒
	 * 
	 * @param params
	 *            可变参数，可使用任意多个Void参数传递
	 */
	protected String[] pauseRefresh(Void... params) {
		try {
			// An interrupt only ends the wait early; null is still returned and the reload still
			// follows.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		return null;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return pauseRefresh(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		onRefreshDone(result);
	}
}
