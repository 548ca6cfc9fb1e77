/*
 * Provides an ActivityGroup base that shows one reused OK/Cancel AlertDialog. The latest
 * DialogCallback is kept in a field for the two click listeners, which receive this object.
 * context is set only in onCreate, so dialogs must be shown after it has run.
 */
package com.renlania.an_customer201207_2;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 回调对话框
 */
public class ICallDialog extends ActivityGroup 
{
	private boolean cancelable = true;
	DialogCallback callback;
	Context context;
	private AlertDialog dialog = null;
	
	protected void showConfirm(String title, String content, DialogCallback callback)
	{
		// cancelable stays false for the rest of this object's life, including later showDialog
		// calls.
		this.cancelable = false;
		showDialog(title, content, callback);
	}
	
	protected void showDialog(String title, String content, DialogCallback callback)
	{
		this.callback = callback;
		
		// Title and cancelable take effect only when the dialog is first built; later calls change
		// just the message and callback, and a dialog already showing is not shown again.
		if (dialog == null) 
		{
			dialog = new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(content)
			.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
			.setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
			.create();
			
			dialog.setCancelable(cancelable);
		} 
		else
		{
			dialog.setMessage(content);
		}
		
		if (!dialog.isShowing()) 
		{
			dialog.show();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        context = this;
    }

	
}
