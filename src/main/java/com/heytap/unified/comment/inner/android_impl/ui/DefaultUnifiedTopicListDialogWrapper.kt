/*
 * Shows a bottom-anchored topic list dialog with a title bar and a content area that switches
 * between a list, a loading view, a no-network view and a no-content view. init builds the dialog
 * and inflates the five sub-layouts, chosen by the overridable *LayoutId methods, into it. It then
 * creates the adapter and wires listeners, so setData, showDialog and onThemeModeSwitch have no
 * effect until init has run. updateState picks which content child is visible, and
 * onThemeModeSwitch repaints the bound views and the adapter for dark or light mode. Show, dismiss
 * and item-click callbacks are forwarded to the IUnifiedTopicListListener and post statistics
 * events on the bus named by privateBusKey, with stay time measured by durationRecord between show
 * and dismiss.
 */
package com.heytap.unified.comment.inner.android_impl.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.nearx.uikit.widget.NearLoadingView
import com.heytap.unified.comment.base.common.State
import com.heytap.unified.comment.base.common.TopicBean
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.stat.IDurationRecord
import com.heytap.unified.comment.base.common.ui.IUnifiedTopicListDialogWrapper
import com.heytap.unified.comment.base.common.ui.IUnifiedTopicListListener
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.comment.inner.android_impl.R
import com.heytap.unified.statistic.events.ClickCommentListTopicEvent
import com.heytap.unified.statistic.events.GetCommentTopicListExposeEvent
import com.heytap.unified.statistic.events.GetCommentTopicListStayDurEvent
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEventManager

open class DefaultUnifiedTopicListDialogWrapper : IUnifiedTopicListDialogWrapper {

    /**
     * Assigned by init before createDialog reads it; the dialog, its root layout and the list's
     * layout manager are all built from this context.
     */
    private lateinit var mContext: Context

    /**
     * Null until init creates it, so showDialog and dismiss do nothing and isShowing reports false
     * before then.
     */
    var dialog: Dialog? = null

    var titleBarView: View? = null
    var contentLayout: FrameLayout? = null
    var contentView: View? = null
    var loadingView: View? = null
    var noNetworkView: View? = null
    var noContentView: View? = null

    /**
     * Created through createAdapter during init; while it is null, setData and the item-click
     * wiring do nothing.
     */
    var adapter: DefaultUnifiedTopicListAdapter? = null

    private var dragBarImage: ImageView? = null
    private var closeButton: ImageView? = null
    private var selectTopicText: TextView? = null

    private var noNetworkImage: View? = null
    private var noNetworkText: TextView? = null
    private var noNetworkSettingText: TextView? = null

    private var noContentImage: View? = null
    private var noContentText: TextView? = null

    private var circleLoadingView: NearLoadingView? = null
    private var loadingText: TextView? = null

    /**
     * Optional: every callback reaches it through a null check, so events that happen before
     * setTopicListListener are simply not forwarded.
     */
    private var topicListListener: IUnifiedTopicListListener? = null

    /**
     * Bus key used by every stat event posted here; each event reads the value at the moment it
     * fires, so a key set after init but before showing is still used.
     */
    private var privateBusKey: String = ""

    /**
     * 话题圈弹窗默认高度 (dp)
     */
    private val dialogHeight: Float = 522F

    /**
     * Told of focus when the dialog is shown and of focus loss when it is dismissed; its duration
     * is sent as "dur" in the stay event.
     */
    private val durationRecord: IDurationRecord =
        UnifiedImplementsFactory.createDurationRecord()

