/*
 * A full-screen dialog that shows one or more orders' logistics details as swipeable pages, with a
 * page indicator. onCreate inflates the layout, wires the close handlers, sizes the pager and
 * makes the window cover the screen behind a transparent status bar. The caller then passes the
 * orders and a start page to showLogistics, which builds a PageAdapter that creates one
 * LogisticsInfoView per order. A layout listener added in onCreate and removed in dismiss watches
 * the screen width and re-runs the sizing. showLogistics reads lateinit views, so it must run
 * after onCreate, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.heytap.store.business.personal.own.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.data.entity.OrderInfo
import com.heytap.store.business.personal.own.widget.LogisticsInfoView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * @Description 物流信息Dialog
 */
class LogisticsDetailDialog(context: Context) : Dialog(context, R.style.pf_personal_logistics_detail_dialog_style), View.OnClickListener {
    var hostContext: Context = context
    lateinit var mRootLayout: LinearLayout
    lateinit var viewPager2: ViewPager2
    lateinit var vPageIndicator: BannerIndicatorView
    /**
     * Last screen width seen, so the layout listener only resizes when the width actually differs.
     */
    private var screenWidth = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pf_personal_logistics_info_dialog_layout)
        viewPager2 = findViewById<ViewPager2>(R.id.vp_logistics_info)
        vPageIndicator = findViewById<BannerIndicatorView>(R.id.page_indicator)
        vPageIndicator.setLightColor(context)
        (viewPager2.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener(this)
        mRootLayout = findViewById<LinearLayout>(R.id.logistics_info_root_layout)
        // A tap on the root layout goes to onClick and dismisses the dialog.
        mRootLayout?.setOnClickListener(this)
        mRootLayout?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        screenWidth = DisplayUtil.getScreenWidth(context)
        updateLayoutSize()
        setCanceledOnTouchOutside(true)
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                window?.attributes = this
            }
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
    }

    override fun dismiss() {
        super.dismiss()
        mRootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    // Re-sizes the pager once the screen width changes (e.g. rotation or split window)
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The cached width is updated at once, so further layout passes at the same width
            // queue no extra resize.
            val screenWidth: Int = DisplayUtil.getScreenWidth(this@LogisticsDetailDialog.context)
            if (screenWidth != this@LogisticsDetailDialog.screenWidth) {
                this@LogisticsDetailDialog.screenWidth = screenWidth
                // The resize is posted to the root view with a 200 ms delay rather than run inside
                // the current layout pass.
                mRootLayout?.postDelayed({
                    updateLayoutSize()
                }, 200)
            }
        }
    }

    private fun updateLayoutSize() {
        // A split window is checked first and wins even on a large screen.
        val isLargeScreen = !OStoreScreenAdapterUtil.isSmallScreen(context)
        // maxHeight is screen height minus 62dp. Example for a small screen 640dp tall: maxHeight
        // is 578dp, so the height is min(598, 578 − 106) = 472dp and the width is at most 360dp.
        val maxHeight = DisplayUtil.getScreenHeight(context) - DisplayUtil.dip2px(62f)
        if (DisplayUtil.isRealSpitWindow()) {
            viewPager2.layoutParams.width = kotlin.math.min(DisplayUtil.getScreenWidth(context), DisplayUtil.dip2px(360f))
            viewPager2.layoutParams.height = kotlin.math.min(DisplayUtil.dip2px(480f), maxHeight - DisplayUtil.dip2px(80f))
            viewPager2.requestLayout()
        } else if (isLargeScreen) {
            viewPager2.layoutParams.width = kotlin.math.min(DisplayUtil.getScreenWidth(context), DisplayUtil.dip2px(527f))
            viewPager2.layoutParams.height = DisplayUtil.dip2px(750f)
            viewPager2.requestLayout()
        } else {
            viewPager2.layoutParams.width = kotlin.math.min(DisplayUtil.getScreenWidth(context), DisplayUtil.dip2px(360f))
            viewPager2.layoutParams.height = kotlin.math.min(DisplayUtil.dip2px(598f), maxHeight - DisplayUtil.dip2px(106f))
            viewPager2.requestLayout()
        }
    }

    fun showLogistics(list: List<OrderInfo>, firstPosition: Int) {
        // A details click inside any page closes the whole dialog.
        val pageAdapter = PageAdapter(hostContext, list, object : LogisticsInfoView.Callback {
            override fun onDetailsClick() {
                this@LogisticsDetailDialog.dismiss()
            }
        })
        viewPager2?.run { adapter = pageAdapter }
        // With zero or one order the indicator is hidden and never bound.
        if (pageAdapter.itemCount < 2) {
            vPageIndicator?.visibility = View.GONE
        } else {
            vPageIndicator?.visibility = View.VISIBLE
            vPageIndicator?.bindViewPager2(viewPager2)
            // Posted so the position is set after the indicator has been bound and laid out.
            vPageIndicator.post { vPageIndicator.setCurrentPosition(firstPosition) }
        }
        // Keeps every page alive offscreen. An empty list gives 0, which ViewPager2 rejects with
        // an exception.
        viewPager2.offscreenPageLimit = list.size
        // Posted so the jump happens after the adapter is attached. false means no smooth scroll
        // animation.
        viewPager2.post { viewPager2.setCurrentItem(firstPosition, false) }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v.id == R.id.iv_dialog_close) {
            dismiss()
        } else if (v.id == R.id.logistics_info_root_layout) {
            dismiss()
        }
        // The click is reported to the Sensors analytics helper after it is handled, whatever view
        // it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Every item has the same view type, and each position is one OrderInfo.
     */
    class PageAdapter(var context: Context, var list: List<OrderInfo>, var callback: LogisticsInfoView.Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The safe cast means a holder whose view is not a LogisticsInfoView is simply left
            // unfilled.
            val logisticsInfoView = holder.itemView as? LogisticsInfoView
            list[position].run {
                logisticsInfoView?.setData(this)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LogisticsInfoView(context).apply {
                this.callback = this@PageAdapter.callback
                // ViewPager2 requires each page to fill the pager, which is why MATCH_PARENT is
                // used here.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }
    }
}
