/*
 * Renders a flash-sale card. setContent picks a background image and works out the current time by
 * adding the device time elapsed since mtimaAuthTime to the card's curAt. A one-second countdown
 * starts only while that time falls within the start and end window. It then fills productContent
 * with either a three-column grid or a vertical fading pager, chosen by cardType, which must be
 * set before setContent. Child views are looked up lazily on first access, and each content
 * rebuild removes the previous child view.
 */
package com.oppo.store.home.widget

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
import com.oppo.store.ContextGetter
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.home.adapter.OneHalfCardContentPagerAdapter
import com.oppo.store.home.adapter.viewholder.SecKillCardAdapter
import com.oppo.store.home.util.CountTimerUtil
import com.oppo.store.home.util.autoScrollPager
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.widget.LoadImageView
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager

class SecKillCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    companion object {
        private const val tag = "SecKillCardView"

        // 显示类型（通过 vp）
        const val cardTypePager = 1
        // 显示类型（通过 rv）
        const val cardTypeRecycler = 2
        // 回调的时间间隔
        private const val countDownInterval = 1000L
    }

    private var viewCache: HashMap<Int, View>? = null

    private val titlePrefixTv: TextView by lazy {
        findViewById<TextView>(R.id.seckill_card_title_prefix)
    }
    /**
     * The lazy block also applies an 8dp start margin and a 30dp text size, in pixels, exactly
     * once, on first access.
     */
    private val countDownTv: TextView by lazy {
        findViewById<TextView>(R.id.seckill_card_count_down).apply {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = DisplayUtil.dpToPx(8f)
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(30f).toFloat())
        }
    }
    private val productContent: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.sekill_product_content)
    }
    private val cardBg: LoadImageView by lazy {
        findViewById<LoadImageView>(R.id.seckill_card_bg)
    }
    private var viewPager: ViewPager2? = null
    /**
     * This is replaced on each setContent that falls within the window, and the previous timer is
     * cancelled first.
     */
    var countDownTimer: CountTimerUtil? = null

    var cardType: Int = cardTypeRecycler // 默认是 rv 的显示类型

    /**
     * 设置续一半 rv
     */
    private fun setRecyclerViewContent(itemData: HomeItemDetail?) {
        // Old children are removed before the empty check, so empty data leaves the area blank
        // rather than showing stale goods.
        if (productContent.childCount > 0) {
            productContent.removeAllViews()
        }
        if (itemData?.cardSpecialInfo?.cardSpecialDetails.isNullOrEmpty()) {
            return
        }
        // Only the first special detail's businessDetails is shown. Layout is suppressed
        // afterwards, which freezes the grid against layout passes and scrolling.
        val goods = itemData?.cardSpecialInfo?.cardSpecialDetails?.get(0)?.businessDetails
        val rv = RecyclerView(productContent.context).apply {
            this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            this.layoutManager = CrashCatchGridLayoutManager(productContent.context, 3)
            this.adapter = SecKillCardAdapter().apply {
                setData(goods)
            }
            this.suppressLayout(true)
        }
        productContent.addView(rv)
    }

    /**
     * 设置倒计时
     */
    private fun setUpCountDownTimer(millisInFuture: Long) {
        // Cancelling first keeps a single timer writing to countDownTv when setContent runs again.
        countDownTimer?.cancel()
        countDownTimer = CountTimerUtil(millisInFuture, countDownInterval, countDownTv)
        countDownTimer?.setBackgroundColor(ContextCompat.getColor(ContextGetter.getContext(), R.color.home_one_half_card_count_down_bg_color))
        countDownTimer?.setTextColor(ContextCompat.getColor(ContextGetter.getContext(), R.color.base_title_color))
        countDownTimer?.setPadding(DisplayUtil.dpToPx(15f))
        countDownTimer?.setPaddingHorizontal(DisplayUtil.dpToPx(6f))
        countDownTimer?.setPaddingVertical(DisplayUtil.dpToPx(10f))
        countDownTimer?.start()

    }

    /**
     * 设置续一半 vp
     */
    private fun setViewPagerContent(itemData: HomeItemDetail?) {
        if (productContent.childCount > 0) {
            productContent.removeAllViews()
        }
        val goods = itemData?.cardSpecialInfo?.cardSpecialDetails
        if (goods.isNullOrEmpty()) {
            return
        }
        // User swiping is disabled, so pages change only through code such as resetPagerPosition.
        viewPager = ViewPager2(productContent.context).apply {
            this.layoutParams = FrameLayout.LayoutParams(-1, -1)
            this.orientation = ViewPager2.ORIENTATION_VERTICAL
            this.isUserInputEnabled = false
            this.setPageTransformer(FadePagerTransformer(ViewPager2.ORIENTATION_VERTICAL))
            this.adapter = OneHalfCardContentPagerAdapter().apply {
                this.setCardSpecialInfo(itemData?.cardSpecialInfo)
            }
        }
        productContent.addView(viewPager)
    }

    /**
     * 滚回顶部
     */
    fun resetPagerPosition() {
        // Grid mode creates no pager, so there is nothing to scroll.
        if (cardType == cardTypeRecycler) return
        viewPager?.autoScrollPager()
    }

    fun setContent(itemData: HomeItemDetail?, mtimaAuthTime: Long) {
        if (itemData == null) {
            LogUtil.logDebugTagged(tag, "setContent: the seckill data is null")
            return
        }
        cardBg.visibility = View.VISIBLE

        // 背景图取值会有变化
        when {
            itemData.backgroundPicJson.isNotEmpty() -> cardBg.setImageResource(itemData.backgroundPicJson)
            itemData.backgroundPic.isNotEmpty() -> cardBg.setImageResource(itemData.backgroundPic)
            else -> cardBg.visibility = View.GONE
        }

        // This uses the monotonic clock, which system time changes do not affect. A non-positive
        // mtimaAuthTime yields 0, so curAt is used unchanged. For example, curAt 10000,
        // mtimaAuthTime 5000 and elapsedRealtime 8000 give now 13000.
        val nowMillis = if (mtimaAuthTime > 0) SystemClock.elapsedRealtime() - mtimaAuthTime else 0L

        // Without cardSpecialInfo, the title, countdown and content keep whatever the previous
        // call set.
        itemData.cardSpecialInfo?.let {
            val now = it.curAt + nowMillis
            val startAt = it.startAt
            val endAt = it.endAt
            // 大于开始时间，而且小于结束时间，在展示时间内
            val isInDate = startAt + 1 <= now && endAt > now
            if (isInDate) {
                setUpCountDownTimer(endAt - now)
                countDownTv.visibility = View.VISIBLE
            } else {
                countDownTv.visibility = View.GONE
            }
            titlePrefixTv.text = itemData.title
            // Any cardType other than cardTypeRecycler takes the pager path.
            if (cardType == cardTypeRecycler) {
                setRecyclerViewContent(itemData)
            } else {
                setViewPagerContent(itemData)
            }
        }
    }

    /**
     * After clearing, the next findCachedViewById searches the hierarchy again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 仅限于会多次调用 findViewById 方法
     */
    fun findCachedViewById(id: Int): View? {
        // The map is created on first use. An id that is not found stores null, so every later
        // call for it searches again.
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
