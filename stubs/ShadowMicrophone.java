/*
 * Stand-in for the phone's microphone: under Robolectric MediaRecorder writes no file. This one
 * writes an AMR-NB file of silence to the output path, one 20 ms "no data" frame for each 20 ms
 * between start and stop. Every Robolectric run uses it (robolectric.properties).
 */
package stubs;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
	private long startTime;

	@Implementation
	@Override
	protected void start() {
		super.start();
		startTime = System.currentTimeMillis();
		write("#!AMR\n".getBytes(), false);
	}

	@Implementation
	@Override
	protected void stop() {
		super.stop();
		// A stop within 20 ms leaves the header alone, where Android's MediaRecorder.stop throws
		// RuntimeException for lack of valid audio.
		byte[] frames = new byte[(int) ((System.currentTimeMillis() - startTime) / 20)];
		Arrays.fill(frames, (byte) 0x7c);
		write(frames, true);
	}

	private void write(byte[] bytes, boolean append) {
		try (FileOutputStream out = new FileOutputStream(getOutputPath(), append)) {
			out.write(bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
