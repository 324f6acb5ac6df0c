/*
 * Sends offline-package telemetry, one event per method: each report method builds a new map from
 * its arguments, using the shared KEY_ names, and passes it with one of the private event names to
 * whatever reporter ServerContainer returns at call time. Nothing is stored between calls, so the
 * methods can be called in any order. The STATUS_ values are not used here; the repository
 * compares each remote package's status against STATUS_OK.
 */
package com.braratra.offlinepkg.monitor

import com.braratra.offlinepkg.service.ServerContainer

object OfflinePkgReportUtil {
    private const val EVENT_REQ_CONFIG_FAIL = "offlinePkg_req_config_fail"
    private const val EVENT_INSTALL_START = "offlinePkg_install_start"
    private const val EVENT_INSTALL_RESULT = "offlinePkg_install_result"
    private const val EVENT_INTERCEPT_RESULT = "offlinePkg_intercept_result"
    private const val EVENT_READ_TIMEOUT = "offlinePkg_read_timeout"

    /**
     * app id
     */
    const val KEY_APP_ID = "appId"

    /**
     * pkg id
     */
    const val KEY_PKG_ID = "pkgId"

    /**
     * 是否patch 包
     */
    const val KEY_IS_PATCH = "isPatch"

    /**
     * 版本id
     */
    const val KEY_PKG_VERSION = "pkgVersion"

    /**
     * url
     */
    const val KEY_URL = "url"

    /**
     * 错误码
     */
    const val KEY_ERROR_CODE = "errorCode"

    /**
     * 错误信息
     */
    const val KEY_MSG = "msg"

    /**
     * Remote package status meaning valid; OfflinePkgRepository treats any other status,
     * STATUS_INVALID included, as a package whose local records must be purged.
     */
    const val STATUS_OK = 0

    const val STATUS_INVALID = 1

    /**
     * 上报安装开始
     */
    fun reportInstallStart(pkgId: Int, pkgVersion: Int) {
        // A new map is built on every call, so no report shares or changes another's payload.
        val map = mutableMapOf<String, Any>()
        map[KEY_PKG_ID] = pkgId
        map[KEY_PKG_VERSION] = pkgVersion
        // The reporter is looked up on every report, so the call goes to whichever reporter
        // ServerContainer holds at that moment.
        ServerContainer.getReporter().report(EVENT_INSTALL_START, map)
    }

    /**
     * 上报安装结果
     */
    fun reportInstallResult(
        pkgId: Int,
        isPatch: Boolean,
        pkgVersion: Int,
        errorCode: Int,
        msg: String
    ) {
        val map = mutableMapOf<String, Any>()
        map[KEY_PKG_ID] = pkgId
        map[KEY_IS_PATCH] = isPatch
        map[KEY_PKG_VERSION] = pkgVersion
        map[KEY_ERROR_CODE] = errorCode
        map[KEY_MSG] = msg
        ServerContainer.getReporter().report(EVENT_INSTALL_RESULT, map)
    }

    /**
     * 上报拦截资源结果
     */
    fun reportInterceptResult(
        url: String,
        pkgId: Int,
        errorCode: Int,
        msg: String
    ) {
        val map = mutableMapOf<String, Any>()
        map[KEY_PKG_ID] = pkgId
        map[KEY_URL] = url
        map[KEY_ERROR_CODE] = errorCode
        map[KEY_MSG] = msg
        ServerContainer.getReporter().report(EVENT_INTERCEPT_RESULT, map)
    }

    /**
     * 上报资源读取超时
     */
    fun reportReadTimeout(
        url: String,
        time: Long
    ) {
        val map = mutableMapOf<String, Any>()
        // The literal "url" equals KEY_URL's value, so timeout and intercept events share the url
        // key; "time" has no shared constant.
        map["url"] = url
        map["time"] = time
        ServerContainer.getReporter().report(EVENT_READ_TIMEOUT, map)
    }

    /**
     * 上报获取离线包配置错误
     */
    fun reportReqConfigFail(appId: String, msg: String) {
        val map = mutableMapOf<String, Any>()
        map[KEY_APP_ID] = appId
        map[KEY_MSG] = msg
        ServerContainer.getReporter().report(EVENT_REQ_CONFIG_FAIL, map)
    }
}
