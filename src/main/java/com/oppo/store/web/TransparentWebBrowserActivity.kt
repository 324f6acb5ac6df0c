/*
 * Shows a web page inside a bottom-sheet card over a dimmed or transparent backdrop, or full
 * screen and transparent. Query parameters in the launch URI set the mode flags, the height choice
 * and the fragment arguments. onCreate reads them through getArgumentsByIntent before it sizes the
 * card and chooses the entry animations. Tapping the backdrop, pressing back or the fragment's
 * closeAction runs closeAnimation, which slides the card out, fades the mask and then finishes.
 * The back key is first offered to the page's JavaScript through the fragment. Layout is
 * recomputed on every configuration change.
 */
package com.oppo.store.web

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.garberex.appcompat.cardview.COUICardView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.store.app.BaseActivity
import com.oppo.store.web.browser.R
import com.oppo.store.webview.util.applyWindowStyle
import com.oppo.store.webview.util.getDialogGravity
import com.oppo.store.webview.util.getSheetHeight
import com.oppo.store.webview.util.getSheetWidth
import org.json.JSONObject

class TransparentWebBrowserActivity : BaseActivity() {
    private var rootLayout: FrameLayout? = null
    private var webContainer: COUICardView? = null
    private var transparentWebBrowserFragment: TransparentWebBrowserFragment? = null
    /**
     * Height in pixels from c_web_container_height; 0 means a default sheet height is computed
     * instead.
     */
    private var specificHeight = 0
    private var heightType: String = ""
    /**
     * Set while a slide-out animation runs, so repeated close or hide requests are ignored until
     * it ends.
     */
    private var isClosing = false
    private var mFullScreenTransparent = false

    private var iSTransparent = false

    private var isSkuDialog = false

    /**
     * Starts true, but getArgumentsByIntent sets it to false unless c_web_isNative is exactly
     * "true".
     */
    private var isNative = true

