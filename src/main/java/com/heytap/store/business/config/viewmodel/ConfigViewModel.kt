/*
 * Loads named configuration groups into a shared memory cache and publishes them through LiveData,
 * reading stored copies first and then the network. Stored and fetched JSON both go through
 * cacheConfigData, which turns each group's entry list into a key/value map in
 * LocalConfigHandler's memory cache and posts it. Fetched data is also written back through the
 * database service. Every network path first passes checkRequestInterval, which records a
 * last-request time per list of names and blocks repeats inside an interval that the common_config
 * group itself can set.
 */
package com.heytap.store.business.config.viewmodel

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.business.config.bean.ConfigResponse
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.tools.LogUtils

class ConfigViewModel : IConfigViewModel() {
    private val repository = ConfigRepository()
    private val commonIntervalKey = "COMMON_CONFIG_API_INTERVAL_TIME"
    private val rnIntervalKey = "RN_CONFIG_API_INTERVAL_TIME"
    /**
     * Name of the JSON array in each group whose objects carry string fields keyStr and value.
     */
    private val arrayKey = "configValueByKeyDTOList"

    /**
     * 记录时间差，防止重复获取数据
     * @param configNames 需要获取配置数据的名称
     * @return 是否需要拦截,true:当前不能获取新数据
     */
    private fun checkRequestInterval(configNames: List<String>): Boolean {
        val configNamesTemp = configNames.joinToString("_")
        // The key depends on order: ["a","b"] gives config_api_last_time_a_b, while ["b","a"] is
        // tracked separately.
        val key = "config_api_last_time_$configNamesTemp"
        // A list never requested before counts from 0, so its first call is not held back by a
        // stored time.
        val lastTime = LocalConfigHandler.getTimestamps()[key] ?: 0L
        val nowTime = System.currentTimeMillis()
        val memoryCache = LocalConfigHandler.getMemoryCache()["common_config"]
        // A nonzero value cached under "common_config" wins; otherwise SharedPreferences is read,
        // defaulting to 30000 ms. A non-numeric cached value is treated as 0 here.
        val intervalTime = if ((memoryCache?.get(commonIntervalKey)?.toIntOrNull()
                ?: 0) == 0
        ) {
            val temp = SpUtil.getInt(commonIntervalKey, 30000)
            LogUtils.log("configSDK doCheckInterval 从sp获取intervalTime $temp...")
            temp
        } else {
            // Only reached when toIntOrNull gave a nonzero number, so this toInt does not throw.
            val temp = memoryCache?.get(commonIntervalKey)?.toInt() ?: 0
            LogUtils.log("configSDK doCheckInterval 从map内获取intervalTime $temp...")
            temp
        }
        val cacheTime = nowTime - lastTime
        LogUtils.log("configSDK doCheckInterval configNames: $configNames, intervalTime: $intervalTime, nowTime: $nowTime, lastTime: $lastTime, ${cacheTime / 1000.0}...")
        // With a 30000 ms interval, last time 100000 and now 120000, the gap of 20000 is below the
        // interval and the call is blocked.
        if (cacheTime < intervalTime) {
            LogUtils.log("configSDK doCheckInterval configNames: $configNames, configNamesTemp: $configNamesTemp 请求太快了 ${cacheTime / 1000.0}...")
            // 上个接口请求时间差小，防止获取配置太快
            return true
        }
        LogUtils.log("configSDK configNames: $configNames, configNamesTemp: $configNamesTemp 请求中 ${cacheTime / 1000.0}...")
        // The time is stored only when the call passes and before any response arrives, so blocked
        // calls don't extend the window and a failed request still starts one.
        LocalConfigHandler.getTimestamps()[key] = nowTime
        return false
    }

    /**
     *保存数据到本地数据库
     */
    private fun saveListToDb(
        configNames: List<String>,
        resultData: JsonObject?
    ) {
        val data = resultData?.toString()
        LogUtils.log("configSDK 拉取网络数据 成功，数据结果为 $data ")
        LocalConfigHandler.getDbService()?.onSaveListToDb(configNames, data)
    }

    /**
     *保存数据到本地数据库
     */
    private fun saveToDb(
        configName: String,
        resultData: JsonObject?
    ) {
        // Unlike saveListToDb, a null object reaches the database service as the text "null".
        val data = resultData.toString()
        LogUtils.log("configSDK 拉取网络数据 成功，数据结果为 $data ")
        LocalConfigHandler.getDbService()?.onSaveToDb(configName, data)
    }

