package com.evnolin.zjh;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evnolin.jni.MiscHelper;

public class PhoneUtil {

	/**
	 * The carrier comes from the SIM's operator code (MCC and MNC); no SIM or another carrier
	 * gives SP_NULL.
	 */
	public static PhoneInfoVo getPhoneInfoVo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int spType;
		switch (String.valueOf(tm.getSimOperator())) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			spType = MiscHelper.SP_YiDong;
			break;
		case "46001":
		case "46006":
		case "46009":
			spType = MiscHelper.SP_LianTong;
			break;
		case "46003":
		case "46005":
		case "46011":
			spType = MiscHelper.SP_DianXin;
			break;
		default:
			spType = MiscHelper.SP_NULL;
		}
		return new PhoneInfoVo(spType);
	}
}
