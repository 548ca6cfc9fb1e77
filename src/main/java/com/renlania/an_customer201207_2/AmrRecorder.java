/*
 * Runs as a thread body. It sets up a MediaRecorder in the order the platform requires (source,
 * format, encoder, output file, prepare, start), then polls the shared switch until it turns off.
 * outputPath must be set before the thread starts. Any exception is logged, and the recorder is
 * released either way.
 */
package com.renlania.an_customer201207_2;

import android.media.MediaRecorder;

/**
 * Records the microphone as AMR-NB into outputPath while RecordSwitch is on.
 */
public class AmrRecorder implements Runnable {
	final AudioBuffer buffer;
	String outputPath;

	public AmrRecorder(AudioBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public void run() {
		MediaRecorder recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(outputPath);
			recorder.prepare();
			recorder.start();
			// The switch is read every 50 ms, so recording stops up to about 50 ms after disable
			// is called.
			while (RecordSwitch.getInstance().isFlag()) {
				Thread.sleep(50L);
			}
			recorder.stop();
		} catch (Exception e) {
			AppLog.logException(e);
		}
		recorder.release();
	}
}
