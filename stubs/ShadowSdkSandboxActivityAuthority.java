/*
 * Stand-in for a part of the phone's platform that Robolectric can't give on SDK 35: the check
 * that LocalActivityManager.startActivity makes (ActivityGroup, as MainActivity, MarketActivity and
 * GoodsActivity use it) needs a system context that Robolectric lacks. A phone answers false here
 * for the app's own activities, and so does this. Every Robolectric run uses it (robolectric.properties).
 */
package stubs;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false, even for an intent that a phone would treat as a sandbox activity's.
		return false;
	}
}
