package com.evnolin.zjh;

/**
 * What is known of the phone: its carrier, one of MiscHelper's SP_ values.
 */
public class PhoneInfoVo {

	private final int spType;

	public PhoneInfoVo(int spType) {
		this.spType = spType;
	}

	public int getSpType() {
		return spType;
	}
}
