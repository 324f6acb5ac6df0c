/*
 * Builds one CloudConfigCtrl per product in its init block and exposes it through IControl, with
 * each interface method delegating straight to that controller. The builder gets the area code,
 * environment and log hook, plus a parser that maps each of the four config service interfaces to
 * a config code. Three of those codes include moduleId; the global SDK config code does not.
 * Bundled default files are attached only when their paths match the product id. Because
 * ASSET_FILES, ENV and LOG_HOOK are companion values, they are computed once per process and
 * shared by every instance.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.app.Application
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.track.TrackAreaCode
import com.heytap.nearx.track.internal.cloudctrl.dao.IEventBlackConfigService
import com.heytap.nearx.track.internal.cloudctrl.dao.IEventRuleConfigService
import com.heytap.nearx.track.internal.cloudctrl.dao.ISDKConfigService
import com.heytap.nearx.track.internal.cloudctrl.dao.IWhiteListService
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.trackLogger
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import java.io.File
import java.net.UnknownServiceException

internal class CloudConfig(private val productId: String, val moduleId: Long) : IControl {

    val application: Application = GlobalConfigHelper.getApplication()

    /**
     * Assigned exactly once, at the end of init, after all optional builder steps.
     */
    val cloudConfigCtrl: CloudConfigCtrl

    init {
        val tmpBuilder = CloudConfigCtrl.Builder()
            .d(TrackAreaCode.getCode()) // area code
            .b(ENV) // environment
            .t(LogLevel.LEVEL_VERBOSE) // log level
            .s(LOG_HOOK) // log hook
            .w(productId)
            .x(ApkBuildInfo(brand = PhoneMsgUtil.getAppVer()))
            .j(
                object : ConfigParser {
                    // Returns the config code paired with -1 for each known service. Example:
                    // moduleId 42 with IEventRuleConfigService gives "BUSINESS_42_EventRule". Any
                    // other class throws UnknownServiceException.
                    override fun a(service: Class<*>): Pair<String, Int> {
                        return when (service) {
                            IEventBlackConfigService::class.java -> Pair(
                                String.format(
                                    "BUSINESS_%s_BanList",
                                    moduleId
                                ), -1
                            )
                            IEventRuleConfigService::class.java -> Pair(
                                String.format(
                                    "BUSINESS_%s_EventRule",
                                    moduleId
                                ), -1
                            )
                            ISDKConfigService::class.java -> Pair("TrackGlobalConfig2", -1)
                            IWhiteListService::class.java -> Pair(
                                String.format(
                                    "BUSINESS_%s_WHITE",
                                    moduleId
                                ), -1
                            )
                            else -> throw UnknownServiceException("Unknown service " + service.simpleName)
                        }
                    }
                },
                IEventBlackConfigService::class.java,
                IEventRuleConfigService::class.java,
                ISDKConfigService::class.java,
                IWhiteListService::class.java
            )
            .p()
        // only bundled config files belonging to this product are used as local defaults
        ASSET_FILES?.let { assets ->
            assets.filter { it.contains(productId.removePrefix("compass_")) }
                .toTypedArray()
                .takeIf { it.isNotEmpty() }?.let { localAssets ->
                trackLogger().log(
                    TAG,
                    "productId of [$productId], localAssets is [${localAssets.contentToString()}]!"
                )
                // Reached only when at least one asset path contains productId with the "compass_"
                // prefix removed. The match is a substring test, so "compass_ab" would also pick
                // up paths containing "abc".
                tmpBuilder.r(*localAssets)
            }
        }
        // The callback and application are applied last, after the parser and any local assets are
        // set.
        this.cloudConfigCtrl = tmpBuilder
            .v(CloudConfigControlCallback()).e(application)
    }

    override fun isEnabled() = cloudConfigCtrl.a()

    override fun getNameAndVersion() = cloudConfigCtrl.b()

    /**
     * May return null, matching the nullable result declared by IControl.
     */
    override fun <T> getService(clazz: Class<T>): T? = cloudConfigCtrl.create(clazz)

    override fun onVersionUpdate(version: Int) {
        cloudConfigCtrl.d(version)
    }

    companion object {

        private const val TAG = "BaseControlService"

        private const val DEFAULT_ASSET_DIR = "track_default"

        private val LOG_HOOK = CloudConfigLogHook()

        private val ENV = when (GlobalConfigHelper.getEnv()) {
            TrackEnv.TEST -> Env.TEST
            else -> Env.RELEASE
        }

        /**
         * Evaluated once when the companion is first used; it stays null if the track_default
         * asset directory cannot be listed.
         */
        val ASSET_FILES = with(GlobalConfigHelper.getApplication().assets){
            list(DEFAULT_ASSET_DIR)?.map { "$DEFAULT_ASSET_DIR${File.separator}$it" }
                ?.toTypedArray()
        }
    }
}