    /**
     * 解析配置列表为键值对，写入内存缓存并通知
     */
    private fun cacheConfigData(configName: String, resultData: JsonObject?) {
        // A group with no data still gets an empty map, which marks it as cached for the
        // containsKey checks, but nothing is posted.
        if (resultData == null) {
            LocalConfigHandler.getMemoryCache()[configName] = mutableMapOf()
            return
        }
        val keyValueMap = mutableMapOf<String, String>()
        // Entries are read in order, and a later duplicate keyStr replaces an earlier one. A
        // missing or non-string field throws and ends the loop, but finally still stores and posts
        // the entries read so far.
        try {
            if (resultData.has(arrayKey)) {
                val configValueList = resultData.getAsJsonArray(arrayKey)
                for (jsonArray in configValueList) {
                    if (jsonArray is JsonObject) {
                        val keyStr = jsonArray["keyStr"].asString
                        val value = jsonArray["value"].asString
                        keyValueMap[keyStr] = value
                        // Runs for every entry so that interval settings found in common_config
                        // reach SharedPreferences.
                        saveIntervalTime(configName, jsonArray)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.log("configSDK cast to JsonArray error ")
        } finally {
            LocalConfigHandler.getMemoryCache()[configName] = keyValueMap
            getConfigLiveData().postValue(keyValueMap)
        }
    }

    /**
     * 保存获取数据间隔时间
     * @param configName 数据来源模块
     * @param jsonObj json类型
     */
    private fun saveIntervalTime(configName: String, jsonObj: JsonObject) {
        // Only common_config may change request intervals; other groups can hold the same keys
        // without effect.
        if ("common_config" != configName) {
            return
        }
        try {
            if (commonIntervalKey == jsonObj["keyStr"].asString) {
                val intervalTimeStr = jsonObj["value"].asString
                // A non-numeric value throws here and the catch skips the save, leaving the
                // earlier stored interval in place.
                val intervalTime = (intervalTimeStr.toInt())
                LogUtils.log("configSDK saveIntervalTime intervalTime: $intervalTime")
                SpUtil.putInt(commonIntervalKey, intervalTime)
            } else if (rnIntervalKey == jsonObj["keyStr"].asString) {
                val intervalTimeStr = jsonObj["value"].asString
                val intervalTime = (intervalTimeStr.toInt())
                LogUtils.log("configSDK saveIntervalTime rn intervalTime: $intervalTime")
                SpUtil.putInt(rnIntervalKey, intervalTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.log("configSDK saveIntervalTime Exception: $e")
        }
    }


    /***
     * 标准化json字符
     * @param netString 数据来源
     * @return 标准化后的数据
     */

    fun normalizeJsonString(netString: String): String {
        // 去除首尾空格和换行符
        var jsonString = netString.trim()
        // 去除首尾的双引号
        if (jsonString.length > 1 && jsonString.startsWith("\"")) {
            // Drops the first and last characters. For example, "{\"a\":1}" becomes {\"a\":1}, and
            // the replace below turns it into {"a":1}.
            jsonString = jsonString.substring(1, jsonString.length - 1)
        }
        // Also removes a trailing quote when there was no leading one. A lone quote character ends
        // up as an empty string.
        if (jsonString.endsWith("\"")) {
            jsonString = jsonString.substring(0, jsonString.length - 1)
        }
        // 替换转义字符
        jsonString = jsonString.replace("\\\"", "\"")
        return jsonString
    }

    /**
     *  请求对应模块的配置文件（本地+内存）
     */
    override fun requestConfig(configName: String) {
        // A cached group is posted at once and still refreshed from the network, subject to the
        // interval check.
        if (LocalConfigHandler.getMemoryCache().containsKey(configName)) {
            getConfigLiveData().postValue(LocalConfigHandler.getMemoryCache()[configName])
            requestRemoteData(configName)
            return
        }
        // Parsing runs inside the repository's stream, and both the success and error handlers go
        // on to the network fetch.
        repository.fetchLocalConfig(configName).map {
            cacheConfigData(
                configName,
                GsonUtils.fromJsonString(it, JsonObject::class.java)
            )
            LogUtils.log("configSDK 拉取本地数据 转换 成json  ")
        }.request(onError = {
            LogUtils.log("configSDK 获取本地数据 失败,原因：$it")
            requestRemoteData(configName)
        }, onSuccess = {
            LogUtils.log("configSDK 获取本地数据 成功，数据结果为 $it ")
            requestRemoteData(configName)
        })
    }

    override fun requestLocalMultiConfig(
        configNames: List<String>,
        callback: ((haveData: Boolean, exception: Throwable?) -> Unit)?
    ) {
        // The filter also posts each group that is already cached, one map per post, before the
        // rest are loaded.
        val noMemoryCacheConfigNames = configNames.filter { configName ->
            val aready = LocalConfigHandler.getMemoryCache().containsKey(configName)
            if (aready) {
                getConfigLiveData().postValue(LocalConfigHandler.getMemoryCache()[configName])
                LogUtils.log("configSDK requestLocalMultiConfig 内存已有 postValue  $configName, ${
                    LocalConfigHandler.getMemoryCache()[configName].toString()
                }")
            }
            !aready
        }
        LogUtils.log("configSDK requestLocalMultiConfig configNames: $configNames , noMemoryCacheConfigNames: $noMemoryCacheConfigNames")
        // With every group already in memory, the whole cache is posted and the callback reports
        // haveData false.
        if (noMemoryCacheConfigNames.isEmpty()) {
            getConfigsLiveData().postValue(LocalConfigHandler.getMemoryCache())
            callback?.invoke(false, null)
            LogUtils.log("configSDK requestLocalMultiConfig 内存缓存已有，直接通知...")
        } else {
            LogUtils.log("configSDK requestLocalMultiConfig 开的读取数据库缓存...")
            repository.fetchLocalMultiConfig(noMemoryCacheConfigNames)
                .map { mapData ->
                    mapData.forEach { (configName, dateStr) ->
                        LogUtils.log("configSDK requestLocalMultiConfig configName: $configName, dateStr: $dateStr")
                        // Checked again so that a group cached after the filter ran is not
                        // replaced by the stored copy.
                        if (!LocalConfigHandler.getMemoryCache().containsKey(configName)) {
                            cacheConfigData(
                                configName,
                                GsonUtils.fromJsonString(dateStr, JsonObject::class.java)
                            )
                        }
                    }
                }.request(onError = {
                    LogUtils.log("configSDK 获取本地数据 失败,原因：$it")
                    getConfigErrorData().postValue(it)
                    callback?.invoke(false, it)
                }, onSuccess = {
                    LogUtils.log("configSDK requestLocalMultiConfig 获取本地数据 成功，数据结果为 $it ")
                    getConfigsLiveData().postValue(LocalConfigHandler.getMemoryCache())
                    callback?.invoke(false, null)
                })
        }
    }

    /**
     *  请求对应模块的配置文件（本地+内存
     */
    override fun requestMultiConfig(
        configNames: List<String>,
        checkInterval: Boolean,
        callback: ((haveData: Boolean, exception: Throwable?) -> Unit)?
    ) {
        // The callback can fire twice, once with haveData false from the local path and once with
        // true from the network path. The second call is skipped when the interval check blocks
        // it, because needFastCallBack is false here.
        requestLocalMultiConfig(configNames, callback)
        requestRemoteMultiConfig(configNames, checkInterval, false, callback)
    }

    /**
     *  请求对应模块的配置文件（网络）
     */
    override fun requestRemoteMultiConfig(
        configNames: List<String>,
        checkInterval: Boolean,
        needFastCallBack: Boolean,
        callback: ((haveData: Boolean, exception: Throwable?) -> Unit)?
    ) {
        // A blocked call returns without fetching, and the callback hears of it only when
        // needFastCallBack is set.
        if (checkInterval && checkRequestInterval(configNames)) {
            if (needFastCallBack)
                callback?.invoke(false, null)
            return
        }
        LogUtils.log("configSDK 远程数据获取开始 $configNames...")
        // On success the whole response is saved first. Then only the keys that were requested and
        // hold JSON objects are parsed into the cache, and the full cache is posted with haveData
        // true.
        repository.fetchRemoteMultiConfig(configNames).request(onError = {
            LogUtils.log("configSDK 拉取网络数据 失败,原因：$it")
            getConfigErrorData().postValue(it)
            callback?.invoke(true, it)
        }, onSuccess = {
            saveListToDb(configNames, it.data)
            it.data?.keySet()?.let { keys ->
                keys.forEach { key ->
                    LogUtils.log("configSDK ========== key: $key , value: ${it.data?.get(key)}")
                    val jsonElement = it.data?.get(key)
                    if (configNames.contains(key)) {
                        if (jsonElement is JsonObject) {
                            cacheConfigData(key, jsonElement)
                        }
                    }
                }
            }
            LogUtils.log("configSDK 远程数据获取完成，通知数据更新...")
            getConfigsLiveData().postValue(LocalConfigHandler.getMemoryCache())
            callback?.invoke(true, null)
        })
    }

    /**
     *  请求对应模块的配置文件（网络）
     */
    private fun requestRemoteData(configName: String) {
        // Shares interval tracking with the list path, because a single name gives the key
        // config_api_last_time_ followed by that name.
        if (checkRequestInterval(listOf(configName)))
            return
        // Unlike the list path, success parses before saving, and no callback or whole-cache post
        // follows.
        repository.fetchRemoteConfig(configName).request(onError = {
            LogUtils.log("configSDK 拉取网络数据 失败,原因：$it")
            getConfigErrorData().postValue(it)
        }, onSuccess = {
            cacheConfigData(configName, it.data)
            saveToDb(configName, it.data)
        })
    }
}
