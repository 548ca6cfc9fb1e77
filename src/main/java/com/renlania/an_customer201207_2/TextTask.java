/*
 * Fetches the first line of url off the main thread and passes it to callback on the UI thread.
 * callback and url must be set before execute.
 */
package com.renlania.an_customer201207_2;

import android.os.AsyncTask;

class TextTask extends AsyncTask {
	StringCallback callback;
	String url;

	protected String fetchText(String... params) {
		String result;
		try {
			result = FirstLineFetcher.fetchFirstLine(url);
		} catch (Exception e) {
			AppLog.logException(e);
			// On any failure the callback receives "e" instead of an exception.
			result = "e";
		}
		return result;
	}

	protected void deliverText(String result) {
		super.onPostExecute(result);
		this.callback.onResult(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchText((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverText((String) result);
	}
}
