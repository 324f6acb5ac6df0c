/*
 * Fades this overlay layout out after five seconds without input and brings it back on taps. Each
 * fade-out sets clearMode, and restoreLayout clears it and restarts the five-second countdown. The
 * state is driven by two timers plus lastTouchTime. dispatchTouchEvent decides what to do for each
 * event. A child that consumes the event restores the layout at once. An unconsumed event either
 * schedules a delayed toggle or, if it follows the previous event within the double-click
 * interval, cancels that toggle.
 */
package com.heytap.store.business.livevideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.business.livevideo.utils.TCConstants
import com.heytap.store.platform.tools.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * @ClassName ClearScreenLayout
 * @Description 一键清屏布局
 */
class ClearScreenLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set by fadeOut and restoreLayout; setClearMode changes it without animating the alpha.
     */
    private var clearMode = false
    private var countDownDisposable: Disposable? = null
    private var changeStatusDisposable: Disposable? = null
    /**
     * Time of the previous dispatched event of any action, so down, move and up events all update
     * it.
     */
    private var lastTouchTime: Long = 0L

    init {
        startCountTime()
    }

    /**
     * 启动倒计时
     *
     */
    private fun startCountTime() {
        // Disposing first keeps only one countdown alive, so each restart pushes the fade-out a
        // full five seconds later.
        countDownDisposable?.dispose()
        countDownDisposable = Observable.just("").delay(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                fadeOut()
            }
    }

    /**
     * 开始变更状态
     */
    private fun startToChangeStatus() {
        // Waits one double-click interval so that a second tap can cancel this before the toggle
        // runs.
        changeStatusDisposable = Observable.just("").delay(TCConstants.DOUBLE_CLICK_INTERVAL, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (isClearMode()) {
                    restoreLayout()
                } else {
                    fadeOut()
                }
            }
    }

    /**
     * 一键清屏
     */
    private fun fadeOut() {
        clearMode = true
        animate().setDuration(250).alpha(0.0f).start()
    }

    fun restoreLayout() {
        clearMode = false
        animate().setDuration(50).alpha(1.0f).start()
        startCountTime()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val result = super.dispatchTouchEvent(ev)
        val current = System.currentTimeMillis()
        if (!result) {//如果没有消耗
            if (current - lastTouchTime > TCConstants.DOUBLE_CLICK_INTERVAL) {//单击行为
                LogUtils.log("ClearScreenLayout 单击操作，退出清屏模式")
                startToChangeStatus()
            } else {
                LogUtils.log("ClearScreenLayout 触发了双击，不退出清屏")
                changeStatusDisposable?.let {
                    it.dispose()
                }
                startCountTime()
            }
        }else{//消耗了触摸事件
            changeStatusDisposable?.let {
                it.dispose()
            }
            restoreLayout()
        }
        //统计用户手动点击进行上一次时间的更新
        lastTouchTime = current
        return result
    }

    fun setClearMode(clearMode: Boolean) {
        this.clearMode = clearMode
    }

    fun isClearMode(): Boolean {
        return clearMode
    }
}
