/*
 * Lays out a row of indicator views plus an optional circular track view along the bottom edge.
 * Every child given to the one-argument addView goes into a single lazily created horizontal
 * LinearLayout. The track is built only after a child exists, so its centring margin can use the
 * first child's width. Callers then slide the track by setting its left margin from a page
 * position, offset and item width.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.heytap.store.platform.imagepicker.R
import com.heytap.store.platform.tools.SizeUtils

class IndicatorContainer @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val mContext: Context? = context
    private var mBottomTrackView: View? = null
    private var mIndicatorContainer: LinearLayout? = null
    /**
     * Checked on each addView while the track is absent, so it must be true by the time some child
     * is added or no track is ever built.
     */
    var isAddBottomTrackView = false
    private var mBottomTrackParams: LayoutParams? = null
    private var mTabWidth = 0
    private var mInitLeftMargin = 0
    private val TAG: String = "IndicatorContainer"


    private fun addBottomTrackView() {
        mBottomTrackView = View(context)
        mBottomTrackView?.background =
                ContextCompat.getDrawable(context, R.drawable.pf_ip_indicator_circle)
        val lp = LayoutParams(SizeUtils.dp(30F), SizeUtils.dp(30F))
        super.addView(mBottomTrackView, lp)
        mBottomTrackParams = mBottomTrackView?.layoutParams as LayoutParams
        mBottomTrackParams!!.addRule(ALIGN_PARENT_BOTTOM)
        // This is 0 when there is no child. A child whose width is WRAP_CONTENT gives a negative
        // value, which leaves the margin unchanged.
        mTabWidth = mIndicatorContainer?.getChildAt(0)?.layoutParams?.width ?: 0
        val bottomWidth = if (mBottomTrackParams!!.width == -1) mTabWidth else mBottomTrackParams!!.width
        // For example, a 120 px first child and a track that comes to 90 px give a margin of (120
        // - 90) / 2 = 15.
        if (bottomWidth < mTabWidth) mInitLeftMargin = (mTabWidth - bottomWidth) / 2
        mBottomTrackParams!!.leftMargin = mInitLeftMargin
    }

    private fun setBottomTrackLeftMargin(bottomTrackLeftMargin: Int) {
        mBottomTrackParams?.leftMargin = bottomTrackLeftMargin
        mBottomTrackView?.setLayoutParams(mBottomTrackParams)
    }

    /**
     * The container itself goes through super.addView, as the track does, so both stay direct
     * children and are not rerouted.
     */
    override fun addView(child: View?) {
        if (mIndicatorContainer == null) {
            mIndicatorContainer = LinearLayout(mContext)
            val lp = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            super.addView(mIndicatorContainer, lp)
        }
        mIndicatorContainer?.addView(child)
        if (mBottomTrackView == null && isAddBottomTrackView) {
            addBottomTrackView()
        }
    }

    /**
     * 随着viewpager滑动而滑动
     */
    fun bottomTrackScrollTo(position: Int, offset: Float, itemWith: Int) {
        if (mBottomTrackView == null) return
        // With item width 200, position 2 and offset 0.25, this gives 400 + 50 plus 5dp; the
        // offset product is truncated toward zero.
        mBottomTrackParams?.leftMargin = itemWith * position + (itemWith * offset).toInt() + SizeUtils.dp(5F)
        mBottomTrackView?.setLayoutParams(mBottomTrackParams)

        Log.e(
            "bottomTrackScrollTo",
            "bottomTrackScrollTo -->  position == " + position + "  itemWith==" + itemWith + "  offset==" + offset
        )
    }

    /**
     * Returns null before the first addView and, through ViewGroup.getChildAt, for an out-of-range
     * index.
     */
    fun getIndicatorAt(index: Int): View? {
        return mIndicatorContainer?.getChildAt(index)
    }

    fun getIndicatorCount(): Int? {
        return mIndicatorContainer?.childCount
    }
}
