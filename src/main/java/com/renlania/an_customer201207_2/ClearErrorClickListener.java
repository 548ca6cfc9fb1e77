package com.renlania.an_customer201207_2;

import android.view.View;
import android.widget.EditText;

class ClearErrorClickListener implements View.OnClickListener {
	final GoodsFormActivity activity;

	ClearErrorClickListener(GoodsFormActivity paramGoodsFormActivity) {
		this.activity = paramGoodsFormActivity;
	}

	@Override
	public void onClick(View paramView) {
		EditText localEditText;
		// Clears a shown error on a tapped EditText. Taps on other views are ignored.
		if ((paramView instanceof EditText)) {
			localEditText = (EditText) paramView;
			if (localEditText.getError() != null)
				localEditText.setError(null);
		}
	}
}
