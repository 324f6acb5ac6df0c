/*
 * Hosts a marketing popup web page in a full-screen transparent dialog that is built once and
 * afterwards only shown or hidden. preload adds the fragment through the fragment manager with
 * popupInvisible set, so onCreateView loads the page into a child WebBrowserFragment while onStart
 * dismisses the dialog at once. show or displayLoaded then clears the flag and shows the dialog if
 * the host activity is alive, and hideLoaded sets it and dismisses. That flag is shared by every
 * path and kept in saved state, while visibleFlag is only set from outside and returned by
 * isShowing.
 */
package com.heytap.store.business.marketingpopup.impl.view.container

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.heytap.store.business.component.dialog.DisplayCutoutHelper
import com.heytap.store.business.marketingpopup.impl.R
import com.heytap.store.business.marketingpopup.impl.constant.MarketingPopupConstant
import com.heytap.store.dialogmanager.IDialog
import com.heytap.store.dialogmanager.callback.IDialogListener
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.web.WebBrowserFragment

/**
 * 营销活动弹窗弹窗的 dialogFragment.
 *
 * dialog第一次初始化并显示后，后续都使用同一个dialog，只控制dialog显示或者隐藏
 *
 */
class MarketingPopupDialogFragment(
    private val childType: String,
    val pagePath: Pair<String, Boolean>,
    val sceneRuleIds: List<Int>
) : DialogFragment(), IDialog<Any> {
    private val logTag =
        MarketingPopupConstant.logTagPrefix() + MarketingPopupDialogFragment::class.java.simpleName
    private var dialogListener: IDialogListener? = null

    // 是否需要通知 dismiss
    var dismissNotify = true

    // 弹窗当前是否处于隐藏状态
    private var popupInvisible = true
    /**
     * Saved-state key; on restore only its presence is checked, not the stored value.
     */
    private val popupInvisibleKey = "isPopupInvisible"

    // 当前可见标志
    var visibleFlag: Boolean = false

    // 承载弹窗网页的 fragment
    private var browserFragment: WebBrowserFragment? = WebBrowserFragment()

    /**
     * 创建apply到window配置的view
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // savedInstanceState 存在且存储了 popupInvisibleKey时，弹窗保持隐藏
        savedInstanceState?.let {
            // Any restored instance starts hidden, even one saved while visible, until
            // displayLoaded runs again.
            if (it.containsKey(popupInvisibleKey)) {
                popupInvisible = true
                LogUtils.log(logTag, "onCreateView, savedInstanceState isPopupInvisible:$popupInvisible")
            }
        }
        // Inflated without a parent because the root only fills the dialog's window, whose size is
        // set in configureWindow.
        val transparent = LayoutInflater.from(activity)
            .inflate(R.layout.pf_marketingpopup_dialog, null)

        val args = Bundle()
        // A missing arguments bundle or url becomes the text "null", since toString is called on
        // the nullable result.
        args.putString("url", arguments?.getString("url").toString())
        args.putBoolean("transparent", true)
        browserFragment?.arguments = args
        // Adding through childFragmentManager ties the browser's lifecycle to this dialog
        // fragment, so the page survives hide and show cycles.
        FragmentUtils.add(
            childFragmentManager,
            browserFragment,
            R.id.fl_marketing_popup_container,
            false
        )
        // The dialog already exists when onCreateView runs, so its window can be configured here.
        configureWindow()
        LogUtils.log(logTag, "onCreateView:" + hashCode())
        return transparent
    }

    private fun configureWindow() {
        // Back presses and outside touches cannot close the popup; only hideLoaded or onStart hide
        // it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        val window = dialog?.window
        window?.run {
            val layoutParams = attributes
            // Lets the page draw behind the status and navigation bars, with dark status icons.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            // Removing the dim and, below, the window background leaves everything outside the
            // page content see-through.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            navigationBarColor = Color.TRANSPARENT
            statusBarColor = Color.TRANSPARENT

            // Cutout modes exist only from Android P, so older versions keep the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutoutHelper.setCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            }
            // Writing the params back is what applies the width, height and cutout changes.
            attributes = layoutParams
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtils.log(logTag, "onStart. hash:" + hashCode())
        // DialogFragment listens for its own dialog's dismiss and removes itself; clearing the
        // listener makes these dismisses only hide the window, keeping the fragment and WebView
        // alive.
        dialog?.setOnDismissListener(null)
        // After preload the flag is set, so the first start hides the dialog; later starts restore
        // whichever state was last requested.
        if (popupInvisible) {
            dialog?.dismiss()
        } else {
            showDialogSafely()
        }
    }

    /**
     * 展示弹窗
     */
    override fun show() {
        displayLoaded()
        // The listener is told of the show even when the activity is finishing and the dialog
        // stays hidden.
        dialogListener?.onDialogShow(this)
    }

    /**
     * 隐藏弹窗
     *
     */
    fun hideLoaded() {
        LogUtils.log(
            logTag,
            "hide! hide the loaded dialogFragment.  hash:" + this.hashCode()
        )
        // Set before dismissing so a later onStart keeps the popup hidden.
        popupInvisible = true
        dialog?.dismiss()
        // Clearing dismissNotify hides the popup without a callback.
        if (dismissNotify) {
            dialogListener?.onDialogDismiss(this)
        }
    }

    /**
     * 展示已加载的弹窗 dialog
     */
    fun displayLoaded() {
        LogUtils.log(
            logTag, "show! show the loaded dialogFragment.  hash:"
                    + hashCode()
        )
        popupInvisible = false
        showDialogSafely()
    }

    // 宿主 activity 有效时才显示 dialog
    private fun showDialogSafely() {
        // Showing on a finishing or destroyed activity would fail, so the call is skipped and the
        // flag alone records the request.
        activity?.run {
            if (!isFinishing && !isDestroyed) {
                dialog?.show()
            }
        }
    }

    /**
     * 预加载指定广告弹窗的 fragment.
     *
     * @param hostActivity
     * @param supportFragmentManager
     */
    fun preload(hostActivity: FragmentActivity, supportFragmentManager: FragmentManager) {
        hostActivity.run {
            if (!isFinishing && !isDestroyed) {
                LogUtils.log(
                    logTag,
                    "preload! the fact is : show a invisible dialogFragment. hash:" + this@MarketingPopupDialogFragment.hashCode()
                )
                popupInvisible = true
                // The transaction runs later; onStart then reads the flag set above and hides the
                // dialog.
                show(supportFragmentManager, MarketingPopupConstant.fragmentTag())
            }
        }
    }

    /**
     * 获取弹窗页面地址
     */
    override fun getDialogPage(): String {
        return pagePath.first
    }

    override fun setDialogListener(listener: IDialogListener) {
        dialogListener = listener
    }

    /**
     * 获取当前弹窗状态， DialogFragment不能获取当前显示/隐藏状态
     */
    override fun isShowing(): Boolean {
        // Nothing in this class changes visibleFlag, so callers must keep it in step with show and
        // hide.
        return visibleFlag
    }

    /**
     * 获取弹窗子类型
     */
    override fun getDialogChildType(): String = childType

    /**
     * 获取弹窗类型
     */
    override fun getDialogType(): String = "advertisement"

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.log(logTag, "onDestroy. hash:" + hashCode())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.log(logTag, "onSaveInstanceState, isPopupInvisible:$popupInvisible")
        // Read back only as a key in onCreateView.
        outState.putBoolean(popupInvisibleKey, popupInvisible)
    }

    fun getWebView(): WebView? {
        return browserFragment?.webView
    }

    fun getWebBrowserFragment(): WebBrowserFragment? {
        return browserFragment
    }
}
