/*
 * Logs the time between successive logElapsed calls and keeps it in shared static fields. Because
 * lastTimeMillis starts at 0, the first measurement equals the full epoch time.
 */
package com.oppo.store.util;

import com.heytap.store.platform.tools.LogUtils;

public class RunTimeCount {
	private static long lastTimeMillis = 0;
	private static long elapsedMillis = 0;

	public static long getElapsedMillis() {
		return elapsedMillis;
	}

	public static void logElapsed(String tag) {
		long now = System.currentTimeMillis();
		elapsedMillis = now - lastTimeMillis;
		LogUtils.d("RunTimeCount", tag + "-->" + elapsedMillis);
		lastTimeMillis = now;
	}
}
