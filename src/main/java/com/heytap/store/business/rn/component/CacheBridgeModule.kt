/*
 * Exposes a React Native bridge module through which JavaScript reads and writes key-value
 * preferences and file-backed string caches. getValue, setValue and removeValue all go into
 * doCache, which works on an io thread, picks SPUtils or SpUtil by the isSPUtils flag and then
 * dispatches on the "method" string. getFileCache and setFileCache map a key to a .dat file under
 * the app cache directory, or under a documents directory for keys starting with
 * rn_config_center_. They check that the path stays inside that base, do the file I/O on an io
 * thread and resolve on the main thread. File errors resolve with "" or false and never reject.
 */
package com.heytap.store.business.rn.component

import android.annotation.SuppressLint
import android.os.Looper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SPUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 原生缓存
 */
class CacheBridgeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Base directories, each set once in init; isUnderBase compares resolved paths against them.
     */
    private var cachePath: String = ""
    private var cacheDocPath: String = ""
    /**
     * Also returned by getName, so it is the name JavaScript uses to reach this module.
     */
    private val TAG = "CacheBridgeModule"

    init {
        cachePath = ContextGetterUtils.getApp().cacheDir.toString()
        cacheDocPath = FileUtils.TRIBUNE_STORAGE_DOCUMENTS_PATH + "rnCache"
    }


    /**
     * The three entry points are identical, so the operation comes only from "method" in param;
     * calling getValue with method "remove" still removes.
     */
    @ReactMethod
    fun getValue(param: ReadableMap, promise: Promise) {
        doCache(param, promise)
    }

    @ReactMethod
    fun removeValue(param: ReadableMap, promise: Promise) {
        doCache(param, promise)
    }

    @ReactMethod
    fun setValue(param: ReadableMap, promise: Promise) {
        doCache(param, promise)
    }


    @ReactMethod
    fun getFileCache(param: ReadableMap, promise: Promise) {
        LogUtils.log(TAG, "getFileCache 是否主线程 :" + (Looper.myLooper() == Looper.getMainLooper()) + ", param: " + param)
        val key = RnUtils.getString(param, "key")
        // For key "abc" the path is the cache directory plus "/abc.dat".
        var filePath = "$cachePath/$key.dat"
        // rn 配置中心的缓存存放在文档目录下
        if (key.startsWith("rn_config_center_")) {
            filePath = "$cacheDocPath/$key.dat"
        }
        LogUtils.log(TAG, "getFileCache key: $key , filePath: $filePath")
        // A key such as "../x" resolves outside the base, so the promise gets "" and no read
        // happens.
        if (!isUnderBase(filePath, key)) {
            promise.resolve("")
            return
        }
        // A null read and a thrown error both resolve "", so JavaScript cannot tell a missing file
        // from a failed read.
        Observable.just(filePath)
            .map { p -> FileUtils.readJson(p) ?: "" }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ v ->
                promise.resolve(v)
            }) { promise.resolve("") }
    }

    @ReactMethod
    fun setFileCache(param: ReadableMap, promise: Promise) {
        LogUtils.log(TAG, "setFileCache 是否主线程 :" + (Looper.myLooper() == Looper.getMainLooper()) + ", param: " + param)
        val key = RnUtils.getString(param, "key")
        val value = RnUtils.getString(param, "value")
        var filePath = "$cachePath/$key.dat"
        if (key.startsWith("rn_config_center_")) {
            filePath = "$cacheDocPath/$key.dat"
        }
        LogUtils.log(TAG, "setFileCache key: $key , filePath: $filePath , value: $value")
        // Same containment check as in getFileCache; a rejected path resolves false and nothing is
        // written.
        if (!isUnderBase(filePath, key)) {
            promise.resolve(false)
            return
        }
        Observable.just(value)
            .map { v -> FileUtils.writeToJsonFile(v, filePath) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                promise.resolve(success)
            }) { promise.resolve(false) }
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
    }

    override fun getName(): String {
        return TAG
    }

    /**
     * Both paths are canonicalized, so ".." segments and links are resolved before comparing.
     * Appending the separator means a sibling directory whose name only begins with the base name
     * does not match, nor does the base itself. Any exception thrown while resolving yields false.
     */
    private fun isUnderBase(filePath: String, key: String): Boolean {
        val base = if (key.startsWith("rn_config_center_")) cacheDocPath else cachePath
        return runCatching {
            val baseDir = File(base).canonicalFile
            File(filePath).canonicalFile.path.startsWith(baseDir.path + File.separator)
        }.getOrDefault(false)
    }


    @SuppressLint("CheckResult")
    private fun doCache(param: ReadableMap, promise: Promise) {
        // Selects which of the two preference helpers handles the request.
        val isSpUtils = RnUtils.getBoolean(param, "isSPUtils")

        // The work is fire-and-forget on an io thread. Any exception is reported and turned into a
        // rejection, and onComplete runs in both cases.
        Observable.create<Any> { e: ObservableEmitter<Any> ->
            try {
                if (isSpUtils) {
                    doSPUtils(param, promise)
                } else {
                    doSpUtil(param, promise)
                }
            } catch (exception: Exception) {
                reportException(exception)
                exception.printStackTrace()
                promise.reject(exception)
            }
            e.onComplete()
        }
            .subscribeOn(Schedulers.io()).subscribe()
    }

    @SuppressLint("CheckResult")
    @Suppress("UNCHECKED_CAST")
    private fun doSPUtils(param: ReadableMap, promise: Promise) {
        val method = RnUtils.getString(param, "method")
        val key = RnUtils.getString(param, "key")
        var result: Any? = null
        // Setters and "remove" leave result null, and so does an unrecognised method, which
        // changes nothing. The promise resolves null in every such case; only the get methods
        // return a value or their defValue.
        when(method){
            "setString" -> SPUtils.setString(key, RnUtils.getString(param, "value"))
            "getString" -> result = SPUtils.getString(
                key,
                RnUtils.getString(param, "defValue")
            )
            "setBool" -> SPUtils.setBool(
                key,
                RnUtils.getBoolean(param, "value")
            )
            "getBool" -> result = SPUtils.getBool(
                key,
                RnUtils.getBoolean(param, "defValue")
            )
            "setInt" -> SPUtils.setInt(
                key,
                RnUtils.getInt(param, "value")
            )
            "getInt" -> result =
                SPUtils.getInt(key, RnUtils.getInt(param, "defValue"))
            "remove" -> SPUtils.remove(key)
        }
        promise.resolve(result)

    }


    @SuppressLint("CheckResult")
    @Suppress("UNCHECKED_CAST")
    private fun doSpUtil(param: ReadableMap, promise: Promise) {

        val method = RnUtils.getString(param, "method")
        val key = RnUtils.getString(param, "key")
        var result: Any? = null

        // Takes the same method names and parameter keys as doSPUtils but calls SpUtil, whose
        // write calls are the OnBackground variants. An unmatched method also resolves null here.
        when(method){
            "setString" -> SpUtil.putStringOnBackground(
                key,
                RnUtils.getString(param, "value")
            )
            "getString" -> result = SpUtil.getString(
                key,
                RnUtils.getString(param, "defValue")
            )
            "setBool" -> SpUtil.putBooleanOnBackground(
                key,
                RnUtils.getBoolean(param, "value")
            )
            "getBool" -> result = SpUtil.getBoolean(
                key,
                RnUtils.getBoolean(param, "defValue")
            )
            "setInt" -> SpUtil.pubIntegerOnBackground(
                key,
                RnUtils.getInt(param, "value")
            )
            "getInt" -> result =
                SpUtil.getInt(key, RnUtils.getInt(param, "defValue"))
            "remove" -> SpUtil.clearValues(key)
        }
        promise.resolve(result)
    }
}
