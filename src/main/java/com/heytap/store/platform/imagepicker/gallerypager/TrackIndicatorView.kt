/*
 * Shows a horizontally scrolling strip of adapter-built indicators kept in step with a ViewPager.
 * setAdapter fills the IndicatorContainer and registers this view as the page listener. Page
 * scroll events then scroll the strip to centre the current item, move the bottom track, and
 * report a fade value to an optional listener. Clicking an indicator records where a jump starts
 * and ends, so a multi-page scroll reports one continuous progress. Layout gives every indicator
 * one common width, which the scroll arithmetic relies on.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView

import androidx.viewpager.widget.ViewPager

import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlin.math.abs

class TrackIndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val mIndicatorContainer: IndicatorContainer = IndicatorContainer(context)

    private var mViewPager: ViewPager? = null
    private var mAdapter: IndicatorBaseAdapter<View>? = null

    private var mCurrentPosition = 0
    private var mItemWidth = 0
    private var mTabVisibleNumb = 0
    /**
     * Target and start of a click jump. The jump branch of onPageScrolled runs only while they
     * differ by more than one, and both are reset to 0 on arrival.
     */
    private var mSelectDestinationPosition: Int = 0
    /**
     * Last page the pager settled on or was told about. onLayout scrolls back to it, and a click
     * uses it as the jump's start.
     */
    private var mSelectPosition: Int = 0
    private var mSelectCurrentPosition: Int = 0
    private var setScrolledAlphaListener: ((alpha: Float, currentPosition: Int, destinationPosition: Int) -> Unit)? =
        null

    fun addScrolledAlphaListener(setScrolledAlphaListener: ((alpha: Float, currentPosition: Int, destinationPosition: Int) -> Unit)?) {
        this.setScrolledAlphaListener = setScrolledAlphaListener
    }

    /**
     * Example for a 1000 px strip: three tabs measuring 200 px total 600, which is under the
     * width, so each gets 1000 / 3 = 333. Three 400 px tabs total 1200, so the widest, 400, is
     * used.
     */
    private val itemWidth: Int
        get() {
            val visibleWidth = this.width
            if (mTabVisibleNumb != 0) {
                return visibleWidth / mTabVisibleNumb
            }


            var maxItemWidth = 0
            var totalItemWidth = 0
            val tabCount = if (mAdapter != null) mAdapter!!.getCount() else 0

            for (i in 0 until tabCount) {
                val tab = mIndicatorContainer.getIndicatorAt(i)
                val w = tab?.measuredWidth ?: 0
                maxItemWidth = Math.max(maxItemWidth, w)
                totalItemWidth += w
            }

            return if (totalItemWidth < visibleWidth && tabCount != 0) {
                visibleWidth / tabCount
            } else {
                maxItemWidth
            }
        }

    init {
        addView(mIndicatorContainer, FrameLayout.LayoutParams(SizeUtils.dp(40F), SizeUtils.dp(40F)))
        visibility = View.GONE
    }


    fun setSelectPosition(position: Int) {
        mSelectPosition = position
    }

    fun setAdapter(adapter: IndicatorBaseAdapter<View>?, viewPager: ViewPager?) {
        this.setAdapter(adapter)
        mViewPager = viewPager
        viewPager?.addOnPageChangeListener(this)
    }

    /**
     * Indicators are appended without clearing, so calling this again adds a second set. The first
     * highlight goes to mCurrentPosition, which stays 0 until a page is selected.
     */
    private fun setAdapter(adapter: IndicatorBaseAdapter<View>?) {
        if (adapter == null) {
            throw NullPointerException("Adapter cannot be null!")
        }

        mAdapter = adapter

        val tabCount = mAdapter!!.getCount()
        for (i in 0 until tabCount) {
            val indicatorView = mAdapter?.getView(i, mIndicatorContainer)
            if (indicatorView != null) {
                mIndicatorContainer.addView(indicatorView)
                switchIndicatorClick(indicatorView, i)
            }
        }

        highLightIndicator(mCurrentPosition)
    }

    private fun highLightIndicator(position: Int) {
        val indicatorView = mIndicatorContainer.getIndicatorAt(position)
        if (indicatorView != null) {
            mAdapter?.highLightIndicator(indicatorView)
        }
    }

    private fun indicatorScrollTo(position: Int, positionOffset: Float) {
        // With item width 200 and strip width 1000, position 3 at offset 0.5 gives currX 700 and
        // toX 700 - 400 = 300, which puts the item at 400 to 600 on screen.
        val currX = ((position + positionOffset) * mItemWidth).toInt()
        val toX = currX - ((this.width - mItemWidth) / 2)
        mIndicatorContainer.bottomTrackScrollTo(position, positionOffset, mItemWidth)
        scrollTo(toX, 0)
    }

    private fun indicatorSmoothScrollTo(position: Int) {
        val toX = (position * mItemWidth) - ((this.width - mItemWidth) / 2)
        smoothScrollTo(toX, 0)
    }

    /**
     * Restoring the old indicator first keeps only one indicator highlighted.
     */
    override fun onPageSelected(position: Int) {
        val indicatorView = mIndicatorContainer.getIndicatorAt(mCurrentPosition)
        if (indicatorView != null) {
            mAdapter?.restoreIndicator(indicatorView)
        }

        mCurrentPosition = position

        highLightIndicator(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // A click on a distant indicator scrolls across several pages at once
        if (abs(mSelectDestinationPosition - mSelectCurrentPosition) > 1) {
            if (mSelectCurrentPosition == position && positionOffset <= 0) {
                setScrolledAlpha(1F, mSelectCurrentPosition)
            } else if (mSelectDestinationPosition == position && positionOffset <= 0) {
                // Clearing both endpoints sends later events back to the per-page branch.
                setScrolledAlpha(1F, mSelectDestinationPosition)
                mSelectPosition = position
                mSelectDestinationPosition = 0
                mSelectCurrentPosition = 0
            } else {
                val progress = abs(mSelectDestinationPosition - mSelectCurrentPosition)
                val s = abs(position - mSelectCurrentPosition)

                if (progress != 0) {
                    // Fraction of the whole jump. Going from 0 to 4, position 1 at offset 0.5
                    // gives (0.5 + 1) / 4 = 0.375, reported for the start page; from 0.5 on, the
                    // value is reported for the target.
                    val alpha = (positionOffset + s) / progress
                    if (alpha < 0.5 && alpha > 0) {
                        setScrolledAlpha(alpha, mSelectCurrentPosition)
                    } else if (alpha >= 0.5) {
                        setScrolledAlpha(alpha, mSelectDestinationPosition)
                    }
                }
            }
        } else {
            // Names position while the offset is below 0.5 and position + 1 from 0.5 on; for
            // example, offset 0.7 names position + 1.
            setScrolledAlpha(
                positionOffset,
                if ((positionOffset < 0.5 && positionOffset > 0) || !(positionOffset >= 0.5)) {
                    position
                } else {
                    position + 1
                }
            )
            mSelectPosition = position
        }
        indicatorScrollTo(position, positionOffset)
    }

    private fun setScrolledAlpha(float: Float, selectDestinationPosition: Int) {
        // Maps 0 and 1 to 1 and the midpoint 0.5 to 0, so 0.7 gives 0.4. The listener always
        // receives 0 as its third argument.
        val alpha = abs(float - 0.5F) * 2
        val listener = setScrolledAlphaListener
        if (listener != null) {
            listener.invoke(alpha, selectDestinationPosition, 0)
            Log.e(
                "TrackIndicatorView",
                "alpha==$alpha  float==$float\"  position==$selectDestinationPosition    selectDestinationPosition==$selectDestinationPosition"
            )
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            mItemWidth = itemWidth
            val tabNum: Int = if (mAdapter != null) mAdapter!!.getCount() else 0
            for (i in 0 until tabNum) {
                val v = mIndicatorContainer.getIndicatorAt(i)
                val lp = v?.layoutParams
                lp?.width = mItemWidth
            }
            mIndicatorContainer.bottomTrackScrollTo(mSelectPosition, 0F, itemWidth)
            indicatorSmoothScrollTo(mSelectPosition)
        }
    }

    private fun switchIndicatorClick(indicatorView: View, position: Int) {
        // The jump endpoints are stored before setCurrentItem so the onPageScrolled calls it
        // causes can see them. Without a pager, only the strip scrolls. Each click is also passed
        // to the SensorsData auto-track helper.
        indicatorView.setOnClickListener {
            if (mViewPager != null) {
                mSelectDestinationPosition = position
                mSelectCurrentPosition = mSelectPosition
                mViewPager?.setCurrentItem(position)
            }
            indicatorSmoothScrollTo(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun indicatorSmoothPosition(position: Int) {
        indicatorSmoothScrollTo(position)
    }
}
