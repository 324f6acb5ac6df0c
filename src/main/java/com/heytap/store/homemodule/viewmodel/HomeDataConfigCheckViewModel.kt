/*
 * Filters the floor objects in a home page JSON's "data" array against validation rules read from
 * the "home_config" global config. On each checkHomeData call, loadHomeConfig rebuilds two rule
 * maps, one keyed by modelCode and one keyed by modelCode then id. Each floor is checked by
 * checkHomeFloor, which runs the recursive checkData and turns a failure reason into either a
 * replacement floor (via buildResult) or a removal. Floors with a per-id rule go through a second
 * check on the result of the first, and the filtered list is written back into the same JSON
 * object.
 */
package com.heytap.store.homemodule.viewmodel

import com.heytap.store.apm.util.reportException
import com.heytap.store.homemodule.config.HomeGlobalConfigViewModel
import com.heytap.store.homemodule.data.HomeDataCheckResult
import com.heytap.store.homemodule.data.defaultCheckResult
import com.heytap.store.platform.barcode.util.LogUtils
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

private const val HOME_FLOOR_PREFIX = "HOME_FLOOR_"
private const val REVEAL_RULE = "revealrule"
private const val REPLACE = "replace"
private const val KEY = "key"
private const val KEY_ARRAY = "keyarray"
private const val VERIFY = "verify"
private const val SUB_VERIFY = "subverify"
private const val STRING_REGEX = "stringrex"
private const val NECESSARY = "necessary"
private const val MIN_LENGTH = "minlength"
private const val MAX_LENGTH = "maxlength"

object HomeDataConfigCheckViewModel {

    // Key: modelCode
    var floorRules: MutableMap<Int, JSONObject>? = null

    // Key: modelCode, id
    var subFloorRules: MutableMap<Int, MutableMap<Int, JSONObject>>? = null

