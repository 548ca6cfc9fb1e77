/*
 * Stand-in for the phone's speaker: Robolectric's MediaPlayer refuses any source it has not been
 * told about. This one takes every source as a one-second sound. Every Robolectric run uses it
 * (robolectric.properties).
 */
package stubs;

import android.media.MediaPlayer;

import java.io.IOException;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowSpeaker extends ShadowMediaPlayer {

	@Override
	public void setDataSource(DataSource dataSource) throws IOException {
		// The duration is always 1000 ms with no preparation delay, whatever the file holds,
		// unlike Android's player.
		addMediaInfo(dataSource, new MediaInfo(1000, 0));
		super.setDataSource(dataSource);
	}
}
