/*
 * Validates a phone number and password and sends them to ApiClient.register, with the same rules
 * as the personal page's login form. While the request runs, the inputs are disabled, the confirm
 * button is hidden and a loading layout is shown; RegisterResultCallback receives the result.
 */
package com.renlania.an_customer201207_2;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RegisterActivity extends BaseActivity {
	TextView confirmButton;
	EditText phoneInput, passwordInput;
	RelativeLayout loadingLayout;
	String phone, password;

	/**
	 * The phone must be non-blank and match 11 digits with a leading 1 and a second digit from 3
	 * to 9. The password must be 6 to 20 characters, inclusive. The first failure marks its field,
	 * shows a toast and returns, so no request is sent. The accepted values are kept in fields, so
	 * they outlive this call.
	 */
	final void submitRegister() {
		phone = phoneInput.getText().toString();
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(phone.trim())) {
			phoneInput.setError("请输入");
			AppLog.showLongToast("请输入您的手机号码！");
			return;
		} else if (!StringUtils.matches(phone, "^1[3-9][0-9]{9}$")) {
			phoneInput.setError("格式错误！");
			AppLog.showLongToast("手机号码格式不对，请输入正确的手机号码！");
			return;
		}

		password = passwordInput.getText().toString();

		if (StringUtils.isEmpty(password)) {
			passwordInput.setError("请输入");
			AppLog.showLongToast("请输入密码");
			return;
		} else if (password.length() < 6) {
			passwordInput.setError("格式错误！");
			AppLog.showLongToast("密码长度为6-20位！");
			return;
		} else if (password.length() > 20) {
			passwordInput.setError("格式错误！");
			AppLog.showLongToast("密码长度为6-20位！");
			return;
		}

		// Disabling the inputs and hiding the confirm button stops a second submit while the
		// request is pending.
		phoneInput.setEnabled(false);
		passwordInput.setEnabled(false);
		loadingLayout.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.INVISIBLE);

		ApiClient.register(new String[] { phone, password },
				new RegisterResultCallback(this));// 注册
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_back);
		backLayout.setOnClickListener(new ReturnClickListener(this));

		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		confirmButton.setOnClickListener(new RegisterSubmitListener(this));

		loadingLayout = (RelativeLayout) this.findViewById(R.id.layout_loading);
		loadingLayout.setVisibility(View.GONE);

		RegisterErrorClearListener iListener = new RegisterErrorClearListener(
				this);
		phoneInput = (EditText) findViewById(R.id.et);
		passwordInput = (EditText) findViewById(R.id.et2);
		phoneInput.setOnClickListener(iListener);
		passwordInput.setOnClickListener(iListener);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

		// Both fields are prefilled from the saved login name and password in preference instance
		// 1, or left empty when none are saved.
		String phone = PreferenceHelper.getInstance(1).getString("user_login_name", "");
		String pwd = PreferenceHelper.getInstance(1)
				.getString("user_pwd", "");
		phoneInput.setText(phone);
		passwordInput.setText(pwd);
	}
}
