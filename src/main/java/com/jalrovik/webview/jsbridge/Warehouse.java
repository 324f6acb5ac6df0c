/*
 * Holds three static HashMaps, visible package-wide, that map Integer or String keys to String or
 * JSBridgeBean values.
 */
package com.jalrovik.webview.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class Warehouse {

	static Map<Integer, String> methodIdHashMap = new HashMap<Integer, String>();
	static Map<String, String> methodNameHashMap = new HashMap<String, String>();
	static Map<String, JSBridgeBean> methodMap = new HashMap<String, JSBridgeBean>();
}
