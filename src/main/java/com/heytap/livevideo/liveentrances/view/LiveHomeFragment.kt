/*
 * Shows a paged list of live-room cards inside a NestedScrollView, and fades in the host
 * activity's title bar as the header image scrolls away. Pages are fetched through
 * LiveListPresenter on load-more, and its onResponseLiveList callback either appends a page or,
 * after refreshDataList, replaces the whole list. Three flags coordinate this: isLoadMoreRunning
 * marks an open load-more, isRefreshAllData marks a full reload in flight, and isRefreshPending
 * holds back a reload asked for during a load-more until that page returns. A change of login
 * state seen in onResume triggers the reload, and an RxBus event updates the appointment button of
 * the last clicked card.
 */
package com.heytap.livevideo.liveentrances.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.livevideo.R
import com.heytap.livevideo.common.util.RecyclerViewDivider
import com.heytap.livevideo.liveentrances.adapters.LiveHomeListAdapter
import com.heytap.livevideo.liveentrances.interfaces.ILiveHomeSmartRefresh
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.store.model.interfaces.ILiveListContact
import com.oppo.store.presenter.LiveListPresenter
import com.oppo.store.protobuf.livehomepb.LivePolyList
import com.oppo.store.protobuf.livehomepb.LiveRoomForm
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.abs

class LiveHomeFragment : Fragment(), ILiveListContact.View {

    companion object {
        const val pageSize = 10
        const val TAG: String = "LiveHomeFragment"

        @JvmStatic
        fun newInstance() = LiveHomeFragment()
    }

    private val mLiveListPresenter: LiveListPresenter by lazy {
        LiveListPresenter()
    }

    /**
     * Cached card list: it is set by setInitData and applied in initView, so data handed over
     * before the view exists is still shown.
     */
    private var liveList: List<LiveRoomForm>? = null

    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var mRvLiveHomeList: RecyclerView
    private lateinit var mLiveHomeListAdapter: LiveHomeListAdapter
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var backTopView: ImageView
    private lateinit var footer: ClassicsFooter
    private var backTopViewHeight = 0
    private var activityBarHeight = 0

    private var observer: Observable<RxBus.Event>? = null

    /**
     * 判断本次load是滑动时，还是刷新页面时
     */
    private var isLoadMoreRunning = false

    /**
     * 是否是刷新List
     */
    private var isRefreshAllData = false

    /**
     * 加载更多进行中时收到的刷新请求，待其返回后再执行
     */
    private var isRefreshPending = false

