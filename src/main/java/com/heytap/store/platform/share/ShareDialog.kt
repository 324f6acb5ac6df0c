/*
 * Builds a bottom-sheet share panel whose eight button slots are filled from a comma-separated
 * list of numeric platform codes. Construction inflates the layout, routes every slot's click to
 * this object, styles the slots and wraps everything in a BottomSheetPanel. setShowList then binds
 * each code, in list order, to the next slot; the code becomes the slot's tag, and onClick reads
 * that tag back to notify the share listener. A separate top area, shown or hidden by setReferText
 * or the three-argument constructor, opens an invite page by deep link. Configure the panel first,
 * then call show().
 */
package com.heytap.store.platform.share

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.view.BottomSheetPanel
import com.heytap.store.base.core.view.ILinearLayoutView
import com.heytap.store.base.widget.flexbox.FlexboxLayout
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.lang.ref.WeakReference
import com.heytap.store.base.core.R as CoreR

/**
 * Holds no state of its own until the primary constructor builds the views, so every secondary
 * constructor delegates to it before touching them.
 */
class ShareDialog : View.OnClickListener {
    /**
     * Only read back through get(), so a collected context makes the top-area navigation a no-op.
     */
    private var contextRef: WeakReference<Context>? = null
    private var secondRow: FlexboxLayout? = null
    private var shareItem1: ILinearLayoutView? = null
    private var shareItem2: ILinearLayoutView? = null
    private var shareItem3: ILinearLayoutView? = null
    private var shareItem4: ILinearLayoutView? = null
    private var shareItem5: ILinearLayoutView? = null
    private var shareItem6: ILinearLayoutView? = null
    private var shareItem7: ILinearLayoutView? = null
    private var shareItem8: ILinearLayoutView? = null
    private var titleView: TextView? = null
    private var shareBackground: View? = null
    private var shareTop: ViewGroup? = null
    private var referView: TextView? = null
    private var shareClickListener: OnShareBtnClickListener? = null
    private var contentView: View? = null
    private var cancelListener: OnCancelListener? = null
    private var bottomSheet: BottomSheetPanel? = null
    /**
     * A list with more than this many codes makes the second flex row visible.
     */
    private val maxRowItems = 4
    private var showPoster = false
    private var referText = ""
    private var inviteUrl = ""
    /**
     * Indexed by platform code minus one, so valid codes are 1 to 9; for example, code 9 reads the
     * last entry, share_poster.
     */
    private val shareTitleIds = intArrayOf(
        R.string.post_reply_weixin, R.string.share_friends,
        R.string.post_reply_weixin, R.string.association_qq,
        R.string.share_qq_zone, R.string.post_reply_sina,
        R.string.share_sms, R.string.copy_link, R.string.share_poster
    )
    /**
     * Must stay parallel to shareTitleIds in length and order, because bindShareItem checks the
     * code only against shareTitleIds.size before indexing both arrays.
     */
    private val shareIconIds = intArrayOf(
        R.drawable.icon_weixin_normal,
        R.drawable.icon_weixin_friends_normal,
        R.drawable.icon_weixin_normal,
        R.drawable.icon_qq_normal,
        R.drawable.icon_qq_zone_normal,
        R.drawable.icon_weibo,
        R.drawable.icon_sms,
        R.drawable.store_icon_share_link,
        R.drawable.icon_post
    )

    private var showMarketing = false

    /**
     * Resolves strings through the app-wide context from ContextGetterUtils, not through
     * contextRef.
     */
    private fun getStringById(resid: Int): String? {
        return ContextGetterUtils.getContext().getString(resid)
    }

    constructor(context: Context) {
        bindContext(context)
    }

    /**
     * setShowList runs after the primary constructor, so the slots it binds already exist.
     */
    constructor(context: Context, customerShow: String) : this(context) {
        setShowList(customerShow)
    }

    /**
     * The visibility set here lasts only until the next setReferText call, which sets both views
     * again.
     */
    constructor(context: Context, customerShow: String, showMarketing: Boolean) : this(context, customerShow) {
        this.showMarketing = showMarketing
        if (showMarketing) {
            shareBackground?.visibility = View.VISIBLE
            shareTop?.visibility = View.VISIBLE
        } else {
            shareBackground?.visibility = View.GONE
            shareTop?.visibility = View.GONE
        }
    }

    private fun bindContext(context: Context?) {
        contextRef = WeakReference(context)
        // The referent is read right away, while the caller's context argument is still strongly
        // held.
        setupViews(contextRef!!.get())
    }

