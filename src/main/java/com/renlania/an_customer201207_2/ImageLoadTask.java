/*
 * Loads a Drawable off the UI thread and hands it, with the target ImageView, to listener.onLoaded
 * on the UI thread. The execute arguments are ignored, so url, fallbackUrl, width and height must
 * be set on the fields before execute.
 */
package com.renlania.an_customer201207_2;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

class ImageLoadTask extends AsyncTask<String, Void, Drawable>
{
	String url;
	String fallbackUrl;
	ImageLoadCallback listener;
	ImageView imageView;
	int width = 0;
	int height = 0;
	
	@Override
	protected Drawable doInBackground(String... strs)
	{
		return loadInBackground(strs);
	}
	
	protected Drawable loadInBackground(String... strs)
	{
		return ImageCacheUtils.downloadDrawable(url, fallbackUrl, width, height);
	}
	
	@Override
	protected void onPostExecute(Drawable drawable)
	{
		deliverDrawable(drawable);
	}
	
	protected void deliverDrawable(Drawable drawable)
	{
		super.onPostExecute(drawable);
		listener.onLoaded(imageView, drawable);
	}
}
