/*
 * Hosts a TransparentWebBrowserFragment in a panel that slides up over a tinted or transparent
 * backdrop. onCreate reads the intent URI's query parameters into flags, then sizes the container
 * and plays the enter animations. Those flags steer sizing, animation and closing from then on.
 * Taps on the root layout, the fragment's close action and back presses all go through
 * closeAnimation, which slides the panel out before finishing. On destroy, an RxBus event reports
 * the close when a rootTag was given, and back-key handling is passed to the web content.
 */
package com.oppo.store.webview

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.store.app.BaseActivity
import com.oppo.store.webview.util.applyWindowStyle
import com.oppo.store.webview.util.getDialogGravity
import com.oppo.store.webview.util.getSheetHeight
import com.oppo.store.webview.util.getSheetWidth
import org.json.JSONObject

/**
 * 透明webview Activity
 */
class TransparentWebBrowserActivity2 : BaseActivity() {
    companion object {
        const val TAG = "TransparentWebBrowserActivity"
    }

    private var container: FrameLayout? = null
    private var rootLayout: FrameLayout? = null
    /**
     * Set true when an exit animation starts and false when it ends, so closeAnimation and
     * hideContainer cannot start a second exit animation over a running one.
     */
    private var animating: Boolean = false
    private var fragment: TransparentWebBrowserFragment? = null
    /**
     * True only when c_launch_type is exactly "transparent". The container then fills the screen,
     * no slide animations play, and closing finishes at once.
     */
    private var transparentLaunch = false
    /**
     * When true, the backdrop colour is never animated, on open or on close.
     */
    private var transparentBg = false
    private var skuDialog = false
    /**
     * rootTag and callbackData are read only by postPopupCloseEvent.
     */
    private var rootTag: String? = null
    private var callbackData: String? = null

    /**
     * Zero means no height was given, and setContainerLayoutParams then uses the default sheet
     * height.
     */
    private var containerHeight = 0
    /**
     * Captured after the status bar is made transparent, then handed to applyWindowStyle every
     * time the container is resized.
     */
    private var systemUiVisibility: Int = 0
    /**
     * A value of "large" picks the larger default sheet height. Anything else, including empty,
     * picks the normal one.
     */
    private var containerSize = ""
    /**
     * When true, getHeight caps the SKU dialog height by the panel maximum height.
     */
    private var isNative = true

    //圆角
    private var transparentCloseRound = true

    /**
     * Loads an animation resource and attaches the listener, which may be null.
     */
    private fun createAnimation(
        context: Context,
        id: Int,
        animationListener: Animation.AnimationListener?
    ): Animation {
        val animation = AnimationUtils.loadAnimation(context, id)
        animation.setAnimationListener(animationListener)
        return animation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero resources turn off the default window transition, so only the panel's own slide
        // animation is seen.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_transport_web_browser)
        SystemUiHelper.setTransparentStatusBar(this, !COUIDarkModeUtil.b(this))
        systemUiVisibility = window.decorView.systemUiVisibility
        container = findViewById(R.id.container)
        // A click on the root layout, outside the sheet, closes the activity with the exit
        // animation.
        rootLayout = findViewById<FrameLayout>(R.id.root_layout).apply {
            this.setOnClickListener {
                closeAnimation()
            }
        }

        // getArgumentsByIntent also fills the launch flags and containerHeight. It must therefore
        // run before setContainerLayoutParams and the animation checks below, or they would see
        // default values.
        fragment = TransparentWebBrowserFragment.create().apply {
            arguments = getArgumentsByIntent()
            this.setCloseAction {
                closeAnimation()
            }
        }
        setContainerLayoutParams()
        FragmentUtils.replace(supportFragmentManager, fragment, R.id.container)
        // A transparent launch skips both the slide-in and the backdrop fade-in.
        if (!transparentLaunch) {
            val animation =
                createAnimation(this, com.heytap.store.base.core.R.anim.pf_anim_bottom_panel_in, null)
            container?.startAnimation(animation)
            if (!transparentBg) {
                createMaskAnim(
                    rootLayout, "backgroundColor", Color.TRANSPARENT, ContextCompat.getColor(
                        this, com.heytap.store.base.core.R.color.oui_color_text_secondaryvariant
                    )
                )
            }
        }
        AndroidBug5497Workaround.assistActivity(this)
    }

