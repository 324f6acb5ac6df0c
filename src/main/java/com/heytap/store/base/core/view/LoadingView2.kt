/*
 * Shows a full-size overlay that switches between a loading spinner (edge or centered variant) and
 * an error panel with one or two tip lines and an optional action button. init inflates the bound
 * layout into this FrameLayout and caches its child views, so every show method depends on a
 * constructor having run. Public show methods record the active error kind in mIsNotNetwork, mIsH5
 * and mListener, then funnel into the String or four-argument showLoadingError, which hides both
 * spinners, shows the error layout and wires one listener to the tips and the whole view. While
 * attached, a network listener keeps the last connected network info, which
 * showLoadingFragmentNetworkError reads to choose its wording and button. A touch listener from
 * getErrorLayoutTouchListener and a Handler re-check connectivity and redraw after 500 ms.
 */
package com.heytap.store.base.core.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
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
import com.heytap.store.base.core.databinding.PfCoreLoadingView2Binding
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LoadingView2 : FrameLayout, View.OnAttachStateChangeListener {
    private var mLoadErrorLayout: LinearLayout? = null
    private var mLoadErrorTipsTxv: TextView? = null
    private var mLoadErrorTipsTxv2: TextView? = null
    private var mColorLoadingView: View? = null
    private var mCenterLoadingView: View? = null
    /**
     * Set in init; showLoadingFragmentNetworkError reads resources through it with !!, so that
     * method needs init to have run.
     */
    private var mContext: Context? = null

    // 为true时显示居中的加载视图，否则显示普通加载视图
    var loadingCenterScreen: Boolean = false
        set(value) {
            field = value
            // Before init the child views are null, and ?. skips them; showLoadingProcess later
            // reapplies the stored flag. The error layout is not touched here, so setting it while
            // the error panel shows also reveals a spinner.
            val color = mColorLoadingView
            val center = mCenterLoadingView
            color?.visibility = if (value) View.INVISIBLE else View.VISIBLE
            center?.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    /**
     * True only after the H5 error methods; the Handler callback uses it to choose between
     * redrawing the H5 network error and hiding the view.
     */
    private var mIsH5 = false

    /**
     * Last listener handed to a show method, reused by the delayed Handler callback when it
     * redraws the network error.
     */
    private var mListener: OnClickListener? = null

    /**
     * Set by the network error methods and cleared by the others; the touch listener acts on a
     * press only while it is true, and then recomputes it from ConnectivityManagerProxy.
     */
    private var mIsNotNetwork = false

    /**
     * Set true only by showLoadingH5UrlError and false only by showLoadingFragmentNetworkError;
     * other show methods leave it, so isLoadError reports the later of those two calls unless a
     * caller writes it.
     */
    var mIsReceivedError = false

    /**
     * Written only by mNetObserver.onConnected, and onDisconnected leaves it as is, so it stays
     * null until the first connected callback.
     */
    private var networkInfo: SimpleNetworkInfo? = null

    /**
     * Created lazily on a touch; message code 1, posted with a 500 ms delay, is the only message
     * this class sends.
     */
    private var mHandler: Handler? = null

    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow, so updates arrive only
     * while the view is in a window.
     */
    private val mNetObserver = object : OnNetworkStatusChangedListener {
        override fun onDisconnected() {
        }

        override fun onConnected(networkInfo: SimpleNetworkInfo?) {
            this@LoadingView2.networkInfo = networkInfo
        }

    }
    private var mSettingButton: Button? = null

    private fun getErrorLayoutTouchListener(context: Context): OnTouchListener =
        object : OnTouchListener {
            override fun onTouch(
                view: View,
                motionEvent: MotionEvent
            ): Boolean {
                val action = motionEvent.action
                // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP.
                if (action == 0) {
                    if (mIsNotNetwork && mHandler == null) {
                        mHandler =
                            Handler(Handler.Callback { msg: Message ->
                                if (mIsNotNetwork) {
                                    if (mIsH5) {
                                        showLoadingH5NetworkError(R.string.load_tips_network_unconnect, mListener)
                                    } else {
                                        showLoadingFragmentNetworkError(mListener)
                                    }
                                } else {
                                    if (mIsH5) {
                                        hideLoadingView()
                                    }
                                }
                                true
                            })
                    }
                    if (!mIsNotNetwork) {
                        return false
                    }
                    // Example: offline at the last error, online now, so mIsNotNetwork turns
                    // false, the spinner shows and 500 ms later the callback hides the view for H5
                    // pages but leaves the spinner otherwise. Returning mIsNotNetwork consumes the
                    // press only while still offline.
                    mIsNotNetwork = !ConnectivityManagerProxy.hasAvailableNet(context)
                    if (!mIsNotNetwork) {
                        showLoadingProcess()
                        // 网络已恢复，延迟500ms后刷新页面状态
                        mHandler!!.sendEmptyMessageDelayed(1, 500)
                    }
                    return mIsNotNetwork
                } else {
                    // On ACTION_UP the spinner is shown and the same delayed refresh is queued;
                    // this expects mHandler to have been built by an earlier press.
                    if (action == 1) {
                        showLoadingProcess()
                        mHandler!!.sendEmptyMessageDelayed(1, 500)
                    }
                }
                return false
            }
        }

    /**
     * Both constructors run init, which creates every view the !! calls below use.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }


    fun hideLoadingView() {
        visibility = View.GONE
    }

    fun isLoadError(): Boolean {
        return mIsReceivedError
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mNetObserver?.let {
            NetworkUtils.registerNetworkStatusChangedListener(it)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mNetObserver?.let {
            NetworkUtils.unregisterNetworkStatusChangedListener(it)
        }
    }

    override fun onViewAttachedToWindow(view: View) {
    }

    /**
     * Queues and then removes messages with code 1, so no delayed refresh stays pending after the
     * view leaves the window.
     */
    override fun onViewDetachedFromWindow(view: View) {
        if (mHandler != null) {
            mHandler!!.sendEmptyMessageDelayed(1, 500)
            mHandler!!.removeMessages(1)
        }
    }

    /**
     * The colour shows only while a second tips line is visible, which only the four-argument
     * showLoadingError with a positive txtId2 produces.
     */
    fun setError2TextColor(i: Int) {
        mLoadErrorTipsTxv2!!.setTextColor(i)
    }

    fun showH5NetworkError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = true
        mListener = listener
        showLoadingError(R.string.load_tips_network_unconnect, R.string.load_tips_click_to_refresh, -1, listener)
        mLoadErrorTipsTxv2!!.visibility = View.GONE
        mSettingButton!!.visibility = View.GONE
        // Opens the system settings screen from this view's context and reports the click to
        // SensorsData; the button was just set GONE, so it stays hidden until a later call shows
        // it.
        mSettingButton?.setOnClickListener(OnClickListener { view ->
            val intent = Intent("android.settings.SETTINGS")
            intent.addFlags(268435456)
            context.startActivity(intent)
            view.let {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        })
    }

    /**
     * Hides the button, then goes through the two-argument showLoadingError, which resets the
     * flags again and shows load_tips_no_data.
     */
    fun showLoadingEmptyData(listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = View.GONE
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
        // The button is shown with its text and click listener. The two-argument
        // showLoadingError called next does not change its visibility.
        mSettingButton!!.visibility = View.VISIBLE
        mSettingButton!!.setText(buttonText)
        mSettingButton!!.setOnClickListener(btnClickListener)
        showLoadingError(content, emptyViewClickListener)
    }

    /**
     * Passes -1 as the image id to the three-argument overload, which falls back to
     * base_error_and_retry when strResId is zero or negative.
     */
    fun showLoadingError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        showLoadingError(strResId, -1, listener)
    }

    fun showLoadingFragmentNetworkError(listener: OnClickListener?) {
        mIsReceivedError = false
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        mLoadErrorTipsTxv2!!.visibility = View.GONE
        // Defaults: the base_nonet headline, which the four-argument overload renders as
        // CommonConfig.pageNetErrorStr, and the error-and-retry string for the button.
        var txtId1 = R.string.base_nonet
        var txtId2 = mContext!!.resources.getString(R.string.pf_core_base_sub_error_and_retry)
        mSettingButton!!.visibility = View.GONE
        mSettingButton?.setTextColor(-0x1000000)
        if (networkInfo != null) {
            if (networkInfo?.isConnected == true) {
                // When connected over Wi-Fi, the headline switches to the portal string. The
                // setting button stays hidden in this branch because the four-argument
                // showLoadingError hides it.
                if (networkInfo?.isWifi == true) {
                    txtId1 = R.string.load_tips_network_portal
                    txtId2 = mContext!!.resources.getString(R.string.setting_internet)
                }
                // A connected non-Wi-Fi network keeps base_nonet, so the panel shows
                // CommonConfig.pageNetErrorStr and a tap anywhere calls listener.
                showLoadingError(txtId1, -1, -1, listener)
            } else {
                // No listener goes on the panel here; refresh is reached only through the visible
                // button, styled at 14 dip with the extra-sub colour.
                showLoadingError(R.string.base_nonet, -1, -1, null)
                mSettingButton!!.visibility = View.VISIBLE
                mSettingButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                mContext?.let {
                    it?.resources?.let {
                        val colors = it.getColor(R.color.pf_core_extra_sub_text_color)
                        mSettingButton?.setTextColor(colors)
                    }
                }
                mSettingButton!!.text = txtId2
                mSettingButton?.setOnClickListener(listener)
            }
        } else {
            // Same button setup as the disconnected branch, used while no connected callback has
            // arrived since the view was created.
            showLoadingError(txtId1, -1, -1, null)
            mSettingButton!!.visibility = View.VISIBLE
            mSettingButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            mContext?.let {
                it?.resources?.let {
                    val colors = it.getColor(R.color.pf_core_extra_sub_text_color)
                    mSettingButton?.setTextColor(colors)
                }
            }
            mSettingButton!!.text = txtId2
            mSettingButton?.setOnClickListener(listener)
        }
    }

    /**
     * Shows the same texts as showH5NetworkError but leaves the button's listener unchanged; the
     * touch listener's Handler callback redraws with this.
     */
    fun showLoadingH5NetworkError(strResId: Int, listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = true
        mListener = listener
        showLoadingError(R.string.load_tips_network_unconnect, R.string.load_tips_click_to_refresh, -1, listener)
        mLoadErrorTipsTxv2!!.visibility = View.GONE
        mSettingButton!!.visibility = View.GONE
    }

    /**
     * The only setter of mIsReceivedError to true, so isLoadError reports a URL failure after this
     * call.
     */
    fun showLoadingH5UrlError(strResId: Int, listener: OnClickListener?) {
        mIsReceivedError = true
        mIsNotNetwork = false
        mIsH5 = true
        mListener = listener
        showLoadingError(R.string.loading_h5_error, R.string.load_tips_click_to_refresh, -1, listener)
        mLoadErrorTipsTxv2!!.visibility = View.GONE
        mSettingButton!!.visibility = View.GONE
    }

    fun showLoadingNetworkError(listener: OnClickListener?) {
        mSettingButton!!.visibility = View.GONE
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(R.string.load_tips_network_unconnect, R.string.load_tips_click_to_refresh, -1, listener)
    }

    /**
     * Makes the error layout INVISIBLE so the spinner takes its place; which spinner shows follows
     * loadingCenterScreen.
     */
    fun showLoadingProcess() {
        visibility = View.VISIBLE
        mColorLoadingView!!.visibility = if (loadingCenterScreen) INVISIBLE else View.VISIBLE
        mCenterLoadingView!!.visibility = if (loadingCenterScreen) View.VISIBLE else INVISIBLE
        mLoadErrorLayout!!.visibility = View.INVISIBLE
    }

    /**
     * Differs from showLoadingNetworkError in its load_tips_not_network headline and in setting a
     * settings-opening listener on the hidden button.
     */
    fun showNotNet(listener: OnClickListener?) {
        mIsNotNetwork = true
        mIsH5 = false
        mListener = listener
        showLoadingError(R.string.load_tips_not_network, R.string.load_tips_click_to_refresh, -1, listener)
        mLoadErrorTipsTxv2!!.visibility = View.GONE
        mSettingButton!!.visibility = View.GONE
        mSettingButton?.setOnClickListener(OnClickListener { view: View ->
            val intent = Intent("android.settings.SETTINGS")
            intent.addFlags(268435456)
            context.startActivity(intent)
            view.let {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        })
    }

    /**
     * Builds the error panel inline rather than via showLoadingError. Example: strResId 0 or -1
     * shows base_error_and_retry, the same text the one-argument overload passes explicitly.
     */
    fun showServerException(strResId: Int, imgId: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        visibility = View.VISIBLE
        var txtId =
            if (strResId <= 0) R.string.base_error_and_retry else strResId
        mSettingButton!!.visibility = View.GONE
        mColorLoadingView!!.visibility = View.INVISIBLE
        mCenterLoadingView!!.visibility = View.INVISIBLE
        mLoadErrorLayout!!.visibility = View.VISIBLE
        mLoadErrorTipsTxv!!.setText(txtId)
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = View.GONE
        setOnClickListener(listener)
    }

    /**
     * Chains -1 and -1 down to the three-argument overload, giving the default
     * base_error_and_retry text.
     */
    fun showLoadingError(listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = View.GONE
        showLoadingError(-1, -1, listener)
    }

    fun showLoadingEmptyData(msg: Int, listener: OnClickListener?) {
        mIsNotNetwork = false
        mIsH5 = false
        mListener = listener
        mSettingButton!!.visibility = View.GONE
        showLoadingError(msg, listener)
    }

    /**
     * Resolves the id to a string for the String overload. Example: -1 becomes
     * base_error_and_retry, while a positive id is used as given.
     */
    fun showLoadingError(strResId: Int, imgId: Int, listener: OnClickListener?) {
        var strResId = strResId
        strResId = if (strResId <= 0) R.string.base_error_and_retry else strResId
        val text = context.getString(strResId)
        showLoadingError(text, imgId, listener)
    }

    /**
     * Hides both spinners and the second tips line; giving listener to setOnClickListener makes a
     * tap anywhere on the overlay call it.
     */
    fun showLoadingError(text: String?, imgId: Int, listener: OnClickListener?) {
        visibility = View.VISIBLE
        mColorLoadingView!!.visibility = View.INVISIBLE
        mCenterLoadingView!!.visibility = View.INVISIBLE
        mLoadErrorLayout!!.visibility = View.VISIBLE
        mLoadErrorTipsTxv!!.text = text
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        mLoadErrorTipsTxv2!!.visibility = View.GONE
        setOnClickListener(listener)
    }

    fun showServerException(listener: OnClickListener?) {
        showServerException(R.string.base_error_and_retry, 0, listener)
    }

    /**
     * Delegates to showLoadingProcess, so the spinner shown follows loadingCenterScreen.
     */
    fun showLoadingProcess(res: Int) {
        showLoadingProcess()
    }

    private fun init(context: Context) {
        mContext = context
        // attachToRoot is true, so the layout becomes this FrameLayout's child; the views cached
        // below back every !! in the show methods.
        val mBinding = DataBindingUtil.inflate<PfCoreLoadingView2Binding>(
            LayoutInflater.from(context),
            R.layout.pf_core_loading_view2,
            this,
            true
        )
        // A View becomes clickable even with a null click listener, so touches on the overlay do
        // not reach views underneath.
        setOnClickListener(null)
        setBackgroundColor(-0x1)
        mLoadErrorLayout = mBinding.loadedErrorLayout
        mLoadErrorTipsTxv = mBinding.txvLoadedErrorTips
        mLoadErrorTipsTxv2 = mBinding.txvLoadedErrorTips2
        mColorLoadingView = mBinding.loadingLayout
        mCenterLoadingView = mBinding.centerLoadingLayout
        mSettingButton = mBinding.buttonSettingInternet
        // Registers this view so onViewDetachedFromWindow runs and clears pending Handler
        // messages.
        addOnAttachStateChangeListener(this)
    }

    /**
     * Unlike the String overload, this one also hides the setting button, so callers that want it
     * shown set it VISIBLE after this call.
     */
    fun showLoadingError(txtId1: Int, txtId2: Int, imgId: Int, listener: OnClickListener?) {
        visibility = View.VISIBLE
        mSettingButton!!.visibility = View.GONE
        mColorLoadingView!!.visibility = View.INVISIBLE
        mCenterLoadingView!!.visibility = View.INVISIBLE
        mLoadErrorLayout!!.visibility = View.VISIBLE
        mLoadErrorTipsTxv!!.setText(txtId1)
        // base_nonet is replaced by CommonConfig.pageNetErrorStr, so shared config decides the
        // no-network headline.
        if (txtId1 == R.string.base_nonet) {
            mLoadErrorTipsTxv!!.text = CommonConfig.pageNetErrorStr
        } else {
            mLoadErrorTipsTxv!!.setText(txtId1)
        }
        mLoadErrorTipsTxv!!.setOnClickListener(listener)
        // A txtId2 of zero or below, such as -1 from showLoadingFragmentNetworkError, hides the
        // second line; a positive id shows it with the same listener.
        if (txtId2 > 0) {
            mLoadErrorTipsTxv2!!.visibility = View.VISIBLE
            mLoadErrorTipsTxv2!!.setText(txtId2)
            mLoadErrorTipsTxv2!!.setOnClickListener(listener)
        } else {
            mLoadErrorTipsTxv2!!.visibility = View.GONE
        }
        setOnClickListener(listener)
    }

    companion object {
        const val NETWORK_STATUS_NOT: Int = 0x010001
        const val NETWORK_STATUS_PORTAL: Int = 0x010002
        const val NETWORK_STATUS_AIR: Int = 0x010003
    }
}
