package com.nearme.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the current network as a NetworkState (name "unavailable", "wifi", "2g", "3g" or "4g",
 * plus detail, extra and operator) and tells listeners when the default network changes.
 * States are compared by name.
 */
public final class NetworkUtil {

    public interface OnNetWorkStateChanged {
        void onNetWorkStateChanged(NetworkState newState);
    }

    public static class NetworkState {
        public static final NetworkState UNAVAILABLE = new NetworkState("unavailable", "", "", "");
        public static final NetworkState WIFI = new NetworkState("wifi", "", "", "");
        public static final NetworkState NET_2G = new NetworkState("2g", "", "", "");
        public static final NetworkState NET_3G = new NetworkState("3g", "", "", "");
        public static final NetworkState NET_4G = new NetworkState("4g", "", "", "");

        private final String name;
        private final String detail;
        private final String extra;
        private final String operator;

        public NetworkState(String name, String detail, String extra, String operator) {
            this.name = name;
            this.detail = detail;
            this.extra = extra;
            this.operator = operator;
        }

        public String getName() {
            return name;
        }

        /** The type name the system reports, e.g. "WIFI" or the mobile subtype such as "LTE". */
        public String getDetail() {
            return detail;
        }

        /** Extra information of the connection (the APN for mobile networks). */
        public String getExtra() {
            return extra;
        }

        public String getOperator() {
            return operator;
        }

        @Override
        public String toString() {
            return name + "<" + detail + "|" + extra + "|" + operator + ">";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NetworkState)) {
                return false;
            }
            return Objects.equals(name, ((NetworkState) o).name);
        }

        @Override
        public int hashCode() {
            return name != null ? name.hashCode() : 0;
        }
    }

    private static final List<OnNetWorkStateChanged> LISTENERS = new CopyOnWriteArrayList<>();
    private static boolean callbackRegistered;

    private NetworkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static NetworkState getCurrentNetworkState(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkState.UNAVAILABLE;
        }
        String extra = info.getExtraInfo() != null ? info.getExtraInfo() : "";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new NetworkState(NetworkState.WIFI.getName(), info.getTypeName(), extra, "");
        }
        String operator = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getNetworkOperatorName() != null) {
                operator = tm.getNetworkOperatorName();
            }
        } catch (Exception ignored) {
            // operator stays empty
        }
        return new NetworkState(mobileGeneration(info.getSubtype()), info.getSubtypeName(), extra, operator);
    }

    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkState.NET_2G.getName();
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkState.NET_4G.getName();
            default:
                return NetworkState.NET_3G.getName();
        }
    }

    /**
     * Adds a listener told the new state each time the default network appears or goes away.
     */
    public static synchronized void addNetWorkStateChangedListener(OnNetWorkStateChanged listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
        if (!callbackRegistered) {
            final Context context = AppUtil.getAppContext();
            if (context == null) {
                return;
            }
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    return;
                }
                cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        notifyListeners(context);
                    }

                    @Override
                    public void onLost(Network network) {
                        notifyListeners(context);
                    }
                });
                callbackRegistered = true;
            } catch (Exception ignored) {
                // without the callback listeners are simply not told
            }
        }
    }

    /**
     * Removes a listener added with addNetWorkStateChangedListener.
     */
    public static synchronized void removeNetWorkStateChangedListener(OnNetWorkStateChanged listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }

    private static void notifyListeners(Context context) {
        NetworkState state = getCurrentNetworkState(context);
        for (OnNetWorkStateChanged listener : LISTENERS) {
            listener.onNetWorkStateChanged(state);
        }
    }
}
