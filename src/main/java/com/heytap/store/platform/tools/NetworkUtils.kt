/*
 * Answers network questions through the ConnectivityManager of the app context, and passes
 * connectivity changes on to registered listeners. The first registration creates one receiver for
 * the connectivity broadcast, which is unregistered when the last listener leaves. The receiver
 * compares the connected state with lastConnected and tells listeners only when it flips, through
 * tell, which calls onDisconnected before onConnected when the link is lost. Registration and
 * removal are synchronized on this object, while the listener set is copy-on-write, so it can be
 * walked while it changes.
 */
package com.heytap.store.platform.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Network state, and listeners of its changes.
 */
object NetworkUtils {
    /**
     * Being a set, it keeps one entry for a listener registered twice. Being copy-on-write, it
     * lets listeners be added or removed during a broadcast without breaking the walk.
     */
    private val listeners = CopyOnWriteArraySet<OnNetworkStatusChangedListener>()
    /**
     * The single broadcast receiver; null while no listener is registered.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * The connected state last seen; null until the first registration.
     */
    private var lastConnected: Boolean? = null

    /**
     * Always goes through the application context, even when a context is given. A null context
     * takes the app from ContextGetterUtils.
     */
    private fun cm(context: Context?): ConnectivityManager? =
        (context ?: ContextGetterUtils.getApp()).applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    @JvmStatic
    fun getActiveNetwork(): Network? = try {
        cm(null)?.activeNetwork
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    @JvmOverloads
    fun isConnected(context: Context? = null): Boolean = try {
        @Suppress("DEPRECATION")
        cm(context)?.activeNetworkInfo?.isConnected == true
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    @JvmOverloads
    fun isNetworkAvailable(context: Context? = null): Boolean = isConnected(context)

    @JvmStatic
    @JvmOverloads
    fun isNetworkConnected(context: Context? = null): Boolean = isConnected(context)

    @JvmStatic
    @JvmOverloads
    fun isWifiConnected(context: Context? = null): Boolean = try {
        @Suppress("DEPRECATION")
        val info = cm(context)?.activeNetworkInfo
        info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    @JvmOverloads
    fun isWifi(context: Context? = null): Boolean = isWifiConnected(context)

    @JvmStatic
    @JvmOverloads
    fun getNetworkType(context: Context? = null): NetworkType {
        return try {
            @Suppress("DEPRECATION")
            val info = cm(context)?.activeNetworkInfo
            // The connected check comes first, so a known but disconnected network still answers
            // NETWORK_NO.
            when {
                info == null || !info.isConnected -> NetworkType.NETWORK_NO
                info.type == ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_WIFI
                info.type == ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_ETHERNET
                // Mobile links are graded by their radio subtype; for example, NETWORK_TYPE_HSPA
                // gives NETWORK_3G.
                info.type == ConnectivityManager.TYPE_MOBILE -> mobileType(info.subtype)
                else -> NetworkType.NETWORK_UNKNOWN
            }
        } catch (e: Exception) {
            NetworkType.NETWORK_UNKNOWN
        }
    }

    private fun mobileType(subtype: Int): NetworkType = when (subtype) {
        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> NetworkType.NETWORK_2G
        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.NETWORK_3G
        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.NETWORK_4G
        TelephonyManager.NETWORK_TYPE_NR -> NetworkType.NETWORK_5G
        // Other subtypes (LTE_CA 19, unknown 0) stay 4G as before, so the link still counts as mobile.
        else -> NetworkType.NETWORK_4G
    }

    /**
     * The state of [network] (or of the active network).
     */
    @JvmStatic
    fun createSimpleNetworkInfo(context: Context?, network: Network?): SimpleNetworkInfo {
        val ctx = context ?: ContextGetterUtils.getApp()
        val cm = cm(ctx)
        @Suppress("DEPRECATION")
        val info = try {
            if (network != null) cm?.getNetworkInfo(network) else cm?.activeNetworkInfo
        } catch (e: Exception) {
            null
        }
        // Capabilities are read only for a given network. Without one, the Wi-Fi flag falls back
        // to the legacy type of the active network.
        val caps: NetworkCapabilities? = try {
            if (network != null) cm?.getNetworkCapabilities(network) else null
        } catch (e: Exception) {
            null
        }
        val airplane = try {
            // Airplane mode is read from global settings, where 0 means off; a failed read also
            // counts as off.
            Settings.Global.getInt(ctx.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        } catch (e: Exception) {
            false
        }
        @Suppress("DEPRECATION")
        val wifi = caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: (info?.type == ConnectivityManager.TYPE_WIFI)
        // isAvailable needs the network to be both available and connected. With no network info,
        // type is -1 and the text fields are null. networkType always describes the active
        // network, even when another network was passed in.
        @Suppress("DEPRECATION")
        return SimpleNetworkInfo(
            isAvailable = info?.isAvailable == true && info.isConnected,
            isConnected = info?.isConnected == true,
            isWifi = wifi,
            isAirplaneMode = airplane,
            networkType = getNetworkType(ctx),
            type = info?.type ?: -1,
            typeName = info?.typeName,
            extraInfo = info?.extraInfo,
        )
    }

    @JvmStatic
    fun isRegistered(listener: OnNetworkStatusChangedListener?): Boolean = listener != null && listeners.contains(listener)

    @JvmStatic
    @Synchronized
    fun registerNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener?) {
        if (listener == null) return
        // A new listener is told the current state once, posted as the sticky connectivity
        // broadcast reaches a receiver just registered; the screens' first onReload comes from it.
        if (listeners.add(listener)) Handler(Looper.getMainLooper()).post {
            // The listener is checked again because it may have been removed before the posted
            // task runs; a removed listener is not told.
            if (listeners.contains(listener)) tell(listener, isConnected(null), createSimpleNetworkInfo(null, getActiveNetwork()))
        }
        // Only the first registration since the last teardown creates and registers a receiver.
        if (receiver == null) {
            val r = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val connected = isConnected(context)
                    // Broadcasts that leave the connected state as it was are dropped, so
                    // listeners hear only of going offline or coming back online.
                    if (lastConnected == connected) return
                    lastConnected = connected
                    val info = createSimpleNetworkInfo(context, getActiveNetwork())
                    listeners.forEach { tell(it, connected, info) }
                }
            }
            receiver = r
            // The state is seeded before registering, so the sticky broadcast delivered on
            // registration is dropped unless the state changed meanwhile; the posted task above
            // tells the new listener instead.
            lastConnected = isConnected(null)
            @Suppress("DEPRECATION")
            ContextGetterUtils.getApp().registerReceiver(r, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    /**
     * Tells a listener the state: every change reaches onConnected with the current state (not available while
     * offline), so the observers see availability go false and back to true; a lost connection is told through
     * onDisconnected first.
     */
    private fun tell(listener: OnNetworkStatusChangedListener, connected: Boolean, info: SimpleNetworkInfo) {
        // For example, losing the link gives onDisconnected and then onConnected with isConnected
        // false, while regaining it gives onConnected alone.
        if (!connected) listener.onDisconnected()
        listener.onConnected(info)
    }

    @JvmStatic
    @Synchronized
    fun unregisterNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener?) {
        if (listener == null) return
        // Removing an unknown listener does no harm. Once the set is empty, the receiver is
        // unregistered, with any failure ignored, and cleared so the next registration builds a
        // new one.
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            receiver?.let {
                try {
                    ContextGetterUtils.getApp().unregisterReceiver(it)
                } catch (e: Exception) {
                }
            }
            receiver = null
        }
    }
}
