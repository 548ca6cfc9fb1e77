package com.renlania.an_customer201207_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.renlania.an_customer201207_2.service.MainService;

public class AccountTest extends AppTestBase {

	@Test
	public void registeredCustomerLogsInThroughTheStub() {
		register("13512345678", "secret1");
		// log out through the panel, then in again
		PersonalActivity personal = (PersonalActivity) tab(launch(), 2);
		personal.logoutLayout.performClick();
		assertEquals(android.view.View.VISIBLE, personal.loginLayout.getVisibility());
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		MainActivity main = login("13512345678", "secret1");
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", PreferenceHelper.getInstance(0).getString("gloab_login_status", null));
		assertEquals("13512345678", PreferenceHelper.getInstance(1).getString("user_login_name", null));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MainService.class.getName(), service.getComponent().getClassName());
		PersonalActivity panel = (PersonalActivity) tab(main, 2);
		assertTrue(texts(panel.mainLayout).toString(), texts(panel.mainLayout).get(0).startsWith("手机：13512345678"));
	}
}
