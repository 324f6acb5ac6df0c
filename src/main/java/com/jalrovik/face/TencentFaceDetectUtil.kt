/*
 * Runs a camera face verification as a singleton strategy. faceDetect records the activity and
 * comparison mode, checks the camera permission, then asks TencFaceInitHelper to load
 * configuration. The returned TencLoginRspVo feeds initFaceSdk, which logs in to
 * WbCloudFaceVerifySdk, and a successful login launches the face flow whose outcome is mapped onto
 * the registered FaceDetectResultCallBack. The callback, activity reference and compareType are
 * shared object fields, so a callback must be registered before faceDetect starts, and each new
 * request overwrites the previous one's state.
 */
package com.jalrovik.face

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.jalrovik.baseliving.bean.FaceVerifyBean
import com.jalrovik.baseliving.callback.FaceDetectResultCallBack
import com.jalrovik.baseliving.callback.LoadConfigResultCallBack
import com.jalrovik.baseliving.strategy.FaceDetectStrategy
import com.jalrovik.bean.TencFaceVerifyBean
import com.jalrovik.bean.TencFaceVerifyResult
import com.jalrovik.face.domain.rsp.TencLoginRspVo
import com.jalrovik.permission.PermissionUtils
import com.nearme.common.util.ContextUtils
import com.webank.facelight.api.WbCloudFaceVerifySdk
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.webank.facelight.api.result.WbFaceError
import com.webank.facelight.api.result.WbFaceVerifyResult
import com.webank.facelight.process.FaceVerifyStatus
import java.lang.ref.WeakReference

object TencentFaceDetectUtil : FaceDetectStrategy {

    private const val TAG = "TencentFaceDetectUtil"
    private var extra = ""
    /**
     * Receiver for every outcome of the flow; all calls to it are null-safe, so when nothing is
     * registered the results are dropped without notice.
     */
    private var callBack: FaceDetectResultCallBack<TencFaceVerifyResult>? = null
    /**
     * Held weakly so this singleton does not keep the activity alive; checkPermissionAndStart
     * fails with 100002 once the reference has been cleared.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Sent to the SDK as the compareType bundle entry; faceDetect sets it to none when certifyType
     * is "0" and to idCard for any other value, including null.
     */
    private var compareType = "none"
    const val bizCode = "comm_etcyto_1225"

    /**
     * Registered with TencFaceInitHelper before each loadConfig; a successful config continues
     * into the SDK login, and a failure is forwarded unchanged to callBack.
     */
    private var loginCallBack: LoadConfigResultCallBack<TencLoginRspVo> = object : LoadConfigResultCallBack<TencLoginRspVo> {
        override fun onSussce(rspVo: TencLoginRspVo) {
            Log.d(TAG, "rspVo received, orderNo=${rspVo.orderNo}")
            initFaceSdk(rspVo)
        }

        override fun onFailed(code: String, desc: String, reason: String) {
            Log.d(TAG, "onFailed,code=$code,desc=$desc,reason=$reason")
            callBack?.onFailed(code, desc, reason)
        }
    }

    /**
     * Copies eight values from the SDK result onto the given object and returns that same instance
     * rather than a new one.
     */
    private fun fillResult(result: TencFaceVerifyResult, wbResult: WbFaceVerifyResult): TencFaceVerifyResult {
        result.success =  wbResult.i()
        result.faceError =  wbResult.a()
        result.verifyToken =  wbResult.b()
        result.reason =  wbResult.c()
        result.riskInfo =  wbResult.d()
        result.orderNo =  wbResult.e()
        result.faceId =  wbResult.f()
        result.sequenceNo =  wbResult.h()
        return result
    }

    /**
     * Starts the SDK verification flow on the stored activity; it is only reached from
     * onLoginSuccess, after the SDK login has succeeded.
     */
    private fun launchWbFace() {
        WbCloudFaceVerifySdk.a().e(activityRef?.get(), object : WbCloudFaceVerifyResultListener {
            override fun a(result: WbFaceVerifyResult?) {
                // A null result is reported as failure code -1 with an empty description and
                // reason.
                if (result == null) {
                    callBack?.onFailed("-1","","")
                } else if (result.i()) {
                    val verifyResult = fillResult(TencFaceVerifyResult(), result)
                    callBack?.onSussce(verifyResult)
                } else {
                    val error: WbFaceError? = result.a()
                    error?.apply {
                        // error code 41000 is reported as a cancel
                        if (error.a() == "41000") {
                            callBack?.onCannel()
                        } else {
                            Log.d(TAG, "startWbFaceVerifySdk,  code=${error.a()},desc=${error.b()},reason=${error.d()}")
                            callBack?.onFailed(error.a(), error.b(), error.d())
                        }
                    }
                }
            }
        })
    }

