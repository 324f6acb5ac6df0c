/*
 * Shows a full-size overlay that switches between a loading spinner, text-only empty or error
 * messages and network-error prompts, all inside one inflated layout whose parts it toggles
 * between VISIBLE, INVISIBLE and GONE. Most show methods first set three fields
 * (networkUnavailable, retryEnabled and clickListener) and then fill the title, subtitle and
 * button through setContent, showText or showTextRes. While the view is attached, a network
 * listener keeps the last connected SimpleNetworkInfo, which showLoadingFragmentNetworkError reads
 * to pick its message. The touch listener from createTouchListener reads the same three fields to
 * re-check connectivity and, after 500 ms, either replays the matching error or hides the overlay.
 */
package com.heytap.store.product.search.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductLoadingViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Also listens to its own attach state (registered in init) so that pending retry messages are
 * dropped when it is detached.
 */
class LoadingView : FrameLayout, View.OnAttachStateChangeListener {

    private var contentLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var loadingView: View? = null
    private var actionButton: Button? = null
    private var mContext: Context? = null
    private var retryHandler: Handler? = null
    /**
     * True while an offline state is shown; the touch listener only re-checks connectivity and
     * consumes touches while this is set.
     */
    private var networkUnavailable = false
    /**
     * Together with networkUnavailable, decides what the delayed retry message does: if still
     * offline, replay showUnconnectedRetry (retry on) or showLoadingFragmentNetworkError (retry
     * off); if back online, hide() only when retry is on.
     */
    private var retryEnabled = false
    /**
     * Listener given to the last show method, kept so that the delayed retry can rebuild the same
     * error screen with it.
     */
    private var clickListener: OnClickListener? = null
    private var networkInfo: SimpleNetworkInfo? = null
    /**
     * Only onConnected stores anything; onDisconnected keeps the previous networkInfo, so the last
     * connected snapshot is still what later reads see.
     */
    private val netObserver: OnNetworkStatusChangedListener? = object : OnNetworkStatusChangedListener {
        override fun onConnected(networkInfo: SimpleNetworkInfo?) {
            this@LoadingView.networkInfo = networkInfo
        }

        override fun onDisconnected() {
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    // 可以强制重连的，返回false，不可以强制重连的返回true,即networkUnavailable
    private fun createTouchListener(context: Context): OnTouchListener {
        // On ACTION_DOWN in the offline state, it creates one Handler and reuses it after that;
        // then it asks for connectivity again. Example: networkUnavailable is true and the net is
        // now available, so the flag becomes false, the spinner shows, and 500 ms later message 1
        // calls hide() if retryEnabled is set.
        return OnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (networkUnavailable && retryHandler == null) {
                        retryHandler = Handler {
                            if (networkUnavailable) {
                                if (retryEnabled) {
                                    showUnconnectedRetry(R.string.pf_product_load_tips_network_unconnect, clickListener)
                                } else {
                                    showLoadingFragmentNetworkError(clickListener)
                                }
                            } else {
                                if (retryEnabled) {
                                    hide()
                                }
                            }
                            true
                        }
                    }
                    if (networkUnavailable) {
                        networkUnavailable = !ConnectivityManagerProxy.hasAvailableNet(context)
                        if (!networkUnavailable) {
                            showLoading()
                            retryHandler!!.sendEmptyMessageDelayed(1, 500)
                        }
                        // Returning true consumes the event while still offline, so views
                        // underneath get nothing; once back online, false lets the touch through.
                        return@OnTouchListener networkUnavailable
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Each up event shows the spinner and schedules the same message 1, whatever
                    // state is shown.
                    showLoading()
                    retryHandler!!.sendEmptyMessageDelayed(1, 500)
                }
            }
            false
        }
    }

