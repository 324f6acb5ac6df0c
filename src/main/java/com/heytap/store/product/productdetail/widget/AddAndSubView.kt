/*
 * A quantity stepper: taps on two buttons move an integer count between defaultNum and mMaxNum.
 * The mCurrentNum setter keeps the count text and each button's selected state in step with the
 * value. mListener hears only about changes made by taps. A tap past either limit shows a toast
 * and leaves the value unchanged.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.showToastMessage
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AddAndSubView : LinearLayout, View.OnClickListener {
    private var countView: TextView? = null
    private var addView: View? = null
    private var subtractView: View? = null
    /**
     * The initializer writes the backing field directly, so the setter's view updates only run on
     * later assignments, and no assignment through this property notifies mListener.
     */
    var mCurrentNum: Int = defaultNum
        set(value) {
            field = value
            countView?.text = "$value"
            // A button is selected when the value sits at its limit; with mMaxNum 3, a value of 3
            // selects add and a value of 1 selects subtract.
            subtractView?.isSelected = value == defaultNum
            addView?.isSelected = value == mMaxNum
        }
    /**
     * Starts at defaultNum, so add is refused until a caller raises it; set it before mCurrentNum,
     * because only mCurrentNum's setter re-checks add's selected state.
     */
    var mMaxNum = defaultNum

    var mListener: OnNumChangeListener? = null

    /**
     * Views are inflated only when a context is given; with null, every view field stays null and
     * the safe calls turn later updates into no-ops.
     */
    constructor(context: Context?) : super(context) {
        context?.run {
            initView(this)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.run {
            initView(this)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_num_add -> increase()
            R.id.iv_num_subtraction -> decrease()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun increase() {
        if (mCurrentNum < mMaxNum) {
            // Goes through the setter, which refreshes the text and selection before the listener
            // receives the new value.
            mCurrentNum++
            mListener?.onNumChanged(mCurrentNum)
            countView?.text = "$mCurrentNum"
        } else {
            showToastMessage("不能再多了，已达到购买数量上限")
        }
    }

    private fun decrease() {
        if (mCurrentNum > defaultNum) {
            mCurrentNum--
            mListener?.onNumChanged(mCurrentNum)
            countView?.text = "$mCurrentNum"
        } else {
            showToastMessage("不能再少了")
        }
    }

    private fun initView(context: Context) {
        val divider =
            LayoutInflater.from(context).inflate(R.layout.pf_product_product_detail_add_sub_view, this)
        addView = divider.findViewById(R.id.iv_num_add)
        subtractView = divider.findViewById(R.id.iv_num_subtraction)
        if (mCurrentNum == defaultNum) {
            subtractView?.isSelected = true
        }
        countView = divider.findViewById(R.id.tv_num_count) as TextView
        addView?.setOnClickListener(this)
        subtractView?.setOnClickListener(this)
    }

    interface OnNumChangeListener {
        fun onNumChanged(num: Int)
    }

    companion object {
        const val defaultNum = 1
    }
}
