/*
 * Opens the app at MainActivity under Robolectric, with the stub backend from AppTestBase running,
 * and lets background work settle. It then runs the main looper three seconds ahead and settles
 * again, so that delayed posts run too. Finally it prints every visible text under the window's
 * decor view and draws that view into a PNG file.
 */
package com.renlania.an_customer201207_2;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: opens the app at MainActivity as a user would, with the stub backend
 * running, lets its loads finish, prints the texts the window shows and writes a picture of it.
 * Run: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// idleFor moves the paused looper's clock forward, so messages posted with a delay of up
		// to three seconds run; settle alone only runs what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		View decor = main.getWindow().getDecorView();
		System.out.println("The window shows:");
		for (String text : texts(decor)) {
			System.out.println("  " + text);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File picture = new File("target/start/main.png").getAbsoluteFile();
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the window: " + picture);
	}
}
