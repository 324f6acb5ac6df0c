/*
 * Draws the loading, empty, failure and network-failure screens for the product detail page inside
 * one vertical LinearLayout. The four state views are inflated once and swapped in by setStatus,
 * which GlobalAdapter calls with the Gloading status code. Tapping the retry text on either
 * failure screen shows loading again and runs the retry task passed to the constructor.
 */
package com.heytap.store.product.productdetail.utils.status

import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.R
import com.heytap.store.base.widget.state.CommonConfig
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class StatusView(context: Context, private val retryTask: Runnable?) : LinearLayout(context),
    View.OnClickListener {

    /**
     * Time of the last accepted retry tap in elapsedRealtime milliseconds; it starts at 0, so the
     * first tap normally passes the one-second check.
     */
    private var lastClickTime: Long = 0
    /**
     * Inflated with attachToRoot false, so setStatus can add and remove the same instance again
     * and again without inflating it anew.
     */
    private val loadingView: View = LayoutInflater.from(context)
        .inflate(com.heytap.store.product.R.layout.pf_product_product_detail_gloading_loading, this, false)
    private val emptyView: View = LayoutInflater.from(context)
        .inflate(com.heytap.store.product.R.layout.pf_product_product_detail_gloading_empty, this, false)
    private val failView: View = LayoutInflater.from(context)
        .inflate(com.heytap.store.product.R.layout.pf_product_product_detail_gloading_fail, this, false)
    private val netFailView: View = LayoutInflater.from(context)
        .inflate(com.heytap.store.product.R.layout.pf_product_product_detail_gloading_net_fail, this, false)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        this.setBackgroundColor(ContextCompat.getColor(context,R.color.oui_color_container_bar))
        netFailView.findViewById<TextView>(com.heytap.store.product.R.id.tv_load_fail_tips).text =
            CommonConfig.getPageNetErrorStr()
        failView.findViewById<TextView>(com.heytap.store.product.R.id.tv_load_fail_tips).text =
            CommonConfig.getPageErrorStr()
        failView.findViewById<ImageView>(com.heytap.store.product.R.id.iv_icon_error)
            .setImageResource(R.drawable.pf_core_icon_error)
        // Only the sub-tip text on the two failure screens acts as a retry button; the loading and
        // empty screens get no click handling.
        netFailView.findViewById<TextView>(com.heytap.store.product.R.id.tv_error_sub_tip).setOnClickListener(this)
        failView.findViewById<TextView>(com.heytap.store.product.R.id.tv_error_sub_tip).setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Accepts at most one retry per second; a tap 500 ms after an accepted one is dropped, but
        // it is still tracked below.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            setStatus(1)
            retryTask?.run()
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setBgColor(@ColorInt color: Int) {
        this.setBackgroundColor(color)
    }

    fun setStatus(status: Int) {
        // Each cached view can have only one parent, so the current one must be detached before
        // another view, or the same one, is added.
        removeAllViews()
        var isVisible = true
        // 1 loading, 2 loaded (hidden), 3 failed, 4 empty, 5 network error; anything else is a layout id
        when (status) {
            1 -> addView(loadingView)
            2 -> isVisible = false
            3 -> addView(failView)
            4 -> addView(emptyView)
            5 -> addView(netFailView)
            else -> {
                // Any other value is treated as a layout resource id and inflated straight into
                // this view; a bad id is reported, which leaves the view empty but visible.
                try {
                    LayoutInflater.from(context).inflate(status, this, true)
                } catch (throwable: Throwable) {
                    reportException(throwable)
                }
            }
        }
        // Only status 2 ends up GONE, so that the status view takes no layout space once content
        // has loaded.
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
