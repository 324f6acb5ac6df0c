/*
 * Shows a pull-to-refresh, paged list of messages with an optional header of message types, and
 * passes user actions to the MessageListViewCallback set by the owner. The constructor inflates
 * the layout and wires the refresh header, the adapter, the load-more footer and the listeners.
 * Each listener reads the callback only when its event fires, so the callback can be assigned
 * after construction. Pages arrive through loadPageData, while header types arrive through
 * setHeaderData, which creates the header lazily. A long press opens a delete popup placed at the
 * touch point, and removeMessage later drops the item and any placeholder rows left at either end.
 */
package com.heytap.store.message.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.widget.refresh.header.OStoreRefreshHeader
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.message.R
import com.heytap.store.message.adapter.MessageAdapter
import com.heytap.store.message.data.entity.CenterMessageTypeVO
import com.heytap.store.message.data.entity.CenterMessageVO
import com.heytap.store.message.databinding.PfMessageListViewLayoutBinding
import com.heytap.store.message.utils.MessageUtils
import com.heytap.store.message.utils.RouterUtil
import com.heytap.store.platform.tools.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

class MessageListView : FrameLayout {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MessageAdapter
    private var headerView: MessageHeaderView? = null
    var messageListViewCallback: MessageListViewCallback? = null
    private lateinit var binding: PfMessageListViewLayoutBinding
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Guards against adding the header to the adapter more than once; without it, repeated
     * setHeaderData calls would stack several header views.
     */
    private var headerInitialized = false

    private fun initHeaderView() {
        if (headerInitialized) return
        headerInitialized = true
        headerView = MessageHeaderView(context)
        headerView?.setMessageHeaderViewCallback(object : MessageHeaderViewCallback {
            override fun onMessageTypeClick(centerMessageTypeVO: CenterMessageTypeVO, position: Int) {
                messageListViewCallback?.onHeaderClick(centerMessageTypeVO, position)
            }
        })
        adapter.addHeaderView(headerView)
    }

