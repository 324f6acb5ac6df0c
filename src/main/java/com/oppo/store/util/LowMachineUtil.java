/*
 * Reports a low-end device when Build.DEVICE exactly matches one of three hard-coded names, and
 * logs the name it checked.
 */
package com.oppo.store.util;

import android.os.Build;

import com.heytap.store.platform.tools.LogUtils;

public class LowMachineUtil {
	private static final String TAG = "MemoryUtil";

	public static boolean isLowEndDevice() {
		LogUtils.d(TAG,  "checkDevice: " + android.os.Build.DEVICE);
		return "A37".equals(android.os.Build.DEVICE) || "R9PlusA".equals(android.os.Build.DEVICE) || "A59".equals(android.os.Build.DEVICE);
	}
}
