package com.heytap.ipswitcher

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * 具有同一泛域名的 ip 使用策略定义
 *
 */
interface IPSwitcher {

    /**
     * 根据 host 信息获取对应的调度策略，该策略是通过云控进行下发的
     *
     * 配置未初始化时返回 default 默认策略
     *
     * @param hostName host 信息
     *
     * @return 返回 host 下发的调度策略
     */
    fun getStrategy(hostName: String): String

    /**
     * 刷新域名对应的配置
     *
     * returns false if the config has not been initialized.
     */
    fun refreshDomain(domain: String): Boolean

    fun setConfigVersion(version: Int)

    fun registerInterceptor(heytapCenter: HeyCenter)

    /** returns the ip:port pair of the host config manager, or null **/
    fun getHostPort(): Pair<String, Int>?

    fun getConfigAvailable(): Boolean

    fun init(
        cloudConfigCtrl: CloudConfigCtrl,
        heytapCenter: HeyCenter,
        productId: String = ""
    )

    /** reference of stat handler */
    val statHandler: StatHandler?

    interface IConfig {
        fun isAvailable():Boolean
        fun resolveHost(host:String, forceRefresh:Boolean):String
        fun getIpWeight(ip:String):Int
        // The implementation calls this with the host address of a connection that failed to open.
        fun markIpFailed(ip: String)
    }
    companion object {
        /**
         * Each call returns a new IPSwitcherImpl. Until init runs it has no config, so getStrategy
         * answers "default" and refreshDomain answers false.
         */
        fun create(): IPSwitcher {
            return IPSwitcherImpl()
        }
    }

}
