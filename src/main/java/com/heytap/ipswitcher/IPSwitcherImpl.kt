/*
 * Adapts a host configuration manager to the IPSwitcher interface and listens for network events.
 * init must run first: it registers this object for events, fetches and starts the config manager
 * for the product id, and builds the StatHandler. Until then every query falls back: strategy
 * "default", weight 0, availability false and no host port. At runtime StrategyInterceptor asks it
 * for strategies and ip weights, while connection failures arriving through onEvent mark addresses
 * as failed in the same config.
 */
package com.heytap.ipswitcher

import com.heytap.common.Event
import com.heytap.common.iinterface.ICall
import com.heytap.common.iinterface.INetworkEvent
import com.heytap.ipswitcher.config.HostConfigCache
import com.heytap.ipswitcher.config.HostConfigManager
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.net.InetSocketAddress

class IPSwitcherImpl: IPSwitcher, INetworkEvent {

    /**
     * Volatile so the value written by init is visible to event and interceptor threads.
     */
    @Volatile
    private var config: IPSwitcher.IConfig? = null

    @Volatile
    override var statHandler: StatHandler? = null
        private set

    override fun getHostPort(): Pair<String, Int>? {
        val hostPort =( config as? HostConfigManager)?.getHostPort()
        return hostPort
    }

    /**
     * Returns false only when init has not run; the value resolved by the forced refresh is
     * discarded.
     */
    override fun refreshDomain(domain: String): Boolean {
        config?.resolveHost(domain, true)?:return false
        return true
    }
    override fun init(cloudConfigCtrl: CloudConfigCtrl, heytapCenter: HeyCenter,
                      productId: String) {
        heytapCenter.registerEvent(this)
        val hconfig = HostConfigCache.getConfigManager(productId, heytapCenter, cloudConfigCtrl).also {
            it.start()
        }
        config = hconfig
        val callback = heytapCenter.getComponent(StatisticCallback::class.java)
        statHandler = StatHandler(heytapCenter.context,HttpStatHelper.DEFAULT_APP_CODE,callback,heytapCenter.logger)
    }

    override fun onEvent(event: Event, call: ICall, vararg obj: Any) {
        when (event) {
            Event.CONNECTION_FAILED -> {
                // Only a failure whose first argument is an InetSocketAddress is handled; an
                // address without a resolved InetAddress is marked and reported as an empty
                // string.
                if (obj.isNotEmpty() && obj[0] is InetSocketAddress) {
                    val remote = obj[0] as? InetSocketAddress
                    val address = remote?.address?.hostAddress ?:""
                    this.config?.markIpFailed(address)
                    statHandler?.report("10002","host" to (remote?.address?.hostName ?: ""),"address" to address)
                }
            }
            else -> {
            }
        }
    }

    override fun getConfigAvailable() = config?.isAvailable()?:false

    override fun setConfigVersion(version: Int) {
        (config as? HostConfigManager)?.setConfigVersion(version)
    }

    override fun registerInterceptor(heytapCenter: HeyCenter) {
        heytapCenter.addInterceptor(StrategyInterceptor(this,heytapCenter.logger))
    }

    override fun getStrategy(hostName: String): String {
        return (config?.resolveHost(hostName,false))?:return "default"
    }

    fun getIpWeight(address: String):Int{
        if (address.isEmpty()) return 0
        return config?.getIpWeight(address)?:0
    }

    fun setConfig(config: IPSwitcher.IConfig){
    }

}
