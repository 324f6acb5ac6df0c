/*
 * Runs one face liveness check as a FaceDetectStrategy singleton: faceDetect stores the activity
 * weakly, and the three-argument form also stores the callback, then checkAndRequestPermission
 * confirms or requests CAMERA before detectByFaceSp goes on. detectByFaceSp registers a one-shot
 * local broadcast receiver and only then starts LoadingActivity with the detection type. When the
 * ACTION_RESULT_FACE_DETECT broadcast arrives, its extras become a cancel, a
 * TzhFaceVerifyResultBean success or a failure, each reported through the stored callback and the
 * statistics proxy. Callback and activity sit in object-level fields, so a later faceDetect call
 * replaces what an earlier one stored.
 */
package com.jalrovik.tzhliving.face

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.jalrovik.baseliving.bean.FaceVerifyBean
import com.jalrovik.baseliving.callback.FaceDetectResultCallBack
import com.jalrovik.baseliving.statistics.StatisticProxy.onFaceCall
import com.jalrovik.baseliving.statistics.StatisticProxy.onFaceInit
import com.jalrovik.baseliving.strategy.FaceDetectStrategy
import com.jalrovik.permission.PermissionUtils
import com.jalrovik.tzhliving.R
import com.jalrovik.tzhliving.bean.TzhFaceVerifyBean
import com.jalrovik.tzhliving.bean.TzhFaceVerifyResultBean
import com.jalrovik.tzhliving.constant.TzhConstant
import com.jalrovik.tzhliving.face.view.LoadingActivity
import com.nearme.common.util.ContextUtils

import java.lang.ref.WeakReference

object TzhFaceDetectUtil : FaceDetectStrategy {
    /**
     * Shared by every detection, and only the three-argument faceDetect assigns it. Every report
     * goes through ?., so results are dropped silently while it is null.
     */
    private var mCallBack: FaceDetectResultCallBack<TzhFaceVerifyResultBean>? = null
    /**
     * Weak so the singleton does not keep a finished activity alive. Once it is collected,
     * checkAndRequestPermission does nothing and no callback fires.
     */
    private var mWRActivitys: WeakReference<Activity>? = null
    const val TAG = "TzhFaceDetectUtil"

    private fun checkAndRequestPermission(faceVerifyBean: TzhFaceVerifyBean) {
        val mActivity = mWRActivitys?.get()

        if (mActivity != null) {
            if (PermissionUtils.getInstance().hasPermission(
                    mActivity,
                    Manifest.permission.CAMERA
                )
            ) {
                Log.d(TAG, "permission is onGranted")
                detectByFaceSp(mActivity, faceVerifyBean)
            } else {
                // The request is asynchronous. On grant the flow continues with the activity
                // captured here. On denial the caller gets code 100001 and the init statistic
                // records the failure.
                PermissionUtils.getInstance().request(
                    mActivity, Manifest.permission.CAMERA,
                    object : PermissionUtils.RequestPermissionCallBack {

                        override fun onDenied(permissions: Array<out String>?) {
                            Log.d(TAG, "permission is denied")
                            mCallBack?.onFailed("100001", "", "")
                            onFaceInit("tzh", "fail", "101", "未授权")
                        }

                        override fun onGranted() {
                            Log.d(TAG, "permission is onGranted")
                            detectByFaceSp(mActivity, faceVerifyBean)
                        }
                    })
            }
        }
    }

