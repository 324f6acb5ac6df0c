/*
 * Binds one card of time-limited sale data: a background image, a title, a count-down shown only
 * while the corrected current time is inside the sale window, and a product area. setContent is
 * the single entry point. It picks the background, shifts the server time forward by the time
 * elapsed since the request, sizes and starts or cancels the count-down, then rebuilds the product
 * area as a three-column grid or a vertical pager. cardType and type are read inside setContent,
 * so they must be set before each call. resetViewPagerPosition works only on the pager built by
 * the last pager-mode bind.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.homemodule.adapter.OneHalfCardContentPagerAdapter
import com.heytap.store.homemodule.adapter.SecKillCardAdapter
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.utils.CountTimerUtil
import com.heytap.store.homemodule.utils.autoScroll
import com.heytap.store.home.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils

class SecKillCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Chooses which product area setContent builds. Any value other than TYPE_RECYCLER_VIEW takes
     * the pager path.
     */
    var cardType = TYPE_RECYCLER_VIEW  // 1-ViewPager2, 2-RecyclerView

    private val titlePrefixTv by lazy {
        findViewById<TextView>(R.id.seckill_card_title_prefix)
    }

    private val productContent by lazy {
        findViewById<FrameLayout>(R.id.sekill_product_content)
    }

    /**
     * The margin and text size are applied once, on first access, not on every bind.
     */
    private val countDownTv by lazy {
        findViewById<TextView>(R.id.seckill_card_count_down).apply {
            (layoutParams as LayoutParams).marginStart = countDownMarginStart
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(10f).toFloat())
        }
    }
    /**
     * Holds the pager built by setViewPagerContent. It is null until a pager-mode bind has run.
     */
    private var viewPager : ViewPager2? = null
    private val cardBg by lazy {
        findViewById<LoadImageView>(R.id.seckill_card_bg)
    }

    /**
     * Used as a divisor when sizing the count-down, so it must be positive. With 2, each card gets
     * half the usable screen width.
     */
    var type = 2 // number of cards in a row, used to size the count-down view

    val countDownMarginStart = DisplayUtil.dip2px(4f)

    var countDownTimer: CountTimerUtil? = null

    /**
     * Does nothing in grid mode, or before any pager exists.
     */
    fun resetViewPagerPosition(){
        if (cardType == TYPE_RECYCLER_VIEW){
            return
        }
        viewPager?.also { viewPager2 -> autoScroll(viewPager2) }
    }

    private fun setRecyclerViewContent(itemData: HomeItemDetail?) {
        // Clears the previous bind's content so that repeated binds never stack grids or pagers.
        if (productContent.childCount > 0) {
            productContent.removeAllViews()
        }
        if (itemData?.cardSpecialInfo?.cardSpecialDetails.isNullOrEmpty()) {
            return
        }
        val recyclerView = RecyclerView(productContent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            layoutManager =
                CrashCatchGridLayoutManager(productContent.context, 3)
            adapter = SecKillCardAdapter().apply {
                // Only the first entry of cardSpecialDetails feeds the grid.
                setDataList(
                    itemData?.cardSpecialInfo?.cardSpecialDetails?.get(0)?.businessDetails
                )
            }
            // Suppressing layout keeps the grid from scrolling; it acts as a fixed display.
            suppressLayout(true)
        }
        productContent.addView(recyclerView)
    }

    private fun setUpCountDownTimer(countdownTime: Long) {
        // The old timer is cancelled first so that two timers never write into the same TextView.
        countDownTimer?.cancel()
        countDownTimer = CountTimerUtil(countdownTime, countDownInterval, countDownTv)
        countDownTimer?.backgroundColor =
            ContextCompat.getColor(
                ContextGetterUtils.getContext(),
                com.heytap.store.base.core.R.color.oui_color_container8
            )
        countDownTimer?.textColor =
            ContextCompat.getColor(
                ContextGetterUtils.getContext(),
                com.heytap.store.base.core.R.color.oui_color_text_primary
            )
        countDownTimer?.padding = DisplayUtil.dip2px(4f)
        countDownTimer?.paddingHorizontal = DisplayUtil.dip2px(1f)
        countDownTimer?.paddingVertical = DisplayUtil.dip2px(3f)
        countDownTimer?.radius = DisplayUtil.dip2px(2f).toFloat()
        countDownTimer?.start()
    }

    private fun setViewPagerContent(itemData: HomeItemDetail?) {
        if (productContent.childCount > 0) {
            productContent.removeAllViews()
        }
        if (itemData?.cardSpecialInfo?.cardSpecialDetails.isNullOrEmpty()) {
            return
        }
        viewPager = ViewPager2(productContent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                bottomMargin = SizeUtils.dp2px(3f)
                marginStart = SizeUtils.dp2px(11f)
                marginEnd = SizeUtils.dp2px(11f)
            }
            // Swipes are disabled, so pages change only through code such as autoScroll.
            orientation = ViewPager2.ORIENTATION_VERTICAL
            isUserInputEnabled = false

            setPageTransformer(FadePagerTransformer(1))

            adapter = OneHalfCardContentPagerAdapter().apply {
                cardSpecialInfo = itemData?.cardSpecialInfo
            }
        }

        productContent.addView(viewPager)
    }

    fun setContent(itemData: HomeItemDetail?, requestElapsedRealtime: Long,isHaveBg:Boolean = false) {
        // A null item returns before any view is touched, so the previous bind stays on screen.
        if (itemData == null) {
            LogUtils.log(TAG, "setContent: the seckill data is null")
            return
        }
        // Visible is restored first because an earlier bind may have hidden the background.
        // backgroundPicJson wins over backgroundPic.
        cardBg.visibility = View.VISIBLE
        /**** set card background ****/
        if (itemData.backgroundPicJson.isNotEmpty()) {
            cardBg.setImageResource(itemData.backgroundPicJson)
        } else if (itemData.backgroundPic.isNotEmpty()) {
            cardBg.setImageResource(itemData.backgroundPic)
        } else {
            cardBg.visibility = View.GONE
        }

        // time passed since the request was made
        val elapsedTime = if (requestElapsedRealtime > 0) {
            (SystemClock.elapsedRealtime() - requestElapsedRealtime)
        } else {
            // A non-positive request timestamp means no correction is applied.
            0L
        }
        // Without cardSpecialInfo, only the background is updated; the title, timer and products
        // keep their old state.
        val secKillInfo = itemData.cardSpecialInfo?: return
        val serverTime = secKillInfo.curAt
        // curAt is treated as milliseconds. For example, curAt 1,000,000 with 5,000 ms elapsed
        // gives localTime 1,005,000.
        val localTime = serverTime + elapsedTime
        val startTime = secKillInfo.startAt
        val endTime = secKillInfo.endAt
        titlePrefixTv.text = itemData.title
        if (!isHaveBg&&cardBg.visibility != View.VISIBLE){
            titlePrefixTv.setTextColor(ContextCompat.getColor(context,com.heytap.store.base.core.R.color.oui_color_text_primary))
        }else{
            titlePrefixTv.setTextColor(ContextCompat.getColor(context,com.heytap.store.base.core.R.color.oui_color_text_primary))
        }
        // Title width, plus content padding, plus the count-down margin, plus 8dp, is the
        // horizontal space the title row takes.
        val textWidth =
            titlePrefixTv.paint.measureText(itemData.title) + resources.getDimension(R.dimen.pf_home_base_content_padding) + countDownMarginStart
        val titleWidth = textWidth + SizeUtils.dp2px(8f)
        (countDownTv.layoutParams as? LayoutParams)?.apply {
            // The count-down width is the usable screen width divided by type, minus this card's
            // share of the inter-card gaps, minus titleWidth. Example: screen 1080, list padding
            // 36, type 2 and a 4dp gap of 12px give 1008/2 = 504, then 12*1/2 = 6 by integer
            // division, so the width is 498 minus titleWidth.
            width = ((DisplayUtil.getScreenWidth(ContextGetterUtils.getContext()) - resources.getDimension(R.dimen.pf_home_base_list_content_padding) * 2) / type -
                    (if (isNotSmallScreen(context)) SizeUtils.dp2px(4f) * (type - 1) / type else 0) - (titleWidth)).toInt()
        }

        // 时间必须晚于开始时间，避免出现活动还没开始就显示活动已开始的异常
        if (startTime + 1L <= localTime && localTime < endTime) {
            // Remaining time, for example endAt 1,065,000 minus localTime 1,005,000, gives 60,000
            // ms of count-down.
            setUpCountDownTimer(endTime - localTime)
            countDownTv.visibility = View.VISIBLE
        } else {
            // Outside the window, a timer left over from an earlier bind is stopped.
            countDownTimer?.cancel()
            countDownTv.visibility = View.GONE
        }

        // The product area is rebuilt only after the timer logic has run.
        if(cardType == TYPE_RECYCLER_VIEW){
            setRecyclerViewContent(itemData)
        }else{
            setViewPagerContent(itemData)
        }
    }

    companion object {
        private const val TAG = "SecKillCardView"

        /**
         * 1s
         */
        private const val countDownInterval: Long = 1000
        /**
         * These are the values compared against cardType.
         */
        const val TYPE_VIEW_PAGER = 1
        const val TYPE_RECYCLER_VIEW = 2
    }
}
