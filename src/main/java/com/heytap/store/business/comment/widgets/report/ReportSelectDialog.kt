/*
 * Shows a list of report issue types anchored to the bottom and passes the tapped item's index to
 * a callback. The constructor styles the window the same way as the confirm dialog. onCreate
 * inflates the layout, and initView binds the RecyclerView to a lazily created adapter.
 * setIssueTypes fills the adapter and resizes the list. Backdrop and cancel taps only close the
 * dialog without calling back, while an item tap calls back and then closes.
 */
package com.heytap.store.business.comment.widgets.report

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.CommentDetailReportAdapter
import com.heytap.store.business.comment.data.entity.IssueType
import com.heytap.store.platform.tools.SizeUtils

class ReportSelectDialog(context: Context): Dialog(context, R.style.pf_comment_report) {

    init {
        window?.let {
            it.setWindowAnimations(R.style.pf_comment_dialog_anim_bottom)
            it.setGravity(Gravity.BOTTOM)
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.dimAmount = 0.4f
            it.attributes = lp
            // Draw behind a transparent status bar
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            it.statusBarColor = Color.TRANSPARENT;

            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

    }

    /**
     * The adapter is created on first use, so setIssueTypes can fill it before onCreate attaches
     * it to the list.
     */
    private val commentDetailReportAdapter: CommentDetailReportAdapter by lazy { CommentDetailReportAdapter() }

    private var callback: ((index: Int) -> Unit)? = null
    /**
     * initView sets this from the layout, or a caller sets it through setRecyclerView.
     * adjustHeight resizes whichever view is held.
     */
    private var recyclerView: RecyclerView? = null

    fun getRecyclerView(): RecyclerView? = recyclerView

    fun setCallback(callback: (index: Int) -> Unit) {
        this.callback = callback
    }
    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pf_comment_report_select_dialog)
        initView()
    }

    private fun initView() {
        findViewById<FrameLayout>(R.id.frameLayout).setOnClickListener {
            cancel()
        }

        findViewById<TextView>(R.id.cancel).setOnClickListener {
            cancel()
        }

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = commentDetailReportAdapter


        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        // The adapter reports the tapped position. The callback runs before cancel, so the caller
        // gets the choice before the dialog closes.
        commentDetailReportAdapter.setOnItemClickListener { index ->
            callback?.invoke(index)
            cancel()
        }

    }

    // Fits the list height to its items, capped at 341dp
    private fun adjustHeight(size: Int?) {
        // A null or empty list keeps the current height.
        if (size == null || size < 1) {
            return
        }

        val maxTotalHeight = SizeUtils.dp2px(341f)
        val totalCellHeight = SizeUtils.dp2px(52f) * size
        // Each row counts as 52dp, so 5 rows give 260dp and fit in full. 7 rows give 364dp and are
        // held at 341dp, so the list scrolls.
        if (totalCellHeight >= maxTotalHeight) {
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxTotalHeight)
            recyclerView?.layoutParams = params
        } else {
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, totalCellHeight)
            recyclerView?.layoutParams = params
        }
    }

    /**
     * Null leaves the adapter and height unchanged. The height is applied only when recyclerView
     * is already set.
     */
    fun setIssueTypes(issueTypes: MutableList<IssueType>?) {
        if (issueTypes != null) {
            commentDetailReportAdapter.setData(issueTypes)
            adjustHeight(issueTypes.size)
        }
    }


}
