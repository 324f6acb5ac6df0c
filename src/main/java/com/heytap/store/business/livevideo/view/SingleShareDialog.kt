/*
 * Shows a share sheet with three share items and a cancel button, sized by screen class and by the
 * landscape flag. onCreate inflates the layout and sets up the window: transparent background,
 * panel type, fullscreen flag, size and slide animation. It then calls bindViews, which makes a
 * tap on the outer container dismiss the dialog and runs initShareItems. initShareItems sizes the
 * content panel through layoutContent, then fills in the label, icon, colour and click handler of
 * each item. show() keeps the window not focusable while it attaches, hides the navigation bar,
 * and then makes the window focusable again.
 */
package com.heytap.store.business.livevideo.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.view.ILinearLayoutView
import com.heytap.store.business.component.utils.isLandscapeLargeScreen
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.livevideo.R
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.jetbrains.annotations.NotNull

/**
 * The three item views and the cancel view share this one listener, so every click is routed to
 * onClick.
 */
open class SingleShareDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {

    protected var hostContext: Context?=null
    protected var shareText: String? = null

    private var subtitle: String? = null
    private var imageUrl: String? = null

    /**
     * Chooses the landscape sizes in pickDimension and the 360dp window width in onCreate. It also
     * turns on the right-side placement in applyWindowAnimation and makes relayoutIfPortrait do
     * nothing.
     */
    private var landscape = false

    init {
        hostContext = context
    }

    /**
     * Must run after setContentView, because the !! throws if ll_dialog_content is not inflated
     * yet. The content panel gets its own click listener, so it consumes taps on itself and they
     * never reach cl_dialog_container, which dismisses the dialog.
     */
    private fun layoutContent() {
        findViewById<View?>(R.id.ll_dialog_content)!!.apply {
            setOnClickListener { view: View? -> interceptCancelClick(view) }
            setVisibility(View.VISIBLE)
            if (this@SingleShareDialog.context.isNotSmallScreen()) {
                setBackground(ContextCompat.getDrawable(this@SingleShareDialog.context, com.heytap.store.platform.share_domestic.R.drawable.dialog_share_top_round_bg_pad))
            } else {
                setBackground(ContextCompat.getDrawable(this@SingleShareDialog.context, com.heytap.store.platform.share_domestic.R.drawable.dialog_share_top_round_bg))
            }
            val marginLayoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
            if (this@SingleShareDialog.context.isNotSmallScreen()) {
                // On non-small screens the panel is 522dp wide on a large landscape screen and
                // 495dp otherwise. On small screens it takes the full screen width.
                marginLayoutParams.width = if (isLandscapeLargeScreen()) DisplayUtil.dip2px(522f) else DisplayUtil.dip2px(495f)
            } else {
                marginLayoutParams.width = DisplayUtil.getScreenWidth(this@SingleShareDialog.context)
            }
            // A 40dp bottom margin lifts the panel off the bottom edge on larger screens, while
            // small screens keep it flush.
            marginLayoutParams.setMargins(0, 0, 0, if (this@SingleShareDialog.context.isNotSmallScreen()) DisplayUtil.dip2px(40f) else 0)
            // The layout params were changed in place, so a new layout pass has to be requested
            // for them to apply.
            requestLayout()
        }
    }