    /**
     * Mutates homeJson in place. If "data" is missing or is not an array, getJSONArray throws out
     * of this method.
     */
    fun checkHomeData(homeJson: JSONObject) {
        // Reloading on every call means config changes take effect on the next check, with no
        // extra call needed.
        loadHomeConfig()
        if (floorRules == null) return
        if (subFloorRules == null) return
        val dataArray = homeJson.getJSONArray("data")
        val dataSize = dataArray.length()
        val newDataArray = JSONArray()

        for (index in 0 until dataSize) {
            var succUseNewRule = false
            var removeComponent = false
            // This read is outside the try, so an element that is not an object ends the whole
            // call with an exception and leaves "data" unchanged.
            var floorJson = dataArray.getJSONObject(index)
            try {
                val modelCode = floorJson.getInt("modelCode")
                val id = floorJson.getInt("id")
                val rules = floorRules?.get(modelCode)
                val subRules = subFloorRules?.get(modelCode)?.get(id)

                val checkResult = checkHomeFloor(floorJson, rules)
                // With both a replace rule and a per-id rule, the replacement, not the original,
                // is what the per-id check sees.
                if (checkResult.replace) {
                    if (subRules != null) {
                        // 还有子项规则时，用替换后的数据继续校验
                        floorJson = checkResult.data
                        LogUtils.log("CheckViewModel 组件被替换 校验规则 $rules")
                        LogUtils.log("CheckViewModel 组件替换 组件 $floorJson")
                    } else {
                        succUseNewRule = true
                        newDataArray.put(checkResult.data)
                    }
                } else if (checkResult.remove || subRules != null) {
                    removeComponent = true
                    LogUtils.log("CheckViewModel modelCode: $modelCode  id: $id 组件移除 原因：${checkResult.reason} " +
                            "校验规则 $rules")
                    LogUtils.log("CheckViewModel modelCode: $modelCode  id: $id 组件移除 组件 $floorJson")
                } else  {
                    succUseNewRule = true
                    newDataArray.put(floorJson)
                }

                // 需要继续 对子项数据进行进行处理
                if (subRules != null) {
                    // Each floor is added at most once: either here or in the first stage, never
                    // both, because this block runs only when subRules is non-null and the first
                    // stage then adds nothing.
                    val subCheckResult = checkHomeFloor(floorJson, subRules)
                    if (subCheckResult.replace) {
                        newDataArray.put(subCheckResult.data)
                    } else if (subCheckResult.remove) {
                        LogUtils.log("CheckViewModel modelCode: $modelCode  id: $id " +
                                " 组件移除 原因：${subCheckResult.reason} " +
                                "校验规则 $subRules")
                        LogUtils.log("CheckViewModel modelCode: $modelCode  id: $id " +
                                " 组件移除 组件 $floorJson")
                    } else {
                        newDataArray.put(floorJson)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.log("CheckViewModel 组件校验过程出异常 ${e.message}")
                // A missing or non-integer modelCode or id lands here before any flag is set, so
                // the floor is kept unchanged.
                if (!(succUseNewRule || removeComponent)) {
                    newDataArray.put(floorJson)
                }
            }
        }
        homeJson.put("data", newDataArray)
    }

    private fun checkHomeFloor(homeFloorData: JSONObject,
                               ruleJson: JSONObject?): HomeDataCheckResult {
        if (ruleJson == null) {
            // A floor without a rule, and a floor that passes its rule (checkData returns null),
            // both get the default result.
            return homeFloorData.defaultCheckResult()
        }
        return checkData(homeFloorData, ruleJson)?.let {
            buildResult(homeFloorData, ruleJson, it)
        } ?: homeFloorData.defaultCheckResult()
    }

    private fun checkLength(dataArray: JSONArray,
                            ruleJson: JSONObject): String? {
        val actualLength = dataArray.length()
        // Bounds are read with getString and parsed, so both "3" and 3 work; an unparseable bound
        // is silently ignored. Example: minlength 3 on a 2-element array returns "minLen:3
        // curLen:2", and minlength is tested before maxlength.
        if (ruleJson.has(MIN_LENGTH)) {
            try {
                val minLengthStr = ruleJson.getString(MIN_LENGTH)
                val minLength = minLengthStr.toInt()
                if (actualLength < minLength) {
                    return "minLen:$minLength curLen:$actualLength"
                }
            } catch (e: Throwable) {
            }
        }

        if (ruleJson.has(MAX_LENGTH)) {
            try {
                val maxLengthStr = ruleJson.getString(MAX_LENGTH)
                val maxLength = maxLengthStr.toInt()
                if (actualLength > maxLength) {
                    return "maxLen:$maxLength curLen:$actualLength"
                }
            } catch (e: Throwable) {
            }
        }
        return null
    }

    /**
     * Returns null on pass or a reason string on the first failure, with each level adding a
     * prefix. Example: "key:items 通用规则校验失败 下标：2 ..." means element 2 of field "items" failed.
     * Values other than strings, objects and arrays (numbers, booleans) always pass.
     */
    private fun checkData(dataObject: Any?,
                          unitRuleObject: JSONObject?): String? {
        if (dataObject == null) {
            return null
        }

        if (unitRuleObject == null) {
            return null
        }

        try {
            when (dataObject) {
                is String -> {
                    if (!checkStringRegex(dataObject, unitRuleObject)) {
                        return "正则表达式校验失败: ${unitRuleObject} to  $dataObject"
                    }
                }
                is JSONObject -> {
                    /// 检查 必传字段规则
                    unitRuleObject.optJSONObject(VERIFY)?.let { child ->
                        checkNecessary(dataObject, child)?.run {
                            return "关键字段 $child" + "  出现：" + this
                        }
                    }

                    /// 检查 具体 key 值检查
                    unitRuleObject.optJSONObject(KEY)?.let { child ->
                        /// 循环全部 key
                        val iterator = child.keys()
                        // Rule keys are checked in iterator order, and the first failing key stops
                        // the loop.
                        while (iterator?.hasNext() == true) {
                            val key = iterator.next()
                            // A rule key absent from the data makes get throw; the catch below
                            // reports it and returns null, so the field counts as a pass.
                            val subObject = dataObject.get(key)
                            val subUnitRule = child.getJSONObject(key)
                            checkData(subObject, subUnitRule)?.run {
                                return "key:$key $this"
                            }
                        }
                    }
                }
                is JSONArray -> {
                    ///检查 verify规则
                    unitRuleObject.optJSONObject(VERIFY)
                            ?.let { child ->
                                checkLength(dataObject, child)?.run {
                                    return this
                                }
                            }

                    /**
                     * 校验subverify：把 subverify 作为 verify 规则，逐个校验数组中的元素
                     */
                    if (unitRuleObject.has(SUB_VERIFY)) {
                        val combineJson = JSONObject()
                        // Wrapping subverify under "verify" makes each element go through the
                        // object branch, so only its necessary list is checked, not key rules.
                        combineJson.put(VERIFY, unitRuleObject.getJSONObject(SUB_VERIFY))
                        val length = dataObject.length()
                        /// 循环 数组中所有 子元素
                        for (index in 0 until length) {
                            // A non-object element throws here and, through the catch below, makes
                            // the whole array check pass.
                            val jsonObject = dataObject.getJSONObject(index)
                            checkData(jsonObject, combineJson)?.run {
                                return "通用规则校验失败 下标：$index $this"
                            }
                        }
                    }

                    if (unitRuleObject.has(KEY_ARRAY)) {
                        val keyArray = unitRuleObject.getJSONArray(KEY_ARRAY)
                        // Rules apply by position only up to the shorter of the two arrays.
                        // Example: 5 elements and 2 rules check only indices 0 and 1. Non-object
                        // rules are skipped.
                        val minSize = dataObject.length().coerceAtMost(keyArray.length())
                        for (index in 0 until minSize) {
                            val subJson = dataObject.getJSONObject(index)
                            val rule = keyArray.get(index)
                            if (rule is JSONObject) {
                                checkData(subJson, rule)?.run {
                                    return " 数组规则校验失败 下标：$index $this"
                                }
                            }
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // Throwing and catching immediately wraps the data and original message in a new
                // exception so reportException gets that context; the method then returns null,
                // treating the failing value as valid.
                throw Exception("首页 数据校验抛出异常：dataObject is $dataObject   " +
                        "exception is: ${e.message} ")
            } catch (e: Exception) {
                e.reportException()
            }
        }
        return null
    }

    private fun checkNecessary(dataJson: JSONObject,
                               ruleJson: JSONObject): String? {
        if (ruleJson.has(NECESSARY)) {
            /**
             * necessary：数据中必须存在的字段列表
             */
            val necessaryArray: JSONArray = ruleJson.getJSONArray(NECESSARY)
            val size = necessaryArray.length()
            for (index in 0 until size) {
                // Entries are stringified, so non-string entries are compared by their text; empty
                // names are skipped, and the first missing name is returned.
                val key = necessaryArray.get(index).toString()
                if (key.isNotEmpty() && !dataJson.has(key)) {
                    return "必要字段不存在$key"
                }
            }
        }
        return null
    }

    private fun checkStringRegex(str: String,
                                 ruleJson: JSONObject): Boolean {
        try {
            if (ruleJson.has(STRING_REGEX)) {
                val regexStr = ruleJson.getString(STRING_REGEX)
                val pattern = Pattern.compile(regexStr)
                // matches() requires the whole string to match. Example: rule "\\d+" passes "12"
                // but fails "12a".
                return pattern.matcher(str).matches()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // No stringrex, or a pattern that fails to compile, counts as a pass.
        return true
    }

    /**
     * Config keys look like "HOME_FLOOR_<modelCode>" for floor rules and
     * "HOME_FLOOR_<modelCode>_<id>" for per-id rules; any segments after the id are ignored.
     * Values must be JSON object text, and empty values are skipped.
     */
    private fun loadHomeConfig() = try {
        val globalConfig = HomeGlobalConfigViewModel.getConfigMap("home_config")
        val floorRules = mutableMapOf<Int, JSONObject>()
        val subFloorRules = mutableMapOf<Int, MutableMap<Int, JSONObject>>()
        globalConfig?.keys?.forEach { key ->
            if (key.startsWith(HOME_FLOOR_PREFIX)) {
                // A bad entry (non-numeric code, invalid JSON) is reported and skipped without
                // losing the other entries.
                try {
                    globalConfig[key]?.let { value ->
                        if (value.isNotEmpty()) {
                            val modelCodeAndId = key.replace(HOME_FLOOR_PREFIX, "")
                            val json = JSONObject(value)
                            if (modelCodeAndId.contains("_")) {
                                val modelCode = modelCodeAndId.split("_")
                                val modelCodeInt = modelCode[0].toInt()
                                val idInt = modelCode[1].toInt()
                                val tempMap = subFloorRules[modelCodeInt] ?: mutableMapOf()
                                tempMap[idInt] = json
                                subFloorRules[modelCodeInt] = tempMap
                            } else {
                                // Keys that parse to the same number, such as "HOME_FLOOR_01" and
                                // "HOME_FLOOR_1", overwrite each other, and the one iterated last
                                // wins.
                                floorRules[modelCodeAndId.toInt()] = json
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.reportException()
                    e.printStackTrace()
                }
            }
        }
        // New maps are assigned only after the loop finishes, so an outer failure keeps the
        // previous rules. A null config map yields empty maps, under which every floor is kept.
        this.floorRules = floorRules
        this.subFloorRules = subFloorRules
    } catch (e: Exception) {
        e.reportException()
        e.printStackTrace()
    }

    private fun buildResult(
        dataJson: JSONObject,
        ruleJson: JSONObject,
        failReason: String
    ): HomeDataCheckResult {
        try {
            // A revealrule must hold "replace" as a string of JSON object text. It becomes the
            // replacement floor, and the failure reason is kept in both outcomes.
            if (ruleJson.has(REVEAL_RULE)) {
                val child = ruleJson.getJSONObject(REVEAL_RULE)
                val replacedData = child.getString(REPLACE)
                val jsonData = JSONObject(replacedData)
                return HomeDataCheckResult(true, false, jsonData, failReason)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing or unparseable revealrule falls back to removing the floor.
        return HomeDataCheckResult(false, true, dataJson, failReason)
    }

    /**
     * 清除校验配置
     */
    fun clearHomeConfig() {
        // Leaves floorRules and subFloorRules untouched; the next checkHomeData reload replaces
        // them with whatever the config then returns.
        HomeGlobalConfigViewModel.clearConfig("home_config")
    }
}
