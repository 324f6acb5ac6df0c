/*
 * Runs one face check in three stages: camera permission, certifyId loading through
 * AliFaceInitHelper, then verification through AliyunFaceUtil.startVerify. Each stage reports its
 * outcome to the single stored mCallBack. Failures before verification use fixed codes: 100001 for
 * camera denied, 100002 for a missing or invalid Activity, and 100003 for config loading. Because
 * this is a singleton, mCallBack and the Activity reference are shared by every caller. A new call
 * replaces both, so results from an earlier call that is still running reach the newer caller.
 */
package com.jalrovik.aliface.constant

import android.Manifest
import android.app.Activity
import android.util.Log

import com.jalrovik.aliface.bean.AliyFaceVerifyBean
import com.jalrovik.aliface.bean.AliyFaceVerifyResult
import com.jalrovik.baseliving.bean.FaceVerifyBean
import com.jalrovik.baseliving.callback.FaceDetectResultCallBack
import com.jalrovik.baseliving.callback.LoadConfigResultCallBack
import com.jalrovik.baseliving.strategy.FaceDetectStrategy
import com.jalrovik.permission.PermissionUtils
import com.nearme.common.util.ContextUtils

import java.lang.ref.WeakReference

object AliFaceDetectUtil : FaceDetectStrategy {

    val TAG = "AliFaceDetectUtil"

    /**
     * Held weakly so the singleton does not keep the Activity alive. It is checked again before
     * verification, because the permission and network callbacks can arrive after the Activity is
     * gone.
     */
    private var mWRActivitys: WeakReference<Activity>? = null

    /**
     * One slot only: each new registration overwrites the callback of any detection still in
     * progress.
     */
    private var mCallBack: FaceDetectResultCallBack<AliyFaceVerifyResult>? = null

    fun addFaceDetectResultCallBack(callBack: FaceDetectResultCallBack<AliyFaceVerifyResult>) {
        mCallBack = callBack
    }

    /**
     * Builds a bean with only sceneId set; business and provideType keep their defaults "wallet"
     * and "ali".
     */
    fun faceDetect(mActivity: Activity, sceneId: Long, callBack: FaceDetectResultCallBack<AliyFaceVerifyResult>) {
        val faceVerifyBean = AliyFaceVerifyBean().apply {
            this.sceneId = sceneId
        }
        faceDetect(mActivity, faceVerifyBean, callBack)
    }



    fun faceDetect(mActivity: Activity,faceVerifyBean: AliyFaceVerifyBean,callBack: FaceDetectResultCallBack<AliyFaceVerifyResult>) {
        addFaceDetectResultCallBack(callBack)
        faceDetect(mActivity,faceVerifyBean)
    }

    /**
     * Does not set mCallBack itself. Called directly, it reports to whichever callback was
     * registered last, or to nobody if none was.
     */
    override fun faceDetect(
        mActivity: Activity,
        faceVerifyBean: FaceVerifyBean
    ){
        // A bean of another type is dropped with only a log line, and no callback fires.
        if(faceVerifyBean !is AliyFaceVerifyBean){
            Log.d(TAG, "param is ERROR")
            return
        }

        // Must be stored before checkAndRequestPermission runs, because that method reads only
        // this reference.
        mWRActivitys = WeakReference(mActivity)

        checkAndRequestPermission(faceVerifyBean)
    }

    private fun checkAndRequestPermission(faceVerifyBean: FaceVerifyBean) {
        if (mWRActivitys?.get() != null && ContextUtils.isValidContext(mWRActivitys?.get())) {
            val aliyunFaceUtil = AliyunFaceUtil.getInstance()
            // Runs before loadConfig, which reads metaInfos from this same shared instance.
            aliyunFaceUtil.init(mWRActivitys!!.get())
            val permissionUtils = com.jalrovik.permission.PermissionUtils.getInstance()
            if (permissionUtils.hasPermission(mWRActivitys!!.get(), Manifest.permission.CAMERA)) {
                // Registered before loadConfig, whose network listener reports only through this
                // callback.
                AliFaceInitHelper.setResultCallBack(loadConfigResultCallBack)
                AliFaceInitHelper.loadConfig(faceVerifyBean)
            } else {
                permissionUtils.request(mWRActivitys!!.get(), Manifest.permission.CAMERA,
                    object : com.jalrovik.permission.PermissionUtils.RequestPermissionCallBack {
                        override fun onGranted() {
                            AliFaceInitHelper.setResultCallBack(loadConfigResultCallBack)
                            AliFaceInitHelper.loadConfig(faceVerifyBean)
                        }
                        override fun onDenied(permissions: Array<out String>?) {
                            Log.d(TAG, "permission is denied")
                            // Code 100001 means the camera permission was denied; desc and reason
                            // are left empty.
                            mCallBack?.onFailed("100001", "", "")
                        }
                    })
            }
        } else {
            Log.d(TAG, "context is null")
            mCallBack?.onFailed("100002", "", "")
        }
    }

    /**
     * The success branch goes straight on to initFaceSDK. The failure branch drops the server's
     * code, desc and reason and reports 100003 with empty strings.
     */
    private val loadConfigResultCallBack = object : LoadConfigResultCallBack<AliyFaceVerifyResult>{
        override fun onSussce(rspVo: AliyFaceVerifyResult) {
            Log.d(TAG, "load sussce=" + rspVo)
            initFaceSDK(rspVo)
        }

        override fun onFailed(code: String, desc: String, reason: String) {
            Log.d(TAG, "loadCertifyId Failed reason=" + reason)
            mCallBack?.onFailed("100003", "", "")
        }
    }

    /**
     * Verification results are passed on with their own code, desc and reason unchanged, unlike
     * the fixed codes of the earlier stages.
     */
    fun initFaceSDK(rspVo: AliyFaceVerifyResult) {
        if (mWRActivitys?.get() != null&& ContextUtils.isValidContext(mWRActivitys?.get())) {
            val aliyunFaceUtil = AliyunFaceUtil.getInstance()
            aliyunFaceUtil.startVerify(rspVo.certifyId, object :
                FaceDetectResultCallBack<AliyFaceVerifyResult> {
                override fun onCannel() {
                    mCallBack?.onCannel()
                }

                override fun onSussce(result: AliyFaceVerifyResult) {
                    mCallBack?.onSussce(result)
                }

                override fun onFailed(code: String?, desc: String?, reason: String?) {
                    Log.d(TAG, "verify Failed reason=" + reason)
                    mCallBack?.onFailed(code, desc, reason)
                }
            })
        } else {
            // The Activity was lost while the certifyId was loading, so this is reported as
            // 100002, the same code as an invalid context at the start.
            mCallBack?.onFailed("100002","","")
        }
    }
}