    /**
     * ArgbEvaluator blends each colour channel separately, so the backdrop fades smoothly over 300
     * ms instead of jumping through raw integer values. The property name is resolved to its
     * setter, here setBackgroundColor.
     */
    private fun createMaskAnim(
        target: View?,
        propName: String,
        start: Int,
        end: Int
    ) {
        ObjectAnimator.ofInt(target, propName, start, end).apply {
            duration = 300
            setEvaluator(ArgbEvaluator())
            start()
        }
    }

    /**
     * Each flag is true only on an exact string match, so a missing parameter leaves it false. A
     * missing height parses "0", which means the default sheet height.
     */
    private fun getArgumentsByIntent(): Bundle {
        val intent = this.intent
        val uri = Uri.parse(intent.dataString ?: "")
        transparentLaunch = "transparent" == uri.getQueryParameter("c_launch_type")
        containerSize = uri.getQueryParameter("c_web_container_size") ?: ""
        transparentBg = "true" == uri.getQueryParameter("c_web_transparent_bg")
        skuDialog = "true" == uri.getQueryParameter("c_web_isSkuDialog")
        isNative = "true" == uri.getQueryParameter("c_web_isNative")
        transparentCloseRound = "1" == uri.getQueryParameter("c_web_style")

        rootTag = uri.getQueryParameter("rootTag")
        callbackData = uri.getQueryParameter("c_web_callback_data")
        try {
            containerHeight =
                Integer.parseInt(uri.getQueryParameter("c_web_container_height") ?: "0")
        } catch (e: Throwable) {
            // an unparsable height keeps the previous value
        }
        val args = Bundle()
        args.putString("key_come_from", intent.getStringExtra("key_come_from"))
        args.putBoolean("transparent", transparentLaunch)
        args.putBoolean("transparent_close_round", transparentCloseRound)
        // A launch without a data URI loads a fixed fallback page instead.
        if (TextUtils.isEmpty(intent.dataString)) {
            args.putString(
                "url",
                "https://hd.shop.example/bp/a536ecca9864c3f2?nightModelEnable=true"
            )
        } else {
            args.putString("url", intent.dataString)
        }
        // -1 is passed on when the intent carries no action_text_type.
        args.putInt(
            "action_text_type", intent.getIntExtra(
                "action_text_type",
                -1
            )
        )
        return args
    }

