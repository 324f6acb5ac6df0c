/*
 * Package helpers for two-digit date formatting, version-name lookup, a full version label, and
 * tracking app upgrades in the SP_JSBRIDGE_CACHE preferences. Upgrade tracking takes two steps.
 * isNewVersion compares the installed versionName and versionCode with the stored pair and, when
 * they differ, stages the new pair in static fields. updateVersion then writes the staged pair,
 * but only if isNewVersion earlier in the same process staged a non-empty name and a non-zero
 * code.
 */
package com.jalrovik.webview.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

/**
 * 与包相关的工具方法
 */
public class PackageUtils {

	public static final String TAG = "PackageUtils";
	public static final String JSBRIDGE_SP_CACHE_KEY = "SP_JSBRIDGE_CACHE";
	public static final String JSBRIDGE_SP_KEY_MAP = "JSBRIDGE_MAP";
	public static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";
	public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";
	// 新版本的versionName和versionCode先存起来，调用updateVersion时再保存到sp
	private static String NEW_VERSION_NAME;
	private static int NEW_VERSION_CODE;

	/**
	 * Pads day values 1 to 9, e.g. 5 gives "05". Zero and negatives are returned unpadded, so 0
	 * gives "0".
	 */
	protected static String formatDate(int date) {
		if (date > 0 && date < 10) {
			return ("0" + date);
		} else {
			return (date + "");
		}
	}

	/**
	 * Takes the zero-based Calendar.MONTH and adds one: 0 gives "01" and 11 gives "12".
	 */
	protected static String formatMonth(int date) {
		if (date + 1 > 0 && date + 1 < 10) {
			return ("0" + (date + 1));
		} else {
			return ((date + 1) + "");
		}
	}

	/**
	 * Unlike formatDate, 0 is padded too, giving "00".
	 */
	protected static String formatTime(int t) {
		if (t >= 0 && t < 10) {
			return ("0" + t);
		} else {
			return (t + "");
		}
	}

	/**
	 * 获取版本号
	 *
	 * @return 获取完整的 app 版本号 versionName+"_"+versionCommit+"_"+versionDate
	 */
	public static String getAppFormatVersion(Context context) {
		PackageManager packageManager = context.getPackageManager(); // packageManager
		StringBuilder formatVersionBuilder = new StringBuilder();
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = applicationInfo.metaData;

			// Both meta-data keys must be present to build name_commit_date. Otherwise the build
			// date is replaced by today's date as yyyyMMdd. If getApplicationInfo throws, the
			// still-empty builder yields "".
			if (metaData != null && metaData.get("versionCommit") != null && metaData.get("versionDate") != null) {
				formatVersionBuilder.append(getVersionName(context)).append("_")
						.append(metaData.get("versionCommit").toString()).append("_")
						.append(metaData.get("versionDate").toString());
			} else {
				formatVersionBuilder.append(getVersionName(context)).append("_").append(getFormatDate());
			}

		} catch (Exception e) {
			Log.e("err", "catch exception = " + e.getMessage());
		}
		return formatVersionBuilder.toString();
	}

	/**
	 * 获取当前时间戳
	 */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取格式化时间
	 *
	 * @return 返回格式为 yyyyMMdd
	 */
	public static String getFormatDate() {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTimeInMillis(getCurrentTime());
		// Example: month index 2 and day 5 give the year digits followed by "0305".
		String date = calendar.get(java.util.Calendar.YEAR) + formatMonth(calendar.get(java.util.Calendar.MONTH))
				+ formatDate(calendar.get(java.util.Calendar.DATE));
		return date;
	}

	public static String getMouthDay(long time) {
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Returns only the day of month, two-digit for 1 to 9, e.g. 7 gives "07".
		String mouthDay = formatDate(c.get(Calendar.DATE));
		return mouthDay;

	}

	/**
	 * 获得包信息
	 */
	private static PackageInfo getPackageInfo(Context mContext) {
		PackageInfo pkgInfo = null;
		try {
			PackageManager pm = mContext.getPackageManager();
			// Returns null if the lookup throws, and isNewVersion treats null as a new version.
			pkgInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			Log.e(TAG, "Get package info error.");
		}
		return pkgInfo;
	}

	/**
	 * 返回版本名
	 */
	public static String getVersionName(Context context) {
		return getVersionName(context, context.getPackageName());
	}

	/**
	 * 根据包名获取版本名
	 */
	public static String getVersionName(Context context, String packageName) {
		PackageManager pm = context.getPackageManager(); // packageManager
		// "0" is returned if the package is not installed or the lookup throws.
		String versionName = "0";
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			versionName = info.versionName;
		} catch (Exception e) {
			Log.e("err", "catch exception = " + e.getMessage());
		}
		return versionName;
	}

	public static boolean isNewVersion(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo != null) {
			String lastVersionName;
			String versionName;
			int versionCode;
			int lastVersionCode;
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
			SharedPreferences sp = context.getSharedPreferences(JSBRIDGE_SP_CACHE_KEY, Context.MODE_PRIVATE);
			lastVersionName = sp.getString(LAST_VERSION_NAME, null);
			// On first run nothing is stored, so null and -1 never match the installed pair and
			// the result is true.
			lastVersionCode = sp.getInt(LAST_VERSION_CODE, -1);
			if (TextUtils.equals(versionName, lastVersionName) && versionCode == lastVersionCode) {// 不用更新
				return false;
			} else {
				NEW_VERSION_NAME = versionName;
				NEW_VERSION_CODE = versionCode;
				return true;
			}
		}
		// When package info is unavailable, this reports a new version without staging anything,
		// so a following updateVersion writes nothing.
		return true;
	}

	public static void updateVersion(Context context) {
		// 如果NEW_VERSION_NAME和NEW_VERSION_CODE还是原来的null和0，那么不更新，直到存在NEW_VERSION_NAME和NEW_VERSION_CODE再更新
		if (!TextUtils.isEmpty(NEW_VERSION_NAME) && NEW_VERSION_CODE != 0) {
			SharedPreferences.Editor e = context.getSharedPreferences(JSBRIDGE_SP_CACHE_KEY, Context.MODE_PRIVATE).edit();
			e.putString(LAST_VERSION_NAME, NEW_VERSION_NAME);
			e.putInt(LAST_VERSION_CODE, NEW_VERSION_CODE);
			e.apply();
		}
	}

}
