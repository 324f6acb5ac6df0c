/*
 * Fetches a certifyId from the server for a face check. loadConfig wraps an AliFaceVerifyAuthReqVO
 * in a VerifyAuthReqVO, filling it from the bean and the SDK's metaInfos, and sends it through
 * AliyunVerifyAuthRequestUtils. The response listener reports to mLoadConfigResultCallback when
 * the request finishes, so setResultCallBack has to run first. That field belongs to the
 * singleton, and a later registration redirects results for requests that are still pending.
 */
package com.jalrovik.aliface.constant

import android.util.Log

import com.jalrovik.aliface.bean.AliyFaceVerifyBean
import com.jalrovik.aliface.bean.AliyFaceVerifyResult
import com.jalrovik.aliface.domain.req.AliFaceVerifyAuthReqVO
import com.jalrovik.aliface.domain.req.AliyunVerifyAuthRequestUtils
import com.jalrovik.aliface.domain.req.VerifyAuthReqVO
import com.jalrovik.aliface.domain.rsp.VerifyAuthRspVO
import com.jalrovik.baseliving.bean.FaceVerifyBean
import com.jalrovik.baseliving.callback.LoadConfigResultCallBack
import com.jalrovik.baseliving.strategy.FaceInitStrategy
import com.nearme.transaction.TransactionUIListener

object AliFaceInitHelper : FaceInitStrategy {

    private val TAG = "AliFaceInitHelper"

    fun setResultCallBack(loadConfigResultCallBack: LoadConfigResultCallBack<AliyFaceVerifyResult>) {
        mLoadConfigResultCallback = loadConfigResultCallBack
    }

    override fun loadConfig(faceVerifyBean: FaceVerifyBean) {

        // A bean of another type is logged under AliFaceDetectUtil's tag and dropped without
        // calling the callback.
        if(faceVerifyBean !is AliyFaceVerifyBean){
            Log.d(AliFaceDetectUtil.TAG, "param is ERROR")
            return
        }

        val aliyunVerifyAuthReqVO = VerifyAuthReqVO()
        val aliFaceVerifyAuthReqVO = AliFaceVerifyAuthReqVO()

        aliyunVerifyAuthReqVO.business = faceVerifyBean.business
        aliyunVerifyAuthReqVO.provideType = faceVerifyBean.provideType
        aliFaceVerifyAuthReqVO.sceneId = faceVerifyBean.sceneId
        // Expects AliyunFaceUtil to be set up already, as
        // AliFaceDetectUtil.checkAndRequestPermission does before calling here.
        aliFaceVerifyAuthReqVO.metaInfo = AliyunFaceUtil.getInstance().metaInfos
        aliFaceVerifyAuthReqVO.userId = faceVerifyBean.userId

        aliyunVerifyAuthReqVO.aliFaceVerifyAuthRequest = aliFaceVerifyAuthReqVO

        AliyunVerifyAuthRequestUtils.AliyunVerifyAuthRequest(
            aliyunVerifyAuthReqVO, object : TransactionUIListener<VerifyAuthRspVO>() {
                override fun onTransactionSuccessUI(
                    type: Int,
                    id: Int,
                    code: Any,
                    result: VerifyAuthRspVO
                ) {
                    super.onTransactionSuccessUI(type, id, code, result)
                    // If any link in the chain is null, certifyId becomes null and the request is
                    // reported as failure 100003.
                    val certifyId = result.data?.aliFaceVerifyAuthResponse?.resultObject?.certifyId
                    if (certifyId != null) {
                        // A fresh result is created and filled in by the copy extension below;
                        // code stays 0.
                        mLoadConfigResultCallback?.onSussce(AliyFaceVerifyResult().copy(certifyId))
                    } else {
                        Log.d(TAG, "get certifyId error  result is empty")
                        mLoadConfigResultCallback?.onFailed("100003", "", "")
                    }

                    // Clears the shared listener after every successful transaction, whether or
                    // not a certifyId was found.
                    AliyunVerifyAuthRequestUtils.verifyAuthListener = null
                }

                override fun onTransactionFailedUI(
                    type: Int,
                    id: Int,
                    code: Any,
                    failedReason: Any
                ) {
                    super.onTransactionFailedUI(type, id, code, failedReason)
                    Log.d(TAG, "get certifyId error  reason=$failedReason")
                    // Uses the same 100003 as a missing certifyId, so the caller cannot tell a
                    // network failure from an empty response.
                    mLoadConfigResultCallback?.onFailed("100003", "", "")
                }
            })
    }

    // Sets the certify id on this result and returns the same instance
    fun AliyFaceVerifyResult.copy(certifyId: String): AliyFaceVerifyResult {
        this.certifyId = certifyId
        return this
    }

    /**
     * Starts as null and keeps the last value passed to setResultCallBack across calls; while it
     * is null, results are silently dropped.
     */
    private var mLoadConfigResultCallback: LoadConfigResultCallBack<AliyFaceVerifyResult>? = null


}
