/*
 * Plays a downloaded voice file once the download callback supplies its path, replacing any player
 * already in use; a null path is ignored.
 */
package com.renlania.an_customer201207_2;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * 评论录音播放
 * 读取录音文件的类MediaPlayer：通过FileInputStream的getFD()方法
 * 得到FileDescriptor对象来读取文件
 */
class VoicePlayCallback implements TextCallback {

	final ChatActivity activity;

	VoicePlayCallback(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * 资源下载完成后的回调函数
	 *
	 * @param filepath
	 *            下载的文件路径
	 */
	@Override
	public void onResult(String filepath) {
		if (filepath != null) {
			AppLog.log("filepath:" + filepath);
			try {
				// 获得文件路径
				File audioFile = new File(filepath);
				AppLog.log(audioFile.getAbsolutePath());

				FileInputStream fis = new FileInputStream(audioFile);
				FileDescriptor fd = fis.getFD();

				// The previous player is released first, so only one recording plays and its
				// resources are freed.
				if (activity.mediaPlayer != null)
					activity.mediaPlayer.release();
				activity.mediaPlayer = new MediaPlayer();
				activity.mediaPlayer.setDataSource(fd);
				activity.mediaPlayer.prepare();
				activity.mediaPlayer.start();
				// The stream is closed only after setDataSource and prepare have used its
				// descriptor.
				fis.close();
			} catch (Exception ee) {
				AppLog.logException(ee);
			}
		}
	}
}
