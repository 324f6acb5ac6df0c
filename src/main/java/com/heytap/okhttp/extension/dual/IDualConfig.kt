/*
 * Lets callers answer, per network type, whether that type is enabled.
 */
package com.heytap.okhttp.extension.dual

import com.heytap.common.bean.NetworkType

interface IDualConfig {
    fun isNetworkEnabled(type: NetworkType): Boolean
}
