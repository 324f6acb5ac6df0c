/*
 * Holds the home page's state as three flows. The tab configuration lives in the base class's
 * state, and the new-message hint and the user's profile each have their own StateFlow.
 * requestTabConfig and updateTabConfig both write the tab list through setState, which
 * tabIndexState watches, while refresh feeds the other two flows. Every request runs in
 * viewModelScope, so collection stops when the view model is cleared.
 */
package com.oppo.community.feature.home.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.heytap.store.business.component.entity.OStoreTabItemBean
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.home.data.HomeRepository
import com.oppo.community.feature.home.data.bean.HomeUserBean
import com.oppo.community.feature.home.data.bean.NewMessageBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 社区首页（HomeContentFragment）的 ViewModel：Tab 配置放在 [HomeContract.State] 中，
 * 消息提示与用户头像信息各自一个 StateFlow。
 */
class HomeViewModel(
    private val repository: HomeRepository,
) : BusinessViewModel<HomeContract.State, HomeContract.Effect>() {

    /**
     * Starts as Loading, so collectors see a loading state until the first refresh emits a result.
     */
    private val mutableNewMessageState = MutableStateFlow<Result<NewMessageBean>>(Result.Loading)

    /**
     * Starts as an empty bean and is replaced only on success, so a failed refresh keeps the last
     * known user.
     */
    private val mutableUserState = MutableStateFlow(HomeUserBean())

    override fun createInitialState(): HomeContract.State = HomeContract.State()

    /** 同 [uiState] */
    fun uiState(): StateFlow<HomeContract.State> = uiState

    /** 新消息提示的请求结果 */
    fun newMessageState(): StateFlow<Result<NewMessageBean>> = mutableNewMessageState.asStateFlow()

    /** 当前用户的头像、昵称；未取到时为空的 [HomeUserBean] */
    fun userState(): StateFlow<HomeUserBean> = mutableUserState.asStateFlow()

    /**
     * Index of the tab flagged as selected in the current tab list; emitted again only when it
     * changes, and not at all while no tab is flagged.
     */
    fun tabIndexState(): Flow<Int> = uiState
        .map { state -> state.tabList?.indexOfFirst { it.isSelected } ?: -1 }
        .filter { it >= 0 }
        .distinctUntilChanged()

    /** 请求首页 Tab 配置；结果（含 Loading、失败）写入状态，成功时同时更新 Tab 列表和搜索 Tab 开关 */
    fun requestTabConfig() {
        viewModelScope.launch {
            // asResultDefault turns the repository flow into Result values, and collectLatest
            // drops an unfinished update when a newer result arrives.
            repository.getHomeConfig().asResultDefault().collectLatest { result ->
                setState {
                    if (result is Result.Success) {
                        copy(
                            result = result,
                            tabList = result.data.communityHomeTabVOS,
                            searchTabSwitch = result.data.searchTabSwitch,
                        )
                    } else {
                        // Loading and error results replace only result, so tabList and
                        // searchTabSwitch keep their last successful values and the tabs stay
                        // shown.
                        copy(result = result)
                    }
                }
            }
        }
    }

    /** 用已有的 Tab 配置（如缓存）直接更新状态，视为请求成功 */
    fun updateTabConfig(tabList: List<OStoreTabItemBean>?, searchTabSwitch: Boolean) {
        setState {
            // A null tabList still reports Success with an empty list, while tabList itself stays
            // null, so tabIndexState emits nothing for it.
            copy(
                result = Result.Success(tabList ?: emptyList()),
                tabList = tabList,
                searchTabSwitch = searchTabSwitch,
            )
        }
    }

    /** 重新请求新消息提示和用户信息 */
    fun refresh() {
        viewModelScope.launch {
            repository.getNewMessageInfo().asResultDefault().collectLatest {
                // Every result is stored, including Loading and failures, so collectors can tell a
                // failed hint request from an empty one.
                mutableNewMessageState.value = it
            }
        }
        viewModelScope.launch {
            repository.getUserInfo().asResultDefault().collectLatest {
                if (it is Result.Success) {
                    // Error and Loading results are ignored here, unlike in the message flow
                    // above.
                    mutableUserState.value = it.data
                }
            }
        }
    }
}
