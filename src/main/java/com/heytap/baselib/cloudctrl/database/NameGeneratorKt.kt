/*
 * Builds, matches and parses database names shaped productId@paramsMd5_version, picks the
 * checkUpdate URL and reads TestEnv static fields by reflection.
 */
@file:JvmName("NameGeneratorKt")

package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.util.md5
import com.heytap.env.TestEnv
import java.lang.reflect.Field

/**
 * Accepts names such as "12@34-abc_5": digits, @, digits, dash, word characters, underscore,
 * digits.
 */
private val dbNamePattern = "^\\d+@\\d+-\\w+_\\d+$".toRegex()

fun buildDbName(productId: Long, version: Int, paramsMd5:String) =
    ("$productId@$paramsMd5" + "_" + version)

/**
 * 获取数据库名称的算法
 * 目前定为: [productId]@[paramsMd5]_[version]
 */
fun UpdateConfigItem.databaseName(paramsMd5: String) =
    buildDbName(id ?: 0,version ?: 0,  paramsMd5)

fun String.matchModule(paramsMd5: String): Boolean {
    // paramsMd5 is inserted as regex text, so its characters are not escaped.
    return "^\\d+@$paramsMd5+_\\d+$".toRegex().matches(this)
}

fun String.matchProduct(productId: Long, processName:String): Boolean {
    return ("^\\d+@$productId-" + processName.hashCode() + "\\w+_\\d+$").toRegex().matches(this)
}

/**
 * Example: "12@heytap_3" gives (12, 3); a name without an underscore or with non-numeric parts
 * throws.
 */
fun String.parseDBName(): Pair<Long, Int> {
    val split = split("_")
    val productId = split[0].split("@")[0].toLong()
    val curVersion = split[1].toInt()
    return Pair(productId, curVersion)
}

fun getDbNamePattern() = dbNamePattern

/**
 * 根据匹配条件生成MD5
 */
fun MatchConditions.genMD5(): String = (signature.hashCode().toString() + toString().md5())

const val MAX_LENGTH = 200

/**
 * With needTestEnv set, TestEnv's base URL is used and areaCode is ignored.
 */
fun checkUpdateUrl(needTestEnv: Boolean, areaCode: AreaCode = AreaCode.CN): String {
    return if (needTestEnv) {
        TestEnv.cloudConfigUrl() + "/checkUpdate"
    } else {
        areaCode.configUrl() + "/checkUpdate"
    }
}

private val testEnv: Class<*> by lazy { Class.forName("com.heytap.env.TestEnv") }

/**
 * Returns the field's toString(), or an empty string when the value is null, the field or class is
 * missing, or access fails.
 */
fun readStaticField(fieldName: String): String {
    var obj = ""
    try {
        val field: Field = testEnv.getDeclaredField(fieldName)
        if (field != null) {
            field.isAccessible = true
            val any: Any? = field.get(null)
            obj = any?.toString() ?: ""
        }
        return obj
    } catch (e: Exception) {
        // 字段不存在或无法访问时返回空串
    }
    return obj
}