    /**
     * Each apply*Theme method touches only views already bound by bindViews; before init, or when
     * an overriding layout lacks an id, the field is null and that view is left unchanged.
     */
    private fun applyContentLayoutTheme(isDark: Boolean) {
        if (isDark) {
            contentLayout?.setBackgroundColor(Color.parseColor("#333333"))
        } else {
            contentLayout?.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    private fun applyListViewTheme(isDark: Boolean) {
        if (isDark) {
            contentView?.setBackgroundColor(Color.parseColor("#333333"))
        } else {
            contentView?.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    private fun applyDragBarTheme(isDark: Boolean) {
        if (isDark) {
            dragBarImage?.setImageResource(R.drawable.unified_topic_drag_bar_night)
        } else {
            dragBarImage?.setImageResource(R.drawable.unified_topic_drag_bar)
        }
    }

    private fun applyLoadingTheme(isDark: Boolean) {
        if (isDark) {
            loadingView?.setBackgroundColor(Color.parseColor("#333333"))
            loadingText?.setTextColor(Color.parseColor("#4CFFFFFF"))
        } else {
            loadingView?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            loadingText?.setTextColor(Color.parseColor("#4C000000"))
        }
    }

    private fun applyNoContentTheme(isDark: Boolean) {
        if (isDark) {
            noContentView?.setBackgroundColor(Color.parseColor("#333333"))
            noContentImage?.setBackgroundResource(R.drawable.unified_comment_no_content_night)
            noContentText?.setTextColor(Color.parseColor("#8CFFFFFF"))
        } else {
            noContentView?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            noContentImage?.setBackgroundResource(R.drawable.unified_comment_no_content)
            noContentText?.setTextColor(Color.parseColor("#4C000000"))
        }
    }

    private fun applyNoNetworkTheme(isDark: Boolean) {
        if (isDark) {
            noNetworkView?.setBackgroundColor(Color.parseColor("#333333"))
            noNetworkImage?.setBackgroundResource(R.drawable.unified_comment_no_network_night)
            noNetworkText?.setTextColor(Color.parseColor("#8CFFFFFF"))
        } else {
            noNetworkView?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            noNetworkImage?.setBackgroundResource(R.drawable.unified_comment_no_network)
            noNetworkText?.setTextColor(Color.parseColor("#4C000000"))
        }
    }

    private fun applyTitleBarTheme(isDark: Boolean) {
        if (isDark) {
            titleBarView?.setBackgroundResource(R.drawable.unified_topic_list_corner_shape_night)
            closeButton?.setImageResource(R.drawable.unified_topic_back_arrow_night)
            selectTopicText?.setTextColor(Color.parseColor("#D8FFFFFF"))
        } else {
            titleBarView?.setBackgroundResource(R.drawable.unified_topic_list_corner_shape)
            closeButton?.setImageResource(R.drawable.unified_topic_back_arrow)
            selectTopicText?.setTextColor(Color.parseColor("#D8000000"))
        }
    }

    /**
     * The content layout must contain a RecyclerView with id topic_list_content; without it the
     * adapter is still created and stored but never attached, so setData fills a list that is
     * never displayed.
     */
    private fun setupRecyclerView() {
        val recyclerView =
            contentView?.findViewById<RecyclerView>(R.id.topic_list_content)
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        adapter = createAdapter()
        recyclerView?.adapter = adapter
    }

    /**
     * The root view is set on the dialog before its window is sized, and bindViews needs that root
     * as the parent for the sub-layouts. setupRecyclerView comes last because it searches
     * contentView, which bindViews creates.
     */
    private fun createDialog() {
        dialog = Dialog(mContext, R.style.topic_list_dialog_style)
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.unified_comment_topic_list_dialog_content,
            null,
            false
        )
        dialog?.setContentView(view)
        // Height comes from dialogHeight in dp, converted to pixels for this context by
        // DimenUtils.dp2px.
        dialog?.window?.setLayout(-1, DimenUtils.dp2px(mContext, dialogHeight))
        dialog?.window?.setGravity(Gravity.BOTTOM) //显示在底端
        dialog?.window?.setWindowAnimations(R.style.topic_dialog_anim_style)//动画

        val layoutInflater = dialog?.layoutInflater
        // dialog was assigned just above, so the !! does not meet null here; sub-layouts are
        // inflated with the dialog's own inflater rather than one made from mContext.
        bindViews(layoutInflater!!, view as ViewGroup)

        setupRecyclerView()
    }

    /**
     * Must run after createDialog: the show and dismiss listeners attach to the dialog and the
     * click listener to the adapter, and both are created there.
     */
    private fun attachListeners() {
        dialog?.setOnShowListener {
            UnifiedStatEventManager.postNamedStatEvent(
                privateBusKey,
                GetCommentTopicListExposeEvent::class.java,
                UnifiedDataBundle.PROVIDER.getBundle()
            )
            // Focus starts only when the dialog is actually shown, not when showDialog is called.
            durationRecord.onFocus(true)
        }
        // Runs however the dialog closes, whether by the close button, an item click or dismiss(),
        // so onDismiss and the stay event are reported on every close.
        dialog?.setOnDismissListener {
            topicListListener?.onDismiss()
            // Focus is ended before getDuration is read, so the value sent as "dur" is taken after
            // the record has been told the dialog is gone.
            durationRecord.onFocus(false)
            UnifiedStatEventManager.postNamedStatEvent(
                privateBusKey,
                GetCommentTopicListStayDurEvent::class.java,
                UnifiedDataBundle.PROVIDER.getBundle().also { bundle ->
                    GetCommentTopicListStayDurEvent.GetCommentTopicListStayDurEventDataProviderImpl.run {
                        bundle.put("dur", durationRecord.getDuration())
                    }
                })
        }
        // The chosen topic is handed to the listener first, then the dialog is closed, which also
        // triggers the dismiss listener above, and the click event is posted last.
        adapter?.setItemClickListener {
            topicListListener?.onItemClickListener(bean = it)
            dismiss()
            UnifiedStatEventManager.postNamedStatEvent(
                privateBusKey,
                ClickCommentListTopicEvent::class.java,
                UnifiedDataBundle.PROVIDER.getBundle().also { bundle ->
                    ClickCommentListTopicEvent.ClickCommentListTopicEventDataProviderImpl.run {
                        // A null topicId is recorded as an empty string rather than leaving the
                        // key out.
                        bundle.put("topicId", it.topicId ?: "")
                    }
                })
        }
    }

    /**
     * Each sub-layout is inflated with viewGroup as parent but not attached, so its root layout
     * attributes are read. Each one is then added by hand: the title bar into title_bar_container,
     * and the four state views stacked in the content_layout FrameLayout, where updateState shows
     * one at a time.
     */
    private fun bindViews(layoutInflater: LayoutInflater, viewGroup: ViewGroup) {
        titleBarView =
            layoutInflater.inflate(
                titleBarLayoutId(), viewGroup, false
            )
        contentView =
            layoutInflater.inflate(
                contentLayoutId(), viewGroup, false
            )
        loadingView =
            layoutInflater.inflate(
                loadingLayoutId(), viewGroup, false
            )
        noNetworkView =
            layoutInflater.inflate(
                noNetworkLayoutId(), viewGroup, false
            )
        noContentView =
            layoutInflater.inflate(
                noContentLayoutId(), viewGroup, false
            )

        viewGroup.findViewById<FrameLayout>(R.id.title_bar_container).addView(titleBarView)
        contentLayout = viewGroup.findViewById(R.id.content_layout)
        contentLayout?.addView(contentView)
        contentLayout?.addView(loadingView)
        contentLayout?.addView(noNetworkView)
        contentLayout?.addView(noContentView)

        // The lookups below depend on these ids existing in the chosen layouts; an overriding
        // layout that lacks one leaves that field null, and its theming or click handling then
        // does nothing.
        noNetworkSettingText = noNetworkView?.findViewById(R.id.no_network_setting)
        noNetworkSettingText?.setOnClickListener {
            topicListListener?.onSettingBtnClickListener()
        }

        dragBarImage = titleBarView?.findViewById(R.id.drag_bar_img)
        closeButton = titleBarView?.findViewById(R.id.close_dialog_btn)
        // Closes through the dialog directly, which still runs the dismiss listener and its stat
        // event.
        closeButton?.setOnClickListener { dialog?.dismiss() }
        selectTopicText = titleBarView?.findViewById(R.id.select_topic_text)

        noNetworkImage = noNetworkView?.findViewById(R.id.no_network_img)
        noNetworkText = noNetworkView?.findViewById(R.id.no_network_text)

        noContentImage = noContentView?.findViewById(R.id.no_content_img)
        noContentText = noContentView?.findViewById(R.id.no_content_text)

        circleLoadingView = loadingView?.findViewById(R.id.circle_loading_view)
        loadingText = loadingView?.findViewById(R.id.circle_loading_tv)
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Overridable hooks like this one let a subclass swap a sub-layout, but bindViews and
     * setupRecyclerView still look up the same ids inside it.
     */
    open fun contentLayoutId(): Int {
        return R.layout.unified_comment_topic_list_content_layout
    }

    /**
     * createDialog must come before attachListeners because the listeners register on the dialog
     * and adapter it creates; calling init again builds a fresh dialog and adapter and replaces
     * the old references.
     */
    override fun init(context: Context) {
        this.mContext = context
        createDialog()
        attachListeners()
    }

    override fun initPrivateBusKey(privateBusKey: String) {
        this.privateBusKey = privateBusKey
    }

    override fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    open fun loadingLayoutId(): Int {
        return R.layout.unified_comment_topic_list_loading_layout
    }

    open fun noContentLayoutId(): Int {
        return R.layout.unified_comment_topic_list_no_content_layout
    }

    open fun noNetworkLayoutId(): Int {
        return R.layout.unified_comment_topic_list_no_network_layout
    }

    /**
     * Before init every target is null and nothing changes; after init it recolours each bound
     * view and passes the flag on to the adapter.
     */
    override fun onThemeModeSwitch(isDark: Boolean) {
        applyDragBarTheme(isDark)
        applyTitleBarTheme(isDark)
        applyContentLayoutTheme(isDark)
        applyListViewTheme(isDark)
        applyLoadingTheme(isDark)
        applyNoNetworkTheme(isDark)
        applyNoContentTheme(isDark)
        adapter?.isDark = isDark
    }

    open fun titleBarLayoutId(): Int {
        return R.layout.unified_comment_topic_list_title_bar_layout
    }

    /**
     * Open so a subclass can supply its own adapter; setupRecyclerView calls it once per init, and
     * the result also receives setData and the item-click listener.
     */
    open fun createAdapter(): DefaultUnifiedTopicListAdapter {
        return DefaultUnifiedTopicListAdapter()
    }

    /**
     * Data goes straight to the adapter; a call before init finds no adapter and the list is
     * dropped.
     */
    override fun setData(data: List<TopicBean>) {
        adapter?.setData(data)
    }

    override fun setTopicListListener(listener: IUnifiedTopicListListener) {
        this.topicListListener = listener
    }

    override fun showDialog() {
        dialog?.show()
    }

    /**
     * Exactly one view is visible for SUCCESS, LOADING, NO_NETWORK or NO_CONTENT, and any other
     * State hides all four; the four changes run together inside a single runMainThread block.
     */
    override fun updateState(state: State) {
        runMainThread {
            contentView?.visibility = if (state == State.SUCCESS) View.VISIBLE else View.GONE
            loadingView?.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
            noNetworkView?.visibility = if (state == State.NO_NETWORK) View.VISIBLE else View.GONE
            noContentView?.visibility = if (state == State.NO_CONTENT) View.VISIBLE else View.GONE
        }
    }
}
