/*
 * Keeps a process-wide cache of the current Wi-Fi, sub-Wi-Fi and cellular Network objects and
 * binds sockets to them on request. The cache is filled once at construction from the connectivity
 * service's network list, then kept current through the update methods. enableObserver and
 * disableObserver start or stop the monitor's system callbacks and add or remove per-type
 * observers in the shared observer group. Before a cached network is handed out or used for
 * binding, selectNetwork rechecks its capabilities. bindSocketToNetwork sets a per-type fallback
 * flag when binding throws, and resolveNetworkType then answers DEFAULT for that type. Fallback
 * flags and observers change only under this instance's lock.
 */
package com.heytap.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.Logger
import com.heytap.common.bean.NetworkType
import java.lang.ref.WeakReference
import java.net.Socket
import okhttp3.Address

/**
 * Built only through getInstance, since the constructor is private; the default monitor is given
 * the same observer group, so the monitor and this manager work on one group.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class DualNetworkManager private constructor(
    val context: Context,
    private val observerGroup: NetworkObserverGroup = NetworkObserverGroup(),
    private val monitor: DualNetworkMonitor =
        DualNetworkMonitor(context, observerGroup)
) {
    /**
     * Cached network read without the lock by getAvailableWifiNetwork(false), so it can be stale
     * until rechecked.
     */
    @Volatile
    var wifiNetwork: Network? = null

    @Volatile
    var subWifiNetwork: Network? = null

    @Volatile
    var cellularNetwork: Network? = null

    /**
     * Set when binding a socket to the cellular network throws; while it is set,
     * resolveNetworkType maps CELLULAR to DEFAULT. It is cleared by a later successful bind, a
     * non-null cellular update, or disabling the cellular observer.
     */
    @Volatile
    private var cellularFallback = false

    /**
     * Same rule as cellularFallback, for Wi-Fi.
     */
    @Volatile
    private var wifiFallback = false

    /**
     * Same rule as cellularFallback, for sub-Wi-Fi.
     */
    @Volatile
    private var subWifiFallback = false

    private fun enableCellularObserver() = synchronized(this) {
        if (cellularObserver == null) {
            // The observer holds the manager only through a weak reference.
            val observer = InnerNetworkObserver(WeakReference(this), NetworkType.CELLULAR)
            cellularObserver = observer
            observerGroup.addInnerObserver(observer)
        }
        monitor.startObserving(NetworkType.CELLULAR)
    }

    /**
     * Same steps as enableCellularObserver, for sub-Wi-Fi.
     */
    private fun enableSubWifiObserver() = synchronized(this) {
        if (subWifiObserver == null) {
            val observer = InnerNetworkObserver(WeakReference(this), NetworkType.SUB_WIFI)
            subWifiObserver = observer
            observerGroup.addInnerObserver(observer)
        }
        monitor.startObserving(NetworkType.SUB_WIFI)
    }

    /**
     * Same steps as enableCellularObserver, for Wi-Fi.
     */
    private fun enableWifiObserver() = synchronized(this) {
        if (wifiObserver == null) {
            val observer = InnerNetworkObserver(WeakReference(this), NetworkType.WIFI)
            wifiObserver = observer
            observerGroup.addInnerObserver(observer)
        }
        monitor.startObserving(NetworkType.WIFI)
    }

    /**
     * 根据传入的网络类型,检测网络状态是否可用。如果可用就返回该类型的网络,反之返回默认的网络类型
     */
    @Synchronized
    private fun resolveNetworkType(type: NetworkType): NetworkType {
        // Example: WIFI with a cached Wi-Fi network that still has INTERNET gives WIFI. DEFAULT,
        // or any type with no usable cached network, gives DEFAULT, because selectNetwork returns
        // null for it.
        var result = if (selectNetwork(type) != null) {
            type
        } else {
            NetworkType.DEFAULT
        }

        //如果传入的网络类型为三者之一,但请求bind该类型的网络时系统抛了异常  返回默认类型
        if ((result == NetworkType.CELLULAR && cellularFallback)
            || (result == NetworkType.WIFI && wifiFallback)
            || (result == NetworkType.SUB_WIFI && subWifiFallback)
        ) {
            result = NetworkType.DEFAULT
            logger?.trace(TAG, "request network " + type + " fall back to default")
        }
        return result
    }

    /**
     * 将拿到的网络类型与系统状态进行匹配,设置新的网络类型
     */
    private fun resolveAddressType(address: Address?) {
        // Acts only when address is non-null and r() is not DEFAULT; r() then goes through
        // resolveNetworkType and the result is passed to z().
        if (address != null && address.r() != NetworkType.DEFAULT) {
            address.z(resolveNetworkType(address.r()))
        }
    }

    /**
     * Non-null while the cellular type is enabled; resetCellularObserver uses this as its test.
     */
    @Volatile
    private var cellularObserver: InnerNetworkObserver? = null

    @Volatile
    private var wifiObserver: InnerNetworkObserver? = null

    @Volatile
    private var subWifiObserver: InnerNetworkObserver? = null

    @Volatile
    private var dualConfig: IDualConfig? = null

    @Volatile
    var logger: Logger? = null

    /**
     * Stops the system callback first, then drops the observer, the cached network and the
     * fallback flag. Until a network is stored again, selectNetwork returns null for CELLULAR.
     */
    private fun disableCellularObserver() = synchronized(this) {
        monitor.stopObserving(NetworkType.CELLULAR)
        cellularObserver?.let { observerGroup.removeInnerObserver(it) }
        cellularObserver = null
        cellularNetwork = null
        cellularFallback = false
    }

    /**
     * Same steps as disableCellularObserver, for sub-Wi-Fi.
     */
    private fun disableSubWifiObserver() = synchronized(this) {
        monitor.stopObserving(NetworkType.SUB_WIFI)
        subWifiObserver?.let { observerGroup.removeInnerObserver(it) }
        subWifiObserver = null
        subWifiNetwork = null
        subWifiFallback = false
    }

    /**
     * Same steps as disableCellularObserver, for Wi-Fi.
     */
    private fun disableWifiObserver() = synchronized(this) {
        monitor.stopObserving(NetworkType.WIFI)
        wifiObserver?.let { observerGroup.removeInnerObserver(it) }
        wifiObserver = null
        wifiNetwork = null
        wifiFallback = false
    }

    /**
     * Types other than WIFI, CELLULAR and SUB_WIFI are ignored. Enabling a type that is already
     * enabled only asks the monitor again, and the monitor does nothing while it holds a callback.
     */
    @Synchronized
    fun enableObserver(type: NetworkType) {
        when (type) {
            NetworkType.WIFI -> enableWifiObserver()
            NetworkType.CELLULAR -> enableCellularObserver()
            NetworkType.SUB_WIFI -> enableSubWifiObserver()
            else -> {
            }
        }
    }

    /**
     * Other types are ignored. Disabling a type that was never enabled still clears its cached
     * network and fallback flag.
     */
    @Synchronized
    fun disableObserver(type: NetworkType) {
        when (type) {
            NetworkType.WIFI -> disableWifiObserver()
            NetworkType.CELLULAR -> disableCellularObserver()
            NetworkType.SUB_WIFI -> disableSubWifiObserver()
            else -> {
            }
        }
    }

    /**
     * Does nothing unless the cellular observer exists. It then reuses that observer and calls
     * startObserving again, which registers a new cellular request only if the monitor no longer
     * holds a cellular callback.
     */
    @Synchronized
    fun resetCellularObserver() {
        logger?.trace(TAG, "resetCellularObserver")
        cellularObserver?.also {
            enableCellularObserver()
        }
    }

    /**
     * A null network clears the cache but leaves cellularFallback as it was. A recorded failure is
     * therefore kept until a non-null network arrives or a bind succeeds.
     */
    @Synchronized
    fun updateCellularNetwork(network: Network?) {
        cellularNetwork = network
        if (network != null) {
            //更新后的网络不为空时,将fallback设置为false
            cellularFallback = false
        }
    }

    fun setDualConfig(dualConfig: IDualConfig) {
        this.dualConfig = dualConfig
    }

    fun attachLogger(logger: Logger) {
        this.logger = logger
    }

    /**
     * Same rule as updateCellularNetwork, for sub-Wi-Fi.
     */
    @Synchronized
    fun updateSubWifiNetwork(network: Network?) {
        subWifiNetwork = network
        if (network != null) {
            subWifiFallback = false
        }
    }

    /**
     * Same rule as updateCellularNetwork, for Wi-Fi.
     */
    @Synchronized
    fun updateWifiNetwork(network: Network?) {
        wifiNetwork = network
        if (network != null) {
            wifiFallback = false
        }
    }

    /**
     * A null observer is ignored.
     */
    fun unregisterObserver(observer: INetworkObserver?) {
        logger?.trace(TAG, "unregisterObserver: ${observer?.type}")
        observer?.also {
            observerGroup.removeObserver(it)
        }
    }

    fun clearObservers() {
        observerGroup.clearObservers()
    }

    /**
     * 将指定的socket bind到指定的网络上
     * 指定网络不可用,指定返回值为默认网络类型
     * 指定网络可用,返回指定的网络
     */
    fun bindSocketToNetwork(
        rawSocket: Socket?,
        networkType: NetworkType
    ): NetworkType {
        // DEFAULT is returned on every path that does not bind: a type with no slot, no usable
        // network, or a throw.
        var result = NetworkType.DEFAULT
        try {
            logger?.trace(TAG, "expected bind network: $networkType")
            val expectedNetwork = selectNetwork(networkType)
            if (expectedNetwork != null) {
                // A throw here or from selectNetwork lands in the catch below and marks the type
                // to fall back.
                expectedNetwork.bindSocket(rawSocket)
                // Binding succeeded, so any earlier fallback for this type is lifted. Writing
                // under the lock keeps this in step with resolveNetworkType, which reads the flags
                // under the same lock.
                synchronized(this) {
                    if (networkType == NetworkType.CELLULAR) {
                        cellularFallback = false
                    } else if (networkType == NetworkType.WIFI) {
                        wifiFallback = false
                    } else if (networkType == NetworkType.SUB_WIFI) {
                        subWifiFallback = false
                    }
                }
                logger?.trace(TAG, "target network bind: $networkType")
                result = networkType
            } else {
                logger?.trace(TAG, "target network is null: $result")
            }
        } catch (t: Throwable) {
            logger?.fatal(TAG, "bind socket error: $t")
            // Flags the requested type so that resolveNetworkType answers DEFAULT for it until the
            // flag is cleared; a DEFAULT request sets no flag.
            synchronized(this) {
                if (networkType == NetworkType.CELLULAR) {
                    //将此标志设置为true,之后解析该网络类型时会回退为默认类型
                    cellularFallback = true
                } else if (networkType == NetworkType.WIFI) {
                    wifiFallback = true
                } else if (networkType == NetworkType.SUB_WIFI) {
                    subWifiFallback = true
                }
            }
            result = NetworkType.DEFAULT
        }
        return result
    }

    //有的情况下拿不到蜂窝网络,可以主动去获取一遍
    fun getAvailableCellularNetwork(shouldCheckAvailable: Boolean): Network? {
        // With the flag set, the cached network is rechecked and may come back null even though it
        // is cached. Without the flag, the cached value is returned as is.
        return if (shouldCheckAvailable) {
            selectNetwork(NetworkType.CELLULAR)
        } else cellularNetwork
    }

    fun getAvailableSubWifiNetwork(shouldCheckAvailable: Boolean): Network? {
        return if (shouldCheckAvailable) {
            selectNetwork(NetworkType.SUB_WIFI)
        } else subWifiNetwork
    }

    fun getAvailableWifiNetwork(shouldCheckAvailable: Boolean): Network? {
        return if (shouldCheckAvailable) {
            selectNetwork(NetworkType.WIFI)
        } else wifiNetwork
    }

    @JvmOverloads
    fun isCellularAvailable(shouldDoubleCheck: Boolean = false): Boolean {
        return getAvailableCellularNetwork(shouldDoubleCheck) != null
    }

    @JvmOverloads
    fun isSubWifiAvailable(shouldDoubleCheck: Boolean = false): Boolean {
        return getAvailableSubWifiNetwork(shouldDoubleCheck) != null
    }

    @JvmOverloads
    fun isWifiAvailable(shouldDoubleCheck: Boolean = false): Boolean {
        return getAvailableWifiNetwork(shouldDoubleCheck) != null
    }

    //inner
    @SuppressLint("MissingPermission")
    private fun initNetworks(context: Context) {
        // Runs once from init, without the lock. Each network goes to the first type it satisfies,
        // checked as Wi-Fi, then cellular, then sub-Wi-Fi. If two networks satisfy one type, the
        // later one in allNetworks is kept.
        DualNetworkMonitor.getConnectivityManager(context)?.run {
            allNetworks.forEach { nw: Network? ->
                when {
                    // A network with the sub-Wi-Fi capability fails the Wi-Fi test, so it reaches
                    // the SUB_WIFI branch.
                    isNetworkSatisfied(nw, NetworkType.WIFI) -> {
                        wifiNetwork = nw
                    }
                    isNetworkSatisfied(nw, NetworkType.CELLULAR) -> {
                        cellularNetwork = nw
                    }
                    isNetworkSatisfied(nw, NetworkType.SUB_WIFI) -> {
                        subWifiNetwork = nw
                    }
                }
            }
        }
    }

    private fun dispatchNetwork(network: Network?, type: NetworkType) {
        observerGroup.onNetworkAvailable(network, type)
    }

    @SuppressLint("MissingPermission", "WrongConstant")
    private fun isNetworkSatisfied(
        network: Network?,
        networkType: NetworkType
    ): Boolean {
        var result = false
        // A null network or null capabilities skip the block below and leave result false.
        network?.run {
            DualNetworkMonitor.getConnectivityManager(context)?.getNetworkCapabilities(network)
        }?.apply {
            val isSubWifi = hasCapability(DualNetworkMonitor.SUB_WIFI_CAPABILITY)
            val isWifi = if (isSubWifi) {
                logger?.trace(TAG, "subwifi is isSatisfied: true")
                false//解决理论上的hasCapability(30) hasTransport(wifi)同时成立
            } else {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI).also {
                    logger?.trace(TAG, "wifi is isSatisfied: $it")
                }
            }
            val isCellular = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            val hasInternet = hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Before API 28 the roaming capability is not checked, and the network counts as not
            // roaming.
            val notRoaming: Boolean =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P || hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
            // Example on API 29: a roaming cellular network with INTERNET gives false, while a
            // roaming Wi-Fi network with INTERNET passes, because the roaming test applies only to
            // CELLULAR. DEFAULT always gives false.
            result = (hasInternet && (notRoaming || networkType != NetworkType.CELLULAR)) &&
                when (networkType) {
                    NetworkType.WIFI -> isWifi
                    NetworkType.CELLULAR -> isCellular
                    NetworkType.SUB_WIFI -> isSubWifi
                    else -> false
                }
        }
        return result
    }

    @Synchronized
    private fun selectNetwork(networkType: NetworkType): Network? {
        var result: Network? = null
        val candidate: Network? = when (networkType) {
            NetworkType.WIFI -> wifiNetwork
            NetworkType.CELLULAR -> cellularNetwork
            NetworkType.SUB_WIFI -> subWifiNetwork
            else -> null
        }
        if (isNetworkSatisfied(candidate, networkType)) {
            logger?.trace(TAG, "candidate is available")
            result = candidate
        } else {
            when (networkType) {
                NetworkType.CELLULAR -> {
                    cellularNetwork?.also {
                        dispatchNetwork(cellularNetwork, NetworkType.CELLULAR)
                    }
                }
                NetworkType.WIFI -> {
                    wifiNetwork?.also {
                        dispatchNetwork(wifiNetwork, NetworkType.WIFI)
                    }
                }
                NetworkType.SUB_WIFI -> {
                    subWifiNetwork?.also {
                        dispatchNetwork(subWifiNetwork, NetworkType.SUB_WIFI)
                    }
                }
                else -> {
                }
            }
        }
        return result
    }

    /**
     * A null observer is ignored.
     */
    fun registerObserver(observer: INetworkObserver?) {
        logger?.trace(TAG, "registerObserver: ${observer?.type}")
        observer?.also {
            observerGroup.addObserver(it)
        }
    }

    companion object {
        const val TAG = "DualNetworkManager"
        @Volatile
        private var instance: DualNetworkManager? = null
        /**
         * Double-checked creation on the class lock; the volatile field makes the built instance
         * visible to threads that skip the lock. The application context is stored, not the
         * caller's.
         */
        @JvmStatic
        fun getInstance(context: Context) =
            instance ?: synchronized(DualNetworkManager::class.java) {
                instance ?: DualNetworkManager(context.applicationContext).also { instance = it }
            }

        /**
         * Returns null until getInstance has run once.
         */
        @JvmStatic
        fun getInstanceOrNull() = instance
    }

    /**
     * Kept last in the class body because Kotlin runs initializers in textual order. If it were
     * placed above the network fields, their null initializers would overwrite what initNetworks
     * found.
     */
    init {
        initNetworks(context)
    }
}
