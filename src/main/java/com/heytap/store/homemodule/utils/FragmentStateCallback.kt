/*
 * Contract through which a fragment host receives a progress value and reports its fragment, top
 * state, offset range and lock state.
 */
package com.heytap.store.homemodule.utils

import androidx.fragment.app.Fragment

/**
 * fragment状态回调
 */
interface FragmentStateCallback {

    fun setProgress(progress: Float)

    fun getFragment(): Fragment?


    fun isAtTop(): Boolean

    //开始渐变的位置
    fun getStartOffset(): Float

    //结束渐变的位置
    fun getEndOffset(): Float

    fun isStateLocked(): Boolean
}
