package com.renlania.an_customer201207_2;

/**
 * One shared on/off switch. It starts false, and enable and disable only set it.
 */
@SuppressWarnings("serial")
public class OrderFlag {
	public static OrderFlag INSTANCE = new OrderFlag();
	private boolean flag = false;

	private OrderFlag() {

	}

	public static OrderFlag getInstance() {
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
