/*
 * Static helpers that read the device's active network through ConnectivityManager and turn it
 * into simpler forms: availability flags, integer type codes, NetworkType categories, type names
 * and SimpleNetworkInfo snapshots. Nearly every query starts from getActiveNetworkInfo, which
 * returns null for a null context, a missing service or a thrown exception, so callers read null
 * as no network. NetworkMonitor and NetworkObservable build their snapshots with
 * toSimpleNetworkInfo. Several public methods are alternative names that only delegate to others.
 */
package com.heytap.store.base.core.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.ToastUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * ================================================
 *
 * @Description: 连接ConnectivityManager
 * ================================================
 */

public class ConnectivityManagerProxy {
    private static final int TIMEOUT_SHORT_MS = 20 * 1000;
    private static final int TIMEOUT_LONG_MS = 40 * 1000;

    /**
     * Compared case-insensitively with NetworkInfo.getTypeName in getNetworkTypeCode.
     */
    public static final String TYPE_WIFI_NAME = "WIFI";
    public static final String TYPE_MOBILE_NAME = "mobile";

    /**
     * Matched as substrings of the mobile network's extra info in getNetworkTypeCode; "net" is
     * tested first, so extra info containing both gives the NET code.
     */
    public static final String APN_NET = "net";
    public static final String APN_WAP = "wap";

    /**
     * Codes returned by getNetworkTypeCode; NONE means no usable network.
     */
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_MOBILE_NET = 2;
    public static final int NET_TYPE_MOBILE_WAP = 3;
    public static final int NET_TYPE_MOBILE_OTHER = 4;

    private ConnectivityManagerProxy() {
    }

    /**
     * 显示网络不可用的toast<br>
     *
     * @param context 上下文对象
     * @return true:当前网络可用<br>false:当前网络不可用
     */
    public static boolean checkNetworkOrToast(Context context) {
        // The toast and the false result come only while the app is in the foreground; with no
        // network in the background this still returns true, so callers go on without a warning.
        if (!isNetworkAvailable(context) && !ActivityCollectionManager.Companion.getInstance().isRunInBackground()) {
            ToastUtil.show(context, R.string.pf_core_base_no_network);
            return false;
        }
        return true;
    }

    /**
     * 获取当前网络信息
     *
     * @param context 上下文对象
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                return connectivityManager.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "0.0.0.0";
    }

    /**
     * 获取当前网络类型
     *
     * @see ConnectivityManagerProxy#NET_TYPE_NONE
     * @see ConnectivityManagerProxy#NET_TYPE_WIFI
     * @see ConnectivityManagerProxy#NET_TYPE_MOBILE_NET
     * @see ConnectivityManagerProxy#NET_TYPE_MOBILE_WAP
     * @see ConnectivityManagerProxy#NET_TYPE_MOBILE_OTHER
     */
    public static int getNetworkTypeCode(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // An absent or unavailable network gives NET_TYPE_NONE before the type name is looked at.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return NET_TYPE_NONE;
        }

