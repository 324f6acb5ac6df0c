/*
 * Holds one global FaceDetectStrategy and forwards detection requests to it. Until setStrategy is
 * called, startFaceDetect does nothing, and each later call replaces the strategy.
 */
package com.jalrovik.baseliving

import android.app.Activity
import com.jalrovik.baseliving.bean.FaceVerifyBean
import com.jalrovik.baseliving.strategy.FaceDetectStrategy

object FaceDetectContext {
    private var strategy: FaceDetectStrategy? = null

    fun setStrategy(faceDetectStrategy: FaceDetectStrategy) {
        this.strategy = faceDetectStrategy
    }


    fun startFaceDetect(mActivity: Activity, bean: FaceVerifyBean) {
        strategy?.faceDetect(mActivity, bean)
    }
}
