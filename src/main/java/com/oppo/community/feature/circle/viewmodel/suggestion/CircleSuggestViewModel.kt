/*
 * Backs a suggestion list screen with three filter groups (type, state, sort) and voting on list
 * items. Filter taps edit the group lists and post a copied FilterState through
 * filterStateLiveData, whose checked field names the open panel, or NONE when it is closed. Type
 * filters are multi-select and kept twice: typeFilterList is the working copy edited while the
 * panel is open, and savedTypeFilters is the committed copy that requests read. State and sort are
 * single-select and reload the list as soon as one is picked, while type changes reload only on
 * confirmFilter or confirmTypeFilter. getSuggestList pages rows into suggestList and reports
 * through suggestListLiveData, errorLiveData or toastLiveData.
 */
package com.oppo.community.feature.circle.viewmodel.suggestion

import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.service.R
import com.oppo.community.feature.circle.data.CircleRepositoryImpl
import com.oppo.community.feature.circle.data.bean.SuggestFilterBean
import com.oppo.community.feature.circle.data.bean.SuggestItemInfoBean
import com.oppo.community.feature.circle.data.bean.SuggestListResponseVo
import com.oppo.community.feature.circle.data.bean.VoteInfo
import com.oppo.community.feature.circle.util.DataConvertUtil
import java.util.concurrent.TimeoutException

class CircleSuggestViewModel : BaseViewModel() {

    private val repository = CircleRepositoryImpl()

    /**
     * Next page to request: set back to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private var page = 1
    var suggestListLiveData = SingleLiveEvent<Pair<Boolean, SuggestListResponseVo?>>()
    var errorLiveData = SingleLiveEvent<Pair<Boolean, Throwable>>()
    var toastLiveData = SingleLiveEvent<Pair<Boolean, String>>()
    /**
     * Rows from every loaded page in order; voteSuggestion looks items up here by adapter
     * position.
     */
    var suggestList = arrayListOf<SuggestItemInfoBean>()
    private val typeFilterList = ArrayList<SuggestFilterBean>()
    /**
     * The checked entry's id is sent as the state parameter, and the -1 entry starts checked.
     */
    private val stateFilterList = arrayListOf<SuggestFilterBean>(
        SuggestFilterBean(-1, "全部", true),
        SuggestFilterBean(1, "已采纳")
    )
    /**
     * The checked entry's id is sent as the sort parameter, and the -1 entry starts checked.
     */
    private val sortFilterList = arrayListOf<SuggestFilterBean>(
        SuggestFilterBean(-1, "综合排序", true),
        SuggestFilterBean(6, "热度优先"),
        SuggestFilterBean(0, "时间优先")
    )
    /**
     * Committed type selection: getSuggestList builds the types parameter from this list, not from
     * typeFilterList.
     */
    private val savedTypeFilters = arrayListOf<SuggestFilterBean>()
    var filterStateLiveData = SingleLiveEvent<FilterState>()

    /**
     * Multi-select toggle: swaps in a copy with checked flipped and republishes the same list,
     * without requesting, so the choice stays pending until confirmFilter.
     */
    private fun toggleFilterChecked(currentList: ArrayList<SuggestFilterBean>, position: Int) {
        // 当前要操作的数据
        val currentBean = currentList[position]
        // 取反勾选状态
        currentList[position] = currentBean.copy(checked = !currentBean.checked)
        // postValue delivers later on the main thread, so value here is the last delivered state,
        // or a default FilterState if none has been posted yet.
        val oldState = filterStateLiveData.value ?: FilterState()
        val newState = oldState.copy(filters = currentList)
        filterStateLiveData.postValue(newState)
    }

    /**
     * Single-select for state or sort: unchecks the previous choice, checks the tapped one, closes
     * the panel, updates that group's title and reloads page 1.
     */
    private fun selectSingleFilter(
        currentList: ArrayList<SuggestFilterBean>,
        newPosition: Int,
        filterEnum: FilterEnum
    ) {
        // 当前要操作的数据
        val currentBean = currentList[newPosition]
        // 该item未选中
        if (!currentBean.checked) {
            // 获取当前已选中的
            val oldItem = currentList.find { it.checked }
            // oldItem is null when nothing in the group was checked, so there is nothing to
            // uncheck.
            if (oldItem != null) {
                val oldPosition = currentList.indexOf(oldItem)
                currentList[oldPosition] = oldItem.copy(checked = false)
            }
            // 选中当前点击的
            currentList[newPosition] = currentBean.copy(checked = true)
            // 老的数据
            val my = filterStateLiveData.value ?: FilterState()
            // 新数据
            val newItem = if (filterEnum == FilterEnum.STATE) {
                // The title shows the tapped entry's filter text.
                my.copy(
                    checked = FilterEnum.NONE,
                    stateTitle = currentBean.filter,
                    filters = stateFilterList
                )
            } else {
                my.copy(
                    checked = FilterEnum.NONE,
                    sortTitle = currentBean.filter,
                    filters = sortFilterList
                )
            }
            filterStateLiveData.postValue(newItem)
            // Without network the new selection and title are kept and the panel still closes, but
            // the list is not reloaded.
            if (!isNetworkAvailable()) {
                ToastUtil.show(ContextGetterUtils.getContext(), R.string.base_no_net_title)
                return
            }
            getSuggestList(true)
        } else {
            // 该item已选中,将筛选面板收起
            val my = filterStateLiveData.value ?: FilterState()
            // Tapping the option that is already checked only closes the panel.
            val newItem = my.copy(checked = FilterEnum.NONE)
            filterStateLiveData.postValue(newItem)
        }

    }

