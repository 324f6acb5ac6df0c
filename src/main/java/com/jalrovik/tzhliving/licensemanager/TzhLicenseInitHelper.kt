/*
 * Fetches license configuration for face verification: a checked verify bean is turned into a JSON
 * request, posted through the app's network engine, and the string data from the response envelope
 * goes to a caller-supplied callback. The callback sits in one shared field, so it must be set
 * through loadConfig with a callback, or through setResultCallBack, before the request starts. A
 * later call replaces the callback for any result still in flight. Network results, and the local
 * CTA and engine-readiness failures, all go through the one shared transaction listener.
 */
package com.jalrovik.tzhliving.licensemanager

import android.text.TextUtils
import android.util.Log

import com.jalrovik.baseliving.bean.FaceVerifyBean
import com.jalrovik.baseliving.callback.LoadConfigResultCallBack
import com.jalrovik.baseliving.statistics.StatisticProxy
import com.jalrovik.baseliving.strategy.FaceInitStrategy
import com.jalrovik.network.response.NetCommonResponse
import com.jalrovik.tzhliving.constant.DomainConstant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nearme.CokaService
import com.nearme.common.util.AppUtil
import com.nearme.network.INetRequestEngine
import com.nearme.network.body.JSONRequestBody
import com.nearme.network.internal.BaseRequest
import com.nearme.network.internal.NetworkResponse
import com.nearme.transaction.TransactionUIListener

import java.nio.charset.StandardCharsets

/**
 * @className:TzhLicenseInitHelper
 *
 */

object TzhLicenseInitHelper : FaceInitStrategy {
        const val TAG ="TzhLicenseInitHelper"
        /**
         * Shared by every request from this object; when null, results are dropped, since each use
         * goes through a safe call.
         */
        private var mLoadConfigResultCallback: LoadConfigResultCallBack<String>?= null

        /**
         * Created once and reused for every request, so it reports to whatever callback is stored
         * when the result arrives, not when the request was made.
         */
        private val transactionUIListener:TransactionUIListener<String> =
            object : TransactionUIListener<String>() {
                override fun onTransactionFailedUI(
                    type: Int,
                    id: Int,
                    code: Any?,
                    failedReason: Any?
                ) {
                    // Transport failures use code 100003 with the failure reason as text, or an
                    // empty string when there is none.
                    mLoadConfigResultCallback?.onFailed("100003", "loadfailed",
                        failedReason?.toString() ?: "")
                }
                override fun onTransactionSuccessUI(type: Int, id: Int, code: Any?, result: String?) {
                    if (result != null) {
                        mLoadConfigResultCallback?.onSussce(result)
                    } else {
                        // A null result is reported as failure 100003 and is also recorded to
                        // statistics with code 103.
                        mLoadConfigResultCallback?.onFailed("100003", "reason is null", "")
                        StatisticProxy.onFaceInit("tzh", "fail", "103", "result is empty")
                    }
                }
            }



    /**
     * 加载配置认证信息
     */
    fun loadConfig(faceVerifyBean: FaceVerifyBean, loadConfigResultCallBack: LoadConfigResultCallBack<String>?) {
        // Stored before the request so that responses reaching the shared listener go to this
        // callback.
        mLoadConfigResultCallback = loadConfigResultCallBack
        loadConfig(faceVerifyBean)
    }

    fun setResultCallBack(loadConfigResultCallBack: LoadConfigResultCallBack<String>) {
        mLoadConfigResultCallback =  loadConfigResultCallBack
    }

    override fun loadConfig(faceVerifyBean : FaceVerifyBean ) {
        // Only TzhLicenseBean carries authMsg; any other type is logged and dropped without
        // invoking the callback.
        if(faceVerifyBean !is TzhLicenseBean){
            Log.d(TAG,"param type is error")
            return
        }

        // A null or empty authMsg fails at once with blank codes, before any network work.
        if(TextUtils.isEmpty(faceVerifyBean.authMsg)){
            Log.d(TAG,"param is empty")
            mLoadConfigResultCallback?.onFailed("","","param is empty")
            return
        }

        var licenseReqVo = TzhLicenseReqVo()
        licenseReqVo.data = faceVerifyBean.authMsg

        val baseRequest: BaseRequest<String> =
            object : BaseRequest<String>(
                1,
                DomainConstant.SIGN
            ) {
                // Only a 200 status yields a value: the body is decoded as UTF-8 and parsed into a
                // NetCommonResponse envelope, and its data field is returned; any other status or
                // a null response gives null.
                override fun parseNetworkResponse(request: NetworkResponse?): String? {
                    if (request != null) {
                        val code: Int = request.statusCode
                        request.close()
                        if (code == 200) {
                            Log.d(TAG, "networkResponse: statusCode = $code")
                            val res = String(request.data, StandardCharsets.UTF_8)
                            Log.d(TAG, "res: = $res")
                            val result: NetCommonResponse<String> = Gson().fromJson(
                                res,
                                object : TypeToken<NetCommonResponse<String>>() {}.type
                            )
                            Log.d(TAG, "networkResponse: = $result")
                            return result.data
                        }
                    } else {
                        Log.d(TAG, "networkResponse is null")
                    }
                    return null
                }
            }

        // The request body is the JSON form of TzhLicenseReqVo, whose data field carries the auth
        // message.
        baseRequest.requestBody = JSONRequestBody(Gson().toJson(licenseReqVo))
        baseRequest.addExtra("TAG_NOT_MONITOR", "not_monitor")

        // Without CTA pass no request is sent; the failure goes straight to the shared listener.
        if (!AppUtil.isCtaPass()) {
            transactionUIListener.onTransactionFailed(-1, -1, "FAILED_NO_CTA", "isCtaPass: " + AppUtil.isCtaPass())
            return
        }
        val service = CokaService.getInstance(AppUtil.getAppContext())
        val netEngine: INetRequestEngine = service.getServiceComponent("netengine") as INetRequestEngine
        // The engine is looked up by the netengine component name and must already be initialised;
        // otherwise the same failure path is used with a different reason.
        if (!netEngine.isInitialed) {
            transactionUIListener.onTransactionFailed(-1, -1, "FAILED_NO_CTA", "Engine not initialed")
            return
        }
        netEngine.request(baseRequest, transactionUIListener)

    }



}