    private var loginState: String? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The presenter is attached and initView runs before initRxBus, because the RxBus handler
        // reads the lateinit adapter and RecyclerView.
        val view = inflater.inflate(R.layout.fg_live_aggregation, null)
        mLiveListPresenter.attachMvpView(this)
        initView(view)
        initRxBus()
        return view
    }

    private fun initView(view: View) {
        // Pull refresh
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout)
        // Pull-to-refresh is off; the list is reloaded only through refreshDataList when the login
        // state changes.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(true)
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        smartRefreshLayout.setOnLoadMoreListener {
            // next page to request, derived from the number of items already loaded
            var page: Int
            val mode = mLiveHomeListAdapter.itemCount % pageSize

            // Example: 20 items gives mode 0, so page = 20 / 10 + 1 = 3; 23 items gives mode 3, so
            // page = 2 + 2 = 4.
            if (mode == 0) {
                page = (mLiveHomeListAdapter.itemCount / pageSize) + 1
            } else {
                page = (mLiveHomeListAdapter.itemCount / pageSize) + 2
            }

            mLiveListPresenter.s("$page", pageSize.toString(), "", "")
            isLoadMoreRunning = true
        }

        //滚动时更新标题栏透明度
        nestedScrollView = view.findViewById(R.id.nested_scroll_view)
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                updateBarAlpha(oldScrollY, scrollY)
            }
        })

        backTopView = view.findViewById(R.id.bg_top_view)
        footer = view.findViewById(R.id.live_home_footer)
        footer.r(0)

        //List
        mRvLiveHomeList = view.findViewById(R.id.live_home_list)
        // Nested scrolling is off so that the outer NestedScrollView does the scrolling, and its
        // listener is what drives updateBarAlpha.
        mRvLiveHomeList.isNestedScrollingEnabled = false
        mRvLiveHomeList.setItemViewCacheSize(30)
        mRvLiveHomeList.layoutManager = CrashCatchLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        mRvLiveHomeList.addItemDecoration(RecyclerViewDivider(1, DisplayUtil.dip2px(10f), false))

        mLiveHomeListAdapter = LiveHomeListAdapter(context)
        mLiveHomeListAdapter.setSensorData("直播聚合页-直播卡片", "", "")
        mRvLiveHomeList.adapter = mLiveHomeListAdapter

        // Data supplied earlier through setInitData replaces the adapter contents once the adapter
        // exists.
        if (liveList != null && liveList!!.isNotEmpty()) {
            mLiveHomeListAdapter.setDataList(liveList!!, true)
        }
    }

    private fun addDataToAdapter(liveList: LivePolyList?, isClear: Boolean) {
        // A null response, a null list or an empty list all count as the end of the data and stop
        // further load-more.
        if (liveList == null || liveList.list == null || liveList.list.isEmpty()) {
            //数据加载全部结束 设置不能再加载更多
            smartRefreshLayout.setNoMoreData(true)
        } else {
            if (liveList.list.isNotEmpty()) {
                mLiveHomeListAdapter.setDataList(liveList.list, isClear)
            }
        }
    }

    private fun checkLogin() {
        UserCenterProxy.k().v(false, object : ILoginCallback {
            override fun onLoginSuccessed() {
                setLoginStateAndUpdate("loginSUCCESS")
            }

            override fun onLoginFailed() {
                setLoginStateAndUpdate("loginFail")
            }
        })
    }

    private var isInitLoginState = true

    /**
     * 登录态改变时刷新列表
     */
    private fun setLoginStateAndUpdate(lState: String) {
        // The first result only records the state, and the check below then finds it equal, so no
        // reload happens on the first resume. Example: "loginFail" is stored first, and a later
        // "loginSUCCESS" differs and reloads.
        if (isInitLoginState) {
            loginState = lState
            isInitLoginState = false
        }

        if (loginState == null || loginState != lState) {
            loginState = lState
            refreshDataList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so logging in or out on another screen is noticed when the user
        // comes back.
        checkLogin()
        mLiveHomeListAdapter.resumeVideo()
    }

    override fun onPause() {
        super.onPause()
        mLiveHomeListAdapter.pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view attached in onCreateView and unregisters the RxBus observable
        // registered in initRxBus.
        mLiveListPresenter.detachMvpView()
        mLiveHomeListAdapter.clear()
        unInitRxBus()
    }

    fun setInitData(liveList: LivePolyList?) {
        // Only the inner list is kept; a null argument clears the cache.
        this.liveList = liveList?.list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            (activity as ILiveHomeSmartRefresh).barBackGroundAlpha = 0
            activityBarHeight = (activity as ILiveHomeSmartRefresh).barHeight
        }
    }


    private fun initRxBus() {
        observer = RxBus.get().register(RxBus.Event::class.java)
        observer?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(event: RxBus.Event) {
                // Only "live_appoint_status" events carrying a Boolean are handled; a
                // lastClickPosition of -1 means no card has been clicked yet, so nothing is
                // updated.
                if ("live_appoint_status" == event.tag && event.o is Boolean) {
                    val isLive = event.o as Boolean
                    val lastClickPosition = mLiveHomeListAdapter.lastClickPosition
                    if (lastClickPosition == -1) {
                        return
                    }

                    val lastClickItem = (mRvLiveHomeList.layoutManager as LinearLayoutManager).getChildAt(lastClickPosition)
                    if (lastClickItem != null) {
                        val viewHolder = mRvLiveHomeList.getChildViewHolder(lastClickItem)
                        if (viewHolder is LiveHomeListAdapter.AppointCardHolder) {
                            viewHolder.updateAppointButtonStatus(isLive)
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    private fun unInitRxBus() {
        if (observer != null) {
            RxBus.get().unregister(RxBus.Event::class.java, observer)
        }
    }

    override fun onResponseNextAppointLive(liveList: LivePolyList?) {
        super.onResponseNextAppointLive(liveList)
    }

    override fun onResponseLiveList(liveList: LivePolyList?) {
        // A full reload replaces the list and clears the no-more-data state so that load-more
        // works again. It returns early because refreshDataList only starts a reload when no
        // load-more is open.
        if (isRefreshAllData) {
            isRefreshAllData = false
            //刷新时将所有数据进行设置
            setInitData(liveList)
            smartRefreshLayout.setNoMoreData(false)
            addDataToAdapter(liveList, true)
            return
        }

        if (isLoadMoreRunning) {
            isLoadMoreRunning = false
            smartRefreshLayout.finishLoadMore()
        }
        addDataToAdapter(liveList, false)
        // The deferred reload is started only after the load-more page has been appended and
        // isLoadMoreRunning has been cleared, so refreshDataList does not defer it a second time.
        if (isRefreshPending) {
            isRefreshPending = false
            refreshDataList()
        }
    }

    override fun onError(e: Throwable?) {
        TODO("Not yet implemented")
    }


    private fun loadListData() {
        // Passes "1" and pageSize in the same argument positions that load-more fills with its
        // page number and pageSize.
        mLiveListPresenter.s("1", pageSize.toString(), "", "")
    }


    private fun updateBarAlpha(startY: Int, endY: Int) {
        // Re-measured on every scroll. viewTop is the header's top edge in window coordinates,
        // which goes negative as it scrolls up.
        backTopViewHeight = backTopView.measuredHeight
        val locations = IntArray(2)
        backTopView.getLocationInWindow(locations)
        val viewTop = locations[1]
        if (viewTop >= 0) {
            if (activity != null) {
                (activity as ILiveHomeSmartRefresh).barBackGroundAlpha = 0
            }
        }
        if (viewTop < activityBarHeight && viewTop > -(backTopViewHeight - activityBarHeight)) {
            // Example: header 400 and bar 100 give a fade range of 300, so viewTop -150 gives 127.
            // A viewTop of 50 also lands here, after the zero set above, giving 50 / 300 * 255 =
            // 42.
            val alphaValue = (abs(viewTop).toDouble() / (backTopViewHeight - activityBarHeight) * 255).toInt()
            if (activity != null) {
                (activity as ILiveHomeSmartRefresh).barBackGroundAlpha = alphaValue
            }
        }
        // Once the header has scrolled past the fade range, the bar is fully opaque.
        if (viewTop <= -(backTopViewHeight - activityBarHeight)) {
            (activity as ILiveHomeSmartRefresh).barBackGroundAlpha = 255
        }
    }

    /**
     * 按当前已加载的条数重新请求列表数据
     */
    private fun refreshDataList() {
        // A refresh asked for during a load-more waits until that page has been answered.
        if (isLoadMoreRunning) {
            isRefreshPending = true
            return
        }
        isRefreshAllData = true
        // Passes "1" with the current item count in the position that load-more fills with
        // pageSize, covering every loaded card in one request; the answer then replaces the list
        // in onResponseLiveList.
        mLiveListPresenter.s("1", mLiveHomeListAdapter.itemCount.toString(), "", "")
    }
}
