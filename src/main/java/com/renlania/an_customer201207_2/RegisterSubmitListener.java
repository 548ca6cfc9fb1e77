/*
 * Register form submit listener that calls submitRegister on each click.
 */
package com.renlania.an_customer201207_2;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterSubmitListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRegister();
	}
	
}