    private fun setupViews(context: Context?) {
        // Inflated without a parent; the panel attaches the view later through setContentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.pf_core_share_view, null as ViewGroup?)

        secondRow = contentView?.findViewById<FlexboxLayout>(R.id.fl_second_row)
        shareItem1 = contentView?.findViewById<ILinearLayoutView>(R.id.share_item_1)
        shareItem2 = contentView?.findViewById<ILinearLayoutView>(R.id.share_item_2)
        shareItem3 = contentView?.findViewById<ILinearLayoutView>(R.id.share_item_3)
        shareItem4 = contentView?.findViewById<ILinearLayoutView>(R.id.share_item_4)
        shareItem5 = contentView?.findViewById<ILinearLayoutView>(R.id.share_item_5)
        shareItem6 = contentView?.findViewById<ILinearLayoutView>(R.id.share_item_6)
        shareItem7 = contentView?.findViewById<ILinearLayoutView>(R.id.share_item_7)
        shareItem8 = contentView?.findViewById<ILinearLayoutView>(R.id.share_item_8)
        shareBackground = contentView?.findViewById<View>(R.id.share_bg)
        shareTop = contentView?.findViewById<ViewGroup>(R.id.share_top)
        // The layout must hold a TextView with this id, or the cast throws during construction.
        referView = contentView?.findViewById<View>(R.id.tv_refer) as TextView
        // Every slot reports its clicks to onClick below, which tells slots apart only by their
        // tag.
        shareItem1?.setOnClick(this)
        shareItem2?.setOnClick(this)
        shareItem3?.setOnClick(this)
        shareItem4?.setOnClick(this)
        shareItem5?.setOnClick(this)
        shareItem6?.setOnClick(this)
        shareItem7?.setOnClick(this)
        shareItem8?.setOnClick(this)
        // Runs once per slot; the sizes are fixed, so a later rebind keeps them.
        adjustItemLayout(shareItem1)
        adjustItemLayout(shareItem2)
        adjustItemLayout(shareItem3)
        adjustItemLayout(shareItem4)
        adjustItemLayout(shareItem5)
        adjustItemLayout(shareItem6)
        adjustItemLayout(shareItem7)
        adjustItemLayout(shareItem8)
        // Colours are applied only when a context was available.
        context?.let {
            shareItem1?.setTextColor(ContextCompat.getColor(it, CoreR.color.oui_color_text_secondary))
            shareItem2?.setTextColor(ContextCompat.getColor(it, CoreR.color.oui_color_text_secondary))
            shareItem3?.setTextColor(ContextCompat.getColor(it, CoreR.color.oui_color_text_secondary))
            shareItem4?.setTextColor(ContextCompat.getColor(it, CoreR.color.oui_color_text_secondary))
            shareItem5?.setTextColor(ContextCompat.getColor(it, CoreR.color.oui_color_text_secondary))
            shareItem6?.setTextColor(ContextCompat.getColor(it, CoreR.color.oui_color_text_secondary))
            shareItem7?.setTextColor(ContextCompat.getColor(it, CoreR.color.oui_color_text_secondary))
            shareItem8?.setTextColor(ContextCompat.getColor(it, CoreR.color.oui_color_text_secondary))
        }

        // Falls back to the release or test invite page, chosen by UrlConfig.ENV, when no invite
        // URL was stored; the context must be an Activity because of the cast below.
        shareTop?.setOnClickListener { view ->
            var url = inviteUrl
            if(url.isEmpty()) {
                if (UrlConfig.ENV.isRelease()) {
                    url = "https://store.example/cn/app/inviteGift/index"
                } else {
                    url = "https://store-test.example/cn/app/inviteGift/index"
                }
            }
            contextRef?.get()?.let {
                DeeplinkHelper.navigation(it as Activity, url)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Creates the sheet with a wrap-content height, a cancel button labelled in Chinese, no
        // background and a hidden title.
        bottomSheet = BottomSheetPanel.Builder(contextRef?.get())
            .setContentView(contentView)
            .setWrapContentHeight(true)
            .setButtonText("取消")
            .setBackground(null)
            .hintTitle()
            .create()
        // Drops the button's vertical margins, but only when its params are LinearLayout params.
        val lp: LinearLayout.LayoutParams? = bottomSheet?.mNearButton?.layoutParams as? LinearLayout.LayoutParams
        lp?.topMargin = 0
        lp?.bottomMargin = 0
        bottomSheet?.dialog?.l1()?.drawLayout?.visibility = View.GONE
        val baseDialog = bottomSheet?.dialog
        contentView?.context?.resources?.let {
            baseDialog?.l3(it.getColor(CoreR.color.oui_color_bg_evened))
        }
        // Gives the cancel button brand-coloured text and a drawable tinted with the sheet's
        // background colour, so the button shows no separate plate.
        contentView?.let {
            bottomSheet?.mNearButton?.setTextColor(ContextCompat.getColor(
                it.context,
                CoreR.color.oui_color_brand_normal
            ))
            bottomSheet?.mNearButton?.setDrawableColor(
                ContextCompat.getColor(
                    it.context,
                    CoreR.color.oui_color_bg_evened
                )
            )
        }
        bottomSheet?.mNearButton?.setAnimEnable(false)
    }

    /**
     * Maps a 1-based position to a slot; positions above 8 match no branch, so list entries after
     * the eighth are dropped.
     */
    private fun showShareItem(index: Int, platform: Int) {
        when (index) {
            1 -> {
                shareItem1?.visibility = View.VISIBLE
                bindShareItem(shareItem1, platform)
            }
            2 -> {
                shareItem2?.visibility = View.VISIBLE
                bindShareItem(shareItem2, platform)
            }
            3 -> {
                shareItem3?.visibility = View.VISIBLE
                bindShareItem(shareItem3, platform)
            }
            4 -> {
                shareItem4?.visibility = View.VISIBLE
                bindShareItem(shareItem4, platform)
            }
            5 -> {
                shareItem5?.visibility = View.VISIBLE
                bindShareItem(shareItem5, platform)
            }
            6 -> {
                shareItem6?.visibility = View.VISIBLE
                bindShareItem(shareItem6, platform)
            }
            7 -> {
                shareItem7?.visibility = View.VISIBLE
                bindShareItem(shareItem7, platform)
            }
            8 -> {
                shareItem8?.visibility = View.VISIBLE
                bindShareItem(shareItem8, platform)
            }
        }
    }

    /**
     * For example, "9,1,2" has three entries, so the second row is hidden, slots 1 to 3 get codes
     * 9, 1 and 2, and slots 4 to 8 stay invisible. Every entry must parse as an Int; a blank or
     * padded entry such as " 2" makes toInt() throw.
     */
    private fun setShareItems(showList: Array<String>) {
        if (showList.size <=  maxRowItems) {
            secondRow?.visibility = View.GONE
        } else {
            secondRow?.visibility = View.VISIBLE
        }
        hideAllItems()
        // Starts at 0 and is pre-incremented, so the first entry lands in slot 1.
        var index = 0
        showList.forEach { item ->
            ++index
            showShareItem(index, item.toInt())
        }
    }

    /**
     * Resizes the icon to 40dp square and puts 6dp above the label, editing the existing params in
     * place before the view is attached.
     */
    private fun adjustItemLayout(itemView: ILinearLayoutView?) {
        val btn: ImageView? = itemView?.findViewById<ImageView>(R.id.dialog_btn)
        val txt: TextView? = itemView?.findViewById<TextView>(R.id.dialog_txt)
        var llp = btn?.layoutParams
        llp = llp as? LinearLayout.LayoutParams
        llp?.width = SizeUtils.dp2px(40f)
        llp?.height = SizeUtils.dp2px(40f)
        var tp = txt?.layoutParams
        tp = tp as? LinearLayout.LayoutParams
        tp?.topMargin = SizeUtils.dp2px(6f)
    }

    /**
     * A code outside 1 to 9 leaves the slot visible but with no tag, text or icon, so clicks on it
     * are only tracked.
     */
    private fun bindShareItem(itemView: ILinearLayoutView?, platform: Int) {
        if (platform > 0 && platform <= shareTitleIds.size) {
            // The tag is the code itself, which onClick reads back as an Int.
            itemView?.setTag(platform)
            itemView?.setTextView(getStringById(shareTitleIds[platform - 1]))
            itemView?.setImageBtnBg(shareIconIds[platform - 1])
        }
    }

    /**
     * INVISIBLE, not GONE, so unused slots still take space and keep the visible ones aligned in
     * their row.
     */
    private fun hideAllItems() {
        shareItem1?.visibility = View.INVISIBLE
        shareItem2?.visibility = View.INVISIBLE
        shareItem3?.visibility = View.INVISIBLE
        shareItem4?.visibility = View.INVISIBLE
        shareItem5?.visibility = View.INVISIBLE
        shareItem6?.visibility = View.INVISIBLE
        shareItem7?.visibility = View.INVISIBLE
        shareItem8?.visibility = View.INVISIBLE
    }

    fun dismiss() {
        bottomSheet?.closeDialog()
    }

    fun getBottomSheet(): BottomSheetPanel? {
        return bottomSheet
    }

    fun getInviteUrl(): String {
        return inviteUrl
    }

    fun getReferText(): String {
        return referText
    }

    fun isShowPoster(): Boolean {
        return showPoster
    }

    fun isShowMarketing(): Boolean {
        return showMarketing
    }

    /**
     * Changes the flag only; setShowList sets the same flag and also rebinds the slots.
     */
    fun setShowPoster(showPost:Boolean){
        this.showPoster = showPost
    }
    /**
     * When Util.isStoreApp() is false, code 6 is left out of the default list and every ",6" is
     * removed from a custom list. For example, "1,6,7" becomes "1,7", but a leading "6," has no
     * comma before it and stays.
     */
    fun setShowList(customerShow: String) {
        var showList = if (Util.isStoreApp()) arrayOf(
            "9", "1", "2", "4", "5", "6", "7", "8"
        ) else arrayOf(
            "9", "1", "2", "4", "5", "7", "8"
        )
        if (!TextUtils.isEmpty(customerShow)) {
            showList = if (Util.isStoreApp()
            ) customerShow.split(",").toTypedArray() else customerShow.replace(
                ",6",
                ""
            ).split(",").toTypedArray()
        }
        // The poster flag follows the list, so a list without "9" turns it off.
        showPoster = showList.contains("9")
        setShareItems(showList)
    }

    /**
     * Codes 1, 2 and 4 to 8 reach the listener unchanged, and code 9 is passed as -9. Code 3 and
     * any other tag only get tracked. The sheet closes when the listener returns true or when no
     * listener is set.
     */
    override fun onClick(v: View) {
        val tag = v.tag
        if (tag is Int) {
            val platform: Int = tag as Int
            when (platform) {
                1 -> {
                    shareClickListener?.let {
                        if (it.onShareClick(1))
                            bottomSheet?.closeDialog()
                    } ?: bottomSheet?.closeDialog()
                }
                2 -> {
                    shareClickListener?.let {
                        if (it.onShareClick(2))
                            bottomSheet?.closeDialog()
                    } ?: bottomSheet?.closeDialog()
                }
                4 -> {
                    shareClickListener?.let {
                        if (it.onShareClick(4))
                            bottomSheet?.closeDialog()
                    } ?: bottomSheet?.closeDialog()
                }
                5 -> {
                    shareClickListener?.let {
                        if (it.onShareClick(5))
                            bottomSheet?.closeDialog()
                    } ?: bottomSheet?.closeDialog()
                }
                6 -> {
                    shareClickListener?.let {
                        if (it.onShareClick(6))
                            bottomSheet?.closeDialog()
                    } ?: bottomSheet?.closeDialog()
                }
                7 -> {
                    shareClickListener?.let {
                        if (it.onShareClick(7))
                            bottomSheet?.closeDialog()
                    } ?: bottomSheet?.closeDialog()
                }
                8 -> {
                    shareClickListener?.let {
                        if (it.onShareClick(8))
                            bottomSheet?.closeDialog()
                    } ?: bottomSheet?.closeDialog()
                }
                9 -> {
                    shareClickListener?.let {
                        if (it.onShareClick(-9))
                            bottomSheet?.closeDialog()
                    } ?: bottomSheet?.closeDialog()
                }
            }
        }
        // Tracking runs for every click, including untagged ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * show and dismiss act on the new panel from then on, while the inflated content stays inside
     * the original panel.
     */
    fun setBottomSheet(bottomSheet: BottomSheetPanel?) {
        this.bottomSheet = bottomSheet
    }

    fun setOnCancelListener(listener: OnCancelListener?) {
        cancelListener = listener
    }

    fun setOnShareBtnClickListener(listener: OnShareBtnClickListener?) {
        shareClickListener = listener
    }

    /**
     * Applies the same release or test fallback as the top-area click, so the stored URL is never
     * empty afterwards.
     */
    fun setInviteUrl(url: String) {
        var url = url
        if(url.isEmpty()) {
            if (UrlConfig.ENV.isRelease()) {
                url = "https://store.example/cn/app/inviteGift/index"
            } else {
                url = "https://store-test.example/cn/app/inviteGift/index"
            }
        }
        inviteUrl = url;
    }

    /**
     * Non-empty text shows the referral line together with the top area and its background; empty
     * text hides all three. The showMarketing flag is not changed.
     */
    fun setReferText(referText: String) {
        this.referText = referText
        if (referText.length > 0) {
            referView?.text = this.referText
            referView?.visibility = View.VISIBLE
            shareBackground?.visibility = View.VISIBLE
            shareTop?.visibility = View.VISIBLE
        } else {
            referView?.visibility = View.GONE
            shareBackground?.visibility = View.GONE
            shareTop?.visibility = View.GONE
        }
    }

    fun setShowMarketing(showMarketing: Boolean) {
        this.showMarketing = showMarketing
    }

    /**
     * Skips the call while the sheet is already showing, so repeated calls do nothing.
     */
    fun show() {
        bottomSheet?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * Drops the listener references, so this dialog no longer reaches the caller's objects.
     */
    fun clearListeners() {
        shareClickListener = null
        cancelListener = null
    }

    /**
     * Callback type stored by setOnCancelListener.
     */
    interface OnCancelListener {
        fun onCancel(dialog: DialogInterface?)
    }
}
