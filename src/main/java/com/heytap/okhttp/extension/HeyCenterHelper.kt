/*
 * Builds and wires a HeyCenter networking hub from a HeyConfig and an OkHttpClient.Builder.
 * createHeyCenter registers URL parsing, request handling, device, stats, trace, HttpDns and
 * IP-switching components on the new center right away. It then hands cloud-config setup to the
 * executor, where buildCloudConfig creates the CloudConfigCtrl and adds the config-version request
 * and response header chains. After that, the executor task attaches the controller to the IP
 * switcher, trace cache, network detector, retry logic and GSLB logic. Because that work runs in
 * the background, those later components can show up after createHeyCenter has already returned
 * the center.
 */
package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.clientid.OpenIdHelper
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IRspHeaderChain
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.setUnexpectedCallback
import com.heytap.common.iinterface.setUserAgent
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.NetAccessPermission
import com.heytap.common.util.defaultInt
import com.heytap.common.util.defaultString
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.isTestEnv
import com.heytap.ipswitcher.IPSwitcher
import com.heytap.ipswitcher.config.HostService
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.DynamicAreaHost
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.net.track.TrackUtil
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.retry.RetryLogicCache
import com.heytap.okhttp.extension.retry.RetryUpdate
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.okhttp.extension.util.HttpUrlParse
import com.heytap.okhttp.trace.AppTraceInterceptor
import com.heytap.okhttp.trace.SettingUpdate
import com.heytap.trace.AppTraceImpl
import java.util.concurrent.ExecutorService
import okhttp3.OkHttpClient
import com.heytap.nearx.http.detector.DetectListener
import com.heytap.nearx.http.detector.NetworkDetectorManager

object HeyCenterHelper {

    /**
     * Returns null and adds no header chains when cloudProductId is blank. Otherwise it builds a
     * controller for that product and makes the center exchange config versions through the
     * TAP-APP-CONF-VER header, in both directions.
     */
    private fun buildCloudConfig(serviceCenter: HeyCenter, heyConfig: HeyConfig): CloudConfigCtrl? {
        val iPv6Config = heyConfig.iPv6Config
        val appTraceConfig = heyConfig.appTraceConfig
        val statConfig = heyConfig.statConfig
        val apiEnv = heyConfig.apiEnv
        val cloudProductId = heyConfig.cloudProductId
        val cloudRegion = heyConfig.cloudRegion
        val logLevel = heyConfig.logLevel
        val channelId = heyConfig.channelId
        val builderNum = heyConfig.builderNum
        val context = serviceCenter.context
        var cloudConfigCtrl: CloudConfigCtrl? = null
        if (cloudProductId.isNotBlank()) {
            CloudConfigCtrl.Builder()
                .setProductId(cloudProductId)
                .setAreaHost(DynamicAreaHost())
                .setApiEnv(if (isTestEnv(apiEnv)) Env.TEST else Env.RELEASE)
                .setLogLevel(logLevel)
                .setBuildInfo(ApkBuildInfo(channelId, builderNum, cloudRegion))
                .apply {
                    setStatisticHandler(statConfigListener(statConfig), statConfig.sampleRatio)
                    setServiceCenterListener(serviceCenterListener(serviceCenter))
                    // Reads IRequestHandler from the HeyCenter service registry, so
                    // createHeyCenter must call setService for it before this method runs.
                    setHttpClient(createCloudClient(HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler))
                    setResponseListener(defaultResponseListener())
                }.apply {
                    // Maps each config service to its config code; -1 means no fixed version
                    setConfigParser(object : ConfigParser {
                        // Only the four service classes passed to setConfigParser below are
                        // expected here. Each one gets its own config code and a version of -1.
                        override fun configInfo(service: Class<*>): Pair<String?, Int?> {
                            return when (service) {
                                HostService::class.java -> {
                                    Pair(iPv6Config.ipv6ConfigCodeField, -1)
                                }
                                SettingUpdate::class.java -> {
                                    Pair(appTraceConfig.readTraceConfigCode(), -1)
                                }
                                RetryUpdate::class.java -> {
                                    Pair(retryUrlKey, -1)
                                }
                                GslbUpdate::class.java -> {
                                    Pair(gslbKey, -1)
                                }
                                else -> {
                                    // Any other class gets an empty code.
                                    Pair("", -1)
                                }
                            }
                        }

                    }, HostService::class.java, SettingUpdate::class.java, RetryUpdate::class.java, GslbUpdate::class.java)
                }.also {
                    // cloudConfigCtrl is set only here, so it stays null exactly when the product
                    // id is blank.
                    cloudConfigCtrl = it.build(context)
                }
        }

        if (cloudConfigCtrl != null) {
            // Header format is "<productId>:<version>"
            serviceCenter.addResponseHeaderChain(object : IRspHeaderChain {
                override fun onResponseHeaders(url: String, headerGet: (String) -> String?) {
                    // Splits on every colon and keeps the first two parts. For example, "p1:12"
                    // gives product "p1" and version 12, while "p1" alone has fewer than two parts
                    // and is ignored. A version that is not a number, such as "p1:x", goes through
                    // defaultInt instead.
                    headerGet("TAP-APP-CONF-VER")?.split(":")?.takeIf { it.size >= 2 }?.let {
                        val productId = it.first()
                        val version = it[1].toIntOrNull().defaultInt()
                        // Version headers for other products are ignored, so several products
                        // sharing one center don't trigger each other's updates.
                        if (productId == cloudProductId) {
                            cloudConfigCtrl!!.notifyProductUpdated(version)
                        }
                    }
                }
            })
            serviceCenter.addRequestHeaderChain(object : IReqHeaderChain {
                override fun requestHeaders(url: String): Map<String, String> {
                    // Computed on every request, so the header always carries the controller's
                    // current product version rather than the one at setup time.
                    cloudConfigCtrl!!.productVersion().let {
                        return mapOf(Pair("TAP-APP-CONF-VER", defaultString("${it.first}:${it.second.toInt()}")), Pair("GSLB-OKHTTP", "okhttp/4.9.3.6"))
                    }
                }
            })
        }
        return cloudConfigCtrl
    }