    private var currentSystemUiVisibility: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_transport_web_browser)
        SystemUiHelper.setTransparentStatusBar(
                this,
                !COUIDarkModeUtil.b(this)
        )
        // Captured after the status bar is made transparent, so applyWindowStyle later starts from
        // that state.
        currentSystemUiVisibility = window.decorView.systemUiVisibility
        webContainer = findViewById(R.id.container)


        rootLayout = findViewById<FrameLayout>(R.id.root_layout).apply {
            setOnClickListener {
                closeAnimation()
            }
        }

        transparentWebBrowserFragment = TransparentWebBrowserFragment.newInstance().apply {
            // This call sets every mode flag as a side effect, so it has to run before
            // setContainerLayoutParams and the mFullScreenTransparent check below.
            arguments = getArgumentsByIntent()
            closeAction = {
                closeAnimation()
            }
        }
        setContainerLayoutParams()

        FragmentUtils.replace(supportFragmentManager, transparentWebBrowserFragment, R.id.container)
        // Full-screen transparent mode skips both the slide-in and the mask. A transparent
        // background skips only the mask fade.
        if (!mFullScreenTransparent) {
            webContainer?.startAnimation(
                    createAnimation(
                            this,
                            com.heytap.store.base.core.R.anim.pf_anim_bottom_panel_in, null
                    )
            )
            if (!iSTransparent) {
                // The ARGB values fade the backdrop from fully clear to black at alpha 0x66 (102
                // of 255, about 40 percent) over 300 ms.
                createMaskAnim(rootLayout, "backgroundColor", 0x00000000, 0x66000000)
            }
        }

        AndroidBug5497Workaround.assistActivity(this)
    }

    override fun isNeedBackground(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes to the page's JavaScript unless the fragment reports a browse-mode
        // URL. A missing fragment makes this return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBrowseModeUrl()) {
            return notifyJsBackEvent()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        closeAnimation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setContainerLayoutParams()
    }

    override fun finish() {
        // super.finish runs first, so isFinishing is already true when it is checked below.
        super.finish()
        try {
            // Only launch URIs containing finishTopWebview post the heytapResponse event, with an
            // empty JSON payload. Any exception here is swallowed.
            if (isFinishing && intent.data != null && (intent.data.toString().contains("finishTopWebview"))) {
                RxBus.get().post(RxBus.Event("heytapResponse", JSONObject()))
            }
        } catch (e: Exception) {
        }

        // Zero animations cancel the system exit transition, as onCreate does for entry.
        overridePendingTransition(0, 0)
    }

    private fun createAnimation(
            context: Context,
            animId: Int,
            listener: AnimationListener?
    ): Animation {
        return AnimationUtils.loadAnimation(context, animId).apply {
            setAnimationListener(listener)
        }
    }

    private fun createMaskAnim(view: View?, prop: String?, originValue: Int, targetValue: Int) {
        ObjectAnimator.ofInt(view, prop, originValue, targetValue).run {
            duration = 300
            setEvaluator(ArgbEvaluator())
            start()
        }
    }

    private fun getArgumentsByIntent(): Bundle {
        intent.run {
            // A null data string parses as an empty URI, so every query lookup returns null and
            // each flag falls back to false or an empty string.
            val uri = Uri.parse(this.dataString ?: "")
            mFullScreenTransparent = uri.getQueryParameter("c_launch_type") == "transparent"

            heightType = uri.getQueryParameter("c_web_container_size") ?: ""

            iSTransparent = uri.getQueryParameter("c_web_transparent_bg") == "true"

            isSkuDialog = uri.getQueryParameter("c_web_isSkuDialog") == "true"

            isNative = uri.getQueryParameter("c_web_isNative") == "true"

            try {
                // Non-numeric input such as "abc" throws, is ignored, and leaves specificHeight at
                // its previous value, 0 at first launch.
                specificHeight = (uri.getQueryParameter("c_web_container_height") ?: "0").toInt()
            } catch (e: Throwable) {
            }
            return Bundle().apply {
                putString("key_come_from", this@run.getStringExtra("key_come_from"))
                putBoolean("transparent", mFullScreenTransparent)
                // With no data string the fragment is given a fixed default URL instead.
                if (TextUtils.isEmpty(this@run.dataString)) {
                    putString(
                            "url",
                            "https://store.example/bp/a536ecca9864c3f2?nightModelEnable=true"
                    )
                } else {
                    putString("url", this@run.dataString)
                }
                putInt(
                        "action_text_type",
                        this@run.getIntExtra("action_text_type", -1)
                )
            }
        }
    }

    private fun isBrowseModeUrl(): Boolean {
        return transparentWebBrowserFragment?.webBrowserFragment?.isBrowseModeUrl() == true
    }

    private fun setContainerLayoutParams() {
        if (mFullScreenTransparent) {
            webContainer?.run {
                setBackgroundColor(Color.TRANSPARENT)
                (this.layoutParams as FrameLayout.LayoutParams).apply {
                    height = FrameLayout.LayoutParams.MATCH_PARENT
                    width = FrameLayout.LayoutParams.MATCH_PARENT
                }
            }
        } else {
            if (isSkuDialog) {
                // SKU dialogs always overwrite any height from the URI with the computed panel
                // height, recomputed on each configuration change.
                specificHeight = getHeight()
            }

            applyWindowStyle(this, this.currentSystemUiVisibility)

            // With no height given, the default sheet height is computed on every pass, so a
            // configuration change fits the sheet to the new screen.
            var sheetHeight = specificHeight
            if (sheetHeight == 0) {
                sheetHeight = getSheetHeight(
                        this,
                        "large" == heightType
                )
            }
            webContainer?.run {
                (this.layoutParams as FrameLayout.LayoutParams).apply {
                    height = sheetHeight
                    width = getSheetWidth(this@TransparentWebBrowserActivity)
                    gravity = getDialogGravity(this@TransparentWebBrowserActivity)
                }
            }
        }
    }

    fun closeAnimation() {
        if (mFullScreenTransparent) {
            finish()
            return
        }
        // Full-screen transparent mode finishes at once, without this guard; other modes ignore
        // repeat requests during a running slide-out or finish.
        if (isClosing || isFinishing) {
            return
        }
        val closeAnim = createAnimation(
                this,
                com.heytap.store.base.core.R.anim.pf_anim_bottom_panel_out,
                object : AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        isClosing = true
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        isClosing = false
                        webContainer?.visibility = View.GONE
                        finish()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
        // If hideContainer already made the card GONE there is nothing to slide out, so the
        // activity finishes at once.
        if (webContainer?.visibility == View.VISIBLE) {
            webContainer?.startAnimation(closeAnim)
        } else {
            finish()
        }
        // The mask fade-out runs alongside the slide-out, not after it.
        if (!iSTransparent) {
            createMaskAnim(rootLayout, "backgroundColor", 0x66000000, 0x00000000)
        }
    }

    /**
     * Same slide-out as closeAnimation, but the activity and its mask stay up; a later
     * closeAnimation then finishes at once because the card is GONE.
     */
    fun hideContainer() {
        if (isClosing || isFinishing) {
            return
        }
        if (mFullScreenTransparent) {
            return
        }
        val closeAnim = createAnimation(
                this,
                com.heytap.store.base.core.R.anim.pf_anim_bottom_panel_out,
                object : AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        isClosing = true
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        isClosing = false
                        webContainer?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
        webContainer?.startAnimation(closeAnim)
    }

    fun notifyJsBackEvent(): Boolean {
        return transparentWebBrowserFragment?.webBrowserFragment?.notifyJsBackEvent() ?: false
    }

    fun nativeHandleBackEvent(): Boolean {
        return transparentWebBrowserFragment?.webBrowserFragment?.nativeHandleBackEvent() == true
    }

    fun getHeight(): Int {
        val panelHeight = getPanelMaxHeight(this)

        val panelHeightNew: Int = DisplayUtil.getScreenHeight(this)
        // Screens taller than 740 dp get a fixed 700 dp; shorter ones lose 40 dp. For example, a
        // 700 dp screen gives 660 dp.
        val NewHeight: Int = if (panelHeightNew > SizeUtils.dp2px(740)) {
            SizeUtils.dp2px(700)
        } else {
            panelHeightNew - SizeUtils.dp2px(40)
        }

        // Native pages are additionally limited by the panel's maximum height
        if (isNative) {
            return Math.min(panelHeight, NewHeight)
        } else {
            return NewHeight;
        }

    }

    fun getPanelMaxHeight(context: Context?): Int {
        // A null context yields 0, and then getHeight's Math.min returns 0 for native pages.
        if (context == null) {
            return 0
        }
        return COUIPanelMultiWindowUtils.j(context, null)
    }


    companion object {
        const val TAG = "TransparentWebBrowserActivity"
    }
}
