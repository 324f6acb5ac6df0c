/*
 * Drives a circle discovery screen. It loads a paged list of all circles for the chosen category,
 * the category tabs and the user's own circles, and keeps both circle lists in step when a circle
 * is joined or quit. Circle lists, paging flags and the last request result live in the shared
 * contract state and change only through setState copies. Category tabs and the last joined or
 * quit circle id are kept in separate StateFlows. Picking a tab resets paging and reloads the list
 * for that category, while loadCircleList and joinOrQuitCircle each start a collector that lasts
 * as long as viewModelScope.
 */
package com.oppo.community.feature.circle.viewmodel.discovery

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LogAction
import com.oppo.community.feature.circle.data.CircleRepository
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleTypeBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements OnCircleTypeSelectListener so that tab taps reach onCircleTypeSelected, which updates
 * the tab selection and the circle list together.
 */
class DiscoveryCircleViewModel(private val repository: CircleRepository) :
        BusinessViewModel<DiscoveryCircleContract.State, DiscoveryCircleContract.Effect>(), OnCircleTypeSelectListener {

    /**
     * Category used by the all-circles list. onCircleTypeSelected sets it and the login reload
     * reuses it, so it starts at 0 until a tab is picked.
     */
    var categoryId: Long = 0
    /**
     * Next page to request. A refresh resets it to 1 and each successful page moves it up by one.
     */
    private var page = 1
    /**
     * Id of the last circle joined successfully, set to 0 after a failed join. Because StateFlow
     * skips equal values, joining the same id twice in a row emits only once.
     */
    private val joinedCircleId = MutableStateFlow(0L)
    private val quitCircleId = MutableStateFlow(0L)
    /**
     * Category tabs, where at most one entry should have checked set to true.
     */
    private val circleTypes = MutableStateFlow<List<DiscoveryCircleTypeBean>>(emptyList())

    /**
     * Replaces, in place, the first entry with the same circleId and returns the old entry, or
     * null if there was none. Callers use a null result to decide whether to insert the circle.
     */
    private fun replaceCircle(circleList: MutableList<DiscoveryCircleBean>, newCircle: DiscoveryCircleBean): DiscoveryCircleBean? {
        return circleList.firstOrNull { it.circleId == newCircle.circleId }?.also {
            circleList[circleList.indexOf(it)] = newCircle
        }
    }

    override fun createInitialState(): DiscoveryCircleContract.State {
        return DiscoveryCircleContract.State()
    }

    /**
     * With refresh set to false, 20 loaded circles and page 2, page 2 is requested and its rows
     * are appended, after which page becomes 3. With refresh set to true, the new list starts
     * empty.
     */
    fun loadAllCircles(type: Long, refresh: Boolean) {
        if (refresh) {
            page = 1
        }
        // 使用副本操作而非直接修改源列表
        val mutableCircles =
                if (refresh) mutableListOf()
                else currentState.allCircles.toMutableList()
        // The working copy is taken before launch, so each emission rebuilds the list from that
        // snapshot plus the rows that have arrived.
        viewModelScope.launch {
            val result = repository.getAllCircleData(type, page).asResult()
            // Starts from the current flag so that emissions other than success keep the previous
            // hasNext value.
            var hasNextPage = currentState.hasNext
            // Every emission, including loading and failure, is written to state. During a
            // refresh, an emission that is not a success therefore shows an empty allCircles list.
            result.collectLatest { state ->
                if (state is Result.Success) {
                    page++
                    // 使用副本添加数据，而非直接修改数据源
                    mutableCircles.addAll(state.data.rows ?: arrayListOf())
                    hasNextPage = state.data.hasNext
                }
                setState {
                    copy(
                            refresh = refresh,
                            refreshMyCirclePage = false,
                            result = state,
                            allCircles = mutableCircles.toList(),
                            hasNext = hasNextPage
                    )
                }
            }
        }
    }

    /** 获取分类列表 */
    fun observeCircleTypes() = circleTypes.asStateFlow()

    /** 获取分类列表 */
    fun loadCircleTypes() {
        // Only successful results change the tabs. On failure the tabs stay as they were.
        viewModelScope.launch {
            repository.getDiscoveryCircleTypes().asResult().collectLatest { result ->
                if (result is Result.Success) {
                    // 使用副本修改分类数据
                    val list = result.data.toMutableList()
                    // Marks the first tab as selected, to match the category the list uses when
                    // nothing has been picked yet.
                    if (list.isNotEmpty()) {
                        // 第一个默认选中
                        list[0] = list[0].copy(checked = true)
                    }
                    circleTypes.value = list.toList()
                }
            }
        }
    }

    /** 获取我的圈子列表 */
    fun loadMyCircles() {
        // Each emission replaces myCircles, and the list becomes empty whenever getDataOrNull
        // yields null.
        viewModelScope.launch {
            repository.getDiscoveryMyCircle().asResult().collectLatest { result ->
                setState {
                    copy(
                            refreshMyCirclePage = true,
                            result = result,
                            myCircles = result.getDataOrNull() ?: emptyList()
                    )
                }
            }
        }
    }

    /**
     * Read-only view for the UI to react to joins.
     */
    fun observeJoinedCircleId() = joinedCircleId.asStateFlow()

    fun observeQuitCircleId() = quitCircleId.asStateFlow()

    /**
     * * 加入圈子
     */
    fun joinCircle(position: Int, isAllCirclePage: Boolean) {
        // The position refers to the list of the page the tap came from, which isRecognised
        // through isAllCirclePage.
        viewModelScope.launch {
            // 使用副本操作数据
            var allCirclesMutable = currentState.allCircles.toMutableList()
            var myCirclesMutable = currentState.myCircles.toMutableList()

            // An out-of-range position gives null. In that case no request is sent, but the final
            // setState still runs with unchanged lists.
            val bean =
                    if (isAllCirclePage) allCirclesMutable.getOrNull(position)
                    else myCirclesMutable.getOrNull(position)

            if (bean != null) {
                // collectLatest suspends until the join flow completes, so the final setState runs
                // only after the last emission has been handled.
                repository.joinCircle(bean.circleId).asResult().collectLatest { result ->
                    // 以最新状态为基础，保留请求期间的其他更新
                    allCirclesMutable = currentState.allCircles.toMutableList()
                    myCirclesMutable = currentState.myCircles.toMutableList()
                    if (result is Result.Success) {
                        val updatedBean = bean.copy(circleFollowState = true)
                        if (isAllCirclePage) {
                            // On the all page, a circle missing from my list is put at the front.
                            // For example, joining circle 7 from the all page adds it at index 0
                            // of myCircles.
                            replaceCircle(allCirclesMutable, updatedBean)
                            // 同步更新我的圈子列表
                            if (replaceCircle(myCirclesMutable, updatedBean) == null) {
                                // 我的列表中没有当前数据则添加
                                myCirclesMutable.add(0, updatedBean)
                            }
                        } else {
                            // On my page the circle is already in my list, so it is only replaced
                            // and never inserted.
                            replaceCircle(allCirclesMutable, updatedBean)
                            replaceCircle(myCirclesMutable, updatedBean)
                        }
                        // Signals a successful join to observers of observeJoinedCircleId.
                        joinedCircleId.value = updatedBean.circleId
                    } else if (
                            result != Result.Loading &&
                                    (result is Result.Fail || result is Result.Error)
                    ) {
                        // 重置加入状态
                        joinedCircleId.value = 0
                    }
                }
            }
            // 统一更新状态
            setState {
                copy(
                        refresh = false,
                        refreshMyCirclePage = true,
                        allCircles = allCirclesMutable.toList(),
                        myCircles = myCirclesMutable
                )
            }
        }
    }

    /**
     * * 退出圈子
     */
    fun quitCircle(position: Int, isAllCirclePage: Boolean) {
        // Works like joinCircle but sets circleFollowState to false. The quit circle stays in
        // myCircles and is not removed.
        viewModelScope.launch {
            // 使用副本操作数据
            var allCirclesMutable = currentState.allCircles.toMutableList()
            var myCirclesMutable = currentState.myCircles.toMutableList()

            val bean =
                    if (isAllCirclePage) allCirclesMutable.getOrNull(position)
                    else myCirclesMutable.getOrNull(position)

            if (bean != null) {
                // The final setState waits for this flow to complete, in the same way as in
                // joinCircle.
                repository.quitCircle(bean.circleId).asResult().collectLatest { result ->
                    // 以最新状态为基础，保留请求期间的其他更新
                    allCirclesMutable = currentState.allCircles.toMutableList()
                    myCirclesMutable = currentState.myCircles.toMutableList()
                    if (result is Result.Success) {
                        val updatedBean = bean.copy(circleFollowState = false)
                        replaceCircle(allCirclesMutable, updatedBean)
                        // 同步更新我的圈子列表
                        replaceCircle(myCirclesMutable, updatedBean)
                        // Signals a successful quit to observers of observeQuitCircleId.
                        quitCircleId.value = updatedBean.circleId
                    } else if (
                            result != Result.Loading &&
                                    (result is Result.Fail || result is Result.Error)
                    ) {
                        // 重置退出状态
                        quitCircleId.value = 0
                    }
                }
            }

            // 统一更新状态
            setState {
                copy(
                        refresh = false,
                        refreshMyCirclePage = true,
                        allCircles = allCirclesMutable.toList(),
                        myCircles = myCirclesMutable.toList()
                )
            }
        }
    }

    /** 加入或退出圈子 */
    fun joinOrQuitCircle() {
        // Applies follow changes coming from CommunityStateObserver. Each call adds another
        // collector that lasts as long as viewModelScope.
        viewModelScope.launch {
            // An emission with circleId 0 is ignored.
            CommunityStateObserver.circleFollowFlow.collectLatest { circleBeanFlow ->
                if (circleBeanFlow.circleId != 0L) {
                    // 使用副本操作数据列表
                    val allCirclesMutable = currentState.allCircles.toMutableList()
                    val myCirclesMutable = currentState.myCircles.toMutableList()

                    val followBeanAll =
                            allCirclesMutable.firstOrNull { it.circleId == circleBeanFlow.circleId }
                    val followBeanMy =
                            myCirclesMutable.firstOrNull { it.circleId == circleBeanFlow.circleId }

                    // When the circle is in the all list, the same updated bean goes into both
                    // lists. A followed circle missing from my list is appended at the end,
                    // whereas joinCircle puts it at the front.
                    if (followBeanAll != null) {
                        val allIndex = allCirclesMutable.indexOf(followBeanAll)
                        // Looks up the my-list entry by circleId.
                        val myIndex = myCirclesMutable.indexOfFirst { it.circleId == circleBeanFlow.circleId }
                        val updatedBean =
                                followBeanAll.copy(circleFollowState = circleBeanFlow.circleFollowState)
                        allCirclesMutable[allIndex] = updatedBean
                        if (myIndex != -1) {
                            myCirclesMutable[myIndex] = updatedBean
                        } else if (circleBeanFlow.circleFollowState) {
                            myCirclesMutable.add(updatedBean)
                        }
                    }
                    // When the circle appears only in my list, just its follow flag is updated
                    // there.
                    if (followBeanAll == null && followBeanMy != null) {
                        myCirclesMutable[myCirclesMutable.indexOf(followBeanMy)] =
                                followBeanMy.copy(circleFollowState = circleBeanFlow.circleFollowState)
                    }

                    // 提交最终状态
                    setState {
                        copy(
                                refresh = false,
                                refreshMyCirclePage = true,
                                allCircles = allCirclesMutable.toList(),
                                myCircles = myCirclesMutable.toList()
                        )
                    }
                }
            }
        }
    }

    // 加载圈子列表，监听登录成功
    fun loadCircleList() {
        viewModelScope.launch {
            // Reloads the first page of the current category on every login action. Each call adds
            // another collector.
            AccountHelper.getInstance().logActionFlow.collectLatest { action ->
                if (action == LogAction.IN) {
                    page = 1
                    loadAllCircles(categoryId, true)
                }
            }
        }
    }

    /**
     * The position must be a valid index, or list[position] throws. For example, tabs [A checked,
     * B, C] with position 2 become [A, B, C checked].
     */
    override fun onCircleTypeSelected(position: Int) {
        val list = observeCircleTypes().value.toMutableList()
        val oldSelectedTypeBean = list.firstOrNull { it.checked }
        val newSelectedTypeBean = list[position]

        // 更新分类选中状态
        if (oldSelectedTypeBean != null) {
            // Clears the old selection first. Picking the tab that is already selected unchecks it
            // and checks it again, so the list still reloads.
            list[list.indexOf(oldSelectedTypeBean)] = oldSelectedTypeBean.copy(checked = false)
        }

        list[position] = newSelectedTypeBean.copy(checked = true)
        circleTypes.value = list.toList()

        page = 1
        // Kept for the login reload in loadCircleList.
        categoryId = newSelectedTypeBean.circleCategoryId
        loadAllCircles(categoryId, true)
    }
}
