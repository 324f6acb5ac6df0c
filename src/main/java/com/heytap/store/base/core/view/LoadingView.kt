/*
 * A full-screen overlay that switches between a loading indicator and an error or empty-state
 * panel. The panel has a main tip, an optional second tip and a button that can open system
 * settings or act as a retry link. Each public show method first records the state flags
 * (mIsNotNetwork, mIsH5, mListener) and then hands off to one of the showLoadingError overloads,
 * which set visibility, text and click listeners. While attached to a window, the view listens for
 * network status and keeps the last connected SimpleNetworkInfo, which
 * showLoadingFragmentNetworkError reads to choose its message. A touch listener rechecks
 * connectivity on a tap and uses a Handler message posted after 500 ms to settle the state it
 * leaves behind.
 */
package com.heytap.store.base.core.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.R
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.databinding.LoadingViewBinding
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo

/**
 * Implements OnAttachStateChangeListener and registers itself in init, so onViewDetachedFromWindow
 * runs when it is detached.
 */
class LoadingView : FrameLayout, View.OnAttachStateChangeListener {
    private var mContext: Context? = null

    private var mLoadErrorLayout: LinearLayout? = null

    private var mLoadErrorTipsTxv: TextView? = null

    private var mLoadErrorTipsTxv2: TextView? = null

    private var mSettingButton: Button? = null

    private var mColorLoadingView: View? = null

    private var mHandler: Handler? = null

    private var mListener: OnClickListener? = null

    /**
     * Within this class it is only ever set to true, by showLoadingFragmentNetworkError and
     * showLoadingH5UrlError, and it is read back through isLoadError.
     */
    var mIsReceivedError = false

    /**
     * 显示的是否为网络异常
     */
    private var mIsNotNetwork = false

    /**
     * 是否为H5页面，H5页面点击刷新时需要刷新页面，不需要显示loading状态
     */
    private var mIsH5 = false

