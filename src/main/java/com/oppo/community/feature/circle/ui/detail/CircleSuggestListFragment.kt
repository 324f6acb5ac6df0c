/*
 * Shows one circle's suggestions as a paged list, with a filter bar of type, state and sort tabs
 * above it. On view creation it reads the circle id, builds the two adapters, observes the view
 * model's LiveData and an RxBus stream, then asks for the first page and the filter types.
 * Deletions, comment counts, votes and newly uploaded suggestions are all applied by index to both
 * `viewModel.suggestList` and the adapter data, so the code assumes those two lists stay in the
 * same order. The list, the loading state and the error or empty state share one area: `showList`,
 * `showLoading` and `showError` toggle which of them is visible.
 */
package com.oppo.community.feature.circle.ui.detail

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import com.google.android.flexbox.FlexboxLayoutManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ContentClickBean
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.adapter.SuggestFilterAdapter
import com.oppo.community.feature.circle.adapter.SuggestListAdapter
import com.oppo.community.feature.circle.data.bean.SuggestItemInfoBean
import com.oppo.community.feature.circle.data.bean.SuggestListResponseVo
import com.oppo.community.feature.circle.data.bean.SuggestVoteBean
import com.oppo.community.feature.circle.data.bean.VoteInfo
import com.oppo.community.feature.circle.databinding.CircleSuggestListFragmentBinding
import com.oppo.community.feature.circle.util.DataConvertUtil as CircleDataConvertUtil
import com.oppo.community.feature.circle.viewmodel.suggestion.CircleSuggestViewModel
import com.oppo.community.feature.circle.viewmodel.suggestion.FilterEnum
import com.oppo.community.feature.circle.viewmodel.suggestion.FilterState
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class CircleSuggestListFragment : StoreBaseFragment<CircleSuggestViewModel, CircleSuggestListFragmentBinding>() {

    /**
     * Filled from the arguments in `init`; `isSameGroup` compares uploads against it.
     */
    private var circleId: Long = 0L
    private var filterAdapter: SuggestFilterAdapter? = null
    private var suggestListAdapter: SuggestListAdapter? = null
    /**
     * Window Y of the list, cached by the first `showError` that measures it; 0 means not yet
     * measured.
     */
    private var listTopOffset = 0
    /**
     * Returns false; this fragment switches its own loading and error views inside `viewContainer`
     * instead.
     */
    override val needLoadingView: Boolean get() = false

    override fun createViewModel(): CircleSuggestViewModel {
        return getFragmentScopeViewModel(CircleSuggestViewModel::class.java)
    }

    override val layoutId: Int get() {
        return R.layout.circle_suggest_list_fragment
    }

    /**
     * Drops the RxBus subscription that `observeData` registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (eventObservable != null) {
            RxBus.get().unregister(RxBus.Event::class.java, eventObservable)
        }
    }

    /**
     * `init` runs first because later steps read `circleId`; the adapters are built before the
     * observers so delivered data has somewhere to go, and loading starts only after the observers
     * exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initView()
        observeData()
        loadInitialData()
        bindClickListeners()
    }

    /**
     * The argument-less `getSuggestList` fetches the first page, while load-more passes false; the
     * observer tells the two apart by `pair.first`.
     */
    private fun loadInitialData() {
        viewModel.getSuggestList()
        viewModel.getFilterTypes()
        // Registered per view and removed in `onDestroyView`, so uploads finishing with no view
        // are not applied.
        postService?.registerUploadCallback(uploadCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        postService?.unregisterUploadCallback(uploadCallback)
    }

    private fun init() {
        // `requireArguments` throws when no arguments were set, and the cast fails unless a Long
        // was stored, as `newInstance` does.
        circleId = requireArguments().get(extraCircleIdKey) as Long
    }

    private fun initView() {
        setupFilterAdapter()
        setupListAdapter()
    }

    private fun observeData() {

        // `first == true` means a fresh first page: the data is replaced and the list scrolled to
        // the top, or the empty state is shown. Otherwise the rows are appended.
        viewModel.suggestListLiveData.observe(this, Observer<Pair<Boolean, SuggestListResponseVo?>>
        {
            pair ->
            pair?.second?.let { pageInfoBean ->
                val positionStart = if (suggestListAdapter?.data == null) 0 else suggestListAdapter?.data!!.size
                val dataList = CircleDataConvertUtil.toSuggestItemInfoList(pageInfoBean.rows)
                if (pair?.first == true) {
                    suggestListAdapter?.setNewData(dataList)
                    binding?.rvSuggestList?.scrollToPosition(0)
                    if (dataList.isEmpty()) {
                        showError(com.oppo.community.core.service.R.drawable.ic_base_empty, getString(com.oppo.community.core.service.R.string.base_empty_hint))
                    } else {
                        showList()
                    }
                } else {
                    suggestListAdapter?.addData(positionStart, dataList)
                }
                // `hasNext == 0` ends paging, so no further load-more fires; any other value
                // re-arms it.
                if (pageInfoBean.hasNext == 0) {
                    suggestListAdapter?.loadMoreEnd()
                } else {
                    suggestListAdapter?.loadMoreComplete()
                }
            }
        }
        )//拉取列表

        // A tab shows as checked only when `checked` names it. The panel is hidden for `NONE`, and
        // `groupButton` appears only for the `TYPE` tab.
        viewModel.filterStateLiveData.observe(this, Observer<FilterState> { filterState ->
            binding?.apply {
                tvType.text = filterState?.typeTitle
                tvType.isChecked = filterState?.checked == FilterEnum.TYPE
                tvState.text = filterState?.stateTitle
                tvState.isChecked = filterState?.checked == FilterEnum.STATE
                tvSort.text = filterState?.sortTitle
                tvSort.isChecked = filterState?.checked == FilterEnum.SORT

                // A null or empty filter list keeps the chips already shown instead of clearing
                // them.
                if (!(filterState?.filters.isNullOrEmpty())) {
                    filterAdapter?.setNewData(filterState?.filters)
                }
                filterLayout.visibility =
                        if (filterState?.checked == FilterEnum.NONE)
                            View.GONE
                        else View.VISIBLE
                groupButton.visibility =
                        if (filterState?.checked == FilterEnum.TYPE)
                            View.VISIBLE
                        else View.GONE

            }
        })

        // A true `first` in the toast pair shows the empty placeholder, the same one an empty
        // first page shows.
        viewModel.toastLiveData.observe(this, Observer { pair ->
            pair?.apply {
                if (first) {
                    showError(com.oppo.community.core.service.R.drawable.ic_base_empty, getString(com.oppo.community.core.service.R.string.base_empty_hint))
                }
            }
        })

        // A true `first` shows the error image and hint; tapping `viewContainer` then retries.
        viewModel.errorLiveData.observe(this, Observer { pair ->
            pair?.apply {
                if (first) {
                    showError(com.oppo.community.core.service.R.drawable.ic_base_error, getString(com.oppo.community.core.service.R.string.base_error_hint))
                }
            }
        })

        // Unregistering before registering again keeps a recreated view from leaving an earlier
        // observable attached.
        if (eventObservable != null) {
            RxBus.get().unregister(RxBus.Event::class.java, eventObservable)
        }
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        // Observed on the main thread because the handlers below change the adapter and views.
        eventObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : io.reactivex.Observer<RxBus.Event> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(event: RxBus.Event) {

                // The expected payload is a JSONObject whose "data" object carries "eventId" and a
                // nested "data" with "action", "count" and "suggestId". `getJSONObject` throws
                // when "data" is missing, whereas the `opt` calls return null or "".
                if (event.tag == (postEventTag)) {
                    event.o?.apply {
                        val datas = this as? JSONObject
                        datas?.let { data ->
                            val resultDatas = data.getJSONObject("data")
                            if (resultDatas.optString("eventId") == (suggestActionEventKey)) {
                                resultDatas.optJSONObject("data")?.run {
                                    val action = optString("action", "")
                                    val count = optString("count", "")
                                    val suggestId = optString("suggestId", "")
                                    // Only the "delete", "comment" and "voting" actions do
                                    // anything. `suggestId.toLong()` throws on a non-numeric id,
                                    // and only the voting branch is inside a try, so a failure
                                    // there is swallowed.
                                    when (action) {
                                        "delete" -> removeSuggest(suggestId.toLong())
                                        "comment" -> updateCount(suggestId.toLong(), count.toLong())
                                        "voting" -> try {
                                            // The vote object is read from the outer "data"
                                            // object, beside "eventId", not from the nested action
                                            // data.
                                            val newVoteBean = GsonUtils.jsonToObject(resultDatas.optJSONObject("suggestVoteVO")?.toString(), SuggestVoteBean::class.java)
                                            updateVote(suggestId.toLong(), newVoteBean)
                                        } catch (e: Exception) {}

                                    }
                                }
                            }
                        }
                    }

                }

            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Finds the row by id in the adapter data and then copies the view-model item at the same
     * index. For example, id 42 at index 3 replaces `suggestList[3]` with the formatted count and
     * rebinds row 3. An unknown id does nothing.
     */
    private fun updateCount(suggestId: Long, count: Long) {
        val index = (suggestListAdapter?.data ?: emptyList())
                       .indexOfFirst { it.id == suggestId }
        if (index != -1) {
            viewModel.suggestList.getOrNull(index)?.copy(commentNumber = DataConvertUtil.formatNumber(count))?.let {
                viewModel.suggestList[index] = it
                suggestListAdapter?.setData(index, it)
            }
        }
    }

    /**
     * Same lookup as `updateCount`, but it replaces `vote` with one built from the event's
     * `SuggestVoteBean`.
     */
    private fun updateVote(suggestId: Long, suggestBean: SuggestVoteBean) {
        val index = (suggestListAdapter?.data ?: emptyList())
                .indexOfFirst { it.id == suggestId }
        if (index != -1) {
            viewModel.suggestList.getOrNull(index)?.copy(vote = VoteInfo.fromSuggestVote(suggestBean))?.let {
                viewModel.suggestList[index] = it
                suggestListAdapter?.setData(index, it)
            }
        }
    }

    /**
     * Clears `showAnimation` only in the view-model copy; the adapter row is not set again here.
     * An out-of-range position does nothing.
     */
    private fun resetItemState(position: Int) {
        (suggestListAdapter?.getData() ?: emptyList())
                .getOrNull(position)
                ?.copy(showAnimation = false)
                ?.let {
                    viewModel.suggestList[position] = it
                }
    }

    /**
     * True only when the info and its group are non-null and `groupId` equals this circle; any
     * null gives false.
     */
    private fun isSameGroup(sendPostInfo: SendPostInfo?) : Boolean {
        return sendPostInfo?.group?.run {
            groupId == circleId
        }?:false
    }

    /**
     * The empty check runs even when the id was not found, so an already empty list shows the
     * placeholder again.
     */
    private fun removeSuggest(suggestId: Long) {
        val index = (suggestListAdapter?.data ?: emptyList())
                .indexOfFirst { it.id == suggestId }
        if (index != -1) {
            viewModel.suggestList.removeAt(index)
            suggestListAdapter?.remove(index)
        }
        if (viewModel.suggestList.isEmpty()) {
            showError(com.oppo.community.core.service.R.drawable.ic_base_empty, getString(com.oppo.community.core.service.R.string.base_empty_hint))
        }
    }

    /**
     * Builds the analytics record for a vote click; `content_status` is "1" for a positive vote
     * and "0" otherwise.
     */
    private fun buildClickBean(positive: Boolean, item: SuggestItemInfoBean): ContentClickBean {
        return ContentClickBean().apply {
            content_category = "建议"
            module = "发现-圈子-colorOS-建议"
            moduleCode = item.moduleCode
            moduleName = "投票"
            content_ID = item.id.toString()
            content_detail = item.authorUid.toString()
            content_type = "建议"
            content_status = if (positive) "1" else "0"
        }
    }

    /**
     * Undoes `showError` and `showLoading` by showing the list and hiding the shared container.
     */
    private fun showList() {
        binding?.apply {
            rvSuggestList.visibility = View.VISIBLE
            viewContainer.visibility = View.GONE
        }
    }

    /**
     * Nullable, and every use goes through `?.`, so with no service registered, upload events are
     * simply not received.
     */
    private val postService: PostService? =
        HTAliasRouter.getInstance().getService(PostService::class.java)

    private val uploadCallback = object : UploadCallBack {
        override fun onUploadStart(postingInfo: SendPostInfo?) {}

        override fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int) {}

        // Prepends a suggestion only when the upload succeeded, came from the group page, targets
        // this circle and is of the suggest post type.
        override fun onUploadFinish(postingInfo: SendPostInfo?) {
            if (postingInfo?.isSuccess == true) {
                if (postingInfo.from == SendPostInfo.getGroupPageName() && isSameGroup(postingInfo)){
                    if (postingInfo.postType == SendPostInfo.getPostSuggestType()) {
                        addSuggest(SuggestItemInfoBean.fromPostingInfo(postingInfo))
                    }
                }
            }
        }

    }

    /**
     * 刷新
     */
    fun refresh() {
        // Reloads the first page; the observer then replaces the data and scrolls to the top.
        viewModel.getSuggestList()
    }

    /**
     * 添加建议
     */
    fun addSuggest(suggest: SuggestItemInfoBean) {
        // Inserting at 0 in both lists keeps their indexes aligned. `notifyItemChanged(1)` rebinds
        // the old first row, which is now second.
        viewModel.suggestList.add(0, suggest)
        suggestListAdapter?.addData(0, listOf(suggest))
        suggestListAdapter?.notifyItemChanged(1)
        binding?.apply {
            rvSuggestList.scrollToPosition(0)
        }
    }

    private fun setupFilterAdapter() {
        filterAdapter = SuggestFilterAdapter().apply {
            // The chip position goes straight to `selectFilter`; the view model rebuilds the
            // state, and the observer redraws the chips.
            setOnItemClickListener { _, _, position ->
                viewModel.selectFilter(position)
            }
        }
        binding?.apply {
            rvFilter.apply {
                // Item animations are off, so replacing the chip list does not animate.
                itemAnimator = null
                layoutManager = FlexboxLayoutManager(context)
                adapter = filterAdapter
            }
        }
    }

    private fun setupListAdapter() {
        suggestListAdapter = SuggestListAdapter().apply {

            // When offline, paging fails at once without a request. Online,
            // `getSuggestList(false)` appends through the observer's non-first branch.
            setOnLoadMoreListener({
                if (!isNetworkConnected()) {
                    loadMoreFail()
                } else {
                    viewModel.getSuggestList(false)
                }
            }, binding?.rvSuggestList)
            setLoadMoreView(CommunityLoadMoreView())
            // Votes need a logged-in account. The view model's callback returns the updated item
            // and its index, and that row is replaced and reported.
            voteClickListener = { position, positive ->
                AccountHelper.getInstance().loginAndRun {
                    viewModel.voteSuggestion(position, positive) { newSuggestInfo, index ->
                        suggestListAdapter?.setData(index, newSuggestInfo)
                        ReportManager.reportContentClick(buildClickBean(positive, newSuggestInfo))
                    }
                }
            }
            // The adapter reports the position whose animation finished so its `showAnimation`
            // flag can be cleared.
            animationEndListener = {
                resetItemState(it)
            }

        }

        binding?.let {
            it.rvSuggestList.adapter = suggestListAdapter
            it.rvSuggestList.itemAnimator = null
            // Turns on exposure reporting for the list rows.
            ReportManager.enableExposure(it.rvSuggestList)
        }
    }

    private fun bindClickListeners() {
        binding?.apply {
            tvType.setOnClickListener {
                viewModel.switchFilterTab(FilterEnum.TYPE)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            tvState.setOnClickListener {
                viewModel.switchFilterTab(FilterEnum.STATE)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            tvSort.setOnClickListener {
                viewModel.switchFilterTab(FilterEnum.SORT)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Applying the filters needs a network connection; offline, only the no-network toast
            // is shown.
            tvConfirm.setOnClickListener {
                if (isNetworkConnected()) {
                    viewModel.confirmFilter()
                } else {
                    ToastUtil.show(context, com.oppo.community.core.service.R.string.base_no_net_title)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            tvReset.setOnClickListener {
                if (isNetworkConnected()) {
                    // The reset button runs `confirmTypeFilter` under the same network check.
                    viewModel.confirmTypeFilter()
                } else {
                    ToastUtil.show(context, com.oppo.community.core.service.R.string.base_no_net_title)
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // A click on `filterLayout` itself calls `resetFilter`.
            filterLayout.setOnClickListener {
                viewModel.resetFilter()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Tapping the error or empty area retries: it shows the spinner and reloads the first
            // page.
            viewContainer.setOnClickListener {
                showLoading()
                viewModel.getSuggestList()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun showError(@DrawableRes resId: Int, errorStr: String) {
        binding?.apply {
            rvSuggestList.visibility = View.GONE
            viewContainer.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            loadingHint.visibility = View.GONE

            errorView.visibility = View.VISIBLE
            ImageLoader.with(requireContext(), resId).load(errorView)
            errorText.visibility = View.VISIBLE
            errorText.text = errorStr
            // The padding is computed once. `errorHeight` is 200dp in system pixels, so at density
            // 3 it is 600px, and a list top at 900px gives a top padding of (900 - 600) / 2 = 150.
            // If the list has not been laid out and reports 0, `listTopOffset` stays 0 and the
            // block runs again on the next call.
            if (listTopOffset == 0) {
                val arr = IntArray(2)
                rvSuggestList.getLocationInWindow(arr)
                listTopOffset = arr[1]
                val errorHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        200f,
                        Resources.getSystem().displayMetrics
                ).toInt()
                viewContainer.setPadding(0,
                        if (viewContainer.paddingTop == 0)
                            (listTopOffset - errorHeight) / 2
                        else viewContainer.paddingTop,
                        0, 0
                )
            }

        }
    }

    /**
     * Shares `viewContainer` with `showError` but shows the spinner and hint in place of the error
     * image and text.
     */
    private fun showLoading() {
        binding?.apply {
            rvSuggestList.visibility = View.GONE
            viewContainer.visibility = View.VISIBLE
            loadingView.visibility = View.VISIBLE
            loadingHint.visibility = View.VISIBLE

            errorView.visibility = View.GONE
            errorText.visibility = View.GONE
        }
    }

    /**
     * Set in `observeData` and unregistered there on re-registration and in `onDestroy`.
     */
    private var eventObservable: Observable<RxBus.Event>? = null
    /**
     * `onNext` ignores every RxBus event whose tag differs from this value.
     */
    private val postEventTag = "PostEvent"
    private val suggestActionEventKey = "suggest_action_event_key"

    companion object {
        /**
         * Only `extraCircleIdKey` is read in this class; the plate id and tab position are stored
         * but not used here.
         */
        private const val extraCircleIdKey = "extra_circle_id"
        private const val extraPlateIdKey = "extra_plate_id"
        private const val extraTabPositionKey = "extra_tab_position"

        @JvmStatic
        fun newInstance(circleId: Long, plateId: Int, tabPosition: Int): CircleSuggestListFragment {
            return CircleSuggestListFragment()
                    .withArguments(
                            extraCircleIdKey to circleId,
                            extraPlateIdKey to plateId,
                            extraTabPositionKey to tabPosition)
        }
    }

}
