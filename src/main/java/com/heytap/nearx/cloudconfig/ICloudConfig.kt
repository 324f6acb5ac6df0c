/*
 * Declares what a cloud config controller offers: service proxy creation, state notification and
 * update, file access, config lookup, readiness and teardown.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.FileService

internal interface ICloudConfig {

    fun <T> create(service: Class<T>): T

    fun notifyState(state: Int)

    fun updateState(state: Int)

    fun getFileService(): FileService

    fun getConfigMap(): Map<String, String>

    fun getConfigCodeVersion(): Pair<String, Int>

    fun isReady(): Boolean

    fun destroy()
}
