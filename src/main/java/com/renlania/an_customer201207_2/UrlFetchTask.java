/*
 * Runs ImageCacheUtils.downloadToFile with the url and param fields in the background and passes
 * the returned file name to listener.onResult on the UI thread. The execute arguments are ignored,
 * so the fields must be set first.
 */
package com.renlania.an_customer201207_2;

import android.os.AsyncTask;

class UrlFetchTask extends AsyncTask<String, Void, String>
{
	String url;
	TextCallback listener;
	String param;
	
	@Override
	protected String doInBackground(String... strs)
	{
		return fetchInBackground(strs);
	}
	
	protected String fetchInBackground(String... strs)
	{
		return ImageCacheUtils.downloadToFile(url, param);
	}
	
	@Override
	protected void onPostExecute(String fileName)
	{
		deliverResult(fileName);
	}
	
	protected void deliverResult(String fileName)
	{
		super.onPostExecute(fileName);
		listener.onResult(fileName);
	}
}
