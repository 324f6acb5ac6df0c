/*
 * Shows a full-size error or empty state panel: an icon, a main tip and a clickable sub tip,
 * inflated from a layout into this FrameLayout. It starts with the no-network icon, the page
 * network-error text and the sub tip hidden; the setters then swap the icon and show or hide each
 * text by whether it is empty. While attached to a window, a Choreographer callback measures and
 * lays out the children on every frame and re-posts itself; attaching starts it and detaching
 * removes it.
 */
package com.heytap.store.business.rn.component.view.state

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.business.rn.R
import com.heytap.store.platform.imageloader.ImageLoader
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class StoreStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * All three views are bound in inflateErrorLayout during init, so the setters can use them
     * right after construction.
     */
    private lateinit var noNetworkIcon: ImageView
    private lateinit var errorTip: TextView
    private lateinit var errorSubTip: TextView
    /**
     * Built in inflateErrorLayout during init, so it exists before onAttachedToWindow first posts
     * it.
     */
    private lateinit var frameCallback: Choreographer.FrameCallback

    init {
        inflateErrorLayout(context)
    }

    private fun inflateErrorLayout(ctx: Context) {

        val inflater = LayoutInflater.from(ctx)
        val errorLayout = inflater.inflate(R.layout.pf_core_view_stub_error_layout, null)
        // MATCH_PARENT in both directions so the error layout fills this view.
        val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        noNetworkIcon = errorLayout.findViewById(R.id.iv_not_network)
        errorTip = errorLayout.findViewById(R.id.tv_error_tip)
        errorSubTip = errorLayout.findViewById(R.id.tv_error_sub_tip)
        noNetworkIcon.setImageResource(R.drawable.pf_core_icon_not_network)
        errorTip.text = CommonConfig.getPageNetErrorStr()
        errorSubTip.visibility = View.GONE
        addView(errorLayout,params)

        // 每一帧手动测量并布局子 View，然后重新投递回调；附加到窗口时开始
        frameCallback = object: Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                try {
                    for (i in 0 until childCount) {
                        val childAt = getChildAt(i)
                        // Each child is forced to exactly this view's measured size and placed at
                        // the top-left corner, so a 1080x600 view gives every child a 1080x600
                        // frame.
                        childAt.measure(
                            MeasureSpec.makeMeasureSpec(
                                measuredWidth,
                                MeasureSpec.EXACTLY
                            ),
                            MeasureSpec.makeMeasureSpec(
                                measuredHeight,
                                MeasureSpec.EXACTLY
                            )
                        )
                        childAt.layout(
                            0,
                            0,
                            childAt.measuredWidth,
                            childAt.measuredHeight
                        )
                    }
                    // Notifies global layout listeners after the manual layout pass.
                    viewTreeObserver.dispatchOnGlobalLayout()
                    // Re-posting keeps the loop going every frame; if anything above throws, the
                    // catch skips this line, so the loop stops until the view is attached again.
                    Choreographer.getInstance().postFrameCallback(this)
                }catch (e:Exception){
                    reportException(e)
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    override fun onDetachedFromWindow() {
        // Removing the callback ends the per-frame loop; without it the callback would keep
        // re-posting itself after detach.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        super.onDetachedFromWindow()
    }

    fun setOnSubTipClick(callback: () -> Unit) {
        // The caller's callback runs first, then the click is passed to SensorsDataAutoTrackHelper
        // for click tracking.
        errorSubTip.setOnClickListener {
            callback.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setStateIcon(url: String) {

        // Any value starting with "http" (https too) is loaded as a remote image; otherwise
        // "icon_empty", "icon_error" and "icon_network_error" pick bundled drawables, and anything
        // else, "" included, falls back to the no-network icon.
        if (url.startsWith("http")) {
            ImageLoader.load(url).into(noNetworkIcon)
        } else {
            if ("icon_empty".equals(url)) {
                noNetworkIcon.setImageResource(R.drawable.pf_core_icon_empty_data)
            } else if ("icon_error".equals(url)) {
                noNetworkIcon.setImageResource(R.drawable.pf_core_icon_error)
            } else if ("icon_network_error".equals(url)) {
                noNetworkIcon.setImageResource(R.drawable.pf_core_icon_not_network)
            }else{
                noNetworkIcon.setImageResource(R.drawable.pf_core_icon_not_network)
            }
        }

    }

    fun setStateSubTip(subTip: String?) {

        errorSubTip.text = subTip
        // TextUtils.isEmpty treats null and "" alike, so both hide the sub tip; any other text
        // shows it.
        errorSubTip.visibility = if (TextUtils.isEmpty(subTip)) View.GONE else View.VISIBLE
    }

    fun setStateTip(tip: String?) {

        errorTip.text = tip
        errorTip.visibility = if (TextUtils.isEmpty(tip)) View.GONE else View.VISIBLE
    }
}
