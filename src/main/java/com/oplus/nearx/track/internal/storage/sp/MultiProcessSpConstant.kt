package com.oplus.nearx.track.internal.storage.sp

/**
 * SharedPreferences method names, each with a numeric code. CODE_n follows the METHOD_ order, from
 * 1 for getAll to 11 for unregisterOnSharedPreferenceChangeListener, so keep both lists in step.
 */
internal object MultiProcessSpConstant {
    // SharedPreferences的key
    const val NAME_KEY = "name"
    const val VALUE_KEY = "value"
    const val COMMENT_END = "*/"
    // 获取全部数据
    const val METHOD_GET_ALL = "getAll"
    // 根据key获取String value
    const val METHOD_GET_STRING = "getString"
    // 根据key获取int value
    const val METHOD_GET_INT = "getInt"
    // 根据key获取long value
    const val METHOD_GET_LONG = "getLong"
    // 根据key获取float value
    const val METHOD_GET_FLOAT = "getFloat"
    // 根据key获取boolean value
    const val METHOD_GET_BOOLEAN = "getBoolean"
    // 判断是否存在key
    const val METHOD_CONTAINS = "contains"
    // 应用提交结果
    const val METHOD_APPLY = "apply"
    // 同步提交结果
    const val METHOD_COMMIT = "commit"
    // 注册监听
    const val METHOD_REGISTER_LISTENER = "registerOnSharedPreferenceChangeListener"
    // 注销监听
    const val METHOD_UNREGISTER_LISTENER = "unregisterOnSharedPreferenceChangeListener"
    // getAll code
    const val CODE_1 = 1
    // getString code
    const val CODE_2 = 2
    // getInt code
    const val CODE_3 = 3
    // getLong code
    const val CODE_4 = 4
    // getFloat code
    const val CODE_5 = 5
    // getBoolean code
    const val CODE_6 = 6
    // contains code
    const val CODE_7 = 7
    // apply code
    const val CODE_8 = 8
    // commit code
    const val CODE_9 = 9
    // registerOnSharedPreferenceChangeListener code
    const val CODE_10 = 10
    // unregisterOnSharedPreferenceChangeListener code
    const val CODE_11 = 11
}
