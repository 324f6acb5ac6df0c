/*
 * Holds the outcome of download and verification: validity, the written payload path, and the
 * source config item.
 */
package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem

data class NetSourceDownRet(
    private val isDBValid: Boolean = false,
    // 签名校验通过后写出的临时db文件路径(.gz)
    private val tempDBFile: String? = "",
    private val updateConfig: UpdateConfigItem
) {
    fun isValid(): Boolean = isDBValid
    fun getDbFilePath(): String? = tempDBFile
    fun getConfig()=updateConfig
}
