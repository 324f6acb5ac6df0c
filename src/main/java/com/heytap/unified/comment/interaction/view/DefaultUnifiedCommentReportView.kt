/*
 * Builds the comment report screen. It inflates a main layout, puts a title and a send button in
 * the top banner, and shows the list in a RecyclerView. The list is a ConcatAdapter holding a
 * header adapter, then the controller's item adapter, then a footer adapter. The activity, the
 * item adapter and the send action all come from the controller, so setCommentReportController
 * must run before createContentView, initView or any use of concatAdapter; otherwise the lateinit
 * property throws. createContentView must also run before initView, because initView looks up its
 * child views inside contentView.
 */
package com.heytap.unified.comment.interaction.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportController
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportView
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.comment.interaction.R
import com.heytap.unified.comment.interaction.view.activity.UnifiedReportFooterAdapter
import com.heytap.unified.comment.interaction.view.activity.UnifiedReportHeaderAdapter

open class DefaultUnifiedCommentReportView : IUnifiedCommentReportView {

    /**
     * Set only by setCommentReportController and read through hostActivity, buildConcatAdapter and
     * the send click.
     */
    protected lateinit var mCommentReportController: IUnifiedCommentReportController

    /**
     * Read from the controller on every access rather than cached; a null result makes
     * createContentView and setupTopBanner do nothing.
     */
    private val hostActivity: FragmentActivity?
        get() = mCommentReportController.getActivity()

    var contentView: View? = null

    var topBannerContainer: RelativeLayout? = null

    var bottomBannerContainer: RelativeLayout? = null

    var recyclerView: RecyclerView? = null

    var titleView: TextView? = null

    var sendButton: TextView? = null

    /**
     * Built once, on first access. Building it also forces headerAdapter and footerAdapter, so
     * subclasses that override buildConcatAdapter decide the final order.
     */
    val concatAdapter by lazy {
        buildConcatAdapter()
    }

    /**
     * The order of the addAdapter calls sets the positions: header rows come first, then the
     * controller's report rows, then footer rows.
     */
    open fun buildConcatAdapter(): ConcatAdapter {
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(headerAdapter)
        concatAdapter.addAdapter(mCommentReportController.getRecyclerViewAdapter())
        concatAdapter.addAdapter(footerAdapter)
        return concatAdapter
    }

    /**
     * Lazy, so createFooterAdapter runs at most once per view instance.
     */
    val footerAdapter by lazy {
        createFooterAdapter()
    }

    open fun createFooterAdapter(): UnifiedReportFooterAdapter {
        return UnifiedReportFooterAdapter(this)
    }

    /**
     * Lazy, so createHeaderAdapter runs at most once per view instance.
     */
    val headerAdapter: UnifiedReportHeaderAdapter by lazy {
        createHeaderAdapter()
    }

    open fun createHeaderAdapter(): UnifiedReportHeaderAdapter {
        return UnifiedReportHeaderAdapter(this)
    }

    /**
     * Inflates with a null root, so the root gets no parent layout params. With no activity it
     * returns the existing contentView, which is null on a first call or after resetViews.
     */
    override fun createContentView(): View? {
        val context = hostActivity
        if (context != null) {
            contentView = LayoutInflater.from(context)
                .inflate(R.layout.unified_comment_report_main_layout, null, false)
        }
        return contentView
    }

    /**
     * An empty placeholder view; parent is not used.
     */
    override fun createFooterView(parent: ViewGroup): View {
        return View(hostActivity)
    }

    override fun createHeaderView(parent: ViewGroup): View {
        return View(hostActivity)
    }

    /**
     * Inflated against parent without attaching, so the item's layout params are built for that
     * parent.
     */
    override fun createReportItemView(parent: ViewGroup): View {
        return LayoutInflater.from(hostActivity).inflate(R.layout.unified_comment_report_item_layout, parent, false)
    }

    override fun initView() {
        contentView?.setBackgroundColor(Color.WHITE)

        topBannerContainer = contentView?.findViewById(R.id.top_banner_container)
        bottomBannerContainer = contentView?.findViewById(R.id.bottom_banner_container)

        // The hook runs only when both containers exist, and after setupTopBanner, so subclasses
        // see the title and send button already added.
        val topBar = topBannerContainer
        if (topBar != null) {
            setupTopBanner(topBar)
            val bottomBar = bottomBannerContainer
            if (bottomBar != null) {
                onBannerContainersReady(topBar, bottomBar)
            }
        }

        recyclerView = contentView?.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(hostActivity)
        // Assigning the adapter is what first builds concatAdapter here.
        recyclerView?.adapter = concatAdapter
    }

    // Hook for subclasses, called once both banner containers are found.
    open fun onBannerContainersReady(topContainer: RelativeLayout, bottomContainer: RelativeLayout) {
    }

    open fun setupTopBanner(topContainer: RelativeLayout) {
        // Without an activity, neither the title nor the send button is added.
        val context = hostActivity ?: return
        titleView = TextView(context).also {
            it.setTextColor(Color.parseColor("#000000"))
            it.textSize = 16f
            it.setText(R.string.comment_report_list_title)
            it.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).also { params ->
                params.leftMargin = DimenUtils.dp2px(context, 30f)
                params.topMargin = DimenUtils.dp2px(context, 12f)
                params.bottomMargin = DimenUtils.dp2px(context, 12f)
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
        }
        topContainer.addView(titleView)

        // The send button starts disabled, with translucent black text.
        sendButton = TextView(context).also {
            it.setTextColor(Color.parseColor("#26000000"))
            it.textSize = 16f
            it.setText(R.string.unified_comment_comment_send)
            it.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).also { params ->
                params.rightMargin = DimenUtils.dp2px(context, 30f)
                params.addRule(RelativeLayout.CENTER_VERTICAL)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            it.isEnabled = false
            it.isClickable = false
        }
        topContainer.addView(sendButton)

        // A tap hands the report off to the controller.
        sendButton?.setOnClickListener {
            mCommentReportController.reportComment()
        }
    }

    override fun setCommentReportController(commentReportController: IUnifiedCommentReportController) {
        mCommentReportController = commentReportController
    }

    /**
     * Drops the view references and the click listener, but keeps the lazy adapters, so a later
     * initView reuses the same ConcatAdapter.
     */
    fun resetViews() {
        contentView = null
        topBannerContainer = null
        bottomBannerContainer = null
        recyclerView = null
        sendButton?.setOnClickListener(null)
        sendButton = null
        titleView = null
    }
}
