/*
 * AmrRecorder polls isFlag from its own thread, so a recording needs the switch enabled before
 * that thread starts, and disable is what ends the recording.
 */
package com.renlania.an_customer201207_2;

/**
 * One shared on/off switch. It starts false, and enable and disable only set it.
 */
@SuppressWarnings("serial")
public class RecordSwitch {
	public static RecordSwitch INSTANCE = new RecordSwitch();
	private boolean flag = false;

	private RecordSwitch() {

	}

	public static RecordSwitch getInstance() {
		return INSTANCE;
	}

	public boolean isFlag() {
		return flag;
	}

	public void enable() {
		this.flag = true;
	}

	public void disable() {
		this.flag = false;
	}

}