    /**
     * Later calls are ignored while an exit animation runs or the activity is finishing. If
     * hideContainer already hid the panel, no animation is played and the activity finishes
     * straight away. The backdrop fades out alongside in either case.
     */
    fun closeAnimation() {
        if (transparentLaunch) {
            finish()
            return
        }
        if (animating || isFinishing) {
            return
        }
        val animation = createAnimation(
            this,
            com.heytap.store.base.core.R.anim.pf_anim_bottom_panel_out,
            object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    animating = false
                    container?.visibility = View.GONE
                    finish()
                }

                override fun onAnimationStart(animation: Animation?) {
                    animating = true
                }
            })
        if (container?.visibility == View.VISIBLE) {
            container?.startAnimation(animation)
        } else {
            finish()
        }

        if (!transparentBg) {
            createMaskAnim(
                rootLayout, "backgroundColor", ContextCompat.getColor(
                    this, com.heytap.store.base.core.R.color.oui_color_text_secondaryvariant
                ), Color.TRANSPARENT
            )
        }
    }

    /**
     * Runs on create and again on every configuration change, so sizes are worked out afresh each
     * time. For an SKU dialog, getHeight replaces any height taken from the URI.
     */
    private fun setContainerLayoutParams() {
        if (transparentLaunch) {
            container?.let {
                it.setBackgroundColor(Color.TRANSPARENT)
                it.layoutParams.apply {
                    (this as FrameLayout.LayoutParams).height = FrameLayout.LayoutParams.MATCH_PARENT
                    this.width = FrameLayout.LayoutParams.MATCH_PARENT
                }
            }
            return
        }

        if (skuDialog) {
            containerHeight = getHeight()
        }

        applyWindowStyle(this, systemUiVisibility)
        var sheetHeight = containerHeight
        // A height of 0 falls back to the default sheet height. This also happens when getHeight
        // returns 0 because the panel maximum is 0.
        if (sheetHeight == 0) {
            sheetHeight = getSheetHeight(this, "large" == containerSize)
        }
        container?.let {
            it.layoutParams.apply {
                (this as FrameLayout.LayoutParams).height = sheetHeight
                this.width = getSheetWidth(this@TransparentWebBrowserActivity2)
                this.gravity = getDialogGravity(this@TransparentWebBrowserActivity2)
                it.clipToOutline = true
                // On small screens the outline reaches one radius below the view, so the bottom
                // rounded corners fall outside the clip. Only the top corners look rounded. For
                // example, a 1000 px tall view with a 60 px radius gets a 1060 px rect.
                val smallScreen = OStoreScreenAdapterUtil.isSmallScreen(it.context)
                it.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outLine: Outline) {
                        val radius = SizeUtils.dp2px(20).toFloat()
                        if (smallScreen) {
                            outLine.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
                        } else {
                            outLine.setRoundRect(0, 0, view.width, view.height, radius)
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取弹框高度
     */
    fun getHeight(): Int {
        val panelMaxHeight = getPanelMaxHeight(this)
        val screenHeight = DisplayUtil.getScreenHeight(this)
        // Tall screens get a fixed SizeUtils.dp2px(700). Shorter ones keep a SizeUtils.dp2px(40) gap from
        // the screen height.
        val height =
            if (screenHeight > SizeUtils.dp2px(740)) {
                SizeUtils.dp2px(700)
            } else {
                screenHeight - SizeUtils.dp2px(40)
            }
        return if (isNative) {
            Math.min(panelMaxHeight, height)
        } else {
            height
        }
    }

    /**
     * A null context yields 0.
     */
    fun getPanelMaxHeight(context: Context?): Int {
        return if (context == null) {
            0
        } else COUIPanelMultiWindowUtils.j(context, null)
    }

    /**
     * Slides the panel out and leaves it GONE without finishing or fading the backdrop. A later
     * closeAnimation then finishes without animating.
     */
    fun hideContainer() {
        if (animating || isFinishing || transparentLaunch) {
            return
        }
        val animation = createAnimation(
            this,
            com.heytap.store.base.core.R.anim.pf_anim_bottom_panel_out,
            object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animating = false
                    container?.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {
                    animating = true
                }
            })
        container?.startAnimation(animation)
    }

    /**
     * These back-event helpers return false when the fragment or its inner web fragment is not
     * there.
     */
    fun nativeHandleBackEvent(): Boolean {
        return fragment?.webBrowserFragment?.nativeHandleBackEvent() ?: false
    }

    private fun isBrowseModeUrl(): Boolean {
        return fragment?.webBrowserFragment?.isBrowseModeUrl() ?: false
    }

    fun notifyJsBackEvent(): Boolean {
        return fragment?.webBrowserFragment?.notifyJsBackEvent() ?: false
    }

    override fun isNeedBackground(): Boolean {
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        closeAnimation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setContainerLayoutParams()
    }

    override fun onDestroy() {
        // The close event is posted before the base class tears down.
        postPopupCloseEvent()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // After super.finish, isFinishing is true. When the data URI contains "finishTopWebview",
        // a heytapResponse event with an empty JSON object is posted, and any exception here is
        // dropped.
        try {
            if (isFinishing) {
                if (intent.data != null && intent.data.toString().contains("finishTopWebview")) {
                    RxBus.get().post(RxBus.Event("heytapResponse", JSONObject()))
                }
            }
        } catch (e: Exception) {
        }
        // Called after finish, so the default exit transition is not shown.
        overridePendingTransition(0, 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In browse mode the back key gets default handling. Otherwise the web page is told, and
        // its answer decides whether the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return if (isBrowseModeUrl()) {
                super.onKeyDown(keyCode, event)
            } else {
                notifyJsBackEvent()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Posts {"data":{"eventId":"web_popup_close","rootTag":…,"data":{"c_web_callback_data":…}}}
     * only when rootTag is non-empty. With org.json, putting a null callbackData leaves the
     * innermost object empty.
     */
    private fun postPopupCloseEvent() {
        if (!rootTag.isNullOrEmpty()) {
            val event = JSONObject()
            val eventData = JSONObject()
            val data = JSONObject()
            data.put("c_web_callback_data", callbackData)
            eventData.put("eventId", "web_popup_close")
            eventData.put("rootTag", rootTag)
            eventData.put("data", data)
            event.put("data", eventData)
            RxBus.get().post(RxBus.Event("postEvent", event))
        }
    }
}