    private fun clearNotFocusable(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    private fun setNotFocusable(window: Window) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    /**
     * Converts the chosen dp value to px. For example, (40f, 48f) gives 40dp in portrait and 48dp
     * in landscape.
     */
    private fun pickDimension(porSize: Float, lanSize: Float): Int {
        return SizeUtils.dp2px(if (landscape) lanSize else porSize)
    }

    private fun bindViews() {
        findViewById<View>(R.id.cl_dialog_container)?.setOnClickListener {
            dismiss()
        }
        initShareItems()
    }

    private fun initShareItems() {
        layoutContent()
        // If any of the three items is missing from the layout, this returns early and skips the
        // labels, listeners and colours.
        val weixinView = findViewById<ILinearLayoutView>(R.id.share_weixin_view) ?: return
        val friendsView = findViewById<ILinearLayoutView>(R.id.share_friends_view) ?: return
        val saveView = findViewById<ILinearLayoutView>(R.id.share_save_view) ?: return
        adjustShareItemSize(weixinView)
        adjustShareItemSize(friendsView)
        adjustShareItemSize(saveView)

        val cancel = findViewById<View?>(R.id.tv_cancel)
        weixinView.apply {
            setTextView(this@SingleShareDialog.context.getString(com.heytap.store.platform.share_domestic.R.string.post_reply_weixin))
            setImageBtnBg(com.heytap.store.platform.share_domestic.R.drawable.icon_weixin_normal)
        }
        friendsView.apply {
            setTextView(this@SingleShareDialog.context.getString(com.heytap.store.platform.share_domestic.R.string.share_friends))
            setImageBtnBg(com.heytap.store.platform.share_domestic.R.drawable.icon_weixin_friends_normal)
        }
        saveView.apply {
            setTextView(this@SingleShareDialog.context.getString(com.heytap.store.platform.share_domestic.R.string.share_save))
            setImageBtnBg(com.heytap.store.platform.share_domestic.R.drawable.pf_core_share_icon_save)
        }

        weixinView.setOnClickListener(this)
        friendsView.setOnClickListener(this)
        saveView.setOnClickListener(this)
        cancel?.setOnClickListener(this)

        val textColor = ContextCompat.getColor(context, com.heytap.store.platform.share_domestic.R.color.pf_share_dialog_bottom_sheet_title_color)
        weixinView.setTextColor(textColor)
        friendsView.setTextColor(textColor)
        saveView.setTextColor(textColor)
    }

    /**
     * Finds the icon (dialog_btn) and label (dialog_txt) inside one item. The icon becomes a
     * square of 40dp or 48dp, and the label's top margin becomes 6dp or 12dp. Params that are not
     * LinearLayout params are left unchanged.
     */
    private fun adjustShareItemSize(iLinearLayoutView: ILinearLayoutView?) {
        val imageView = iLinearLayoutView?.findViewById<View>(com.heytap.store.base.core.R.id.dialog_btn) as ImageView?
        val textView = iLinearLayoutView?.findViewById<View>(com.heytap.store.base.core.R.id.dialog_txt) as TextView?
        val imageLayoutParams = imageView?.layoutParams as? LinearLayout.LayoutParams
        imageLayoutParams?.apply {
            width = pickDimension(40f, 48f)
            height = pickDimension(40f, 48f)
        }
        val textLayoutParams = textView?.layoutParams as? LinearLayout.LayoutParams
        textLayoutParams?.topMargin = pickDimension(6f, 12f)
    }

    /**
     * Runs in landscape only, after onCreate has set the default bottom animation, so that
     * animation is replaced. The dialog then has no dim, sits at the end edge and slides in from
     * the right.
     */
    private fun applyWindowAnimation() {
        if (!landscape) {
            return
        }
        window?.let {
            val attributes = it.attributes
            attributes.dimAmount = 0.0f
            attributes.gravity = Gravity.END
            it.apply {
                setWindowAnimations(com.heytap.store.platform.share_domestic.R.style.Bottom_Dialog_up_inout_right)
            }
        }
    }

    /**
     * Cancel and the two chat share items dismiss the dialog. Any other id, including
     * share_save_view, leaves it open. The analytics click tracking runs for every view, whatever
     * its id.
     */
    override fun onClick(@NotNull view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                dismiss()
            }

            R.id.share_weixin_view -> {
                dismiss()
            }

            R.id.share_friends_view -> {
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before the window setup and before bindViews, because those
        // look views up by id.
        setContentView(R.layout.pf_livevideo_single_share_layout)
        window?.apply {
            apply {
                setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.transparent)))
                setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // In landscape the window is 360dp wide, otherwise it matches the parent width; it
                // is full height in both cases.
                setLayout(if (landscape) DisplayUtil.dip2px(360f) else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setWindowAnimations(com.heytap.store.platform.share_domestic.R.style.Bottom_Dialog_up_inout)
            }
            applyWindowAnimation()
        }
        bindViews()
    }

    /**
     * Recomputes the content panel's width and bottom margin from the current screen class. It is
     * open for subclasses and does nothing in landscape.
     */
    open fun relayoutIfPortrait() {
        if (landscape) {
            return
        }
        layoutContent()
    }


    /**
     * The order matters here: the not-focusable flag is set before super.show(), the navigation
     * bar is hidden once the window is showing, and only then is the flag cleared.
     */
    override fun show() {
        window?.apply {
            setNotFocusable(window = this)
        }
        super.show()
        window?.apply {
            SystemUiHelper.hideNavigationBar(this, false)
            clearNotFocusable(window = this)
        }
    }

    companion object {

        private val TAG: String = Companion::class.java.simpleName

        fun getLogTag(): String {
            return TAG
        }

        /**
         * This only logs. It exists so the content panel has a click listener that absorbs taps
         * meant for dismissing.
         */
        private fun interceptCancelClick(view: View?) {
            LogUtils.log("拦截取消事件")
        }
    }
}