    private fun init(context: Context) {
        mContext = context
        // attachToParent is true, so the inflated layout becomes this frame's child and the
        // binding's views live inside this view.
        val loadingViewBinding = DataBindingUtil.inflate<PfProductLoadingViewBinding>(
            LayoutInflater.from(context),
            R.layout.pf_product_loading_view,
            this,
            true
        )
        // Setting even a null click listener makes the view clickable, so taps on the overlay are
        // taken here instead of reaching content below it.
        setOnClickListener(null)
        setBackgroundColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top))
        // contentLayout holds the message texts; loadingView is the area that showLoading reveals
        // while contentLayout goes INVISIBLE.
        contentLayout = loadingViewBinding.loadingLayout
        titleView = loadingViewBinding.subtitleText
        subtitleView = loadingViewBinding.actionText
        loadingView = loadingViewBinding.errorLayout
        actionButton = loadingViewBinding.retryButton
        // Lets onViewDetachedFromWindow clear queued retry messages.
        addOnAttachStateChangeListener(this)
    }

    /**
     * Only hides the overlay; the state fields stay as they are, so a later retry message still
     * acts on them.
     */
    fun hide() {
        visibility = GONE
    }

    /**
     * Marks the offline state with retry on. It then hides the subtitle and the button that
     * setContent left shown or hid, so only the title remains, though the button still gets a
     * handler that opens system Settings.
     */
    fun showUnconnectedWithSettings(strResId: Int, listener: OnClickListener?) {
        networkUnavailable = true
        retryEnabled = true
        clickListener = listener
        setContent(R.string.pf_product_load_tips_network_unconnect, R.string.pf_product_load_tips_click_to_refresh, -1, listener)
        subtitleView!!.visibility = GONE
        actionButton!!.visibility = GONE
        actionButton!!.setOnClickListener(OnClickListener { view: View? ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            // NEW_TASK lets startActivity run from a view Context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    fun showMessage(msg: Int, listener: OnClickListener?) {
        networkUnavailable = false
        retryEnabled = false
        clickListener = listener
        actionButton!!.visibility = View.GONE
        showTextRes(msg, listener)
    }

    /**
     * The two listeners are kept apart: emptyViewClickListener goes to the whole view and the
     * title through showTextRes, and btnClickListener goes only to the button, which stays visible
     * because showText never changes it.
     */
    fun showEmptyWithButton(
        content: Int, buttonText: Int, emptyViewClickListener: OnClickListener?,
        btnClickListener: OnClickListener?
    ) {
        networkUnavailable = false
        retryEnabled = false
        clickListener = emptyViewClickListener
        actionButton!!.visibility = View.VISIBLE
        actionButton!!.setText(buttonText)
        actionButton!!.setOnClickListener(btnClickListener)
        showTextRes(content, emptyViewClickListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        netObserver?.let {
            NetworkUtils.registerNetworkStatusChangedListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        netObserver?.let {
            NetworkUtils.unregisterNetworkStatusChangedListener(it)
        }
    }

    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        // Posting and then removing message 1 leaves no message 1 in the queue, so a retry
        // scheduled by the touch listener cannot run after the view leaves the window.
        if (retryHandler != null) {
            retryHandler!!.sendEmptyMessageDelayed(1, 500)
            retryHandler!!.removeMessages(1)
        }
    }

    /**
     * subtitleRes > 0 decides where the listener goes: with a subtitle, only the subtitle gets it;
     * with 0 or -1, the whole view and the title get it. Example: setContent(x, -1, -1, l) hides
     * the subtitle, and a tap anywhere calls l.
     */
    fun setContent(titleRes: Int, subtitleRes: Int, imgId: Int, listener: OnClickListener?) {
        visibility = VISIBLE
        actionButton!!.visibility = View.GONE
        loadingView!!.visibility = INVISIBLE
        contentLayout!!.visibility = VISIBLE
        titleView!!.setText(titleRes)
        if (subtitleRes > 0) {
            subtitleView!!.visibility = VISIBLE
            subtitleView!!.setText(subtitleRes)
            subtitleView!!.setOnClickListener(listener)
        } else {
            subtitleView!!.visibility = GONE
            setOnClickListener(listener)
            titleView!!.setOnClickListener(listener)
        }
    }

    fun showTextResWithDefault(strResId: Int, imgId: Int, listener: OnClickListener?) {
        // Values of 0 or below fall back to the generic error-and-retry text, so the -1 from
        // showLoadingError shows that default.
        val resId = if (strResId <= 0) R.string.pf_product_base_error_and_retry else strResId
        showText(
            context.getString(resId),
            imgId,
            listener
        )
    }

    /**
     * Resets to a non-network state before showing text, so the touch listener's retry path stays
     * off.
     */
    fun showTextRes(strResId: Int, listener: OnClickListener?) {
        networkUnavailable = false
        retryEnabled = false
        clickListener = listener
        showTextResWithDefault(strResId, -1, listener)
    }

    /**
     * Leaves actionButton's visibility unchanged; callers that need it hidden set it themselves,
     * and showEmptyWithButton counts on this to keep its button shown.
     */
    fun showText(text: String?, imgId: Int, listener: OnClickListener?) {
        visibility = VISIBLE
        loadingView!!.visibility = INVISIBLE
        contentLayout!!.visibility = VISIBLE
        titleView!!.text = text
        titleView!!.setOnClickListener(listener)
        subtitleView!!.visibility = GONE
        setOnClickListener(listener)
    }

    fun setError2TextColor(color: Int) {
        subtitleView!!.setTextColor(color)
    }

    /**
     * Leaves the three state fields untouched, so an earlier offline state still drives the touch
     * listener. The subtitle that showText hid is shown again, and iv_not_network in the inflated
     * layout gets the generic error icon.
     */
    fun showError(listener: OnClickListener?) {
        showText(
            CommonConfig.getPageErrorStr(),
            -1,
            listener
        )
        subtitleView!!.visibility = VISIBLE
        val errorImage = findViewById<ImageView>(R.id.iv_not_network)
        errorImage.setImageResource(com.heytap.store.base.core.R.drawable.pf_core_icon_error)
    }

    fun showLoadingEmptyData(listener: OnClickListener?) {
        networkUnavailable = false
        retryEnabled = false
        clickListener = listener
        actionButton!!.visibility = View.GONE
        showTextRes(R.string.pf_product_load_tips_no_data, listener)
    }

    fun showLoadingError(listener: OnClickListener?) {
        networkUnavailable = false
        retryEnabled = false
        clickListener = listener
        actionButton!!.visibility = View.GONE
        showTextResWithDefault(-1, -1, listener)
    }

    /**
     * Picks the title from the last networkInfo: airplane mode gives the airplane text, connected
     * but behind a captive portal gives the portal text, and not connected gives the no-net text.
     * With no info yet, or connected without a portal, the default no-net text stays.
     */
    fun showLoadingFragmentNetworkError(listener: OnClickListener?) {
        networkUnavailable = true
        retryEnabled = false
        clickListener = listener
        subtitleView!!.visibility = View.GONE
        var text1 = com.heytap.store.base.core.R.string.base_nonet
        var str = mContext!!.resources.getString(R.string.pf_product_setting_internet)
        if (networkInfo != null) {
            if (networkInfo?.isAirplaneMode == true) {
                text1 = R.string.pf_product_load_tips_network_air
            } else if (networkInfo?.isConnected == true) {
                if (isBehindPortal()) {
                    text1 = R.string.pf_product_load_tips_network_portal
                    str = mContext!!.resources.getString(R.string.pf_product_setting_internet)
                }
            } else {
                text1 = com.heytap.store.base.core.R.string.base_nonet
            }
        }
        // The button gets a label and a Settings handler but is left GONE after setContent.
        actionButton!!.text = str
        setContent(text1, -1, -1, listener)
        actionButton!!.visibility = View.GONE
        actionButton!!.setOnClickListener(OnClickListener { view: View? ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    fun showLoadingNetworkError(listener: OnClickListener?) {
        actionButton!!.visibility = View.GONE
        networkUnavailable = true
        retryEnabled = false
        clickListener = listener
        setContent(
            R.string.pf_product_load_tips_network_unconnect,
            R.string.pf_product_load_tips_click_to_refresh,
            -1,
            listener
        )
    }

    fun showNetError(listener: OnClickListener?) {
        showText(
            CommonConfig.getPageNetErrorStr(),
            -1,
            listener
        )
        // visibility here is this view's own, which showText has just set to VISIBLE, so the
        // subtitle ends up shown.
        subtitleView!!.visibility = visibility
        val errorImage = findViewById<ImageView>(R.id.iv_not_network)
        errorImage.setImageResource(com.heytap.store.base.core.R.drawable.pf_core_icon_not_network)
    }

    /**
     * Same offline setup as showUnconnectedWithSettings but with retry off, so the delayed retry
     * replays showLoadingFragmentNetworkError rather than this screen.
     */
    fun showNotNet(listener: OnClickListener?) {
        networkUnavailable = true
        retryEnabled = false
        clickListener = listener
        setContent(
            R.string.pf_product_load_tips_not_network,
            R.string.pf_product_load_tips_click_to_refresh,
            -1,
            listener
        )
        subtitleView!!.visibility = GONE
        actionButton!!.visibility = GONE
        actionButton!!.setOnClickListener(OnClickListener { view: View? ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    fun showServerException(listener: OnClickListener?) {
        showServerError(
            R.string.pf_product_base_error_and_retry,
            0,
            listener
        )
    }

    /**
     * The delayed retry calls this when the net is still down and retry is on; only the title
     * shows, with the subtitle and button hidden.
     */
    fun showUnconnectedRetry(strResId: Int, listener: OnClickListener?) {
        networkUnavailable = true
        retryEnabled = true
        clickListener = listener
        setContent(
            R.string.pf_product_load_tips_network_unconnect,
            R.string.pf_product_load_tips_click_to_refresh,
            -1,
            listener
        )
        subtitleView!!.visibility = GONE
        actionButton!!.visibility = GONE
    }

    /**
     * Leaves networkUnavailable false with retryEnabled true, so ACTION_DOWN does no connectivity
     * check here.
     */
    fun showH5Error(strResId: Int, listener: OnClickListener?) {
        networkUnavailable = false
        retryEnabled = true
        clickListener = listener
        setContent(
            R.string.pf_product_loading_h5_error,
            R.string.pf_product_load_tips_click_to_refresh,
            -1,
            listener
        )
        subtitleView!!.visibility = GONE
        actionButton!!.visibility = GONE
    }

    /**
     * contentLayout goes INVISIBLE rather than GONE, so it keeps its space in the layout while the
     * spinner area shows.
     */
    fun showLoading() {
        visibility = VISIBLE
        loadingView!!.visibility = VISIBLE
        contentLayout!!.visibility = INVISIBLE
    }

    fun showLoadingForRes(res: Int) {
        visibility = VISIBLE
        loadingView!!.visibility = VISIBLE
        contentLayout!!.visibility = INVISIBLE
    }

    /**
     * Repeats the steps of showTextResWithDefault and showText by hand, and also hides the button
     * and resets the state fields; a resource id of 0 or below falls back to the default error
     * text.
     */
    fun showServerError(strResId: Int, imgId: Int, listener: OnClickListener?) {
        networkUnavailable = false
        retryEnabled = false
        clickListener = listener
        visibility = VISIBLE
        val resId = if (strResId <= 0) R.string.pf_product_base_error_and_retry else strResId
        actionButton!!.visibility = View.GONE
        loadingView!!.visibility = INVISIBLE
        contentLayout!!.visibility = VISIBLE
        titleView!!.setText(resId)
        titleView!!.setOnClickListener(listener)
        subtitleView!!.visibility = GONE
        setOnClickListener(listener)
    }

    companion object {
        const val STATE_ERROR = 0x10001
        const val STATE_EMPTY = 0x10002
        const val STATE_LOADING = 0x10003
    }

    /**
     * SimpleNetworkInfo carries no portal flag, so the active network's capabilities are asked:
     * a network that still needs a captive-portal sign-in counts as behind a portal.
     */
    private fun isBehindPortal(): Boolean = try {
        val cm = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        caps?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL) == true
    } catch (e: Exception) {
        // Any exception counts as no portal, so the default no-net title stays.
        false
    }
}
