/*
 * Singleton wrapper over two services: a device-token SDK and a SecKit client used for request
 * signing. init2 must run first: it stores the config, builds optional SDK settings from
 * config.optionConfig and initializes the device, and the token methods throw until it has
 * succeeded. Every token result passes through dispatchResult, which maps a null result and codes
 * 200 and 201 onto success or failure callbacks. signHeaders creates the SecKit client lazily on
 * its first call and turns the method, url, body and headers into a signed header map.
 */
package com.heytap.store.riskcontrol

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.heytap.omas.omkms.api.SecKitClient
import com.heytap.omas.omkms.data.EnvConfig
import com.heytap.omas.omkms.data.InitParamSpec
import com.heytap.omas.omkms.exception.AuthenticationException
import com.heytap.omas.omkms.exception.NotAllowMainThreadException
import com.heytap.store.riskcontrol.service.StoreRiskConfig
import com.heytap.store.riskcontrol.service.StoreRiskTokenCallBack
import com.netease.mobsec.apkverify.NECallback
import com.netease.mobsec.apkverify.NTESCSConfig
import com.netease.mobsec.apkverify.NTESCSDevice
import com.netease.mobsec.xs.network.Result
import com.oppo.osec.signer.auth.HashMethod
import com.oppo.osec.signer.auth.HttpSignData
import com.oppo.osec.signer.auth.V2Signer
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executors

/**
 * The constructor is private, so the only instance is the one exposed by the companion's instance
 * property.
 */
class StoreRiskController private constructor() {

    /**
     * Created once in initSecKit and used by the hash callback in signHeaders.
     */
    var secKitClient: SecKitClient? = null

    var config: StoreRiskConfig? = null

    var sdkConfig: NTESCSConfig? = null

    /**
     * Set only by init2 from initSdk's result; once it is true, init2 no longer initializes the
     * device again.
     */
    var initialized = false

    /**
     * A single worker thread, so background token requests run one at a time in the order they
     * were submitted.
     */
    private val threadPools by lazy {
        Executors.newSingleThreadExecutor()
    }

    var device: NTESCSDevice = NTESCSDevice.get()

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 检查初始化
     */
    private fun checkInitialized() {
        // Throws unless init2 has both stored a config and succeeded.
        if (!initialized || config == null) {
            throw IllegalAccessException("riskcontrol must be init first!!!")
        }
    }

    /**
     * 是否在主线程
     */
    private fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * 分发结果
     */
    private fun dispatchResult(result: Result?, callBack: StoreRiskTokenCallBack?) {
        // A null result is reported as failure code 1002.
        if (result == null) {
            callBack?.onResultFail(1002)
        } else {
            when (result.code){
                200 -> callBack?.onResultSuccess(result.code,true, result.token)
                // Code 201 counts as success, with false as the second argument, only when the
                // config accepts offline data; otherwise it is reported as a failure with code
                // 201.
                201 -> {
                    if (config!!.isNeedOfflineData){
                        callBack?.onResultSuccess(result.code,false, result.token)
                    }else{
                        callBack?.onResultFail(result.code)
                    }
                }
                else -> callBack?.onResultFail(result.code)
            }
        }
    }

    private fun requestToken(callBack: StoreRiskTokenCallBack) {
        // When not initialized, this reports code 1003 through the callback rather than throwing.
        if (!initialized) {
            callBack.onResultFail(1003)
            return
        }
        device.getToken(object : NECallback {
            override fun onResult(result: Result?) {
                dispatchResult(result, callBack)
            }
        })
    }

    /**
     * 网易易盾初始化
     */
    private fun initSdk(context: Context, config: StoreRiskConfig) : Boolean {
        // applyOptionConfig runs first so sdkConfig reflects the current config; when there is no
        // optionConfig, sdkConfig keeps its earlier value.
        applyOptionConfig()
        // One of three init variants is chosen: app id only, app id plus channel, or app id,
        // channel and the option settings.
        return if (sdkConfig == null) {
            if (config.channel.isNullOrEmpty()) {
                device.init(
                    context.applicationContext,
                    config.appId
                )
            } else {
                device.init(
                    context.applicationContext, config.appId,
                    config.channel
                )
            }
        } else {
            device.init(
                context.applicationContext,
                config.appId,
                config.channel, sdkConfig
            )
        }
    }