    /**
     * Counts only data rows, not header or footer rows, so it is the valid bound for indexes into
     * adapter.data.
     */
    private val dataSize: Int
        get() = if (adapter.data == null) 0 else adapter.data.size

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initViews()
        initListeners()
    }

    private fun initListeners() {
        // Load-more is turned off during a refresh so a page request can't run alongside the
        // reload; loadPageData turns it back on.
        refreshLayout.setOnRefreshListener { messageListViewCallback?.refresh(); adapter.setEnableLoadMore(false) }
        adapter.setOnLoadMoreListener({ messageListViewCallback?.onLoadMore() }, recyclerView)
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            var centerMessageVO: CenterMessageVO = view.tag as CenterMessageVO
            // Only status 0 or 1 navigates and reports the tap; any other status ignores it, and
            // every item view's tag must hold a CenterMessageVO.
            if (centerMessageVO.status == 0 || centerMessageVO.status == 1) {
                RouterUtil.navigate(context, centerMessageVO.link)
                messageListViewCallback?.onItemClick(centerMessageVO, position)
            }
        }
        // Fixed popup size in pixels, used only to clamp the popup offsets below.
        var popWidth = SizeUtils.dp2px(120f)
        var popHeight = SizeUtils.dp2px(58f)
        adapter.setOnItemChildLongClickListener { adapter, view, position ->
            view.isSelected = true
            val centerMessageVO = view.tag as CenterMessageVO
            // The long-pressed child must be a ConstraintLayoutX, whose downX and downY give the
            // touch point inside it.
            val contentView = view as ConstraintLayoutX
            var popupWindow = DeleteMessagePopup(context)
            popupWindow.setOnClickListener {
                messageListViewCallback?.onDeleteMessage(centerMessageVO.messageId, centerMessageVO.status, position);
                popupWindow.dismiss()
            }
            // Clears the highlight however the popup closes, whether after a delete or after an
            // outside tap.
            popupWindow.setOnDismissListener { (view as ConstraintLayoutX).isSelected = false }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                popupWindow.setEnterTransition(null)
            }
            // Center the popup on the touch point, kept inside the item's bounds
            var offSetX = contentView.downX - popWidth / 2
            // Example with width 1000 and popWidth 360: downX 100 gives -80, clamped to 0; downX
            // 950 gives 770, clamped to 640.
            if (offSetX < 0) {
                offSetX = 0
            }
            if (offSetX > contentView.width - popWidth) {
                offSetX = contentView.width - popWidth
            }
            // Y is measured from the item's bottom because showAsDropDown anchors below the view;
            // the popup is kept between the item's top and bottom. With height 200 and popHeight
            // 100, downY 50 gives -200, which is kept, and downY 180 gives -70, clamped to -100.
            var offSetY = contentView.downY - contentView.height - popHeight / 2
            if (offSetY < -contentView.height) {
                offSetY = -contentView.height
            }
            if (offSetY > -popHeight) {
                offSetY = -popHeight
            }

            popupWindow.showAsDropDown(view, offSetX, offSetY)
            true
        }
    }

    private fun initViews() {
        // The layout is attached directly to this FrameLayout.
        binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.pf_message_list_view_layout, this, true) as PfMessageListViewLayoutBinding
        refreshLayout = binding.messageRefreshLayout
        val refreshHeader = LayoutInflater.from(context).inflate(R.layout.widget_refresh_header_layout, refreshLayout, false) as OStoreRefreshHeader
        // Custom tips are set only when the app config supplies a non-empty list; otherwise the
        // header keeps its own.
        if (!AppConfig.getInstance().refreshTextList.isNullOrEmpty()) {
            refreshHeader.setTips(AppConfig.getInstance().refreshTextList)
        }
        refreshLayout.setRefreshHeader(refreshHeader)
        recyclerView = binding.messageRecyclerView
        adapter = MessageAdapter(ArrayList())
        adapter.setLoadMoreView(FooterLoadMoreView())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addOnScrollListener(ExposureScrollListener(1))
    }

    /**
     * 获取内容列表View
     */
    fun getContentRV(): View {
        return recyclerView
    }


    fun removeMessage(messageId: Long?) {
        // Index is -1 when the id is null or not found, and nothing is removed in that case.
        var index = if (messageId != null) MessageUtils.indexOfMessage(messageId, adapter.data) else -1
        if (index != -1) {
            if (index < dataSize) {
                adapter.remove(index)
            }
        }
        // Placeholder rows have itemType -1. data is the adapter's own list, so a remove(0)
        // shrinks it before the last-row check, and that check needs more than one row.
        val data = adapter.data
        if (!NullObjectUtil.isNullOrEmpty(data)) {
            var firstPosition = data.get(0) as CenterMessageVO
            if (firstPosition.itemType == -1) {
                adapter.remove(0)
                messageListViewCallback?.onPlaceholderRemoved()
            }

            if (data.size > 1) {
                var lastPosition = data.get(data.size - 1) as CenterMessageVO
                if (lastPosition.itemType == -1) {
                    adapter.remove(data.size - 1)
                    messageListViewCallback?.onPlaceholderRemoved()
                }
            }
        }
    }

    fun hasData(): Boolean {
        return if (adapter.data != null) {
            adapter.data.size > 0
        } else false
    }

    fun showLoadMoreEnd() {
        adapter.loadMoreEnd()
    }

    fun markItemRead(position: Int) {
        if (position >= 0 && position < dataSize) {
            val data = adapter.getItem(position) as CenterMessageVO?
            data?.status = 1
            // Adapter positions include header rows, so with one header, data position 2 is
            // refreshed as adapter position 3.
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        }
    }

    fun setHeaderData(data: List<CenterMessageTypeVO>?) {
        // Null or empty data never creates the header, but an existing header still receives it.
        if (data != null && data.isNotEmpty()) {
            initHeaderView()
        }
        headerView?.setData(data)
        adapter.notifyDataSetChanged()
    }

    fun resetHeader() {
        headerView?.notifyAdapterChanged()
    }

    fun loadPageData(data: List<CenterMessageVO>?, page: Int) {
        if (refreshLayout.getState() === RefreshState.Refreshing) {
            // Closes the refresh animation after a 1000 ms delay instead of at once.
            refreshLayout.finishRefresh(1000)
        }
        adapter.setEnableLoadMore(true)
        // Null data means the request failed: the failure footer is shown and the items already
        // loaded are kept.
        if (data == null) {
            adapter.loadMoreFail()
            return
        }
        if (page == 1) {
            adapter.setNewData(data)
        } else {
            adapter.addData(data)
        }
        // An empty page ends paging; on page 1 it also leaves the list empty.
        if (data.isEmpty()) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
    }


}
