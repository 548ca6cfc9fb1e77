/*
 * Stand-in for a behaviour of the phone's platform: on Android, URL.getContent() gives the body's
 * stream whatever its type, while the desktop JVM turns image types into AWT image sources. The
 * app reads pictures and voice files through getContent(), so every Robolectric run installs this.
 */
package stubs;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

public final class AndroidContent extends ContentHandler {

	public static synchronized void install() {
		try {
			URLConnection.setContentHandlerFactory(type -> new AndroidContent());
		} catch (Error alreadyInstalled) {
			// set once per JVM
		}
	}

	@Override
	public Object getContent(URLConnection connection) throws IOException {
		return connection.getInputStream();
	}
}