    private fun checkPermissionAndStart(bean: FaceVerifyBean) {
        // The activity may have been collected, or rejected by ContextUtils.isValidContext, since
        // faceDetect stored it; either case stops the flow with 100002.
        if (activityRef?.get() == null || !ContextUtils.isValidContext(activityRef?.get())) {
            callBack?.onFailed("100002", "", "")
            return
        }
        // Both branches end in the same pair of calls, and the callback is registered before
        // loadConfig so that the config result reaches loginCallBack.
        if (PermissionUtils.getInstance().hasPermission(activityRef!!.get(), Manifest.permission.CAMERA)) {
            TencFaceInitHelper.registerCallback(loginCallBack)
            TencFaceInitHelper.loadConfig(bean)
        } else {
            // Denial ends the flow with 100001; a grant continues exactly as when the permission
            // was already held.
            PermissionUtils.getInstance().request(activityRef!!.get(), Manifest.permission.CAMERA, object : PermissionUtils.RequestPermissionCallBack {
                    override fun onDenied(permissions: Array<out String>?) {
                        callBack?.onFailed("100001", "", "")
                    }

                    override fun onGranted() {
                        TencFaceInitHelper.registerCallback(loginCallBack)
                        TencFaceInitHelper.loadConfig(bean)
                    }
                }
            )
        }
    }

    /**
     * Builds the SDK login input from the config response in GRADE mode and passes it in a Bundle
     * together with compareType and SDK logging turned off.
     */
    private fun initFaceSdk(rspVo: TencLoginRspVo) {
        val inputData =
            WbCloudFaceVerifySdk.InputData(rspVo.faceId, rspVo.orderNo, rspVo.appId,
                rspVo.version, rspVo.nonce, rspVo.userId, rspVo.sign,
                FaceVerifyStatus.Mode.GRADE, rspVo.license)
        val bundle = Bundle()
        bundle.putSerializable("inputData", inputData)
        bundle.putString("compareType", compareType)
        bundle.putBoolean("isEnableLog", false)
        WbCloudFaceVerifySdk.a().c(activityRef?.get(), bundle, object : WbCloudFaceVerifyLoginListener {
            override fun a(error: WbFaceError?) {
                if (error != null) {
                    Log.d(TAG, "onLoginFailed,  code=${error.a()},desc=${error.b()},reason=${error.d()}")
                    callBack?.onFailed(error.a(), error.b(), error.d())
                }
            }

            override fun onLoginSuccess() {
                Log.d(TAG, "faceonLoginSuccess")
                launchWbFace()
            }
        })
    }

    /**
     * A bean that is not a TencFaceVerifyBean returns without notifying callBack, although
     * activityRef has already been replaced by then.
     */
    override fun faceDetect(mActivity: Activity, faceVerifyBean: FaceVerifyBean) {
        activityRef = WeakReference(mActivity)
        if (faceVerifyBean !is TencFaceVerifyBean) {
            return
        }
        compareType =  if (TextUtils.equals("0", faceVerifyBean.certifyType)) {
            "none"
        } else {
            "idCard"
        }
        checkPermissionAndStart(faceVerifyBean)
    }

    /**
     * The object keeps only one callback, so a later registration replaces the earlier one; it
     * must be set before faceDetect for results to be delivered.
     */
    fun registerCallBack(callBack: FaceDetectResultCallBack<TencFaceVerifyResult>) {
        this.callBack = callBack
    }

    /**
     * Registers the callback and then starts detection, which is the order the shared state
     * requires.
     */
    fun startFaceDetect(mActivity: Activity, faceVerifyBean: TencFaceVerifyBean, callBack: FaceDetectResultCallBack<TencFaceVerifyResult>) {
        registerCallBack(callBack)
        faceDetect(mActivity, faceVerifyBean)
    }

    fun startVerifyWithParams(
        mActivity: Activity, certifyType: String, business: String,
        name: String?, idNo: String?, sourcePhotoStr: String?, sourcePhotoType: String?,
        back: FaceDetectResultCallBack<TencFaceVerifyResult>?) {
        // Unlike startFaceDetect, this accepts a null callback, which clears any earlier
        // registration.
        this.callBack = back
        val bean = TencFaceVerifyBean().apply {
            this.certifyType = certifyType
            this.business = business
            this.name = name
            this.idNo = idNo
            this.sourcePhotoStr = sourcePhotoStr
            this.sourcePhotoType = sourcePhotoType
        }
        faceDetect(mActivity, bean)
    }

    /**
     * Passes empty strings for name, idNo and both source photo fields.
     */
    fun startVerify(mActivity: Activity, certifyType: String,business: String,back: FaceDetectResultCallBack<TencFaceVerifyResult>?) {
        startVerifyWithParams(mActivity,  certifyType, business, "", "", "", "", back)
    }
}
