/*
 * Static front for SDK statistics: callers store shared parameters in one concurrent map, and each
 * recorded event has them merged into its own map, is logged when logging is on, and is handed to
 * the current ICdoStat, whose boolean is returned. Until setStat installs another implementation,
 * DefaultCdoStat answers false for every event.
 */
package com.heytap.upgrade.stat;

import android.text.TextUtils;

import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.util.Util;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CdoStatManager {
	private static String TAG = "upgrade_stat";
	private static ICdoStat statImpl = new DefaultCdoStat();

	/**
	 * ConcurrentHashMap refuses null keys and values, so the catch blocks in the put methods drop
	 * such entries without notice.
	 */
	private static Map<String, String> commonParams = new ConcurrentHashMap<String, String>();

	/**
	 * 增加公共的统计参数
	 */
	public static void putParam(String key, String value) {
		try {
			commonParams.put(key, value);
		} catch (Exception e) {
		}
	}

	/**
	 * 增加一系列公共的统计参数
	 */
	public static void putAllParams(Map<String, String> statParams) {
		if (statParams != null) {
			try {
				commonParams.putAll(statParams);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 增加一系列公共的统计参数
	 */
	public static void addAllParams(Map<String, String> statParams) {
		// Does the same as putAllParams; a null entry partway through stops the copy, and the
		// entries added before it stay.
		if (statParams != null) {
			try {
				commonParams.putAll(statParams);
			} catch (Exception e) {
			}
		}
	}
	
	public static boolean recordDefaultEvent(String name){
		// Passes the shared map itself, so recordEvent merges it into itself and the
		// implementation receives the live shared map.
		return recordEvent(StatEvents.APP_CATEGORY, name, commonParams);
	}

	/**
	 * 记录统计
	 * 
	 * @return true if statistics succeed.
	 */
	public static boolean recordEvent(String sdkCategory, String eventName,
			Map<String, String> statParams) {
		if (TextUtils.isEmpty(sdkCategory) || TextUtils.isEmpty(eventName)
				|| statParams == null) {
			return false;
		}
		try {
			// Writes into the caller's map, and a shared key overwrites the event's own value:
			// event remark=a with shared remark=b sends b.
			statParams.putAll(commonParams);
		} catch (Exception e) {
		}
		logEvent(sdkCategory, eventName, statParams);
		return statImpl.a(sdkCategory, eventName, 0, statParams);
	}
	
	public static boolean recordEventWithParams(String eventName,Map<String, String> statParams){
		return recordEvent(StatEvents.APP_CATEGORY, eventName, statParams);
	}

	private static void logEvent(String category, String name,
			Map<String, String> maps) {
		// The log line is built only when Util.isLogEnabled() returns true.
		if (!Util.isLogEnabled()) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("[category:").append(category).append("]").append("[name:").append(name)
				.append("]").append("[value:").append("]");
		if (maps != null) {
			Iterator<String> it = maps.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				builder.append("[").append(key).append(":")
						.append(maps.get(key)).append("]");
			}
		}
		LogHelper.f(TAG, builder.toString());
	}

	/**
	 * 设置自己的统计接口
	 */
	public static void setStat(ICdoStat stat) {
		statImpl = stat;
	}

}
