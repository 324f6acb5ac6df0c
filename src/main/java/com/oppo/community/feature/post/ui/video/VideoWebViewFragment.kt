/*
 * Shows a web page in a bottom sheet dialog kept by this class, and clears any fragment at
 * R.id.web_fragment around it. showUrl removes that fragment, puts the url in the activity intent,
 * builds and sizes the sheet only if none is kept, then shows it with a dismiss listener. On
 * dismissal onDialogDismiss removes the fragment again and drops the reference. Callers can also
 * read, replace, query or dismiss the kept dialog.
 */
package com.oppo.community.feature.post.ui.video

import android.content.DialogInterface
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.feature.post.R
import com.platform.usercenter.tools.ApkInfoHelper

class VideoWebViewFragment {

    /**
     * Null means the next showUrl builds a new sheet; onDialogDismiss resets it, and setDialog can
     * replace it.
     */
    private var dialog: StoreBottomSheetDialog? = null

    /**
     * Removes whatever fragment sits at R.id.web_fragment with an asynchronous commit; does
     * nothing when that id holds no fragment.
     */
    private fun removeWebFragment(activity: FragmentActivity) {
        activity.supportFragmentManager.findFragmentById(R.id.web_fragment)?.let { fragment ->
            activity.supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commit()
        }
    }

    fun getDialog(): StoreBottomSheetDialog? {
        return dialog
    }

    fun dismissDialog() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    /**
     * Returns null rather than false when no dialog is kept, so callers must compare with true.
     */
    fun isDialogShowing() = dialog?.isShowing

    fun setDialog(dialog: StoreBottomSheetDialog?) {
        this.dialog = dialog
    }

    /**
     * Shows the url in a bottom sheet. The dialog is built for each show and kept until it is
     * dismissed. The url is put in the activity intent's "url" extra and loaded by the plain WebView.
     */
    fun showUrl(activity: FragmentActivity, url: String) {
        removeWebFragment(activity)
        activity.intent.putExtra("url", url)
        // A kept dialog is reused as built: only the intent extra above changes, and neither
        // content, url nor height is set again.
        if (dialog == null) {
            dialog = StoreBottomSheetDialog(activity, R.style.BottomSheetDialog).apply {
                // When the package name matches this literal, the sheet inflates a layout and
                // loadUrl is not called here; the url is left only in the intent extra.
                if ("com.oppo.store" == activity.packageName) {
                    setContentView(R.layout.video_detail_fragment_webview)
                } else {
                    val webView = WebView(activity)
                    webView.webChromeClient = WebChromeClient()
                    webView.webViewClient = WebViewClient()
                    webView.settings.apply {
                        configureWebSettings(this)
                    }
                    setContentView(webView)
                    webView.loadUrl(url)
                }
                behavior?.isDraggable = false
                dragableLinearLayout?.dragView?.visibility = View.GONE
                // Caps the sheet at 540dp on screens taller than 580dp, else leaves 40dp above it;
                // e.g. at density 3 a 2400px screen exceeds 1740px and gets 1620px, while a 1600px
                // screen gets 1600 − 120 = 1480px.
                val containerHeight: Int = if (DisplayUtil.getScreenHeight(activity) > DisplayUtil.dip2px(580f)) {
                    DisplayUtil.dip2px(540f)
                } else {
                    (DisplayUtil.getScreenHeight(activity) - DisplayUtil.dip2px(
                        40f
                    ))
                }
                contentView?.layoutParams?.height = containerHeight
            }
        }
        // The dismiss listener is set on every show, so each dismissal removes the web fragment
        // and the next show builds a fresh sheet.
        if (dialog?.isShowing != true) {
            dialog?.show()
            dialog?.setOnDismissListener {
                onDialogDismiss(activity, it)
            }
        }
    }

    /**
     * bottomSheetDialog dismiss 之后，移除其中的 web fragment
     */
    private fun onDialogDismiss(activity: FragmentActivity, di: DialogInterface?) {
        removeWebFragment(activity)
        dialog = null
    }

    /**
     * Applied only to the WebView built in the other branch: JavaScript, DOM storage, zoom and
     * playback without a gesture are on, while file and content access stay off.
     */
    private fun configureWebSettings(setting: WebSettings) {
        setting.javaScriptEnabled = true
        setting.blockNetworkImage = false
        setting.mediaPlaybackRequiresUserGesture = false
        setting.pluginState = WebSettings.PluginState.ON
        setting.loadsImagesAutomatically = true
        setting.setSupportZoom(true)
        setting.builtInZoomControls = true
        setting.domStorageEnabled = true
        setting.defaultZoom = WebSettings.ZoomDensity.FAR
        setting.useWideViewPort = true
        setting.allowFileAccess = false
        setting.allowContentAccess = false
        // Appends a token and the app's formatted version to the system user agent.
        setting.userAgentString =
            setting.userAgentString + " oppostore/" + ApkInfoHelper.getAppFormatVersion(
                ContextGetterUtils.getContext()
            )
        setting.allowUniversalAccessFromFileURLs = false
        setting.allowFileAccessFromFileURLs = false
        setting.savePassword = false
        setting.cacheMode = -1
        setting.defaultTextEncodingName = "utf-8"
        setting.textZoom = 100
    }

}
