/*
 * Declares a component that reports whether it is enabled, a name and version pair, typed service
 * lookup and version-change notification; empty is a no-op instance that is disabled, reports
 * version -1 and finds no services.
 */
package com.heytap.nearx.track.internal.cloudctrl

import kotlin.Pair

interface IControl {
    companion object {

        val empty = object : IControl {
            override fun isEnabled(): Boolean {
                return false
            }


            override fun getNameAndVersion(): Pair<String, Int> {
                return Pair("", -1)
            }

            override fun <T> getService(clazz: Class<T>): T? {
                return null
            }

            override fun onVersionUpdate(version: Int) {

            }

        }
    }

    fun isEnabled(): Boolean

    fun getNameAndVersion(): Pair<String, Int>

    fun <T> getService(clazz: Class<T>): T?

    fun onVersionUpdate(version: Int)
}
