/*
 * Classifies the device's current network connection using the Android ConnectivityManager and
 * TelephonyManager, keeping no mutable state. The boolean checks all go through
 * getActiveTransport, which reduces the active network to a NetworkType value of 0 for none, 1 for
 * mobile or 2 for wifi. getNetworkTypeName takes a separate path: it requires isNetworkConnected,
 * then reads the raw transport and radio codes and maps them through toGeneration to a label such
 * as "4G". registerNetworkReceiver subscribes a caller's receiver to connectivity broadcasts on
 * the context held by GlobalConfigHelper.
 */
package com.heytap.nearx.track.internal.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager

import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.getErrorMessage
import com.heytap.nearx.track.internal.extension.getLogger

/**
 * Network Utility
 *
 */
object NetworkUtil {
    private const val TAG = "NetworkUtil"
    /**
     * Equal to INVALID_NETWORK, so the two names are interchangeable in comparisons.
     */
    private const val UNKNOWN_NETWORK = -101

    private const val INVALID_NETWORK = -101

    /**
     * Generation codes returned by toGeneration; GEN_NONE also covers every radio code not listed
     * below.
     */
    private const val GEN_NONE = 0

    //2G
    private const val GEN_2G = 1

    //3G
    private const val GEN_3G = 2

    //4G
    private const val GEN_4G = 3

    //5G
    private const val GEN_5G = 4

    /**
     * Radio access technology codes from TelephonyManager, grouped by generation for toGeneration.
     */
    private const val RAT_CODE_0 = TelephonyManager.NETWORK_TYPE_UNKNOWN //No network
    //2G
    private const val RAT_CODE_1 = TelephonyManager.NETWORK_TYPE_GPRS
    private const val RAT_CODE_2 = TelephonyManager.NETWORK_TYPE_EDGE
    private const val RAT_CODE_4 = TelephonyManager.NETWORK_TYPE_CDMA
    private const val RAT_CODE_7 = TelephonyManager.NETWORK_TYPE_1xRTT
    private const val RAT_CODE_11 = TelephonyManager.NETWORK_TYPE_IDEN
    //3G
    private const val RAT_CODE_3 = TelephonyManager.NETWORK_TYPE_UMTS
    private const val RAT_CODE_5 = TelephonyManager.NETWORK_TYPE_EVDO_0
    private const val RAT_CODE_6 = TelephonyManager.NETWORK_TYPE_EVDO_A
    private const val RAT_CODE_8 = TelephonyManager.NETWORK_TYPE_HSDPA
    private const val RAT_CODE_9 = TelephonyManager.NETWORK_TYPE_HSUPA
    private const val RAT_CODE_10 = TelephonyManager.NETWORK_TYPE_HSPA
    private const val RAT_CODE_12 = TelephonyManager.NETWORK_TYPE_EVDO_B
    private const val RAT_CODE_14 = TelephonyManager.NETWORK_TYPE_EHRPD
    private const val RAT_CODE_15 = TelephonyManager.NETWORK_TYPE_HSPAP
    //4G
    private const val RAT_CODE_13 = TelephonyManager.NETWORK_TYPE_LTE
    //5G
    private const val RAT_CODE_20 = 20   //TelephonyManager.NETWORK_TYPE_NR


    /**
     * Compared case-insensitively with NetworkInfo.typeName in getActiveTransport; TYPE_WIFI is
     * also the label getNetworkTypeName returns for wifi.
     */
    private const val TYPE_MOBILE = "MOBILE"
    private const val TYPE_WIFI = "WIFI"


    /**
     * Returns the active transport.
     *
     * @param context context对象
     * @return 返回值: 0-none, 1-mobile 2-wifi
     */
    @SuppressLint("MissingPermission")
    private fun getActiveTransport(context: Context?): Int {
        val netType: Int
        // A null context, a missing ConnectivityManager or no active network all yield VALUE_NONE;
        // otherwise the type name decides, and any name other than WIFI or MOBILE also counts as
        // none.
        if (context == null) {
            return NetworkType.VALUE_NONE
        }
        val connMgr =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
        netType = if (networkInfo == null) {
            NetworkType.VALUE_NONE
        } else {
            val type = networkInfo.typeName
            when {
                TYPE_WIFI.equals(type, true) -> {
                    NetworkType.VALUE_WIFI
                }

                TYPE_MOBILE.equals(type, true) -> {
                    NetworkType.VALUE_MOBILE
                }

                else -> {
                    NetworkType.VALUE_NONE
                }
            }
        }
        return netType
    }


    /**
     * [networkType]
     * @return 1:2G; 2:3G; 3:4G; 4:5G; -101:wifi; 0:其他
     */
    private fun toGeneration(networkType: Int): Int {
        // Maps a radio code to a generation; for example NETWORK_TYPE_LTE (13) gives GEN_4G = 3,
        // while the wifi marker -101 passes through unchanged. Any code not listed, including 0,
        // gives GEN_NONE.
        return when (networkType) {
            RAT_CODE_0 -> {
                GEN_NONE
            }

            RAT_CODE_1, RAT_CODE_2, RAT_CODE_4, RAT_CODE_7, RAT_CODE_11 -> {
                GEN_2G
            }

            RAT_CODE_3, RAT_CODE_5, RAT_CODE_6, RAT_CODE_8, RAT_CODE_9, RAT_CODE_10, RAT_CODE_12, RAT_CODE_14, RAT_CODE_15 -> {
                GEN_3G
            }

            RAT_CODE_13 -> {
                GEN_4G
            }

            RAT_CODE_20 -> {
                GEN_5G
            }

            INVALID_NETWORK -> {
                UNKNOWN_NETWORK
            }
            else -> {
                GEN_NONE
            }
        }
    }

