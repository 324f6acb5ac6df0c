/*
 * Builds and drives a comment list screen. createRootView inflates the root layout, creates a
 * RecyclerView backed by one ConcatAdapter, and passes views to a view-tree helper that places
 * them by scene. Its initOther step stacks the adapters in this order: header, header wrapper,
 * comments, footer, footer wrapper, footer adapter. It counts the header rows so that comment
 * indices can be shifted to adapter positions. The state methods switch visibility between the
 * list container and the tip containers, and each first lets the A/B offline check take over. The
 * config, listener and helper setters must run before createRootView, which reads them during
 * setup and skips that work for any that are null.
 */
package com.heytap.unified.comment.inner.android_impl.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.abtest.UnifiedABTestHelper
import com.heytap.unified.comment.android.mvc.controller.IUnifiedCommentController
import com.heytap.unified.comment.android.ui.ICommentRootView
import com.heytap.unified.comment.android.ui.OnInitRootViewListener
import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.ViewScene
import com.heytap.unified.comment.base.common.ui.UnifiedViewTreeHelper
import com.heytap.unified.comment.base.common.ui.android.EmptyAdapter
import com.heytap.unified.comment.inner.android_impl.R
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus

class CommentRootLayout : ICommentRootView {

    /**
     * The only adapter set on the RecyclerView; the order of addAdapter calls in initOther fixes
     * every row's adapter position.
     */
    private val concatAdapter = ConcatAdapter()
    val commentAdapter = UnifiedCommentAdapter()
    /**
     * Added last. Its default height is set to the bottom bar's height when the bar is docked
     * rather than floating.
     */
    val footerAdapter = CommentFooterAdapter()
    var layoutManager: LinearLayoutManager? = null
    private var recyclerView: RecyclerView? = null
    private var commentListContainer: RelativeLayout? = null
    private var emptyTipContainer: RelativeLayout? = null
    private var noNetTipContainer: RelativeLayout? = null
    private var serverErrorContainer: RelativeLayout? = null
    private var loadingTipContainer: RelativeLayout? = null
    private var sdkOfflineContainer: RelativeLayout? = null
    private var initRootViewListener: OnInitRootViewListener? = null
    private var context: Context? = null
    private var commentController: IUnifiedCommentController? = null
    /**
     * Number of EmptyAdapter rows placed before commentAdapter, from 0 to 2. With both a header
     * view and a header wrapper it is 2, so comment index 3 maps to adapter position 5.
     */
    private var headerCount: Int = 0
    /**
     * Read on every canScrollVertically call, so a later config takes effect at the next scroll
     * check; when it is null, vertical scrolling stays allowed.
     */
    private var commentConfig: UnifiedCommentConfig? = null

    private var viewTreeHelper: UnifiedViewTreeHelper? = null

    override fun scrollTo(x: Int, y: Int) {
        recyclerView?.scrollTo(x, y)
    }

