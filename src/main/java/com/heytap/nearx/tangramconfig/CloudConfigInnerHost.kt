/*
 * Picks the host used for config-update requests from a country or region code, and falls back to
 * built-in hosts when DNS cannot resolve the chosen one. onAttach must run first: it stores the
 * controller and registers the bundled hardcode resource as a config source. Until then,
 * getConfigUpdateUrl just returns the cached currentHost, which starts empty. Each call works out
 * the country code and reruns getCDNHost only when the network is enabled and either the country
 * changed, the cached host fails Const.URL_REGEX, or the last DNS check failed. The volatile
 * fields carry that state between calls.
 */
package com.heytap.nearx.tangramconfig

import android.net.Uri
import com.heytap.common.Logger
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.env.AreaEnv
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import com.heytap.nearx.tangramconfig.stat.Const
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.nearx.tangramconfig.util.printHostDesensitize
import com.heytap.nearx.tangramconfig.util.isConnectNet
import java.io.InputStream
import java.net.InetAddress

/**
 * 根据国家或地区选择配置更新使用的CDN域名
 */
internal class CloudConfigInnerHost : AreaHost {

    companion object {
        /**
         * 硬编码文件前缀 name
         */
        private const val HARDCODE_ = "hardcode_"

        private val DEFAULT_ENTITY_CN: AreaHostEntity =
            AreaHostEntity("CN", AreaCode.CN.host())

        private val DEFAULT_ENTITY_SEA: AreaHostEntity =
            AreaHostEntity("SEA", AreaCode.SEA.host())

        /**
         * Empty when the configured URL has no host; configId then becomes empty and getCDNHost
         * returns "" for every country except CN and OC.
         */
        private val CONFIG_HOST = Uri.parse(AreaEnv.configUrl("")).host ?: ""
        private val CONFIG_GN_HOST = Uri.parse(AreaEnv.cnUrl()).host ?: DEFAULT_ENTITY_CN.host

    }


    /**
     * 远程配置入口
     */
    private var cloudConfigCtrl: TangramConfigCtrl? = null

    /**
     * 配置域名，同时用作硬编码资源名
     */
    private val configId: String = CONFIG_HOST

    /**
     * 当前检测的域名是否无法解析
     */
    @Volatile
    private var isHostAvailableFlag = false

    /**
     *  缓存当前国家或地区
     */
    @Volatile
    private var currentCountryCode = ""

    /**
     * 缓存当前 CDN 域名
     */
    @Volatile
    private var currentHost = ""

    /**
     * 根据  [countryCode] 选择不同地域的CDN域名
     */
    private fun getCDNHost(countryCode: String, cloudConfig: TangramConfigCtrl): String {
        // 获取默认地址
        var defaultCDNHost = when {
            // CN and OC share one base host, but the CN match is case-sensitive while the OC match
            // ignores case.
            countryCode == DEFAULT_ENTITY_CN.countryCode -> CONFIG_GN_HOST
            countryCode.uppercase() == "OC" -> CONFIG_GN_HOST
            else -> configId
        }

        // Returns early without any DNS lookup, so isHostAvailableFlag keeps its previous value.
        if (defaultCDNHost.isEmpty()) return ""

        if (countryCode.isEmpty()) return ""

        // Logs the final choice and returns it unchanged, so every return path after this point is
        // logged.
        fun printHostLog(host: String): String {
            Logger.b(
                cloudConfig.logger,
                "DynamicAreaHost",
                "域名连通性判断完成，最终使用域名为  ${host.printHostDesensitize()}"
            )

            //最终返回域名
            return host

        }

        try {

            //根据链接选取地址
            val mainConfigAreaString = defaultCDNHost.split('.')[0]

            // Debuggable builds use TestEnv.c() for every country. A first label containing "cn"
            // is kept as is. Otherwise the country is appended to the first label: a label "cfg"
            // with country "IN" becomes "cfg-in", and any code containing "euex" yields "cfg-eu".
            defaultCDNHost = when {
                cloudConfig.debuggable() -> TestEnv.c()
                mainConfigAreaString.contains("CN".lowercase()) -> defaultCDNHost
                else -> defaultCDNHost.replace(
                    mainConfigAreaString, "$mainConfigAreaString-${
                        countryCode.lowercase().let { lowerCode ->
                            when {
                                lowerCode.isNotEmpty() && lowerCode.contains("euex") -> "eu"
                                else -> lowerCode
                            }
                        }
                    }"
                )
            }
        } catch (e: Exception) {
            Logger.d(
                cloudConfig.logger,
                "DynamicAreaHost",
                "获取CDN域名出现错误  ${e.message}"
            )
            // Any failure while building the host returns an empty string.
            return printHostLog("")
        }

