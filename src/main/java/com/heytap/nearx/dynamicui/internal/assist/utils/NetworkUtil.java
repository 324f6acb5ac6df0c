/*
 * Reports the device's current connection in coarse categories read from ConnectivityManager and
 * TelephonyManager. getConnectionType ranks the active network as none, mobile or Wi-Fi by its
 * type name, and isMobile, isWifi and isConnectionTypeAtLeast compare that rank.
 * getNetworkGeneration first checks isNetworkAvailable, then takes a subtype from the telephony
 * network type or the Wi-Fi marker and maps it through getGenerationFromSubtype to a label such as
 * "4G" or "WIFI". Every public query reads the system services again, and nothing is cached.
 */
package com.heytap.nearx.dynamicui.internal.assist.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态获取
 */
public class NetworkUtil {

    /**
	 * Network type is unknown
	 */
	private static final int CONN_NONE = 0;
	
	/**
	 * Current network is mobile
	 */
	private static final int CONN_MOBILE = 1;

	/**
	 * Current network is Wi-Fi
	 */
	private static final int CONN_WIFI = 2;
	
	/**
	 * Reserved, not used at present
	 */
	private static final int CONN_RESERVED_3 = 3;
	
	/**
	 * Reserved, not used at present
	 */
	private static final int CONN_RESERVED_4 = 4;
	
	/**
	 * Mobile network type is unknown
	 */
	private static final int SUBTYPE_UNKNOWN = 0;
	
	/**
	 * Network type: CDMA
	 */
	private static final int SUBTYPE_CDMA = 4;
	
	/**
	 * Network type: GPRS
	 */
	private static final int SUBTYPE_GPRS = 1;
	
	/**
	 * Network type: WCDMA
	 */
	private static final int SUBTYPE_UMTS = 3;
	
	/**
	 * Network type: EDGE
	 */
	private static final int SUBTYPE_EDGE = 2;
	
	/**
	 * Network type: EVDO rev.0
	 */
	private static final int SUBTYPE_EVDO_0 = 5;
	
	/**
	 * Network type: EVDO rev.A
	 */
	private static final int SUBTYPE_EVDO_A = 6;
	
	/**
	 * Network type: EVDO rev.B
	 */
	private static final int SUBTYPE_EVDO_B = 12;
	
	/**
	 * Network type: 1xRTT
	 */
	private static final int SUBTYPE_1XRTT = 7;
	
	/**
	 * Network type: HSDPA
	 */
	private static final int SUBTYPE_HSDPA = 8;
	
	/**
	 * Network type: HSUPA
	 */
	private static final int SUBTYPE_HSUPA = 9;
	
	/**
	 * Network type: HSPA
	 */
	private static final int SUBTYPE_HSPA = 10;
	
	/**
	 * Network type: iDen
	 */
	private static final int SUBTYPE_IDEN = 11;

	/**
	 * Network type: LTE
	 */
	private static final int SUBTYPE_LTE = 13;
	
	/**
	 * Network type: eHRPD
	 */
	private static final int SUBTYPE_EHRPD = 14;
	
	/**
	 * Network type: HSPAP
	 */
	private static final int SUBTYPE_HSPAP = 15;
	
	/**
	 * Network type: Wi-Fi
	 */
 	private static final int WIFI_SUBTYPE = -101;
	
	/**
	 * Network type: Wi-Fi
	 */
	private static final int WIFI_NETWORK_TYPE = -101;
	
	/**
	 * Network type: NR
	 */
	private static final int SUBTYPE_NR = 20;
	
	private static final String WIFI_TYPE_NAME = "WIFI";
	private static final String MOBILE_TYPE_NAME = "MOBILE";
	
