/*
 * A lazily created, process-wide singleton whose clazz method passes a class to
 * NativeMethodInjectHelper's shared instance and returns that helper.
 */
package com.jalrovik.webview.jsbridge;

public class RainbowBridge {
	private volatile static RainbowBridge sInstance = null;

	private RainbowBridge() {
	}

	public static RainbowBridge getInstance() {
		if (sInstance == null) {
			synchronized (RainbowBridge.class) {
				if (sInstance == null) {
					sInstance = new RainbowBridge();
				}
			}
		}
		return sInstance;
	}

	public NativeMethodInjectHelper clazz(Class<?> inJected) {
		return NativeMethodInjectHelper.getInstance().clazz(inJected);
	}
}
