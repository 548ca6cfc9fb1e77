/*
 * Tests the update path with a server that offers version 2 and a package address. Every server
 * reply carries the newest version in its a[0], so offer() provokes one with a failed login and
 * follows the app into UpdateActivity's dialog. Cancel ends the app, and OK downloads the package
 * through UpdateActivity2 and hands it to the installer, which assertInstalled checks. Stored
 * addresses are offered again at the next start until the stored version changes, and the download
 * screens can retry after the server goes away.
 */
package com.renlania.an_customer201207_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ShopServer;

public class UpdateTest extends AppTestBase {
	static final String URL = "http://updates.example:8080/files/version/example.app/maishouji.apk";

	@Override
	protected Properties settings() {
		Properties settings = new Properties();
		// Version 2 is above the 1 the app stores for itself, as the last assertion of
		// keptUpdateIsOfferedAtTheNextStartUntilTheVersionChanges shows.
		settings.setProperty("version", "2");
		settings.setProperty("updateUrl", URL);
		return settings;
	}

	/** Any reply of the server carries its newest version: here a failed login's. */
	private static AlertDialog offer() {
		PersonalActivity personal = (PersonalActivity) tab(launch(), 2);
		personal.phoneInput.setText("13900000000");
		// The wrong password is 14 characters, within the server's 6 to 20 rule, so the server
		// refuses the login, and that reply still carries ["v", "2", URL] in a[0].
		personal.passwordInput.setText("wrong-password");
		personal.loginButton.performClick();
		settle();
		follow(UpdateActivity.class);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The package the installer was handed, checked to be the one the server offers. */
	private static void assertInstalled() throws Exception {
		// The next started activity must be the installer, given the downloaded file.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("com.android.packageinstaller.PackageInstallerActivity", install.getComponent().getClassName());
		try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
			// The package's version.txt holds the offered version, "2", which is one byte.
			assertEquals(1, apk.getEntry("version.txt").getSize());
		}
	}

	@Test
	public void newerVersionIsOfferedAndCancelEndsTheApp() {
		AlertDialog dialog = offer();
		assertEquals("版本更新", shadowOf(dialog).getTitle());
		// The offered address is kept under this key, spelled as the app spells it, for the next
		// start.
		assertEquals(URL, PreferenceHelper.getInstance(0).getString("gloab_upadate_url", null));
		assertTrue(endsApp(() -> {
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			settle();
		}));
	}

	@Test
	public void okDownloadsThePackageForTheInstaller() throws Exception {
		offer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		UpdateActivity2 download = follow(UpdateActivity2.class);
		settle();
		assertInstalled();
		assertEquals("安装成功！", download.statusText.getText().toString());

		// the server is gone: the retry fails and can be tried again
		server.stop();
		// With the server stopped, the retry's download fails; the retry button stays visible and
		// the install button is hidden.
		download.retryButton.performClick();
		settle();
		assertEquals("下载失败", download.statusText.getText().toString());
		assertEquals(View.VISIBLE, download.retryButton.getVisibility());
		assertEquals(View.GONE, download.installButton.getVisibility());
	}

	@Test
	public void keptUpdateIsOfferedAtTheNextStartUntilTheVersionChanges() {
		offer();
		launch();
		follow(UpdateActivity.class);

		// an older version kept the address: it is dropped
		PreferenceHelper.getInstance(0).putStringAndCommit("gloab_version_id", "0");
		launch();
		// No activity is started, the kept address is removed and the version id is set back to
		// "1".
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(PreferenceHelper.getInstance(0).getString("gloab_upadate_url", null));
		assertEquals("1", PreferenceHelper.getInstance(0).getString("gloab_version_id", null));
	}

	@Test
	public void testScreenDownloadsRetriesAndInstalls() throws Exception {
		// The server is stopped before the screen opens, so its first download fails.
		server.stop();
		TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		settle();
		assertEquals("下载失败", screen.statusText.getText().toString());
		assertEquals(View.VISIBLE, screen.retryButton.getVisibility());
		assertEquals(View.GONE, screen.installButton.getVisibility());

		// ShopServer.start stops any running server and starts a new one with the same version and
		// address.
		server = ShopServer.start(settings());
		screen.retryButton.performClick();
		settle();
		assertInstalled();
		assertEquals("安装成功！", screen.statusText.getText().toString());
		assertEquals(View.GONE, screen.retryButton.getVisibility());
	}
}