    /**
     * 清除建议类型的选中项并刷新列表
     */
    fun confirmTypeFilter() {
        // Unchecks every type in both lists, restores the default title and reloads, so results
        // come back unfiltered by type.
        val tempList = ArrayList<SuggestFilterBean>()
        savedTypeFilters.forEach {
            if (it.checked) {
                // 临时产生一个列表，为了清除当前选中项
                tempList.add(it.copy(checked = false))
            } else {
                tempList.add(it)
            }
        }
        // 用tempList替换掉保存的list的数据，相当于值拷贝
        savedTypeFilters.clear()
        savedTypeFilters.addAll(tempList)

        // 用保存好的数据去为当前选中列表赋值
        typeFilterList.clear()
        typeFilterList.addAll(tempList)
        val my = filterStateLiveData.value ?: FilterState()
        // 赋给新的选项，用于显示
        val newItem = my.copy(
            checked = FilterEnum.NONE,
            typeTitle = "建议类型",
            filters = typeFilterList
        )
        filterStateLiveData.postValue(newItem)
        getSuggestList(true)
    }

    /**
     * 点击筛选项
     */
    fun selectFilter(position: Int) {
        // 当前所处于的分组
        val checkedOption = (filterStateLiveData.value ?: FilterState()).checked
        // With no panel open (NONE) a tap is ignored.
        when (checkedOption) {
            FilterEnum.TYPE -> {
                toggleFilterChecked(typeFilterList, position)
            }
            FilterEnum.STATE -> {
                selectSingleFilter(stateFilterList, position, FilterEnum.STATE)
            }
            FilterEnum.SORT -> {
                selectSingleFilter(sortFilterList, position, FilterEnum.SORT)
            }
            else -> {
            }
        }
    }

    /**
     * Commits the working type list and reloads. The title joins the checked names with "/", for
     * example checked "A" and "B" give "A/B", and none checked gives "建议类型".
     */
    fun confirmFilter() {
        savedTypeFilters.clear()
        savedTypeFilters.addAll(typeFilterList)
        val selectList = savedTypeFilters.filter { it.checked }
        val oldState = filterStateLiveData.value ?: FilterState()
        val newState = oldState.copy(
            checked = FilterEnum.NONE,
            typeTitle = if (selectList.isEmpty()) "建议类型" else selectList.joinToString("/") { it.filter },
            filters = typeFilterList
        )
        filterStateLiveData.postValue(newState)
        getSuggestList(true)
    }

    /**
     * Cancels the panel. Only the type group has pending edits to discard, by copying
     * savedTypeFilters back, because state and sort commit when tapped.
     */
    fun resetFilter() {
        val oldState = filterStateLiveData.value ?: FilterState()
        if (oldState.checked == FilterEnum.TYPE) {
            typeFilterList.clear()
            typeFilterList.addAll(savedTypeFilters)
        }
        val newState = oldState.copy(checked = FilterEnum.NONE)
        filterStateLiveData.postValue(newState)
    }

    /**
     * Tapping the tab that is already open closes it; any other tab opens and its list is
     * published as filters.
     */
    fun switchFilterTab(state: FilterEnum) {
        val my = filterStateLiveData.value ?: FilterState()
        if (my.checked == state) {
            val newState = my.copy(checked = FilterEnum.NONE)
            filterStateLiveData.postValue(newState)
        } else {
            val filters = when (state) {
                // Rebuilding from the saved copy drops type toggles left over from a panel closed
                // without confirming.
                FilterEnum.TYPE -> {
                    typeFilterList.clear()
                    typeFilterList.addAll(savedTypeFilters)
                    typeFilterList
                }
                FilterEnum.STATE -> {
                    stateFilterList
                }
                FilterEnum.SORT -> {
                    sortFilterList
                }
                else -> {
                    // NONE publishes an empty option list.
                    emptyList<SuggestFilterBean>()
                }
            }
            val newState = my.copy(checked = state, filters = filters)
            filterStateLiveData.postValue(newState)
        }
    }

