/*
 * Runs one server call off the main thread and hands the parsed ApiResult to callback on the UI
 * thread. With no file, url itself goes to parseResult, which fetches it because it starts with
 * the http scheme. Otherwise the upload response is parsed. callback must be set before execute.
 */
package com.renlania.an_customer201207_2;

import android.os.AsyncTask;

import java.io.File;

class ApiResultTask extends AsyncTask {
	ResultCallback callback;
	String url;
	File file;
	String[] params;

	protected ApiResult fetchResult(String... args) {
		String rawResult = null;
		ApiResult apiResult = null;
		AppLog.log("in doInBackground: " + url);
		if (file == null) {
			rawResult = url;
			apiResult = ApiClient.parseResult(rawResult);
		} else {
			rawResult = FileUploader.upload(file, url, params);
			apiResult = ApiClient.parseResult(rawResult);
		}
		return apiResult;
	} 

	protected void deliverResult(ApiResult result) {
		super.onPostExecute(result);
		this.callback.onResult(result);
	} 

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchResult((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ApiResult) result);
	}
}
