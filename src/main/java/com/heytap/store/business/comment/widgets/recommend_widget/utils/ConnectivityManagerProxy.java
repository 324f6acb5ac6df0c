/*
 * Static helpers that read the active network from Android's ConnectivityManager and turn it into
 * simpler answers: booleans for availability or connection, an int category, a NetworkType value,
 * or a SimpleNetworkInfo snapshot. Most queries go through getActiveNetworkInfo, which returns
 * null for a null context, a missing service or a thrown exception, so callers treat null as
 * having no network. buildSimpleNetworkInfo combines availability, a Wi-Fi check, airplane mode
 * and getNetworkType into the snapshot that the network observer classes pass around. No state is
 * kept between calls.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.heytap.store.apm.util.DataReportUtilKt;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class ConnectivityManagerProxy {

    private static final int TIMEOUT_SHORT = 20000;
    private static final int TIMEOUT_LONG = 40000;

    /**
     * Type names compared case-insensitively with NetworkInfo.getTypeName().
     */
    public static final String WIFI_TYPE_NAME = "WIFI";
    public static final String MOBILE_TYPE_NAME = "mobile";
    /**
     * Substrings searched in the mobile network's extra info; net is tested first, so extra info
     * containing both markers counts as NETWORK_NET.
     */
    public static final String APN_NET_MARKER = "net";
    public static final String APN_WAP_MARKER = "wap";
    /**
     * Category codes returned by getNetworkCategory.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_NET = 2;
    public static final int NETWORK_WAP = 3;
    public static final int NETWORK_OTHER = 4;



    /**
     * Private constructor, since the class only offers static methods.
     */
    private ConnectivityManagerProxy() {

    }

    /**
     * Goes through hasAvailableNetwork to isNetworkAvailable, so reachable here only means the
     * active network reports itself available; no remote host is contacted.
     */
    public static boolean isNetworkReachable(Context context) {
        return  hasAvailableNetwork(context);
    }

    /**
     * Any exception is reported and swallowed, so callers only have to handle a null result.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                return connectivityManager.getActiveNetworkInfo();
            }//end if connectivityManager
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return null;
    }

    public static String getLocalIpAddress() {
        String ret = "0.0.0.0";
        try {
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements()) {
                NetworkInterface ni = e.nextElement();
                Enumeration<InetAddress> addressEnumeration = ni.getInetAddresses();
                while (addressEnumeration.hasMoreElements()) {
                    InetAddress ia = addressEnumeration.nextElement();

                    if (!ia.isLoopbackAddress() && (ia instanceof Inet4Address)) {
                        return ia.getHostAddress().toString();
                    }//end if
                }
            }
        } catch (SocketException ex) {
            DataReportUtilKt.reportException(ex);
            ex.printStackTrace();
        }//end try
        return ret;
    }

    public static int getNetworkCategory(Context context) {
        // NETWORK_NONE is kept when there is no active network or it is not available.
        int networkCategory = NETWORK_NONE;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);

        if (networkInfo != null && networkInfo.isAvailable()) {
            // The mobile branch needs non-null extra info; a mobile network without it fails the
            // Wi-Fi test too and ends as NETWORK_OTHER, like any other non-Wi-Fi type.
            if (networkInfo.getTypeName() != null && networkInfo.getTypeName().equalsIgnoreCase(MOBILE_TYPE_NAME) && networkInfo.getExtraInfo() != null) {
                if (networkInfo.getExtraInfo().contains(APN_NET_MARKER)) {
                    networkCategory = NETWORK_NET;
                } else if (networkInfo.getExtraInfo().contains(APN_WAP_MARKER)) {
                    networkCategory = NETWORK_WAP;
                } else {
                    networkCategory = NETWORK_OTHER;
                }
            } else if (networkInfo.getTypeName() != null && networkInfo.getTypeName().equalsIgnoreCase(WIFI_TYPE_NAME)) {
                networkCategory = NETWORK_WIFI;
            } else {
                networkCategory = NETWORK_OTHER;
            }
        }
        return networkCategory;
    }



    /**
     * Finer than getBasicNetworkType: type id 0 is split by subtype id, 1 maps to WIFI, anything
     * else or no active info gives UNKNOWN. Availability is not checked, only that active info
     * exists.
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.getType() == 0) {
            int subtypeId=networkInfo.getSubtype();
            // Listed subtype ids are grouped into 3G, IWLAN, 4G and 2G; an id not listed falls out
            // of the switch and returns plain MOBILE.
            switch (subtypeId) {
                case 12:
                case 3:
                case 5:
                case 6:
                case 8: {
                    return  NetworkType.MOBILE3G;
                }
                case 18:{
                    return  NetworkType.IWLAN;
                }
                case 13: {
                    return  NetworkType.MOBILE4G;
                }
                case 1:
                case 2:
                case 4: {
                    return  NetworkType.MOBILE2G;
                }
            }
            return  NetworkType.MOBILE;
        }if((networkInfo != null) && (networkInfo.getType() == 1)){
            return  NetworkType.WIFI;
        }
        return  NetworkType.UNKNOWN;
    }

    public static String getNetworkSubtypeName(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null) {
            return  networkInfo.getSubtypeName();
        }
        return null;
    }

    /**
     * Maps only the type to MOBILE, WIFI or UNKNOWN, ignoring subtype and availability.
     */
    public static  NetworkType getBasicNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    return  NetworkType.MOBILE;
                }
                case ConnectivityManager.TYPE_WIFI: {
                    return  NetworkType.WIFI;
                }
            }
        }

        return  NetworkType.UNKNOWN;
    }

    public static String getNetworkTypeName(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null) {
            return  networkInfo.getTypeName();
        }
        return null;
    }


    public static boolean hasAvailableNetwork(Context context) {
        return  isNetworkAvailable(context);
    }

    /**
     * A missing setting is reported and counts as off, because only the value 1 means on. There is
     * no null check, so context must not be null.
     */
    public static boolean isAirplaneModeOn(Context context) {
        int airplaneMode = 0;
        try {
            airplaneMode = Settings.Global.getInt(context
                    .getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
        } catch (Settings.SettingNotFoundException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return airplaneMode == 1;
    }

    /**
     * True only when active info exists and reports available; that is a weaker test than
     * isNetworkConnected, which needs isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        }
        return  true;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return  true;
    }



    /**
     * 判断当前连接的网络类型是否可用
     */
    public static boolean isActiveNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        // Gets the service through the application context rather than the given one; the result
        // is the same availability test as isNetworkAvailable.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = null;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return !(networkInfo == null || !networkInfo.isAvailable());
    }

    /**
     * Returns null only for a null context. When networkInfo is null or not available, the
     * availability and Wi-Fi flags are false and airplane mode is read from settings; when
     * available, availability is true, the Wi-Fi flag follows the type and airplane mode is false.
     * Portal is always false here, and the NetworkType is read again through
     * getNetworkType(context), not taken from the networkInfo argument.
     */
    public static SimpleNetworkInfo buildSimpleNetworkInfo(Context context, NetworkInfo networkInfo) {
        if (context == null) {
            return null;
        }
        if (networkInfo != null) {
            if (!networkInfo.isAvailable())
                return new SimpleNetworkInfo(false, false, false, ConnectivityManagerProxy
                        .isAirplaneModeOn(context), ConnectivityManagerProxy.getNetworkType(context));

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return new SimpleNetworkInfo(true, true, false, false, ConnectivityManagerProxy.getNetworkType(context));
            } else
                return new SimpleNetworkInfo(true, false, false, false, ConnectivityManagerProxy.getNetworkType(context));
        }
        return new SimpleNetworkInfo(false, false, false, ConnectivityManagerProxy
                .isAirplaneModeOn(context), ConnectivityManagerProxy.getNetworkType(context));
    }

    /**
     * Network snapshot given to NetworkObserver. The field type holds availability and is returned
     * by isAvailable, while networkType holds the enum and is returned by getType. type and wifi
     * are final; the other fields can be changed through setters.
     */
    public static class SimpleNetworkInfo {
        private final boolean type;
        private final boolean wifi;
        private NetworkType networkType;
        private boolean portal;
        private boolean air;

        public SimpleNetworkInfo(boolean type, boolean wifi, boolean portal, boolean air, NetworkType networkType) {

            this.type = type;
            this.wifi = wifi;
            this.networkType = networkType;
            this.portal = portal;
            this.air = air;
        }

        public NetworkType getType() {
            return networkType;
        }

        public boolean isAir() {
            return air;
        }

        public boolean isAvailable() {
            return type;
        }

        public boolean isPortal() {
            return portal;
        }

        public boolean isWifi() {
            return wifi;
        }

        public void setAir(boolean air) {
            this.air = air;
        }

        public void setPortal(boolean portal) {
            this.portal = portal;
        }

        /**
         * Replaces the NetworkType, not the availability flag stored in the field type.
         */
        public void setType(NetworkType networkType) {
            this.networkType = networkType;
        }

        @Override
        public String toString() {
            return "SimpleNetworkInfo{" +
                    "isAvailable=" + type +
                    ", isWifi=" + wifi +
                    ", isPortal=" + portal +
                    ", isAir=" + air +
                    ", type=" + networkType +
                    '}';
        }
    }


}
