/*
 * A plain Dialog that shows a WebBrowserFragment2 loading the given url in a transparent,
 * full-screen application-panel window. The constructor inflates the layout, attaches the web
 * fragment, sets the content and configures the window, in that order. The fragment is added to
 * the activity's fragment manager without a container, and a view-lifecycle observer moves each
 * new fragment view into the dialog's frame, which ties the fragment's life to the activity rather
 * than to this dialog.
 */
package com.heytap.store.business.marketingpopup.impl.view.container

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.store.business.marketingpopup.impl.R
import com.heytap.store.platform.tools.FragmentUtils
import com.oppo.store.webview.WebBrowserFragment2

class MarketingPopupViewDialog(
    private val fragmentActivity: FragmentActivity,
    private val popupStyle: Int,
    private val url: String
) : Dialog(fragmentActivity) {
    /**
     * Non-null once attachFragment has run, which keeps it to a single web fragment per dialog.
     */
    private var fragment: Fragment? = null
    var webView: WebView? = null
    /**
     * The window must be configured before the dialog is shown, since a window's type cannot
     * change after it has been added.
     */
    init {
        val view = LayoutInflater.from(fragmentActivity).inflate(R.layout.pf_marketingpopup_dialog, null)
        attachFragment(view as ViewGroup)
        setContentView(view)
        configureWindow()
    }

    fun createRouterView(
        context: Context,
        frameLayout: FrameLayout,
        routerPath: String
    ): View? {
        return null
    }

    fun createPopupView(
        context: Context,
        frameLayout: FrameLayout,
        pageCode: String
    ): View? {
        return null
    }

    /**
     * Returns a new WebView bound to the activity; it is not attached to this dialog.
     */
    fun createWebView(): View {
        return WebView(fragmentActivity)
    }


    private fun attachFragment(container: ViewGroup) {
        if (fragment == null) {
            val webFragment = WebBrowserFragment2()
            val argumentBundle = Bundle().apply {
                putString("url", url)
                putBoolean("transparent", true)
            }
            webFragment.setArguments(argumentBundle)
            // The container lives only in this dialog's window, where the activity's fragment
            // manager cannot find it, so the fragment is added without one and its view is placed
            // into the container each time it is created.
            webFragment.viewLifecycleOwnerLiveData.observe(fragmentActivity) { _ ->
                val frame = container.findViewById<ViewGroup>(R.id.fl_marketing_popup_container)
                // A view can have only one parent, so the frame is emptied before a new fragment
                // view goes in. When the view is destroyed the observer gets null, and the frame
                // is just cleared.
                frame.removeAllViews()
                webFragment.view?.let { frame.addView(it) }
            }
            // Container id 0 means no container, so the fragment's view is placed only by the
            // observer above.
            FragmentUtils.addFragment(
                fragmentActivity.supportFragmentManager,
                webFragment,
                0, false
            )
            fragment = webFragment
        }
    }

    private fun configureWindow() {
        val window = this.window
        window?.let {
            //隐藏3大键
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val params = it.attributes
            //allow the popup view expand to fill its container.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.navigationBarColor = Color.TRANSPARENT
            it.statusBarColor = Color.TRANSPARENT
            // An application panel sits on top of the activity's window.
            it.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            it.attributes = params
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