    internal fun detectByFaceSp(activity: Activity, faceVerifyBean: TzhFaceVerifyBean) {
        // Checked before anything is registered, so an unusable activity yields code 100002 and
        // leaves no receiver behind.
        if (!ContextUtils.isValidContext(activity)) {
            Log.d(TAG, "context is null")
            mCallBack?.onFailed("100002", "", "")
            return
        }
        // The receiver is registered before the activity is launched below, so a result sent at
        // any point after launch already has a listener.
        processFaceDetectForResult(activity, object : ResultTask() {
            override fun run(intent: Intent?) {
                if (null == intent) {
                    mCallBack?.onFailed("", "", "")
                    return
                }
                // Cancel takes precedence: when the flag is set, no other extra is read.
                if (intent.getBooleanExtra(TzhConstant.Res.KEY_IS_CANCEL, false)) {
                    mCallBack?.onCannel()
                    onFaceCall("tzh", "cancel", "", "认证取消")
                } else {
                    val bean = TzhFaceVerifyResultBean()
                    // Missing extras leave isLive as false and the photo or delta fields as null.
                    bean.isLive = intent.getBooleanExtra(TzhConstant.Res.KEY_IS_LIVE, false)
                    bean.delta = intent.getStringExtra(TzhConstant.Res.KEY_DELTA)
                    bean.frontPhoto = intent.getStringExtra(TzhConstant.Res.KEY_FRONT_PHOTO)
                    bean.envPhoto = intent.getStringExtra(TzhConstant.Res.KEY_ENV_PHOTO)
                    bean.livePhoto1 = intent.getStringExtra(TzhConstant.Res.KEY_LIVE_PHOTO_1)
                    bean.livePhoto2 = intent.getStringExtra(TzhConstant.Res.KEY_LIVE_PHOTO_2)
                    bean.livePhoto3 = intent.getStringExtra(TzhConstant.Res.KEY_LIVE_PHOTO_3)
                    bean.livePhoto4 = intent.getStringExtra(TzhConstant.Res.KEY_LIVE_PHOTO_4)
                    bean.livePhoto5 = intent.getStringExtra(TzhConstant.Res.KEY_LIVE_PHOTO_5)
                    mCallBack?.onSussce(bean)
                    onFaceCall("tzh", "success", "", "认证成功")
                }
            }

            // Reached from the receiver when run throws, including when the callback itself
            // throws, with a message of the form "err: " plus the exception text. A null msg
            // becomes an empty string.
            override fun failed(msg: String?) {
                val message = msg ?: ""
                mCallBack?.onFailed("", "", message)
                onFaceCall("tzh", "fail", "", message)
            }
        })
        val startLoadingActivity = Intent(activity, LoadingActivity::class.java)
        startLoadingActivity.putExtra(
            TzhConstant.Req.DETECTION_TYPENUM,
            faceVerifyBean.detectionTypeNum
        )
        activity.startActivity(startLoadingActivity)
        // Must come right after startActivity to apply these enter and exit animations to that
        // transition.
        activity.overridePendingTransition(
            R.anim.nx_push_up_enter_activitydialog,
            R.anim.nx_zoom_fade_exit
        )
    }

    private fun processFaceDetectForResult(activity: Activity, resultTask: ResultTask) {
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(activity.applicationContext)
        // 收到一次结果后即注销接收器
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Unregistering first makes the receiver one-shot, even if run throws, so a second
                // broadcast with the same action no longer reaches it.
                localBroadcastManager.unregisterReceiver(this)
                try {
                    if (TzhConstant.Action.ACTION_RESULT_FACE_DETECT == intent.action) {
                        resultTask?.run(intent)
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.localizedMessage)
                    resultTask?.failed("err: ${e.message}")
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(TzhConstant.Action.ACTION_RESULT_FACE_DETECT)

        localBroadcastManager.registerReceiver(receiver, intentFilter)
    }

    internal abstract class ResultTask {
        abstract fun run(intent: Intent?)

        abstract fun failed(msg: String?)
    }

    /**
     * 人脸识别入口方法
     *
     * @param mActivity
     * @param faceVerifyBean
     */
    override fun faceDetect(mActivity: Activity, faceVerifyBean: FaceVerifyBean) {
        // A bean of any other type is only recorded in statistics. No callback is invoked and the
        // stored fields stay unchanged.
        if (faceVerifyBean !is TzhFaceVerifyBean) {
            onFaceInit("tzh", "fail", "102", "参数类型不匹配")
            return
        }
        // This form keeps whatever callback an earlier three-argument call stored, or none.
        mWRActivitys = WeakReference(mActivity)
        checkAndRequestPermission(faceVerifyBean)
    }

    /**
     * 人脸识别入口方法
     *
     * @param mActivity
     * @param faceVerifyBean
     */
    fun faceDetect(
        mActivity: Activity,
        faceVerifyBean: FaceVerifyBean,
        callback: FaceDetectResultCallBack<TzhFaceVerifyResultBean>
    ) {
        if (faceVerifyBean !is TzhFaceVerifyBean) {
            onFaceInit("tzh", "fail", "102", "参数类型不匹配")
            return
        }
        // Stored before the permission check so that denial and later results reach this callback.
        mCallBack = callback
        mWRActivitys = WeakReference(mActivity)
        checkAndRequestPermission(faceVerifyBean)
    }


}