    /**
     * Posts a vote for the item at position and, when the response carries vote data, passes the
     * caller an updated copy of that item.
     */
    fun voteSuggestion(
        position: Int,
        isAgree: Boolean,
        successCallback: ((SuggestItemInfoBean, Int) -> Unit)? = null
    ) {
        // An out-of-range position does nothing.
        suggestList.getOrNull(position)?.let { suggestInfo ->
            val suggestId = suggestInfo.id
            // An item without vote info sends 0 as the parent vote id.
            val parentId = suggestInfo.vote?.voteId ?: 0L
            val childId = if (isAgree) {
                suggestInfo.vote?.positiveOption?.optionId
            } else {
                suggestInfo.vote?.negativeOption?.optionId
            }
            // A TimeoutException and other errors show different toasts.
            repository.postVote(suggestId.toString(), parentId.toString(), childId.toString()).request(
                onError = {
                    if (it is TimeoutException) {
                        ToastUtils.instance.showToast("网络状况不佳，请稍后再试")
                    } else {
                        ToastUtil.show(ContextGetterUtils.getContext(), "服务器异常，请稍后重试")
                    }

                },
                onSuccess = {
                    if (it.code == 200) {
                        // 投票成功
                        ToastUtil.show(ContextGetterUtils.getContext(), "投票成功")
                    } else {
                        // 投票失败
                        ToastUtil.show(ContextGetterUtils.getContext(), "投票失败")
                    }
                    it.data?.let { data ->
                        data.suggestVoteVO?.let { vo ->
                            val voteInfo = VoteInfo.fromSuggestVote(vo)
                            // The callback runs whenever suggestVoteVO is present, even if the
                            // code was not 200 and the failure toast was shown.
                            val resultItem = suggestInfo.copy(
                                vote = voteInfo,
                                isVoteNotEven = voteInfo.positiveOption.optionPercent.toInt() != 50
                            )
                            // suggestList itself is not updated, so the caller has to apply
                            // resultItem at position.
                            successCallback?.invoke(resultItem, position)
                        }
                    }
                }
            )
        }

    }

    /**
     * Fills both type lists from the server. Errors are ignored, and each call appends without
     * clearing.
     */
    fun getFilterTypes() {
        repository.getSuggestFilterTypes().request(
            onError = {

            },
            onSuccess = {
                if (it.data != null) {
                    typeFilterList.addAll(DataConvertUtil.toSuggestFilterList(it.data))
                    savedTypeFilters.addAll(DataConvertUtil.toSuggestFilterList(it.data))
                }
            }
        )
    }

    fun getSuggestList(isRefresh: Boolean = true) {
        // Checked type ids other than 0 are joined with commas, for example ids 3 and 5 give
        // "3,5"; if none are checked, an empty string is sent.
        val typeItems = savedTypeFilters.filter { it.id !=0 &&it.checked }.map { it.id }
        // -1 is used when nothing in the group is checked.
        val stateId = stateFilterList.find { it.checked }?.id ?: -1
        val sortId = sortFilterList.find { it.checked }?.id ?: -1
        // Load-more keeps the page that the last successful load advanced to.
        page = if (isRefresh) 1 else page
        repository.getSuggestList(
            state = stateId,
            types = typeItems.joinToString(","),
            sort = sortId,
            page = page
        ).request(
            onError = {
                if (page == 1) {
                    // Errors are reported only while loading page 1; a failed later page is
                    // dropped without notice.
                    if (it is TimeoutException) {
                        ToastUtils.instance.showToast("网络状况不佳，请稍后再试")
                    }
                    errorLiveData.postValue(Pair(isRefresh, it))
                }
            },
            onSuccess = {
                if (it.data.rows != null && it.data.rows.isNotEmpty()) {
                    if (page == 1) {
                        // Clearing only on page 1 makes a refresh replace the rows, while later
                        // pages append.
                        suggestList.clear()
                    }
                    // 转换建议列表数据
                    DataConvertUtil.toSuggestItemInfoList(it.data.rows).run {
                        suggestList.addAll(this)
                    }
                    // The page advances only here, so a retry after an empty or failed page asks
                    // for the same page again.
                    page++

                    suggestListLiveData.postValue(Pair(isRefresh, it.data))

                } else if (page == 1) {
                    // An empty first page produces a toast event with an empty message and no list
                    // post.
                    toastLiveData.postValue(Pair(isRefresh, ""))
                } else {
                    // An empty later page posts null data, with rows from earlier pages kept in
                    // suggestList.
                    suggestListLiveData.postValue(Pair(isRefresh, null))
                }
            }

        )
    }

}
