/*
 * Shows a vertical, paged list of live rooms and leaves out the room being watched now. onCreate
 * reads the room ids from the arguments. onViewCreated sets up the list and the load-more layout,
 * subscribes to the view model's LiveData and asks for the first page. Each load-more or
 * updateParams call goes through loadData, which works out a page number from the adapter's item
 * count. Results come back through polyListLiveData into showLiveList. The isFirstPage flag links
 * the two sides: it forces page 1 and is handed to the adapter with the next page shown.
 */
package com.heytap.store.business.livevideo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.livevideo.adapter.LiveListAdapter
import com.heytap.store.business.livevideo.adapter.decoration.LiveListDecoration
import com.heytap.store.business.livevideo.bean.LivePolyList
import com.heytap.store.business.livevideo.bean.LiveRoomForm
import com.heytap.store.business.livevideo.databinding.PfLivevideoLiveListLayoutBinding
import com.heytap.store.business.livevideo.viewmodel.LiveHomeViewModel
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class LiveDrawerFragment : StoreBaseFragment<LiveHomeViewModel, PfLivevideoLiveListLayoutBinding>() {

    companion object {
        private const val STREAM_CODE = "stream_code"
        private const val ROOM_ID = "room_id"
        private const val STREAM_ID = "stream_id"
        /**
         * Number of rooms asked for per request; loadData also uses it to turn the adapter's item
         * count into a page number.
         */
        private const val PAGE_SIZE = 4

        @JvmStatic
        fun newInstance(streamCode: String, roomId: String, streamId: String): LiveDrawerFragment {
            val fragment = LiveDrawerFragment()
            val bundle = Bundle().apply {
                putString(STREAM_CODE, streamCode)
                putString(ROOM_ID, roomId)
                putString(STREAM_ID, streamId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var streamCode: String = ""
    private var streamId: String = ""
    private var roomId: String = ""
    /**
     * Fixed value sent as the source argument of every list request.
     */
    private val sourceCode: String = "1"
    /**
     * Stays true until a non-empty page has been shown; updateParams sets it back to true.
     */
    private var isFirstPage = true

    override val layoutId: Int get() = R.layout.pf_livevideo_live_list_layout

    private val listAdapter: LiveListAdapter by lazy {
        LiveListAdapter(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        onViewModel()
        loadData()
    }

    override fun createViewModel(): LiveHomeViewModel {
        return LiveHomeViewModel()
    }

    override fun reload() {
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments become empty strings, and isCurrentLiveRoom never matches an empty id.
        streamId = arguments?.getString(STREAM_ID) ?: ""
        roomId = arguments?.getString(ROOM_ID) ?: ""
        streamCode = arguments?.getString(STREAM_CODE) ?: ""
    }

    private fun onViewModel() {
        context?.let {
            // Observers are tied to the hosting context's lifecycle, not the fragment view; if the
            // context is not a LifecycleOwner, no results or loading states reach this fragment.
            if (it is LifecycleOwner) {
                viewModel.polyListLiveData.observe(it) {
                    showLiveList(it)
                }
                viewModel.loadingLiveData.observe(it) {
                    updateStateView(it)
                }
            }
        }
    }

    private fun initView() {
        binding?.liveList?.apply {
            layoutManager = CrashCatchLinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                LiveListDecoration(
                    this@LiveDrawerFragment.resources.getDimensionPixelSize(R.dimen.pf_livevideo_live_list_item_decoration_top_space), 0
                )
            )
            adapter = listAdapter
        }
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        binding?.liveListFooter?.let { it.setFinishDuration(0) as ClassicsFooter }
        binding?.smartRefreshLayout?.apply {
            setRefreshHeader(ClassicsHeader(this@LiveDrawerFragment.context))
            setEnableLoadMore(true)
            // Pull-to-refresh is off, so loading more at the bottom (automatic or by over-scroll)
            // is the only way new pages are asked for.
            setEnableRefresh(false)
            setEnableOverScrollDrag(true)
            setEnableAutoLoadMore(true)
            setDisableContentWhenLoading(true)
            setEnableFooterFollowWhenNoMoreData(true)
            setOnLoadMoreListener {
                loadData()
            }
        }
    }

    private fun showLiveList(it: LivePolyList?) {
        // The footer is finished first, so it stops spinning on every response, including failed
        // ones.
        binding?.smartRefreshLayout?.finishLoadMore()
        // A null result or any meta code other than 200 goes to updateStateView(false), which
        // shows the no-network toast only when showErrorState is true.
        if (it == null || it.meta?.code != 200) {
            updateStateView(false)
            return
        }
        showContentView()
        val data = it.list.filter { live -> !isCurrentLiveRoom(live) }
        // This also happens when a page held only the current room. The empty view appears only if
        // nothing was listed before; paging is always marked as finished.
        if (data.isEmpty()) {
            if (listAdapter.itemCount == 0) {
                binding?.emptyDataView?.visibility = View.VISIBLE
                binding?.liveListTitle?.visibility = View.GONE
            }
            binding?.smartRefreshLayout?.setNoMoreData(true)
            return
        }

        binding?.liveListTitle?.visibility = View.VISIBLE
        listAdapter.attach = roomId
        listAdapter.attach2 = streamId
        // The adapter gets the first-page flag for this batch, and the flag is then cleared so
        // later pages are passed as non-first.
        listAdapter.updateData(data, isFirstPage)
        isFirstPage = false
    }

    // A room is the current one if any non-empty id of this fragment equals the room's id
    private fun isCurrentLiveRoom(live: LiveRoomForm): Boolean {
        // Ids are compared by their toString form, so a non-string id matches its text form.
        val match = { cur: String, bean: Any -> cur.isNotEmpty() && bean.toString() == cur }
        return match(roomId, live.roomId) ||
            match(streamCode, live.streamCode) ||
            match(streamId, live.steamId)
    }

    private fun loadData() {
        val itemCount = listAdapter.itemCount
        // A remainder means earlier pages came back short, for example because the current room
        // was filtered out. Traced: 8 items gives 8/4+1 = 3; 7 items gives 7/4+2 = 3; 3 items
        // after page 1 gives 0+2 = 2.
        val loadCount = itemCount % PAGE_SIZE
        // The next page number is derived from the number of items already loaded
        val page = if (isFirstPage) 1 else if (loadCount == 0) {
            (itemCount ) / PAGE_SIZE + 1
        } else {
            (itemCount ) / PAGE_SIZE + 2
        }
        viewModel.requestLiveBroadcastList(
            page.toString(),
            PAGE_SIZE.toString(),
            if (streamCode.isEmpty()) streamId else streamCode,
            sourceCode
        )
    }

    private fun updateStateView(it: Boolean?) {
        // Only an explicit false together with showErrorState true leads to the error path; null
        // or true shows the content.
        if (it == false && viewModel.showErrorState.value == true) {

            showErrorView()
        } else {
            showContentView()
        }
    }


    override fun showErrorView() {
        context?.let {
            // The error state here is a toast, and the list stays on screen.
            ToastUtil.show(context!!, resources.getString(R.string.pf_livevideo_base_no_network))
        }
    }



    /**
     * Clears the no-more-data flag, closes the header or footer and scrolls to the top; it neither
     * reloads nor clears the adapter.
     */
    fun resetList() {
        binding?.smartRefreshLayout?.resetNoMoreData()
        binding?.smartRefreshLayout?.closeHeaderOrFooter()
        binding?.liveList?.smoothScrollToPosition(0)
    }

    /**
     * Sends an ad exposure event for the list module, with roomId as adId, streamId as addetail
     * and a null name sent as empty.
     */
    fun trackAdExposure(adName:String?) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue(
            "module",
            resources.getString(R.string.pf_livevideo_left_live_list)
        )
        sensorsBean.setValue("adId", roomId)
        sensorsBean.setValue("adName", adName?:"")
        sensorsBean.setValue(
            "experiment_id",
            StatisticsUtil.experimentId,
        )
        sensorsBean.setValue(
            "addetail",
            streamId,
        )
        StatisticsUtil.sensorsStatistics(
            "storeapp_ad_exp",
            sensorsBean
        )
    }

    /**
     * Switches to another room. The next request is page 1 with the first-page flag, and load-more
     * is enabled again.
     */
    fun updateParams(streamCode: String, roomId: String, streamId: String) {
        this.streamId = streamId
        this.streamCode = streamCode
        this.roomId = roomId
        isFirstPage = true
        binding?.smartRefreshLayout?.setNoMoreData(false)
        loadData()
    }

    override val needLoadingView = true
}
