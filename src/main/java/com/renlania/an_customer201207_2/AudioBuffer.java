package com.renlania.an_customer201207_2;

/**
 * Handed to AmrRecorder by ChatActivity. MediaRecorder writes the sound straight to the file, so
 * it holds nothing.
 */
public class AudioBuffer {
}
