package com.evnolin.jni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App information from the package manager.
 */
public class Utils {

	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/**
	 * 获取版本名, "" when the package is not found
	 */
	public static String getVerName(Context context) {
		try {
			return getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 获取版本码, 0 when the package is not found
	 */
	public static int getVerCode(Context context) {
		try {
			return getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 获取渠道号: the integer meta-data under name
	 */
	public static int getChannelId(Context context, String name) {
		return MiscHelper.getAppInterMetaInt(context, name);
	}
}