        try {
            // isHostAvailableFlag is set true when the host does NOT resolve; getConfigUpdateUrl
            // then reselects on its next call.
            Logger.b(
                cloudConfig.logger,
                "DynamicAreaHost",
                "根据国家或地区，当前使用的域名是  ${defaultCDNHost.printHostDesensitize()}   "
            )

            // 判断当前配置域名是否可以解析
            isHostAvailableFlag = !isHostAvailable(defaultCDNHost)

            // 无法解析时采用默认域名，否则使用当前域名
            return if (isHostAvailableFlag) {

                // Fallback hosts are returned as they are, without the https prefix that a
                // resolved host gets.
                when {
                    // 国家码为中国或OC时使用中国域名，测试环境使用测试地址
                    countryCode == DEFAULT_ENTITY_CN.countryCode -> {
                        printHostLog(
                            if (cloudConfig.debuggable()) {
                                TestEnv.c()
                            } else {
                                DEFAULT_ENTITY_CN.host
                            }
                        )
                    }
                    countryCode.uppercase() == "OC" -> {
                        printHostLog(
                            if (cloudConfig.debuggable()) {
                                TestEnv.c()
                            } else {
                                DEFAULT_ENTITY_CN.host
                            }
                        )
                    }
                    else -> printHostLog(DEFAULT_ENTITY_SEA.host)
                }

            } else {
                // A host that resolves is returned with a scheme added.
                printHostLog(httpsUri(defaultCDNHost))
            }

        } catch (e: Exception) {
            Logger.d(
                cloudConfig.logger,
                "DynamicAreaHost",
                "获取CDN域名出现错误  ${e.message}"
            )
            // A failure after the host was built returns that host without a scheme.
            return printHostLog(defaultCDNHost)

        }
    }

    /**
     * 获取内置的硬编码资源
     */
    private fun getHardcodeResource(isTest: Boolean, logger: Logger?): InputStream? {
        // Stays null when the resource is missing; only the debuggable branch catches exceptions.
        var inp: InputStream? = null
        val hardcodeId = HARDCODE_ + configId

        // Outside debuggable builds, the resource is loaded from the classpath through
        // DynamicAreaHost's class loader under "hardcode_" plus configId.
        if (!isTest) {
            inp = DynamicAreaHost::class.java.classLoader?.getResourceAsStream(hardcodeId)
        } else {
            try {
                inp = TestEnv.a(hardcodeId)
            } catch (error: Exception) {
                Logger.l(
                    logger,
                    "DynamicAreaHost",
                    "无可用hardcode 配置:$hardcodeId, $error"
                )
            }
        }
        return inp
    }

    /**
     * Any value already starting with "http", including plain http, is kept unchanged.
     */
    private fun httpsUri(host: String): String {
        return if (!host.startsWith("http")) "https://$host" else host
    }


    /**
     * Blocking DNS lookup; any exception counts as not resolvable, as does an empty result.
     */
    private fun isHostAvailable(host: String): Boolean {
        LogUtils.i(
            "DynamicAreaHost",
            " 当前正在检查的host is  ${host.printHostDesensitize()} "
        )

        val address = try {
            InetAddress.getAllByName(host)
        } catch (e: Exception) {
            emptyArray<InetAddress>()
        }

        return address.isNotEmpty()
    }


    /**
     * 国家或地区变化、当前域名无效或不可用且网络可用时，重新选择CDN域名
     */
    override fun getConfigUpdateUrl(): String {

        // Without onAttach this block is skipped and the cached host is returned.
        cloudConfigCtrl?.let { cloudConfig ->

            // 获取当前国家或地区 如果region区域有指定  那么就用指定
            val regionCode = cloudConfig.regionCode()
            // A region code set on the controller takes priority over the detected country.
            val countryCode =
                if (regionCode.isNullOrEmpty()) CountryCodeHandler.getCountryCode(
                    cloudConfig.context,
                    cloudConfig.logger
                ) else regionCode

            // 检查网络状态
            val isNetWorkEnable = cloudConfig.context.isConnectNet()

            // All three: the controller's network switch, actual connectivity, and a reason to
            // reselect. Otherwise the cached host is reused even if it is empty.
            if (cloudConfig.isNetworkAvailable() && isNetWorkEnable &&
                (countryCode != currentCountryCode ||
                    !Const.URL_REGEX.matches(currentHost) ||
                    isHostAvailableFlag)
            ) {
                currentCountryCode = countryCode

                currentHost = getCDNHost(countryCode, cloudConfig)
            }

            // With no region code set, the detected country is stored, so later calls read it back
            // as regionCode.
            if (regionCode.isNullOrEmpty()) {

                cloudConfig.updateRegionCode(countryCode)

                val configRegion = cloudConfig.regionCode()
                cloudConfigCtrl?.logger?.let { logger ->
                    Logger.b(
                        logger,
                        "DynamicAreaHost",
                        "获取当前CDN域名为${currentHost.printHostDesensitize()}  " +
                            "更新请求配置地区参数$configRegion "
                    )
                }

            }


            cloudConfigCtrl?.logger?.let { logger ->
                Logger.b(
                    logger,
                    "DynamicAreaHost",
                    " 获取当前CDN域名为${currentHost.printHostDesensitize()}  " +
                        "当前国家或地区为$countryCode   " +
                        " 联网开关为${cloudConfig.isNetworkAvailable()}  " +
                        "网络状况为 $isNetWorkEnable"
                )
            }

            // Debuggable builds always return TestEnv.c(), whatever was selected above.
            if (cloudConfig.debuggable()) {
                currentHost = TestEnv.c()
                cloudConfigCtrl?.logger?.let { logger ->
                    Logger.h(
                        logger,
                        "DynamicAreaHost",
                        "由于是测试环境最终还是使用host :  ${currentHost.printHostDesensitize()}   "
                    )
                }
            }

        }

        return currentHost
    }

    /**
     * Stores the controller that getConfigUpdateUrl depends on, then reads the hardcode resource
     * once.
     */
    override fun onAttach(cloudConfig: TangramConfigCtrl) {
        val logger = cloudConfig.logger

        cloudConfigCtrl = cloudConfig

        val country = cloudConfig.regionCode()

        //对于内置的硬编码文件，读取后追加为配置来源
        getHardcodeResource(cloudConfig.debuggable(), logger)?.let { inp ->

            val sourceBytes = inp.readBytes()
            cloudConfig
                .appendHardcodeSource(object : IHardcodeSources {
                    // Returns the same byte array on every call and logs each access.
                    override fun sourceBytes() = sourceBytes.also {
                        Logger.b(
                            logger, "DynamicAreaHost",
                            ">>>>> 复制内置域名服务[$configId] <<<<<<"
                        )
                    }
                })
            // Reached only if readBytes does not throw.
            inp.close()
        }

        Logger.b(
            logger,
            "DynamicAreaHost", ">>>>> 初始化域名服务，默认国家或地区码为： $country<"
        )

    }
}