    /**
     * 初始化灵魂签名
     */
    @Throws(AuthenticationException::class, NotAllowMainThreadException::class)
    private fun initSecKit(context: Context, isRelease: Boolean) {
        // Locking on the instance means concurrent first calls create only one client; later calls
        // skip straight past.
        synchronized(this) {
            if (secKitClient == null) {

                val appId = "YOUR_KMS_APP_ID".toByteArray(StandardCharsets.UTF_8)
                lateinit var access_key: ByteArray
                lateinit var wb_id: ByteArray
                lateinit var wb_key_id: ByteArray
                lateinit var env: EnvConfig

                // isRelease selects the credential set and environment, but it only matters on the
                // first call, because later calls find the client already set.
                if (isRelease) {
                    access_key = "YOUR_RELEASE_ACCESS_KEY".toByteArray(StandardCharsets.UTF_8)
                    wb_id = "YOUR_RELEASE_WB_ID".toByteArray(StandardCharsets.UTF_8)
                    wb_key_id = "YOUR_RELEASE_WB_KEY_ID".toByteArray(StandardCharsets.UTF_8)
                    env = EnvConfig.RELEASE
                } else {
                    //测试
                    access_key = "YOUR_TEST_ACCESS_KEY".toByteArray(StandardCharsets.UTF_8)
                    wb_id = "YOUR_TEST_WB_ID".toByteArray(StandardCharsets.UTF_8)
                    wb_key_id = "YOUR_TEST_WB_KEY_ID".toByteArray(StandardCharsets.UTF_8)
                    env = EnvConfig.TEST
                }

                val wb_version = 1

                val initParamSpec = InitParamSpec.newBuilder(appId)
                    .setAccessKey(access_key)
                    .setWbId(wb_id)
                    .setWbKeyId(wb_key_id)
                    .setWbVersion(wb_version)
                    .setEnvConfig(env)
                    .setSignMode(1)
                    .build()
                // The client is stored only after init returns, so if init throws, secKitClient
                // stays null and the next call tries again.
                val client = SecKitClient()
                client.init(context.applicationContext, initParamSpec)
                secKitClient = client
            }
        }
    }

    /**
     * SDK初始化配置
     */
    private fun applyOptionConfig() {
        // Runs only when both config and its optionConfig are non-null; an interval of 0 leaves
        // cacheTime at the NTESCSConfig default.
        config?.optionConfig?.run {
            val optionConfig = NTESCSConfig()
            optionConfig.url = this.url
            optionConfig.timeout = this.timeout
            if (this.interval != 0) {
                optionConfig.cacheTime = this.interval
            }
            this@StoreRiskController.sdkConfig = optionConfig
        }
    }

    /**
     * 灵魂签名
     */
    @Throws(AuthenticationException::class, NotAllowMainThreadException::class)
    fun signHeaders(
        context: Context,
        httpMethod: String?,
        body: String?,
        url: String?,
        headers: Map<String, String>?,
        isRelease: Boolean,
    ): Map<String, String> {
        // The client is initialized before the argument check, so even a call with an empty method
        // or url creates it.
        initSecKit(context, isRelease)
        if (httpMethod.isNullOrEmpty() || url.isNullOrEmpty()) {
            return emptyMap()
        }
        val httpSignData = HttpSignData()
        httpSignData.g(httpMethod)
        // A null body becomes an empty string and null headers become an empty map before signing.
        httpSignData.e(body ?: "")
        httpSignData.h(url)
        httpSignData.f(headers ?: emptyMap())

        val v2Signer = V2Signer()
        var signer: Map<String, String> = emptyMap()
        try {
            // The hash callback MACs the bytes with secKitClient; any exception while signing is
            // printed and an empty map is returned.
            signer =
                v2Signer.T(httpSignData, HashMethod { bytes -> secKitClient?.macSign(context, bytes) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return signer
    }

    /**
     * 请求风控token，切换到工作线程调用
     * @param callBack
     */
    @SuppressLint("CheckResult")
    fun getTokenInBackground(callBack: StoreRiskTokenCallBack) {
        checkInitialized()
        // On the main thread, the blocking getToken call is moved to the worker thread and the
        // callback fires there; off the main thread, it runs on the caller's thread.
        if (isMainThread()) {
            threadPools.execute {
                dispatchResult(device.getToken(), callBack)
            }
        } else {
            dispatchResult(device.getToken(), callBack)
        }
    }

    /**
     * 请求风控token，切换到主线程调用
     * @param callBack
     */
    fun getTokenOnMain(callBack: StoreRiskTokenCallBack) {
        checkInitialized()
        // Off the main thread, the request is posted to the main looper. On the main thread, an
        // asynchronous getToken runs first and its own result is ignored; its callback then calls
        // requestToken, which requests again and dispatches that second result.
        if (!isMainThread()) {
            mainHandler.post {
                requestToken(callBack)
            }
        } else {
            device.getToken(object : NECallback {
                override fun onResult(result: Result?) {
                    requestToken(callBack)
                }
            })
        }
    }


    fun init2(context: Context, config: StoreRiskConfig) : Boolean{
        // config is replaced on every call, even after a successful init, so later 201 handling
        // follows the newest config's isNeedOfflineData.
        this.config = config
        if (!initialized) {
            initialized = initSdk(context, config)
        }
        return initialized;
    }

    companion object {
        /**
         * Created on first access; Kotlin's default lazy mode is synchronized, so only one
         * instance is built.
         */
        val instance: StoreRiskController by lazy { StoreRiskController() }
    }



}
