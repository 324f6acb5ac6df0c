/*
 * Contract for a strategy that runs face detection from an Activity with a request bean.
 */
package com.jalrovik.baseliving.strategy

import android.app.Activity
import com.jalrovik.baseliving.bean.FaceVerifyBean

/**
 * 实名策略接口
 */
interface FaceDetectStrategy {
    fun faceDetect(mActivity: Activity, faceVerifyBean: FaceVerifyBean)
}
