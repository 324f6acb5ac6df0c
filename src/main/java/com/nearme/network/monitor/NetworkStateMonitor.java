/*
 * Keeps the device's current network state, read once from NetworkUtil at construction and
 * replaced when onNetWorkStateChanged receives a state that differs in name, operator or extra;
 * after each replacement every registered NetStateListener gets onChanged. The accessors derive a
 * log string, a type string, a numeric type and a detail string from that one cached state, and
 * most fall back to "unknown", 2 or empty when the state is null or AppUtil.isCtaPass() is false.
 * getHttpDnsKey combines the numeric type with the address stored by setGslbIP. One shared
 * instance is reached through getInstance.
 */
package com.nearme.network.monitor;

import android.text.TextUtils;

import com.nearme.common.util.AppUtil;
import com.nearme.common.util.MD5Util;
import com.nearme.common.util.NetworkUtil;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.Singleton;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateMonitor implements NetworkUtil.OnNetWorkStateChanged {

    /**
     * These match the literals getNetTypeValue returns: -1 for a state named "unavailable", 0 for
     * "wifi", 1 for any other named network, and 2 when there is no state or isCtaPass is false.
     */
    public static final int NET_NONE = -1;
    public static final int NET_WIFI = 0;
    public static final int NET_XG = 1;
    public static final int NET_UNKNOWN = 2;

    private static final String TAG = "NetState";

    /**
     * Starts as "default", so before setGslbIP is called the HTTP DNS fallback key is the MD5 of
     * "default".
     */
    private String mGslbIP = "default";

    /**
     * getInstance passes null as the Void parameter, so create ignores its argument.
     */
    private static Singleton<NetworkStateMonitor, Void> mInstance = new Singleton<NetworkStateMonitor, Void>() {
        @Override
        protected NetworkStateMonitor create(Void param) {
            return new NetworkStateMonitor();
        }
    };

    private List<NetStateListener> listeners;
    private NetworkUtil.NetworkState mCurrentState;

    public NetworkStateMonitor() {
        listeners = new ArrayList<NetStateListener>();
        mCurrentState = null;
        // Seeded here so the accessors have a state before any change arrives.
        mCurrentState = NetworkUtil.getCurrentNetworkState(AppUtil.getAppContext());
        LogUtility.d(TAG, "CurrentNetState: " + getNetStateLogStr(mCurrentState));
    }

    public static NetworkStateMonitor getInstance() {
        return mInstance.getInstance(null);
    }

    /**
     * Example: a wifi state gives "wifi<detail>", and a mobile state gives
     * "detail<name|extra|operator>"; a null state or a false isCtaPass gives "unknown".
     */
    public static String getNetStateLogStr(NetworkUtil.NetworkState state) {
        if (state == null || !AppUtil.isCtaPass()) {
            return "unknown";
        } else if (state == null || !"unavailable".equalsIgnoreCase(state.getName())) {
            if ("wifi".equalsIgnoreCase(state.getName())) {
                return state.getName() + "<" + state.getDetail() + ">";
            } else {
                return state.getDetail() + "<" + state.getName() + "|" + state.getExtra() + "|" + state.getOperator() + ">";
            }
        } else {
            return "none";
        }
    }

    /**
     * The detail is not compared, so a new state that differs only in detail is treated as
     * unchanged and is not stored.
     */
    private boolean isStateChanged(NetworkUtil.NetworkState stateFrom, NetworkUtil.NetworkState stateTo) {
        if (stateFrom == null && stateTo == null) {
            return false;
        }

        if (stateFrom == null || stateTo == null) {
            return true;
        }

        if (!isStringEqual(stateFrom.getName(), stateTo.getName())
                || !isStringEqual(stateFrom.getOperator(), stateTo.getOperator())
                || !isStringEqual(stateFrom.getExtra(), stateTo.getExtra())) {
            return true;
        }

        return false;
    }

    /**
     * Null-safe equality: null equals only null.
     */
    private boolean isStringEqual(String s1, String s2) {
        if (s1 == null && s2 == null) {
            return true;
        }
        return s1 != null && s1.equals(s2);
    }

    public NetworkUtil.NetworkState getCurrentState() {
        return mCurrentState;
    }

    public String getGslbIP() {
        return mGslbIP;
    }

    /**
     * Example: on mobile (type 1) the key is "XG_NET"; on wifi it is the MD5 hex of the state's
     * detail; for type 2 or -1 it stays empty and falls back to the MD5 of mGslbIP.
     */
    public String getHttpDnsKey() {
        String httpdnsKey = "";
        int netTypeValue = getNetTypeValue();
        if (netTypeValue == NET_XG) {
            httpdnsKey = "XG_NET";
        } else if (netTypeValue == NET_WIFI) {
            httpdnsKey = MD5Util.md5Hex(mCurrentState.getDetail());
        }
        if (TextUtils.isEmpty(httpdnsKey)) {
            httpdnsKey = MD5Util.md5Hex(mGslbIP);
        }
        return httpdnsKey;
    }

    /**
     * Returns the detail for wifi and "extra|operator" for other networks, and an empty string
     * when there is no state, isCtaPass is false, or the state is "unavailable".
     */
    public String getNetDetail() {
        String result = "";
        if (mCurrentState != null && AppUtil.isCtaPass()) {
            if (mCurrentState == null || !"unavailable".equalsIgnoreCase(mCurrentState.getName())) {
                if ("wifi".equalsIgnoreCase(mCurrentState.getName())) {
                    result = mCurrentState.getDetail();
                } else {
                    result = mCurrentState.getExtra() + "|" + mCurrentState.getOperator();
                }
                return result;
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Returns "wifi", the state's detail for other networks, "unavailable", or "unknown" when
     * there is no state or isCtaPass is false.
     */
    public String getNetType() {
        String type = "unknown";
        if (mCurrentState != null && AppUtil.isCtaPass()) {
            if (mCurrentState == null || !"unavailable".equalsIgnoreCase(mCurrentState.getName())) {
                if ("wifi".equalsIgnoreCase(mCurrentState.getName())) {
                    type = "wifi";
                } else {
                    type = mCurrentState.getDetail();
                }
                return type;
            } else {
                return "unavailable";
            }
        } else {
            return type;
        }
    }

    public int getNetTypeValue() {
        int type = 2;

        if (mCurrentState != null && AppUtil.isCtaPass()) {
            if (mCurrentState == null || !"unavailable".equalsIgnoreCase(mCurrentState.getName())) {
                type = "wifi".equalsIgnoreCase(mCurrentState.getName()) ? 0 : 1;
            } else {
                return -1;
            }
        }

        return type;
    }

    /**
     * Unlike the other accessors, this one does not consult isCtaPass.
     */
    public boolean isNetworkAvailable() {
        return mCurrentState != null && "unavailable".equalsIgnoreCase(mCurrentState.getName()) == false;
    }

    @Override
    public void onNetWorkStateChanged(NetworkUtil.NetworkState newState) {
        // Equal states are ignored so listeners hear only real transitions.
        if (!isStateChanged(mCurrentState, newState)) {
            return;

        } else {
            LogUtility.d(TAG, "NetStateChange from: " + getNetStateLogStr(mCurrentState) + " to: " + getNetStateLogStr(newState));
            // The state is assigned before notifying, so a listener that calls getCurrentState
            // sees the new state.
            mCurrentState = newState;
            for (NetStateListener l : listeners) {
                l.onChanged();
            }
        }

    }

    /**
     * ArrayList accepts duplicates, so a listener registered twice is notified twice; unRegister
     * removes one occurrence per call.
     */
    public void registerNetStateListener(NetStateListener netStateListener) {
        listeners.add(netStateListener);
    }

    /**
     * Changes only future results of getHttpDnsKey on wifi-less or unknown networks.
     */
    public void setGslbIP(String ip) {

        mGslbIP = ip;
        LogUtility.d(TAG, "httpdnskey gslbip:" + mGslbIP);
    }

    public void unRegisterNetStateListener(NetStateListener netStateListener) {
        listeners.remove(netStateListener);
    }

    public interface NetStateListener {
        public void onChanged();
    }

}
