/*
 * Builds a share panel inside a BottomSheetPanel from a layout with eight fixed item slots, fills
 * those slots with a chosen subset of share channels, and forwards taps to a listener.
 * Construction inflates everything at once through init, setContext and initViews, so the
 * secondary constructors can then call setCustomerShow and toggle the top banner views.
 * setCustomerShow turns a comma-separated list of numeric channel ids into slot contents through
 * setupItems and bindItem, which stores each id as the slot's tag. onClick reads that tag back and
 * lets the share listener decide whether the sheet is dismissed.
 */
package com.oppo.store.share

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.oppo.store.ContextGetter
import com.oppo.store.config.UrlConfig
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.widget.BottomSheetPanel
import com.oppo.widget.ILinearLayoutView
import com.oppo.widget.flexbox.FlexboxLayout

import java.lang.ref.WeakReference

class ShareDialog(context: Context) : View.OnClickListener {

    /**
     * Stored by setOnCancelListener and cleared by clearListeners.
     */
    interface OnCancelListener {
        fun onCancel(dialog: DialogInterface?)
    }

    private companion object {
        /**
         * With at most this many channels the second row is hidden; five or more show it.
         */
        private const val MAX_VISIBLE_ITEM_PER_LIST = 4
    }

    /**
     * Held weakly; the rule-text click handler casts the referent to Activity, so that handler
     * needs an Activity here.
     */
    private var contextRef: WeakReference<Context>? = null
    private var rootView: View? = null

    /**
     * All eight slots are assigned in initViews, which the init block runs, so they are set before
     * any other method can use them.
     */
    private lateinit var shareItem1: ILinearLayoutView
    private lateinit var shareItem2: ILinearLayoutView
    private lateinit var shareItem3: ILinearLayoutView
    private lateinit var shareItem4: ILinearLayoutView
    private lateinit var shareItem5: ILinearLayoutView
    private lateinit var shareItem6: ILinearLayoutView
    private lateinit var shareItem7: ILinearLayoutView
    private lateinit var shareItem8: ILinearLayoutView

    private var referText: TextView? = null
    private var referRuleText: TextView? = null
    private var titleText: TextView? = null

    private var bgView: View? = null
    private var topContainer: ViewGroup? = null
    private var secondRowLayout: FlexboxLayout? = null

    private var cancelListener: OnCancelListener? = null
    private var shareClickListener: OnShareBtnClickListener? = null
    /**
     * Built in initViews; onClick null-asserts it.
     */
    var bottomSheet: BottomSheetPanel? = null
    /**
     * Indexed by channel id minus one, so id 1 reads entry 0 and id 9 reads entry 8; it must stay
     * parallel to itemIconIds, both nine entries long.
     */
    private val itemTitseIds = intArrayOf(
            R.string.post_reply_weixin,
            R.string.share_friends,
            R.string.post_reply_weixin,
            R.string.association_qq,
            R.string.share_qq_zone,
            R.string.post_reply_sina,
            R.string.share_sms,
            R.string.copy_link,
            R.string.share_poster
    )
    private val itemIconIds = intArrayOf(
            R.drawable.icon_weixin_normal,
            R.drawable.icon_weixin_friends_normal,
            R.drawable.icon_weixin_normal,

            R.drawable.icon_qq_normal,
            R.drawable.icon_qq_zone_normal,
            R.drawable.icon_weibo,
            R.drawable.icon_sms,
            R.drawable.icon_link,
            R.drawable.icon_post
    )

