/*
 * Shows a paged list of live rooms, leaving out the room now being watched. That room's ids come
 * from the launching intent or from updateData. loadData derives a page number from the adapter's
 * item count and asks the presenter for that page. Results come back through onResponseLiveList,
 * which filters them, fills the adapter and drives the empty view and the no-more-data state.
 */
package com.heytap.livevideo.audience

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.livevideo.R
import com.heytap.livevideo.common.adapter.LiveListAdapter
import com.heytap.livevideo.common.ui.LiveListDecoration
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.store.model.interfaces.ILiveListContact
import com.oppo.store.mvp.view.SmartFragment
import com.oppo.store.presenter.LiveListPresenter
import com.oppo.store.protobuf.livehomepb.LivePolyList
import com.oppo.store.protobuf.livehomepb.LiveRoomForm
import com.oppo.widget.SmartLoadingView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class LiveListFragment : SmartFragment(), ILiveListContact.View {
  private var liveListRv: RecyclerView? = null
  private var emptyView: View? = null
  private var titleTv: TextView? = null
  private var listFooter: ClassicsFooter? = null
  private var adapter: LiveListAdapter? = null
  /**
   * True until a non-empty page reaches the adapter. While true, loadData requests page 1, and the
   * same value is passed to setDataList.
   */
  private var isFistLoad = true
  private var refreshLayout: SmartRefreshLayout? = null
  /**
   * An empty id never matches any room in isCurrentLiveRoom.
   */
  private var currentLiveStreamCode: String = ""
  private var currentLiveStreamId: String = ""
  private var currentLiveRoomId: String = ""
  private var presenter: LiveListPresenter? = null

  companion object {
    private const val TAG = "LiveListFragment"
    private const val DEFAULT_PAGE_SIZE = 4

    @JvmStatic
    fun newInstance(intent: Intent) = LiveListFragment().apply {
      arguments = intent.extras
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    currentLiveStreamId = arguments?.getString("stream_id") ?: ""
    currentLiveRoomId = arguments?.getString("room_id") ?: ""
    currentLiveStreamCode = arguments?.getString("stream_code") ?: ""
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    presenter = LiveListPresenter()
    presenter?.attachMvpView(this)
    // This runs before initView, so the adapter is still null. The item count then reads as 0 and
    // page 1 is requested.
    loadData()
    addContentViewAfterGetData(R.layout.live_list_layout, Runnable { initView() })
  }

  private fun initView() {
    emptyView = findViewById(R.id.empty_data_view)
    titleTv = findViewById(R.id.live_list_title)
    liveListRv = findViewById(R.id.live_list)
    liveListRv?.layoutManager = CrashCatchLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
    liveListRv?.addItemDecoration(LiveListDecoration(resources.getDimensionPixelSize(R.dimen.live_list_item_decoration_top_space), 0))
    adapter = LiveListAdapter(context)
    liveListRv?.adapter = adapter
    initRefreshLayout()
  }

  private fun initRefreshLayout() {

    refreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh_live_list)
    listFooter = findViewById<ClassicsFooter>(R.id.live_list_footer)

    listFooter?.setFinishDuration(0)

    refreshLayout?.let {
      it.setRefreshHeader(ClassicsHeader(context))
      it.setEnableLoadMore(true)
      // Pull-to-refresh is off. Further pages arrive only through load-more, which calls loadData
      // again.
      it.setEnableRefresh(false)
      it.setEnableOverScrollDrag(true)
      it.setEnableAutoLoadMore(true)
      it.setDisableContentWhenLoading(true)
      it.setEnableFooterFollowWhenNoMoreData(true)
      it.setOnLoadMoreListener(object : OnLoadMoreListener {
        override fun onLoadMore(refreshLayout: RefreshLayout) {
          loadData()
        }
      })
    }
  }


  override fun onResponseLiveList(liveList: LivePolyList?) {
    // The load-more animation ends on every response, failures included.
    refreshLayout?.finishLoadMore()
    if (liveList?.meta?.code != null && liveList.meta.code == 200) {
      val list = liveList.list

      val liveRoomList = list.filter {
        !isCurrentLiveRoom(it)
      }
      // If nothing remains after filtering, the empty view replaces the title only when the
      // adapter holds no rows. Either way, loading more is switched off.
      if (liveRoomList.isNullOrEmpty()) {
        if (adapter?.itemCount?:0 == 0){
          emptyView?.visibility = View.VISIBLE
          titleTv?.visibility = View.GONE
        }
        refreshLayout?.setNoMoreData(true)
      } else {
        titleTv?.visibility = View.VISIBLE
        adapter?.currentLiveRoomId = currentLiveRoomId
        adapter?.currentLiveStreamId = currentLiveStreamId
        adapter?.setDataList(liveRoomList, isFistLoad)
        // The flag is cleared only after a non-empty page, so an empty first response keeps the
        // next request at page 1.
        isFistLoad = false
      }
    } else {
      // A null list, a missing code, or any code other than 200 puts the loading view into its
      // server-error state.
      mode = SmartLoadingView.Mode.SERVERERROR
    }
  }

  private fun loadData() {
    // Next page number is derived from the number of items already loaded
    val itemCount = adapter?.itemCount ?: 0
    // This assumes pages of 4. After the first load, 8 items give 8/4=2 with no remainder, so page
    // 3 is requested. 6 items give 1 with a remainder, so 1+2=3.
    var page = itemCount / 4
    page = if (isFistLoad){
      1
    } else if (itemCount % 4 == 0) {
      page + 1
    } else {
      page+2
    }
    presenter?.s(page.toString(), DEFAULT_PAGE_SIZE.toString(), currentLiveStreamCode, "1")
  }

  override fun onResponseNextAppointLive(list: LivePolyList?) {
    super.onResponseNextAppointLive(list)
  }

  private fun isCurrentLiveRoom(bean: LiveRoomForm): Boolean {

    fun match(cur: String, bean: Any): Boolean {
      // A field matches when its string form equals a non-empty current id. Room id, stream code
      // and stream id are checked in turn, and any single match excludes the room.
      return cur.isNotEmpty() && (bean.toString() == cur)
    }

    return match(currentLiveRoomId, bean.roomId)
        || match(currentLiveStreamCode, bean.streamCode)
        || match(currentLiveStreamId, bean.steamId)

  }

  public fun updateData(streamCode: String, roomId: String, streamId: String) {
    currentLiveStreamId = streamId
    currentLiveStreamCode = streamCode
    currentLiveRoomId = roomId
    // Switching rooms restarts paging at page 1 and re-enables load-more before fetching.
    isFistLoad = true
    refreshLayout?.setNoMoreData(false)
    loadData()
  }


  override fun reload() {
    loadData()
  }

  override fun onResume() {
    super.onResume()
    context?.apply {
      // The loading view is restyled each time the fragment resumes. Server errors reuse the
      // no-network image.
      mSmartLoadingView.setBackgroundColor(ContextCompat.getColor(this, R.color.live_drawer_layout_bg_color))
      mSmartLoadingView.setLoadingTipsColor(ContextCompat.getColor(this, R.color.drawer_list_no_more_text_color))
      mSmartLoadingView.setNetErrorResourceId(R.drawable.no_network_bg)
      mSmartLoadingView.setEmptyResourceId(R.drawable.icon_empty_data)
      mSmartLoadingView.setServerErrorResourceId(R.drawable.no_network_bg)
    }
  }

  fun onDrawerClose() {
    // Clears the no-more-data state and collapses the footer, then scrolls back to the top.
    refreshLayout?.resetNoMoreData()
    refreshLayout?.closeHeaderOrFooter()
    liveListRv?.smoothScrollToPosition(0)
  }


  override fun onError(e: Throwable?) {
    Log.d(TAG, "onError: ")
    // The throwable goes to the base fragment's error property. The log line carries no detail.
    error = e
  }
}
