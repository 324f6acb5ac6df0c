/*
 * Builds a HeyCenter wired for HttpDns from a ConfigNearX, or returns null when there is no
 * config. Global services are registered first: the URL parser, the optional request handler and
 * APK info. Then come the device component, process-scoped storage, optional statistics and
 * finally an HttpDnsCore, registered as the HttpDns component that response handlers look up.
 * Order matters here. APK info must already be registered before its package name is read, and
 * DeviceInfo must exist before the stats helper that takes it.
 */
package com.heytap.httpdns.webkit.extension.internal

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.clientid.OpenIdHelper
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.appendUserAgent
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.NetAccessPermission
import com.heytap.common.util.defValue
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.ConfigNearX
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.Locale

object HeyHttpDnskitHelper {
    fun build(context: Context, config: ConfigNearX?): HeyCenter? {
        if (null == config) {
            return null
        }

        val logger = Logger(config.logLevel.toLogLevel()).apply {
            config.logHook?.let { setHook(it.toLogHook()) }
        }

        val httpDnsCenter = HeyCenter(context, logger).apply {
            // IPlugins
            HeyCenter.Companion.apply {
                registerService(IUrlParse::class.java, HttpUrlParse())
                config.httpHandler?.let {
                    registerService(IRequestHandler::class.java, it.toRequestHandler())
                }
                registerService(IApkInfo::class.java, ApkInfo(context, logger))
            }
        }

        // IDevice
        val deviceInfo = DeviceInfo(
            context,
            logger,
            config.heyTapId,
            config.allUseGlsbKey
        )
        httpDnsCenter.regComponent(IDevice::class.java, deviceInfo)

        // For an appId of "abc", the suffix is "_abc" and the process flag is "abc". For a null or
        // blank appId, both are empty.
        val dbSuffix = (config.appId.takeUnless { it.isNullOrBlank() }?.let { "_$it" } ?: "")
        val processFlag = config.appId.takeUnless { it.isNullOrBlank() } ?: ""
        val properties = ProcessProperties(context, logger, processFlag)
        val spConfig = context.getSharedPreferences(properties.prefName, Context.MODE_PRIVATE)
        // The DAO takes the flag back from ProcessProperties, not the local value.
        val httpDnsDao = HttpDnsDao.create(context, logger, properties.processFlag, dbSuffix)

        //HttpStatHelper
        config.statConfig?.takeIf { it.isEnable }?.let {
            httpDnsCenter.regComponent(
                HttpStatHelper::class.java,
                HttpStatHelper(
                    httpDnsCenter,
                    HttpStatConfig(
                        it.isEnable,
                        null,
                        it.sampleRatioValue
                    ),
                    spConfig,
                    deviceInfo
                )
            )
        }

        val environmentVariant = EnvironmentVariant(
            apiEnv = config.apiEnv.toApiEnv(),
            channel = config.region.uppercase(Locale.getDefault())
        )

        // This is null if no IApkInfo service is registered, and the value is then passed through
        // defValue.
        val apkInfo = HeyCenter.getService(IApkInfo::class.java)?.packageName()

        val httpConfig = HttpDnsConfig(
            true,
            config.region,
            apkInfo.defValue(),
            true,
            config.debugMode
        )

        // Handling of all hosts is switched off and given an empty list.
        val allnetConfig = AllnetDnsConfig(handleAllHosts = false, allHostsList = "")

        // HttpDns
        val httpDns = HttpDnsCore(
            httpDnsCenter,
            environmentVariant,
            httpConfig,
            allnetConfig,
            httpDnsDao,
            spConfig,
            null,
            null
        )

        // OpenIdHelper
        OpenIdHelper.init(context, logger)

        // The domain whitelist is reset only while network access permission is granted.
        if (NetAccessPermission.isGranted()) {
            httpDns.resetDomainWhiteList()
        }

        httpDnsCenter.regComponent(HttpDns::class.java, httpDns)


        httpDnsCenter.appendUserAgent(
            Version.getVersion()
        )

        // Each request gets the version as a GSLB-OKHTTP header, and the URL argument is not used.
        httpDnsCenter.addReqHeaderChain(object : IReqHeaderChain {
            override fun getHeaders(url: String): Map<String, String> {
                return mapOf(
                    "GSLB-OKHTTP" to Version.getVersion()
                )
            }
        })

        return httpDnsCenter
    }
}
