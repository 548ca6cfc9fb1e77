/*
 * Activity that, when created, only shows a version update dialog and leaves the user's choice to
 * UpdateDialogCallback.
 */
package com.renlania.an_customer201207_2;

import android.os.Bundle;

public class UpdateActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String content = "有新版本，请立即更新！";
		super.showDialog("版本更新", content, new UpdateDialogCallback(this));
	}

}