	/**
	 * Returns CONN_NONE for a null context, a missing service, no active network, or a type name
	 * other than WIFI or MOBILE. Type names are compared ignoring case.
	 */
	@SuppressLint("MissingPermission")
	private static int getConnectionType(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null){
				return CONN_NONE;
			}
			String typeName = connectivityManager.getActiveNetworkInfo().getTypeName();
			if (WIFI_TYPE_NAME.equalsIgnoreCase(typeName)) {
				return CONN_WIFI;
			} else if (MOBILE_TYPE_NAME.equalsIgnoreCase(typeName)) {
				return CONN_MOBILE;
			}
		}
		return CONN_NONE;
	}

	/**
	 * Returns "UNKNOWN" when no network is available. That includes a null context, whose failing
	 * call is caught inside isNetworkAvailable.
	 */
	@SuppressLint("MissingPermission")
	public static String getNetworkGeneration(Context context) {
		String netType = "UNKNOWN";
		if (isNetworkAvailable(context)) {
			int subType = SUBTYPE_UNKNOWN;
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
					int type = connectivityManager.getActiveNetworkInfo().getType();
					// Only mobile networks consult TelephonyManager. Wi-Fi gets the -101 marker,
					// and any other type keeps SUBTYPE_UNKNOWN.
					if (type == ConnectivityManager.TYPE_MOBILE) {
						TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						if (mTelephonyManager != null) {
							subType = mTelephonyManager.getNetworkType();
						}
					} else if (type == ConnectivityManager.TYPE_WIFI) {
						subType = WIFI_SUBTYPE;
					}
				}
			} catch (Exception e) {
			}
			// A service call that throws leaves subType unchanged before this mapping. For
			// example, telephony type 13 maps to generation 3 and the label "4G". An unlisted type
			// such as 16 maps to 0, which no case matches, so netType stays "UNKNOWN".
			int generation = getGenerationFromSubtype(subType);
			switch (generation) {
				case 1:
					netType = "2G";
					break;
				case 2:
					netType = "3G";
					break;
				case 3:
					netType = "4G";
					break;
				case 4:
					netType = "5G";
					break;
				// WIFI_NETWORK_TYPE equals WIFI_SUBTYPE, so Wi-Fi's -101 subtype comes back from
				// the mapping unchanged and lands here.
				case WIFI_NETWORK_TYPE:
					netType = "WIFI";
					break;
			}
		}
		return netType;
	}

	/**
	 * Each of these checks runs a full getNetworkGeneration query and compares its label.
	 */
	public static boolean is2G(Context context) {
		return "2G".equals(getNetworkGeneration(context));
	}
	public static boolean is3G(Context context) {
		return "3G".equals(getNetworkGeneration(context));
	}
	public static boolean is4G(Context context) {
		return "4G".equals(getNetworkGeneration(context));
	}
	public static boolean is5G(Context context) {
		return "5G".equals(getNetworkGeneration(context));
	}
	
	/**
	 * Groups raw subtype values into 1 through 4 for 2G to 5G, and returns -101 for the Wi-Fi
	 * marker. Anything else, including SUBTYPE_UNKNOWN, gives 0.
	 */
	private static int getGenerationFromSubtype(int subType) {
		int ret = 0; // unknown
		switch (subType) {
		case SUBTYPE_GPRS:
		case SUBTYPE_EDGE:
		case SUBTYPE_CDMA:
		case SUBTYPE_1XRTT:
		case SUBTYPE_IDEN:
			ret = 1; //2G
			break;
		case SUBTYPE_EVDO_A:
		case SUBTYPE_UMTS:
		case SUBTYPE_EVDO_0:
		case SUBTYPE_HSDPA:
		case SUBTYPE_HSUPA:
		case SUBTYPE_HSPA:
		case SUBTYPE_EVDO_B:
		case SUBTYPE_EHRPD:
		case SUBTYPE_HSPAP:
			ret = 2; //3G
			break;
		case SUBTYPE_LTE:
			ret = 3; // 4G
			break;
		case SUBTYPE_NR:
			ret = 4; // 5G
			break;
		case WIFI_SUBTYPE:
			ret = WIFI_NETWORK_TYPE; //WiFi
			break;
		}
		return ret;
	}
	
	/**
	 * Relies on the ranks CONN_NONE 0 < CONN_MOBILE 1 < CONN_WIFI 2. A minType of 1 holds for
	 * mobile or Wi-Fi, 2 holds only for Wi-Fi, and 0 holds for any non-null context.
	 */
	public static boolean isConnectionTypeAtLeast(Context context, int minType) {
		return ( context != null && getConnectionType(context) >= minType);
	}
	
	public static boolean isMobile(Context context) {
		return ( context != null && CONN_MOBILE == getConnectionType(context));
	}
	
	public static boolean isWifi(Context context) {
		return ( context != null &&  CONN_WIFI == getConnectionType(context));
	}
	
	
	/**
	 * Returns true only when an active network exists and reports itself available. Any exception,
	 * such as one from a null context, gives false.
	 */
	@SuppressLint("MissingPermission")
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null){
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				if (info.isAvailable() || info.isAvailable()){
					return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}
	
}
