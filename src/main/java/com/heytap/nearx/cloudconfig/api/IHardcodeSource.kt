/*
 * Supplies an input stream of bundled config data; opening it may throw IOException.
 */
package com.heytap.nearx.cloudconfig.api

import java.io.IOException
import java.io.InputStream

interface IHardcodeSource {
    @Throws(IOException::class)
    fun openStream(): InputStream
}
