/*
 * Holds one download result: whether the data is valid, a temporary config file path, and the
 * updated config information.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.bean.ConfigData

data class SourceDownRet(
    val isDataValid: Boolean = false,
    /* 临时configData 文件路径 */
    val tempConfigFile: String? = "",
    /* 更新的configData信息 */
    val updateConfig: ConfigData? = null
)
