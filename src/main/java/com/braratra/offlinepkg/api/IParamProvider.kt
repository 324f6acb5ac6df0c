/*
 * Supplies the app id, version code, platform and duid values.
 */
package com.braratra.offlinepkg.api

/**
 * 提供基础公参
 */
interface IParamProvider {

    fun getAppId(): String

    fun getVersionCode(): Int

    fun getPlatform(): String

    fun getDuid(): String

}
