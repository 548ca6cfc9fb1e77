/*
 * Clears the error marker of a clicked EditText, so a flagged form field looks normal again once
 * it is touched; clicks on any other view do nothing.
 */
package com.renlania.an_customer201207_2;

import android.view.View;
import android.widget.EditText;

class ClearErrorClickListener implements View.OnClickListener {
	final GoodsFormActivity activity;

	ClearErrorClickListener(GoodsFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText editText;
		if ((v instanceof EditText)) {
			editText = (EditText) v;
			if (editText.getError() != null)
				editText.setError(null);
		}
	}
}