    /**
     * A non-empty value shows referText with the text and reveals the background and top
     * container; an empty value hides all three.
     */
    var promptText: String = ""
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                referText?.text = value
                referText?.visibility = View.VISIBLE
                bgView!!.visibility = View.VISIBLE
                topContainer!!.visibility = View.VISIBLE
            } else {
                referText?.visibility = View.GONE
                bgView?.visibility = View.GONE
                topContainer?.visibility = View.GONE
            }
        }

    /**
     * Resolves strings through ContextGetter's context, not the weakly held dialog context.
     */
    private fun getStringById(id: Int): String {
        return ContextGetter.getContext().getString(id)
    }

    /**
     * Runs before any secondary constructor body, so the views exist when setCustomerShow and the
     * visibility changes run.
     */
    init {
        this.setContext(context)
    }

    constructor(context: Context, customerShow: String) : this(context) {

        setCustomerShow(customerShow)
    }

    var marketingEnabled = false

    /**
     * Set only by the three-argument constructor, which then overrides the banner visibility after
     * setCustomerShow has run.
     */
    var showMarketing: Boolean = false
    constructor(context: Context, customerShow: String, isShowMarketing: Boolean) : this(context, customerShow) {
        showMarketing = isShowMarketing
        if (isShowMarketing) {
            bgView!!.visibility = View.VISIBLE
            topContainer!!.visibility = View.VISIBLE
        } else {
            bgView!!.visibility = View.GONE
            topContainer!!.visibility = View.GONE
        }
    }

    private fun setContext(context: Context) {
        contextRef = WeakReference(context)
        initViews(contextRef!!.get())
    }

    /**
     * Inflates with no parent because the view is handed to the bottom sheet as its content rather
     * than attached to a container.
     */
    private fun initViews(context: Context?) {
        val layoutInflater = LayoutInflater.from(context)
        rootView = layoutInflater.inflate(R.layout.share_view, null)
        secondRowLayout = rootView!!.findViewById(R.id.fl_second_row)
        shareItem1 = rootView!!.findViewById(R.id.share_item_1)
        shareItem2 = rootView!!.findViewById(R.id.share_item_2)
        shareItem3 = rootView!!.findViewById(R.id.share_item_3)
        shareItem4 = rootView!!.findViewById(R.id.share_item_4)
        shareItem5 = rootView!!.findViewById(R.id.share_item_5)
        shareItem6 = rootView!!.findViewById(R.id.share_item_6)
        shareItem7 = rootView!!.findViewById(R.id.share_item_7)
        shareItem8 = rootView!!.findViewById(R.id.share_item_8)
        bgView = rootView!!.findViewById(R.id.share_bg)
        topContainer = rootView!!.findViewById(R.id.share_top)
        referText = rootView!!.findViewById<View>(R.id.tv_refer) as TextView
        shareItem1.setOnClick(this)
        shareItem2.setOnClick(this)
        shareItem3.setOnClick(this)
        shareItem4.setOnClick(this)
        shareItem5.setOnClick(this)
        shareItem6.setOnClick(this)
        shareItem7.setOnClick(this)
        shareItem8.setOnClick(this)

        referRuleText = rootView!!.findViewById<View>(R.id.tv_refer_rule) as TextView
        // Picks the release or test invite page from UrlConfig.ENV and opens it with
        // DeepLinkInterpreter.
        referRuleText?.setOnClickListener({
            val link = if (UrlConfig.ENV.isRelease())
                "https://shop.example/cn/app/inviteGift/index"
            else
                "https://shop-test.example/cn/app/inviteGift/index"

            val deepLinkInterpreter = DeepLinkInterpreter(link)
            deepLinkInterpreter.open(contextRef?.get() as Activity, null)
        })

        // The sheet's confirm button serves as the close action under the content view; the title
        // bar is hidden.
        bottomSheet = BottomSheetPanel.Builder(contextRef?.get()).setContentView(rootView).setConfirmText("取消").hideTitle().build()
        bottomSheet?.confirmButton?.setButtonDrawableColor(Color.parseColor("#FAFAFA"))
        bottomSheet?.confirmButton?.setTextColor(Color.parseColor("#FFEA3447"))
    }

    /**
     * Maps a 1-based list position to a slot; positions above eight fall into the empty else
     * branch, so only the first eight channels are shown.
     */
    private fun showItem(index: Int, id: Int) {
        when (index) {
            1 -> {
                shareItem1.visibility = View.VISIBLE
                bindItem(shareItem1, id)
            }
            2 -> {
                shareItem2.visibility = View.VISIBLE
                bindItem(shareItem2, id)
            }
            3 -> {
                shareItem3.visibility = View.VISIBLE
                bindItem(shareItem3, id)
            }
            4 -> {
                shareItem4.visibility = View.VISIBLE
                bindItem(shareItem4, id)
            }
            5 -> {
                shareItem5.visibility = View.VISIBLE
                bindItem(shareItem5, id)
            }
            6 -> {
                shareItem6.visibility = View.VISIBLE
                bindItem(shareItem6, id)
            }
            7 -> {
                shareItem7.visibility = View.VISIBLE
                bindItem(shareItem7, id)
            }
            8 -> {
                shareItem8.visibility = View.VISIBLE
                bindItem(shareItem8, id)
            }
            else -> {
            }
        }
    }

    /**
     * For "1,2,4": three entries keep the second row gone, slots 1 to 3 get ids 1, 2 and 4, and
     * slots 4 to 8 stay invisible; an entry that is not a plain integer, such as " 2" or "", makes
     * Integer.parseInt throw NumberFormatException.
     */
    private fun setupItems(items: Array<String>) {

        if (items.size <= MAX_VISIBLE_ITEM_PER_LIST) {
            this@ShareDialog.secondRowLayout!!.visibility = View.GONE
        } else {
            this@ShareDialog.secondRowLayout!!.visibility = View.VISIBLE
        }

        // Clearing first keeps slots filled by an earlier call from staying visible when the new
        // list is shorter.
        this@ShareDialog.hideAllItems()
        var i = 0
        for (item in items) {
            i++
            this@ShareDialog.showItem(i, Integer.parseInt(item))
        }
    }

    /**
     * An id outside 1 to 9 is skipped, so that slot is visible but keeps whatever tag, text and
     * icon it had; a valid id becomes the tag that onClick switches on.
     */
    private fun bindItem(shareItemview: ILinearLayoutView, id: Int) {
        if (id > 0 && id <= itemTitseIds.size) {
            shareItemview.tag = id
            shareItemview.setTextView(getStringById(itemTitseIds[id - 1]))
            shareItemview.setImageBtnBg(itemIconIds[id - 1])
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each slot's space, so visible items keep their grid
     * positions.
     */
    private fun hideAllItems() {
        shareItem1.visibility = View.INVISIBLE
        shareItem2.visibility = View.INVISIBLE
        shareItem3.visibility = View.INVISIBLE
        shareItem4.visibility = View.INVISIBLE
        shareItem5.visibility = View.INVISIBLE
        shareItem6.visibility = View.INVISIBLE
        shareItem7.visibility = View.INVISIBLE
        shareItem8.visibility = View.INVISIBLE
    }

    fun dismiss() {
        bottomSheet?.dismiss()
    }

    /**
     * An empty or null string falls back to the default list of eight, which puts the poster
     * channel (9) in the first slot and shows the second row; split keeps empty parts, so "1,,2"
     * yields an empty entry.
     */
    fun setCustomerShow(customerShow: String) {
        var itemsOp: Array<String> = arrayOf("9", "1", "2", "4", "5", "6", "7", "8")


        if (!TextUtils.isEmpty(customerShow)) {
            var items: Array<String> = customerShow.split(",").toTypedArray()
            itemsOp = items
        }
        // True whenever the poster id 9 is among the chosen channels, whether from the default or
        // the caller's list.
        marketingEnabled = itemsOp.contains("9")
        setupItems(itemsOp)
    }

    /**
     * Only Int tags set by bindItem are handled; each channel asks the listener and dismisses when
     * it returns true, or dismisses directly when no listener is set; a tag of 3 matches no
     * branch, so that tap does nothing.
     */
    override fun onClick(view: View) {

        val tag = view.tag
        if (tag is Int) {
            when (tag) {
                1 -> {


                    if (shareClickListener != null) {
                        if (shareClickListener!!.onShareClick(1)) {
                            bottomSheet!!.dismiss()
                        }
                    } else {
                        bottomSheet!!.dismiss()
                    }
                }
                2 -> {


                    if (shareClickListener != null) {
                        if (shareClickListener!!.onShareClick(2)) {
                            bottomSheet!!.dismiss()
                        }
                    } else {
                        bottomSheet!!.dismiss()
                    }
                }
                4 -> {
                    if (shareClickListener != null) {
                        if (shareClickListener!!.onShareClick(4)) {
                            bottomSheet!!.dismiss()
                        }
                    } else {
                        bottomSheet!!.dismiss()
                    }
                }
                5 -> {
                    if (shareClickListener != null) {
                        if (shareClickListener!!.onShareClick(5)) {
                            bottomSheet!!.dismiss()
                        }
                    } else {
                        bottomSheet!!.dismiss()
                    }
                }
                6 -> {

                    if (shareClickListener != null) {
                        if (shareClickListener!!.onShareClick(6)) {
                            bottomSheet!!.dismiss()
                        }
                    } else {
                        bottomSheet!!.dismiss()
                    }
                }
                7 -> {
                    if (shareClickListener != null) {
                        if (shareClickListener!!.onShareClick(7)) {
                            bottomSheet!!.dismiss()
                        }
                    } else {
                        bottomSheet!!.dismiss()
                    }
                }
                8 -> {
                    if (shareClickListener != null) {
                        if (shareClickListener!!.onShareClick(8)) {
                            bottomSheet!!.dismiss()
                        }
                    } else {
                        bottomSheet!!.dismiss()
                    }
                }
                9 -> {
                    // The poster item is reported to the listener as -9
                    if (shareClickListener != null) {
                        if (shareClickListener!!.onShareClick(-9)) {
                            bottomSheet!!.dismiss()
                        }
                    } else {
                        bottomSheet!!.dismiss()
                    }
                }
            }
        }
    }

    fun setOnCancelListener(onCancelListener: OnCancelListener?) {
        this.cancelListener = onCancelListener
    }

    /**
     * Its onShareClick return value decides whether onClick dismisses the sheet.
     */
    fun setOnShareBtnClickListener(onShareBtnClickListener: OnShareBtnClickListener?) {
        this.shareClickListener = onShareBtnClickListener
    }

    /**
     * Shows the panel when it is not already showing; with no sheet nothing happens.
     */
    fun hideIfShowing() {
        bottomSheet?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * After this, taps dismiss the sheet directly because no share listener remains to ask.
     */
    fun clearListeners() {
        shareClickListener = null
        cancelListener = null
    }
}