    /**
     * Holds the last value passed to mNetObserver.onConnected. It stays null until the first such
     * callback, and onDisconnected leaves it unchanged.
     */
    private var networkInfo: SimpleNetworkInfo? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Rechecks connectivity when the error panel is pressed. The shared Handler then posts message
     * 1 after 500 ms, and its callback restores or hides the overlay according to the flags at
     * that moment.
     */
    private fun getErrorLayoutTouchListener(context: Context): OnTouchListener {
        return OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The Handler is created only once, on the first press while an offline error
                    // is showing. Every later press reuses it.
                    if (mIsNotNetwork && mHandler == null) {
                        mHandler = Handler(Handler.Callback { msg ->
                            if (mIsNotNetwork) {
                                if (mIsH5) {
                                    showLoadingH5NetworkError(
                                        R.string.load_tips_network_unconnect,
                                        mListener
                                    )
                                } else {
                                    showLoadingFragmentNetworkError(mListener)
                                }
                            } else if (mIsH5) {
                                hideLoadingView()
                            }
                            true
                        })
                    }
                    if (mIsNotNetwork) {
                        // Rechecks connectivity before the click goes through. Example: the user
                        // taps while offline and the network is now available, so the flag becomes
                        // false, the spinner shows and message 1 follows 500 ms later.
                        mIsNotNetwork = !ConnectivityManagerProxy.hasAvailableNet(context)
                        if (!mIsNotNetwork) {
                            showLoadingProcess()
                            mHandler!!.sendEmptyMessageDelayed(1, 500)
                        }
                        // Returns true only while still offline, which consumes the touch so the
                        // click listener does not fire. Returning false lets the click reach
                        // mListener.
                        return@OnTouchListener mIsNotNetwork
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Every release shows the spinner and posts the same delayed message, so the
                    // callback decides what remains visible.
                    showLoadingProcess()
                    mHandler!!.sendEmptyMessageDelayed(1, 500)
                }
            }
            false
        }
    }

    private fun init(context: Context) {
        mContext = context
        // Inflates and attaches the layout to this FrameLayout. The binding's child views are
        // cached in the fields below, and every show method dereferences them with !!.
        val binding = DataBindingUtil.inflate<LoadingViewBinding>(
            LayoutInflater.from(context),
            R.layout.loading_view,
            this,
            true
        )
        // Passing a null listener still marks the view clickable, so taps on the overlay do not
        // reach the views underneath.
        setOnClickListener(null)
        setBackgroundColor(-0x1)
        mLoadErrorLayout = binding.loadedErrorLayout
        mLoadErrorTipsTxv = binding.txvLoadedErrorTips
        mLoadErrorTipsTxv2 = binding.txvLoadedErrorTips2
        mColorLoadingView = binding.loadingLayout
        mSettingButton = binding.buttonSettingInternet
        addOnAttachStateChangeListener(this)
    }

    fun hideLoadingView() {
        visibility = GONE
    }

    fun isLoadError(): Boolean {
        return mIsReceivedError
    }

    /**
     * Registers the observer only while the view is attached. The detach override below removes it
     * again, so the two calls stay paired.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mNetObserver != null) {
            NetworkUtils.registerNetworkStatusChangedListener(mNetObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mNetObserver != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(mNetObserver)
        }
    }

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        if (mHandler != null) {
            mHandler!!.sendEmptyMessageDelayed(1, 500)
            mHandler!!.removeMessages(1)
        }
    }

    fun setError2TextColor(color: Int) {
        mLoadErrorTipsTxv2!!.setTextColor(color)
    }

    fun showH5NetworkError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = true
        mListener = listener
        showLoadingError(
            R.string.load_tips_network_unconnect,
            R.string.load_tips_click_to_refresh,
            -1,
            listener
        )
        // The four-argument call has just made the second tip visible, because txtId2 is positive.
        // Hiding it here leaves only the main message.
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
        mSettingButton!!.setOnClickListener {
            val intent = Intent("android.settings.SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * 显示空数据
     */
    fun showLoadingEmptyData(listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        // Uses the single-text path, which resets the flags again and falls back to
        // base_error_and_retry for ids of zero or less.
        showLoadingError(R.string.load_tips_no_data, listener)
    }

    fun showLoadingEmptyDataWithButton(
        content: Int,
        buttonText: Int,
        emptyViewClickListener: OnClickListener?,
        btnClickListener: OnClickListener?
    ) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = emptyViewClickListener
        mSettingButton!!.visibility = VISIBLE
        mSettingButton!!.setText(buttonText)
        mSettingButton!!.setOnClickListener(btnClickListener)
        showLoadingError(content, emptyViewClickListener)
    }

    fun showLoadingError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        showLoadingError(strResId, -1, listener)
    }

    /**
     * 此处需要展示成三种状态，有网络，无网络，断网弹窗已经处理，此处处理复网的情况
     * @param listener
     */
    fun showLoadingFragmentNetworkError(listener: View.OnClickListener?) {
        // The flags and listener are stored before any early return, so the touch listener's
        // delayed callback can redraw this error later.
        mIsReceivedError = true
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        mLoadErrorTipsTxv2!!.visibility = GONE
        if (mSettingButton != null) {
            mSettingButton!!.visibility = GONE
        }
        if (mSettingButton != null) {
            mSettingButton!!.setTextColor(Color.BLACK)
        }
        // base_nonet is not shown as written. The four-argument showLoadingError replaces it with
        // CommonConfig.getPageNetErrorStr().
        var noNetStr = R.string.base_nonet
        val subStr =
            mContext!!.resources.getString(R.string.pf_core_base_sub_error_and_retry)

        // There are three outcomes. Available means return without redrawing. Connected but not
        // available means the main message only, with a Wi-Fi portal text when on Wi-Fi. No info
        // yet, or not connected, falls through to the offline layout with a retry button.
        if (networkInfo != null) {
            if (networkInfo!!.isAvailable) {
                // When the network is available the views are left as they were, but the flags and listener
                // above have already been updated.
                return
            } else if ((networkInfo?.isConnected == true)) {
                // When connected over Wi-Fi (connected but not available) the portal text replaces the default base_nonet message.
                if (networkInfo?.isWifi == true) {
                    noNetStr = R.string.load_tips_network_portal
                    mContext!!.resources.getString(R.string.setting_internet)
                }
                showLoadingError(
                    noNetStr, -1, -1, listener
                )
                return
            }
        }


        // 断网状态刷新后展示底部的刷新按钮
        showLoadingError(noNetStr, -1, -1, null)
        // This must come after showLoadingError, because that method always hides the button.
        mSettingButton!!.visibility = VISIBLE
        mSettingButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val subTextColor: Int? = mContext?.resources?.getColor(
            R.color.pf_core_extra_sub_text_color
        )
        if (subTextColor != null) {
            mSettingButton?.setTextColor(subTextColor)
        }
        mSettingButton!!.setText(subStr)
        mSettingButton?.setOnClickListener(listener)
    }

    /**
     * h5中特殊化显示的文字
     */
    fun showLoadingH5NetworkError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = true
        mListener = listener
        showLoadingError(
            R.string.load_tips_network_unconnect,
            R.string.load_tips_click_to_refresh,
            -1,
            listener
        )
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
    }

    fun showLoadingH5UrlError(strResId: Int, listener: OnClickListener?) {
        mIsReceivedError = true
        mIsNotNetwork = false
        mIsH5 = true
        mListener = listener
        showLoadingError(
            R.string.loading_h5_error,
            R.string.load_tips_click_to_refresh,
            -1,
            listener
        )
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
    }

    fun showLoadingNetworkError(listener: OnClickListener?) {
        mSettingButton!!.visibility = GONE
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(
            R.string.load_tips_network_unconnect,
            R.string.load_tips_click_to_refresh,
            -1,
            listener
        )
    }

    /**
     * 显示加载中
     */
    fun showLoadingProcess() {
        // The error layout is made INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the spinner shows.
        visibility = VISIBLE
        mColorLoadingView!!.visibility = VISIBLE
        mLoadErrorLayout!!.visibility = INVISIBLE
    }

    fun showLoadingProcess(res: Int) {
        showLoadingProcess()
    }

    fun showNotNet(listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(
            R.string.load_tips_not_network,
            R.string.load_tips_click_to_refresh,
            -1,
            listener
        )
        mLoadErrorTipsTxv2!!.visibility = GONE
        mSettingButton!!.visibility = GONE
        mSettingButton!!.setOnClickListener {
            val intent = Intent("android.settings.SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun showServerException(strResId: Int, imgId: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        visibility = VISIBLE
        // Zero or negative ids fall back to a default. Example: strResId 0 shows
        // base_error_and_retry, and strResId 5 is used as given.
        val msgResId: Int = if (strResId <= 0) R.string.base_error_and_retry else strResId
        mSettingButton!!.visibility = GONE
        mColorLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.setText(msgResId)
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        // The same listener is set on both the tip and the whole overlay, so a tap anywhere on the
        // panel retries.
        setOnClickListener(listener)
    }

    /**
     * 对于没有明确的异常类型时（eg:接口解密失败(验证未通过)..多个异常类型被concat拼接的情况可能被忽略)/单纯的接口返回ResponseFailed
     * 业务层捕获统一分发，前台统一用该方法展示一些预定义异常
     * @param listener listener
     */
    fun showServerException(listener: OnClickListener?) {
        showServerException(R.string.base_error_and_retry, 0, listener)
    }

    fun showLoadingError(strResId: Int, imgId: Int, listener: OnClickListener?) {
        // Example: strResId -1 resolves to the base_error_and_retry string before the text
        // overload runs.
        val msg: String =
            context.getString(if (strResId <= 0) R.string.base_error_and_retry else strResId)
        showLoadingError(msg, imgId, listener)
    }

    /**
     * Changes only visibility, text and listeners; it does not touch the flags or the settings
     * button. Callers that need the button hidden, such as showLoadingEmptyData, do that first.
     */
    fun showLoadingError(text: String?, imgId: Int, listener: OnClickListener?) {
        visibility = VISIBLE
        mColorLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        mLoadErrorTipsTxv!!.text = text
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = GONE
        setOnClickListener(listener)
    }

    fun showLoadingError(listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        // -1 makes the int overload fall back to the default error string.
        showLoadingError(-1, -1, listener)
    }

    fun showLoadingEmptyData(msg: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = GONE
        showLoadingError(msg, listener)
    }

    fun showLoadingError(
        txtId1: Int,
        txtId2: Int,
        imgId: Int,
        listener: OnClickListener?
    ) {
        visibility = VISIBLE
        // The button is always hidden here. Callers that want it visible, such as
        // showLoadingFragmentNetworkError, must show it after this call returns.
        mSettingButton!!.visibility = GONE
        mColorLoadingView!!.visibility = INVISIBLE
        mLoadErrorLayout!!.visibility = VISIBLE
        // This checks the resource id itself, so only base_nonet is replaced by the page-specific
        // network error text from CommonConfig.
        if (txtId1 == R.string.base_nonet) {
            mLoadErrorTipsTxv!!.text = CommonConfig.getPageNetErrorStr()
        } else {
            mLoadErrorTipsTxv!!.setText(txtId1)
        }
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        // Only a positive id shows the second tip, so callers pass -1 to keep it GONE.
        if (txtId2 > 0) {
            mLoadErrorTipsTxv2!!.visibility = VISIBLE
            mLoadErrorTipsTxv2!!.setText(txtId2)
            mLoadErrorTipsTxv2!!.setOnClickListener(listener)
        } else {
            mLoadErrorTipsTxv2!!.visibility = GONE
        }
        // A click anywhere on the overlay goes to the same listener as the tips. A null listener
        // clears it.
        setOnClickListener(listener)
    }

    companion object {
        const val NETWORK_STATUS_PORTAL = 0x00010002

        const val NETWORK_STATUS_NOT = 0x00010001

        const val NETWORK_STATUS_AIR = 0x00010003
    }

    /**
     * Passed to NetworkUtils when the view is attached and removed when it is detached. Only
     * onConnected records state, and it replaces networkInfo each time.
     */
    private val mNetObserver: OnNetworkStatusChangedListener =
        object : OnNetworkStatusChangedListener {
            override fun onDisconnected() {
            }

            override fun onConnected(networkInfo: SimpleNetworkInfo?) {
                this@LoadingView.networkInfo = networkInfo
            }

        }

}
