/*
 * Renders a quantity stepper: add and subtract buttons and a count label, inflated into this
 * LinearLayout. onClick routes clicks to increment or decrement. These keep mCurrentNum between 1
 * and mMaxNum and show a toast when a click would cross a limit. They also mark the button at that
 * limit as selected. Assigning mCurrentNum refreshes the label, and OnNumChangeListener hears of
 * each click.
 */
package com.oppo.store.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.base.core.util.ToastUtil
import com.oplus.nearx.track.autoevent.Instrumented
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper
import com.oppo.store.business.base.R
import com.oppo.store.util.exposure.ProductStatisticsUtils

class AddAndSubView : LinearLayout, View.OnClickListener {
    private var subtractView: View? = null
    var mNumAddView: View? = null
    private var countView: TextView? = null

    /**
     * 当前购买数量 默认1件
     */
    var mCurrentNum =
        DEFAULT_NUM
        set(value) {
            field = value
            countView?.text = value.toString()
        }
    var mMaxNum = 1
    var mListener: OnNumChangeListener? = null

    /**
     * With a null context nothing is inflated and no click listener is attached.
     */
    constructor(context: Context?) : super(context) {
        if (context != null) {
            init(context)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (context != null) {
            init(context)
        }
    }

    /**
     * Example with mMaxNum 3: from 2 the count reaches 3 and add is selected. A further click
     * gives 4, shows the toast and clamps back to 3.
     */
    private fun increment() {
        ++mCurrentNum
        if (mCurrentNum == mMaxNum) {
            mNumAddView?.isSelected = true
        } else if (mCurrentNum >= mMaxNum) {
            if (mCurrentNum > mMaxNum) {
                ToastUtil.show(
                    context,
                    "不能再多了，已到达购买数量上限"
                )
            }
            mCurrentNum = mMaxNum
        }
        countView?.text = mCurrentNum.toString()
        if (subtractView?.isSelected == true) {
            subtractView?.isSelected = false
        }
    }

    /**
     * The floor is 1: from 2 the count becomes 1 and subtract is selected. From 1 it drops to 0,
     * shows the toast and resets to 1.
     */
    private fun decrement() {
        --mCurrentNum
        if (mCurrentNum == 1) {
            subtractView?.isSelected = true
        } else if (mCurrentNum <= 1) {
            if (mCurrentNum < 1) {
                ToastUtil.show(context, "不能再少了")
            }
            mCurrentNum = 1
        }
        countView?.text = mCurrentNum.toString()
        if (mNumAddView!!.isSelected) {
            mNumAddView!!.isSelected = false
            subtractView?.isSelected = mCurrentNum == 1
        }
    }

    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.product_add_sub_view, this)
        mNumAddView = view.findViewById(R.id.iv_num_add)
        subtractView = view.findViewById<View>(R.id.iv_num_subtraction)
        // mCurrentNum still holds DEFAULT_NUM during construction, so subtract starts selected.
        if (mCurrentNum == DEFAULT_NUM && subtractView != null) {
            subtractView!!.isSelected = true //默认不可点
        }
        countView = view.findViewById<TextView>(R.id.tv_num_count)
        mNumAddView!!.setOnClickListener(this)
        subtractView!!.setOnClickListener(this)
        if (ProductStatisticsUtils.getInstance().isExposureEnabled) {
            setViewNoClick(true)
        }
    }

    @Instrumented
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_num_add) {
            increment()
            // The listener is notified after every click, even when clamping left the value
            // unchanged.
            mListener?.onNumChanged()
        } else if (id == R.id.iv_num_subtraction) {
            decrement()
            mListener?.onNumChanged()
        }
        AutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 禁用 Click
     */
    fun setViewNoClick(isNoClick: Boolean) {
        // Only true has an effect; passing false does not re-enable the buttons.
        if (isNoClick) {
            mNumAddView?.isSelected = true // 默认不可点
            subtractView?.isSelected = true
            mNumAddView?.isEnabled = false
            subtractView?.isEnabled = false
        }
    }

    interface OnNumChangeListener {
        fun onNumChanged()
    }

    companion object {
        const val DEFAULT_NUM = 1
    }
}