        if (networkInfo.getTypeName() != null) {
            // A mobile network with extra info is classified by substring: extra info "abcnet"
            // contains "net" and gives NET_TYPE_MOBILE_NET. A mobile network whose extra info is
            // null skips this branch, fails the Wi-Fi test and ends at NET_TYPE_MOBILE_OTHER
            // below.
            if (networkInfo.getTypeName().equalsIgnoreCase(TYPE_MOBILE_NAME)
                    && networkInfo.getExtraInfo() != null) {
                if (networkInfo.getExtraInfo().contains(APN_NET)) {
                    return NET_TYPE_MOBILE_NET;
                } else if (networkInfo.getExtraInfo().contains(APN_WAP)) {
                    return NET_TYPE_MOBILE_WAP;
                } else {
                    return NET_TYPE_MOBILE_OTHER;
                }
            } else if (networkInfo.getTypeName().equalsIgnoreCase(TYPE_WIFI_NAME)) {
                return NET_TYPE_WIFI;
            }
        }
        // Any other type name, or a null one, also counts as NET_TYPE_MOBILE_OTHER rather than
        // NONE.
        return NET_TYPE_MOBILE_OTHER;
    }

    public static NetworkType getDetailedNetworkType(Context context) {
        NetworkInfo networkInfo = ConnectivityManagerProxy.getActiveNetworkInfo(context);
        // Mobile networks are graded by TelephonyManager subtype; subtypes not listed here, such
        // as NETWORK_TYPE_NR or NETWORK_TYPE_HSPA, fall to the default MOBILE.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return NetworkType.MOBILE2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return NetworkType.MOBILE3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.MOBILE4G;
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NetworkType.IWLAN;
                default:
                    return NetworkType.MOBILE;
            }
        } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        } else {
            // No network, or a network that is neither mobile nor Wi-Fi, gives UNKNOWN.
            return NetworkType.UNKNOWN;
        }
    }

    public static String getNetworkSubtypeName(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Null when there is no active network.
        return networkInfo != null ? networkInfo.getSubtypeName() : null;
    }

    /**
     * Coarse form of getDetailedNetworkType: every mobile subtype is just MOBILE.
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.MOBILE;
        } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        } else {
            return NetworkType.UNKNOWN;
        }
    }

    public static String getNetworkTypeName(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null ? networkInfo.getTypeName() : null;
    }

    /**
     * 是否能使用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // Same test as isActiveNetworkAvailable; checkNetworkOrToast and the alias methods below
        // rely on it.
        return isActiveNetworkAvailable(context);
    }

    /**
     * 设备是否开启Airplane模式
     */
    public static boolean isAirplaneModeOn(Context context) {
        // Stays 0 when the setting is missing, so a missing setting reads as airplane mode off.
        int rt = 0;
        try {
            rt = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return rt == 1;
    }

    /**
     * 网络是否可用
     */
    public static boolean isActiveNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Tests isAvailable only; isNetworkConnected is the stricter isConnected test.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 网络是否已经连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Stricter than availability: the network must report isConnected, meaning connections can
        // be made and data passed.
        return networkInfo != null && networkInfo.isConnected();
    }

    /***
     * 获取准确的网络状态信息
     *
     * @param context 上下文
     * @return true 可用, false不可用
     */
    public static boolean isNetworkAvailableSafe(Context context) {
        boolean retValue = false;

        if (context == null) {
            return false;
        }

        // Unlike getActiveNetworkInfo, this asks the application context for the service and
        // catches exceptions only around the getActiveNetworkInfo call; the availability test
        // itself is the same.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo networkInfo = null;
        try {
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkInfo != null) {
            retValue = networkInfo.isAvailable();
        }

        return retValue;
    }

    /**
     * Null context gives null. Null or unavailable info gives an unavailable snapshot carrying the
     * current airplane-mode setting; an available Wi-Fi network sets wifi, any other available
     * type leaves it false; portal is false in every case. The detailed type is always looked up
     * afresh from the active network, not taken from info.
     */
    public static SimpleNetworkInfo toSimpleNetworkInfo(Context context, NetworkInfo info) {
        if (context == null) {
            return null;
        }

        if (info != null) {
            if (!info.isAvailable()) {
                return new SimpleNetworkInfo(false, false, false,
                        isAirplaneModeOn(context), getDetailedNetworkType(context));
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return new SimpleNetworkInfo(true, true, false,
                        false, getDetailedNetworkType(context));
            } else {
                return new SimpleNetworkInfo(true, false, false,
                        false, getDetailedNetworkType(context));
            }
        } else {
            return new SimpleNetworkInfo(false, false, false,
                    isAirplaneModeOn(context), getDetailedNetworkType(context));
        }
    }

    // ---- names used by the store pages

    /** Same as checkNetworkOrToast: false (with a toast) when the foreground app has no network. */
    public static boolean checkNetworkState(Context context) {
        return checkNetworkOrToast(context);
    }

    /**
     * hasAvailableNet and isAvailable test availability, while isNetWorkActive tests isConnected.
     */
    public static boolean hasAvailableNet(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetWorkActive(Context context) {
        return isNetworkConnected(context);
    }

    public static NetworkInfo getCurrentActiveNetworkInfo(Context context) {
        return getActiveNetworkInfo(context);
    }

    public static SimpleNetworkInfo simplizeNetworkInfo(Context context, NetworkInfo info) {
        return toSimpleNetworkInfo(context, info);
    }

    /** "WIFI", "2G", "3G", "4G", "MOBILE" or "UNKNOWN". */
    public static String getTypeName(Context context) {
        // An LTE mobile network gives MOBILE4G and so "4G"; IWLAN and UNKNOWN both fall to the
        // default "UNKNOWN".
        switch (getDetailedNetworkType(context)) {
            case WIFI:
                return "WIFI";
            case MOBILE2G:
                return "2G";
            case MOBILE3G:
                return "3G";
            case MOBILE4G:
                return "4G";
            case MOBILE:
                return "MOBILE";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Network state built by toSimpleNetworkInfo; available and wifi are fixed at construction,
     * while type, portal and airplane can be changed later through the setters.
     */
    public static class SimpleNetworkInfo {
        private final boolean available;
        private final boolean wifi;
        private NetworkType networkType;
        private boolean portal;
        private boolean airplane;

        public SimpleNetworkInfo(boolean available, boolean wifi, boolean portal, boolean airplane, NetworkType networkType) {
            this.available = available;
            this.wifi = wifi;
            this.networkType = networkType;
            this.portal = portal;
            this.airplane = airplane;
        }

        public NetworkType getNetworkType() {
            return networkType;
        }

        /** The device's local IPv4 address (see getLocalIpAddress), looked up on each call. */
        public String getIpAddress() {
            return getLocalIpAddress();
        }

        public boolean isAirplaneMode() {
            return airplane;
        }

        public boolean isAvailable() {
            return available;
        }

        public boolean isPortal() {
            return portal;
        }

        public boolean isWifi() {
            return wifi;
        }

        public void setAirplaneMode(boolean airplane) {
            this.airplane = airplane;
        }

        public void setPortal(boolean portal) {
            this.portal = portal;
        }

        public void setNetworkType(NetworkType networkType) {
            this.networkType = networkType;
        }

        @Override
        public String toString() {
            return "SimpleNetworkInfo{" +
                    "isAvailable=" + available +
                    ", isWifi=" + wifi +
                    ", isPortal=" + portal +
                    ", isAir=" + airplane +
                    ", type=" + networkType +
                    '}';
        }
    }

}