    /**
     * Returns null when config is null and throws when it has no Context. It registers the
     * synchronous components before returning, and cloud-config-dependent setup continues on the
     * executor.
     */
    fun createHeyCenter(builder: OkHttpClient.Builder, config: HeyConfig?): HeyCenter? {
        if (config == null) {
            return null
        }
        if (config.context == null) {
            throw IllegalArgumentException("ensure you have set correct application Context !!")
        }
        val logLevel = config.logLevel
        // The optional log hook is attached before the center exists, so the "HeyTap init" message
        // already goes through it.
        val logger: Logger = Logger(logLevel).apply {
            config.logHook?.let {
                setHook(it)
            }
        }
        with(HeyCenter) {
            return HeyCenter(config.context, logger).also { center ->
                logger.info("HeyTap init", "config is $config")
                // Inside with(HeyCenter), setService calls go to the HeyCenter companion registry,
                // while registerComponent is called on this center instance.
                setService(IUrlParse::class.java, HttpUrlParse())
                setService(IRequestHandler::class.java, OKHttpRequestHandler(config.dnsTimeConfig))
                setService(IApkInfo::class.java, ApkInfo(config.context, logger))
                val deviceInfo =
                    DeviceInfo(
                        config.context,
                        logger,
                        heyTapIds = defaultString(config.heyTapId),
                        allUseGlsbKey = config.allUseGlsbKey
                    )
                center.registerComponent(IDevice::class.java, deviceInfo)
                val processProperties =
                    ProcessProperties(config.context, logger, config.appId)
                val sp =
                    config.context.getSharedPreferences(processProperties.prefName, Context.MODE_PRIVATE)
                // An empty appId gives an empty prefix; appId "abc" gives "_abc". The prefix keys
                // this process's HttpDns storage through HttpDnsDao.obtain.
                val prefix =
                    if (config.appId.isEmpty()) config.appId else "_${config.appId}"
                val dao =
                    HttpDnsDao.obtain(config.context, center.logger, processProperties.processFlag, prefix)
                // Stats are collected only when enabled, using the shared preferences chosen by
                // the process properties.
                if (config.statConfig.enable) {

                    center.registerComponent(
                        HttpStatHelper::class.java,
                        HttpStatHelper(center, config.statConfig, sp, deviceInfo)
                    )
                }
                // This one executor runs the OpenId/white-list task, backs HttpDnsCore and runs
                // the cloud-config task below.
                val executorService: ExecutorService = config.threadPool ?: defaultThreadPool()
                val ipSwitcher = IPSwitcher.instance
                // Registration happens now, but the switcher is only given a cloud config later in
                // the background task, and only if one was built.
                if (config.iPv6Config.useIpv6SwitcherField) {
                    ipSwitcher.registerInterceptor(center)
                }
                var appTrace: AppTraceImpl? = null
                if (config.appTraceConfig.isEnableTrace) {
                    val settingCache = TraceSettingCache.getStore(config.cloudProductId, logger)
                    appTrace = AppTraceImpl(settingCache)
                    // Removing existing AppTraceInterceptor entries keeps a reused builder from
                    // ending up with duplicate trace interceptors.
                    val iterator = builder.interceptors().iterator()

                    // Drop any previously added trace interceptor before adding a new one
                    while (iterator.hasNext()) {
                        if (iterator.next() is AppTraceInterceptor) {
                            iterator.remove()
                        }
                    }
                    // The same TraceSettingCache store for the product later receives the
                    // CloudConfigCtrl in the background task.
                    builder.addInterceptor(AppTraceInterceptor(logger, appTrace))
                }

                // HttpDnsCore is created when either built-in HttpDns or the external DNS config
                // is enabled.
                if (config.httpDnsConfig.enableHttpDns || config.extDnsConf.enable) {
                    val environmentVariant =
                        EnvironmentVariant(config.apiEnv, config.httpDnsConfig.regionUpper)
                    HttpDnsCore(
                        center, environmentVariant, config.httpDnsConfig,
                        config.extDnsConf, dao, sp, appTrace, executorService
                    ).also { core ->
                        executorService.execute {
                            OpenIdHelper.initialize(config.context, logger)

                            if (NetAccessPermission.isGranted()) {
                                core.resetDomainWhiteList()
                            }
                        }
                        // The core is registered right away, even though its white-list reset may
                        // still be pending on the executor.
                        center.registerComponent(HttpDns::class.java, core)
                    }
                }

                // Building the cloud config here keeps createHeyCenter from waiting for it. Each
                // step below checks or uses the resulting controller, which is null when the
                // product id is blank.
                executorService.execute {
                    val cloudConfig = buildCloudConfig(center, config)
                    if (config.iPv6Config.useIpv6SwitcherField && cloudConfig != null) {
                        ipSwitcher.init(cloudConfig, center, config.cloudProductId)
                    }
                    if (config.appTraceConfig.isEnableTrace && cloudConfig != null) {
                        TraceSettingCache.getStore(config.cloudProductId, logger).setCloudConfigCtrl(cloudConfig)
                    }

                    // runCatching swallows any exception from creating the detector, including one
                    // from the non-null assertion on cloudConfig. In that case neither the
                    // detector nor the listener is registered.
                    if (config.enableNetDetect) {
                        runCatching {
                            HttpDetector.createDetectorManager(config.context, config.cloudProductId, cloudConfig!!).let {
                                center.registerComponent(NetworkDetectorManager::class.java, it)
                                val detectListener = config.detectListener
                                if (detectListener != null) {
                                    center.registerComponent(DetectListener::class.java, detectListener)
                                }
                            }
                        }
                    }

                    // A non-blank product id is the same condition under which buildCloudConfig
                    // built a controller, which is what the assertion on cloudConfig relies on.
                    if (config.cloudProductId.isNotBlank()) {
                        RetryLogicCache.getOrCreateLogic(config.cloudProductId).also {
                            center.registerComponent(RetryLogic::class.java, it)
                            it.setCloudConfigCtrl(cloudConfig!!)
                        }
                    }

                    // GSLB logic is shared per product through GslbLogicCache and, unlike retry
                    // logic, is not registered on the center here.
                    if (config.cloudProductId.isNotBlank()) {
                        GslbLogicCache.getOrCreateLogic(config.cloudProductId).also {
                            it.setCloudConfigCtrl(cloudConfig!!, center)
                        }
                    }

                    // Exception collection is registered under HttpStatHelper.APP_ID when the
                    // collector is enabled.
                    if (config.enableCollector) {
                        TrackException.also {
                            it.register(config.context, HttpStatHelper.APP_ID)
                        }
                    }
                }
                val defUserAgent = config.defUserAgent
                // A null or empty configured user agent falls back to the fixed okhttp string,
                // which is also sent in the GSLB-OKHTTP request header.
                if (defUserAgent.isNullOrEmpty()) {
                    setUserAgent(center, "okhttp/4.9.3.6")
                } else {
                    setUserAgent(center, config.defUserAgent)
                }

                config.unexpectedCallback?.let {
                    setUnexpectedCallback(center, it)
                }
                // Pending track data is uploaded only with network permission and only when
                // TrackUtil reports that an upload is due.
                if (NetAccessPermission.isGranted()) {
                    TrackUtil.also {
                        if (it.shouldUpload()) {
                            it.upload()
                        }
                    }
                }
            }
        }
    }

    /**
     * The config codes returned by the ConfigParser for GslbUpdate and RetryUpdate.
     */
    private val gslbKey = "GSLB"
    private val retryUrlKey = "RetryUrl"
    private val httpDnsKey = "Httpdns"
}