    override fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView?.addOnScrollListener(listener)
    }

    override fun scrollBy(x: Int, y: Int) {
        recyclerView?.scrollBy(x, y)
    }

    override fun scrollToTop() {
        // When not offline, hides the list and shows the no-network tip. Its retry button
        // refreshes through the controller, then switches to the loading state. The click listener
        // is replaced on every call, so repeated calls do not stack handlers.
        if (handleAbTestLayout()) return
        commentListContainer?.visibility = View.GONE
        noNetTipContainer?.visibility = View.VISIBLE
        noNetTipContainer?.findViewById<Button>(R.id.no_network_retry)?.setOnClickListener {
            commentController?.refresh()

            // Runs after refresh is requested; this hides every state container, shows the loading
            // tip and posts the loading-begin event.
            setLoadMoreEnabled(true)
            noNetTipContainer?.visibility = View.GONE
        }
    }

    override fun scrollToPosition(position: Int) {
        // -1 and lower are ignored; the position is a comment index and is shifted by headerCount.
        if (position > -1) {
            //当有头部View，需要index加上头部View的数量，以保证位置正确
            recyclerView?.scrollToPosition(position + headerCount)
        }
    }

    /**
     * Adapter position of the last visible row, header rows included; 0 when there is no layout
     * manager yet.
     */
    override val scrollOffset: Int
        get() = layoutManager?.findLastVisibleItemPosition() ?: 0

    override fun setRefreshEnabled(enable: Boolean) {
        if (handleAbTestLayout()) return
        // true shows the empty tip in place of the list, false restores the list.
        if (enable) {
            commentListContainer?.visibility = View.GONE
            emptyTipContainer?.visibility = View.VISIBLE
        } else {
            commentListContainer?.visibility = View.VISIBLE
            emptyTipContainer?.visibility = View.GONE
        }
    }

    override fun setLoadMoreEnabled(enable: Boolean) {
        if (handleAbTestLayout()) return
        if (enable) {
            hideStateContainers()
            loadingTipContainer?.visibility = View.VISIBLE
            commentController?.let {
                // Posted on the bus group keyed by the controller's private key. Nothing is posted
                // while the controller is null, which is the case before initOther has run.
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                        it.mPrivateBusKey,
                        "comment_root_layout_loading_begin"
                )
                        .postValue(UnifiedDataBundle.PROVIDER.getBundle())
            }
        } else {
            hideStateContainers()
            commentListContainer?.visibility = View.VISIBLE
            commentController?.let {
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                        it.mPrivateBusKey,
                        "comment_root_layout_loading_end"
                )
                        .postValue(UnifiedDataBundle.PROVIDER.getBundle())
            }
        }
    }

    /**
     * Leaves sdkOfflineContainer untouched; only handleAbTestLayout shows it.
     */
    private fun hideStateContainers() {
        commentListContainer?.visibility = View.GONE
        emptyTipContainer?.visibility = View.GONE
        noNetTipContainer?.visibility = View.GONE
        serverErrorContainer?.visibility = View.GONE
        loadingTipContainer?.visibility = View.GONE
    }

    override val currentPosition: Int
        get() = layoutManager?.findFirstVisibleItemPosition() ?: 0

    fun notifyAdapterChanged() {
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * 可能为空
     */
    fun getViewAtPositionOrNull(position: Int): View? {
        // The position is an adapter position, so it includes header rows. The result is null when
        // that row is not laid out or the layout manager is missing.
        return layoutManager?.findViewByPosition(position)
    }

    val recyclerChildCount: Int?
        get() = recyclerView?.childCount

    /**
     * Position headerCount is the first comment row, just below any header rows.
     */
    override fun scrollToHeader() {
        recyclerView?.scrollToPosition(headerCount)
    }

    override fun createRootView(context: Context, container: ViewGroup?): View {
        this.context = context
        // attachToRoot is false, so the caller attaches the returned view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.unified_comment_lh_root_layout, container, false)
        val rootView = view as ViewGroup
        viewTreeHelper?.setDefaultRootLayout(rootView)
        //recyclerView
        recyclerView = RecyclerView(context)
        // Scrolling is decided per call from the current config rather than fixed at creation.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return commentConfig?.canRecyclerViewScroll ?: true
            }
        }
        recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = concatAdapter
            recyclerView.setItemViewCacheSize(10)
        }
        commentListContainer = rootView.findViewById(R.id.comment_list_container)
        // recyclerView is non-null here because it was assigned just above.
        viewTreeHelper?.addView2Container(recyclerView!!, ViewScene.COMMENT_LIST)
        // initOther depends on this.context being set at the start of this method and returns
        // early without it.
        initOther(rootView)
        return rootView
    }

    private fun initOther(rootView: ViewGroup) {
        // Without a listener the concatAdapter stays empty and the controller stays null, so bus
        // events and retry refreshes do nothing.
        initRootViewListener?.let { listener ->
            val context = this.context ?: return

            listener.getItemAnimator()?.let {
                recyclerView?.itemAnimator = it
            }

            // Only rows added before commentAdapter raise headerCount; footers come after the
            // comments and need no offset.
            listener.getHeaderView()?.let {
                concatAdapter.addAdapter(EmptyAdapter(it, context))
                headerCount++
            }

            listener.createHeaderWrapper(rootView)?.let {
                concatAdapter.addAdapter(EmptyAdapter(it, context))
                headerCount++
            }

            concatAdapter.addAdapter(commentAdapter)

            listener.getFooterView()?.let {
                concatAdapter.addAdapter(EmptyAdapter(it, context))
            }

            listener.getFooterWrapper()?.let {
                concatAdapter.addAdapter(EmptyAdapter(it, context))
            }

            concatAdapter.addAdapter(footerAdapter)

            // The same controller is shared with commentAdapter and used by the retry buttons and
            // bus events here.
            commentController = listener.getCommentController()
            commentAdapter.commentController = commentController

            commentAdapter.commentViewFactory = listener.getCommentViewFactory()

            // Each container is looked up in rootView. The matching tip view, if the listener
            // supplies one, is placed by the helper under its scene.
            emptyTipContainer = rootView.findViewById(R.id.empty_tip_container_layout)
            listener.getEmptyTipView()?.let {
                viewTreeHelper?.addView2Container(it, ViewScene.LIST_EMPTY)
            }
            noNetTipContainer = rootView.findViewById(R.id.no_net_tip_container_layout)
            listener.getNoNetTipView()?.let {
                viewTreeHelper?.addView2Container(it, ViewScene.LIST_NO_NET)
            }
            serverErrorContainer = rootView.findViewById(R.id.server_error_container_layout)
            listener.getServerErrorView()?.let {
                viewTreeHelper?.addView2Container(it, ViewScene.LIST_ERROR)
            }
            loadingTipContainer = rootView.findViewById(R.id.loading_tip_container_layout)
            listener.getLoadingTipView()?.let {
                viewTreeHelper?.addView2Container(it, ViewScene.LIST_LOADING)
            }
            sdkOfflineContainer = rootView.findViewById(R.id.sdk_offline_container_layout)
            listener.getSdkOfflineView()?.let {
                viewTreeHelper?.addView2Container(it, ViewScene.SDK_OFF_LINE)
            }

            listener.getTopBarView(rootView)?.let {
                viewTreeHelper?.addView2Container(it, ViewScene.TOP_BAR)
            }

            // The bottom bar is used only when the config is non-null and showBottomBar is set. A
            // floating bar is added later through post, and only if it is shown by default. A
            // docked bar goes into the BOTTOM_BAR scene, and the footer reserves its height so the
            // last comments are not covered.
            listener.getBottomBarView()?.let {
                commentConfig?.let { config ->
                    if (config.showBottomBar) {
                        if (listener.isFloatBottomBarView()) {
                            if (listener.isFloatBottomBarViewDefaultShowed()) {
                                rootView.post {
                                    listener.onAddFloatBottomBarView(context,it)
                                }
                            }
                        } else {
                            viewTreeHelper?.addView2Container(it, ViewScene.BOTTOM_BAR)
                            footerAdapter.setDefaultHeight(listener.getBottomBarHeight())
                        }
                    }
                }
            }
        }
    }

    /**
     * When the comment SDK is offline, shows only the offline container and returns true. Callers
     * then return early, so no other state can replace the offline view.
     */
    private fun handleAbTestLayout(): Boolean {
        if (UnifiedABTestHelper.isCommentSdkOffline()) {
            commentListContainer?.visibility = View.GONE
            emptyTipContainer?.visibility = View.GONE
            noNetTipContainer?.visibility = View.GONE
            serverErrorContainer?.visibility = View.GONE
            loadingTipContainer?.visibility = View.GONE
            sdkOfflineContainer?.visibility = View.VISIBLE
            return true
        }
        return false
    }

    override fun notifyDataChanged() {
        if (handleAbTestLayout()) return
        // The change is posted to the container's queue rather than applied at once. If
        // serverErrorContainer is null, nothing happens.
        serverErrorContainer?.post {
            commentListContainer?.visibility = View.GONE
            serverErrorContainer?.visibility = View.VISIBLE
            serverErrorContainer?.findViewById<Button>(R.id.btn_retry)?.setOnClickListener {
                commentListContainer?.visibility = View.VISIBLE
                serverErrorContainer?.visibility = View.GONE

                // The list is shown again before the refresh is requested.
                commentController?.refresh()
            }
        }
    }

    override fun scrollToLast() {
        // Example: with 2 header rows and 5 comments this scrolls to position 6. With no headers
        // and no comments the position is -1.
        recyclerView?.scrollToPosition(headerCount + commentAdapter.itemCount - 1)
    }

    override fun scrollToId(targetId: String) {
        // The result is a comment index; any value above -1 counts as found.
        val lastReadPosition = commentAdapter.findPositionById(targetId)
        if (lastReadPosition > -1) {
            //当有头部View，需要index加上头部View的数量，以保证位置正确
            recyclerView?.scrollToPosition(lastReadPosition + headerCount)
        }
    }

    override fun setHeaderOffset(offset: Int) {
        // The offset goes to commentAdapter as is, without adding headerCount.
        commentAdapter.notifyItemInserted(offset)
    }

    override fun onRefresh() {
        // Hides only the empty tip; the other containers keep their current visibility.
        if (handleAbTestLayout()) return
        emptyTipContainer?.visibility = View.GONE
    }

    /**
     * Must be set before createRootView for the bottom-bar decision; the scroll check reads it on
     * every call.
     */
    override fun setCommentConfig(commentConfig: UnifiedCommentConfig?) {
        this.commentConfig = commentConfig
    }

    override fun setOnInitRootViewListener(listener: OnInitRootViewListener) {
        this.initRootViewListener = listener
    }

    override fun setViewTreeHelper(viewTreeHelper: UnifiedViewTreeHelper) {
        this.viewTreeHelper = viewTreeHelper
    }
}