    /**
     * 获取当前网络名称
     *
     * “WIFI”表示当前网络为wifi；“2G”表示当前网络为2G；“3G”表示当前网络为3G; “4G”表示当前网络为4G; “5G”表示当前网络为5G; "UNKNOWN"表示未知
     */
    fun getNetworkTypeName(context: Context): String {
        // Stays "UNKNOWN" without further queries when isNetworkConnected is false.
        var networkName = "UNKNOWN"
        if (isNetworkConnected(context)) {
            // Stays 0 when the transport is neither wifi nor mobile or when reading it throws, and
            // 0 maps through GEN_NONE to "UNKNOWN".
            var networkType = 0
            try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetInfo = connectivityManager.activeNetworkInfo
                val activeNetInfoType: Int? = activeNetInfo?.type
                //  TYPE_WIFI = 1
                if (activeNetInfoType != null && activeNetInfoType == ConnectivityManager.TYPE_WIFI) {
                    // Wifi is marked with -101 so it can pass through the generation mapping:
                    // toGeneration returns -101, which matches INVALID_NETWORK below and becomes
                    // "WIFI".
                    networkType = INVALID_NETWORK
                } else if (activeNetInfoType != null && activeNetInfoType == ConnectivityManager.TYPE_MOBILE) {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // On a mobile transport the radio code decides the label, e.g.
                    // NETWORK_TYPE_HSPA gives "3G".
                    networkType = telephonyManager.networkType
                }
            } catch (e: Exception) {
                // Any exception is only logged at debug level and leaves networkType as it was.
                getLogger().d(TAG, "getNetworkType error=[${getErrorMessage(e)}]")
            }
            networkName = when (toGeneration(networkType)) {
                INVALID_NETWORK -> TYPE_WIFI
                GEN_2G -> "2G"
                GEN_3G -> "3G"
                GEN_4G -> "4G"
                GEN_5G -> "5G"
                else -> "UNKNOWN"
            }
        }
        return networkName
    }

    /**
     * Returns whether the network is currently using mobile.
     *
     * @param context context对象
     * @return true,返回是否处于移动网络.
     * ----需要ACCESS_NETWORK_STATE权限
     */
    fun isMobileNetwork(context: Context?): Boolean {
        // A null context is logged and gives false; otherwise true only when getActiveTransport
        // returns VALUE_MOBILE.
        return if (context == null) {
            getLogger().d(TAG, "isMobileNetwork, context is null, return it.")
            false
        } else {
            NetworkType.VALUE_MOBILE == getActiveTransport(context)
        }
    }

    /**
     * Returns whether the network is currently connected.
     * ACCESS_NETWORK_STATE权限
     *
     * @param context context对象
     * @return true network connected.
     */
    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
        // Counts as connected when the active network is available or connected; a missing
        // service, no active network or any exception yields false.
        try {

            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false

            val networkInfo = cm.activeNetworkInfo
            if (networkInfo != null) {
                if (networkInfo.isAvailable || networkInfo.isConnected) {
                    return true
                }
            }
        } catch (e: Exception) {
            getLogger().d(TAG, "isNetworkConnected exception")
        }
        return false
    }

    /**
     * Returns whether the network currently enable.
     *
     * @param context context
     * @param requiredNetworkType @NetworkType value type
     * @return application is enable to use network. 是否能够使用当前的网络
     */
    fun isNetworkUsageEnable(context: Context?, requiredNetworkType: Int): Boolean {
        // Relies on the order none 0 < mobile 1 < wifi 2: with requiredNetworkType VALUE_MOBILE,
        // wifi (2) and mobile (1) pass while none (0) fails; with VALUE_WIFI only wifi passes. A
        // null context gives false.
        return if (context == null) {
            getLogger().d(TAG, "isNetworkUsageEnable, context is null.return it. requiredNetworkType = $requiredNetworkType")
            false
        } else {
            getActiveTransport(context) >= requiredNetworkType
        }
    }

    /**
     * Returns whether the networkType is currently using wifi.
     *
     * @param context context对象
     * @return true, returns whether the network is currently using wifi.
     * ----需要ACCESS_NETWORK_STATE权限
     */
    fun isWifiNetwork(context: Context?): Boolean {
        // True only when the active transport is wifi; a null context is logged and gives false.
        return if (context == null) {
            getLogger().d(TAG, "isWifiNetwork, context is null, return it.")
            false
        } else {
            NetworkType.VALUE_WIFI == getActiveTransport(context)
        }
    }

    /**
     * Source-retention annotation whose companion constants are the transport values;
     * isNetworkUsageEnable compares their numeric order.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class NetworkType {
        companion object {
            /**
             * None network.
             */
            const val VALUE_NONE = 0

            /**
             * Mobile network.
             */
            const val VALUE_MOBILE = 1

            /**
             * WIFI network.
             */
            const val VALUE_WIFI = 2
        }
    }

    /**
     * 注册网络变化广播
     */
    fun registerNetworkReceiver(receiver: BroadcastReceiver){
        // Registers only on API 24 (N) and above; on older releases the receiver is not registered
        // and gets no broadcasts. The registration uses the context from GlobalConfigHelper, so
        // unregistering must go through that same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val context: Context = GlobalConfigHelper.getContext()
            val intent = IntentFilter()
            intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION) //网络状态变化
            context.registerReceiver(receiver, intent)
        }
    }

}
