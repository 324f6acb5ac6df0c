/*
 * Loads visibility-range settings from the repository into three option lists held in view state,
 * and sends single-range updates back, moving the selected option when the server accepts one.
 * Both public methods launch on viewModelScope, turn a repository call into a Flow of Result with
 * asResultDefault, and write the lists through setState with copy. getCollectList should run
 * first: before it, the lists are empty, so a successful updateData finds nothing to select and
 * writes empty lists back.
 */
package com.oppo.community.feature.usercenter.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.bean.ManagerMigrateConfigBean
import com.oppo.community.feature.usercenter.data.bean.ManagerSwitchBean
import com.oppo.community.feature.usercenter.ui.manage.Five
import com.oppo.community.feature.usercenter.ui.manage.One
import com.oppo.community.feature.usercenter.ui.manage.Two
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * State is a ManagerState that starts as a default instance and holds collectLists, zanLists and
 * chatLists of ManagerSwitchBean; ManagerMigrateEffect is the effect type declared to the base
 * class.
 */
class ManagerMigrateViewModel(private val repository: UserCenterRepository) : BusinessViewModel<ManagerState, ManagerMigrateEffect>() {
    override fun createInitialState(): ManagerState {
        return ManagerState()
    }

    /**
     * contentArray supplies the label for range codes 0 to 3; a missing key gives an empty label
     * instead of failing.
     */
    fun getCollectList(contentArray:Map<Int,String>) {
        viewModelScope.launch {
            val repoPageResult = repository.getManangerMigrateConfig().asResultDefault()
            // These copies act only as buffers: each Success clears and refills them, so their
            // first contents are never used.
            var collectListsAlt = currentState.collectLists.toMutableList()
            var zanListsAlt =  currentState.zanLists.toMutableList()
            var chatListsAlt =  currentState.chatLists.toMutableList()
            repoPageResult.collectLatest { result ->
                when (result) {
                    is Result.Success -> {
                        val managerConfig:ManagerMigrateConfigBean?= result.component1()
                        // A successful result carrying no config leaves the state untouched.
                        if(managerConfig == null) return@collectLatest
                        // A missing praise or favorite range counts as 0, while a missing chat
                        // range counts as 1, so each list still has exactly one entry marked.
                        val praiseVisibleRange= if(managerConfig.praiseVisibleRange==null) 0 else managerConfig.praiseVisibleRange
                        val favoriteVisibleRange= if(managerConfig.favoriteVisibleRange==null) 0 else managerConfig.favoriteVisibleRange
                        val chatVisibleRange:Int= managerConfig.chatVisibleRange ?: 1
                        collectListsAlt.clear()
                        // Display order is fixed at 3, 1, 2, 0. Example: favoriteVisibleRange 2
                        // gives four entries with only the third one true. A range outside 0 to 3
                        // leaves every entry false.
                        collectListsAlt.add(ManagerSwitchBean(3,contentArray?.get(3)?:"",favoriteVisibleRange==3))
                        collectListsAlt.add(ManagerSwitchBean(1,contentArray?.get(1)?:"",favoriteVisibleRange==1))
                        collectListsAlt.add(ManagerSwitchBean(2,contentArray?.get(2)?:"",favoriteVisibleRange==2))
                        collectListsAlt.add(ManagerSwitchBean(0,contentArray?.get(0)?:"",favoriteVisibleRange==0))
                        zanListsAlt.clear()
                        zanListsAlt.add(ManagerSwitchBean(3,contentArray?.get(3)?:"",praiseVisibleRange==3))
                        zanListsAlt.add(ManagerSwitchBean(1,contentArray?.get(1)?:"",praiseVisibleRange==1))
                        zanListsAlt.add(ManagerSwitchBean(2,contentArray?.get(2)?:"",praiseVisibleRange==2))
                        zanListsAlt.add(ManagerSwitchBean(0,contentArray?.get(0)?:"",praiseVisibleRange==0))
                        chatListsAlt.clear()
                        // The chat list uses codes 1, 2, 4 and 5 with fixed labels, not
                        // contentArray, so a chatVisibleRange of 3 selects nothing.
                        chatListsAlt.add(ManagerSwitchBean(1,"所有人",chatVisibleRange==1))
                        chatListsAlt.add(ManagerSwitchBean(2,"我关注的人",chatVisibleRange==2))
                        chatListsAlt.add(ManagerSwitchBean(4,"我的粉丝",chatVisibleRange==4))
                        chatListsAlt.add(ManagerSwitchBean(5,"禁止所有人",chatVisibleRange==5))
                        setState {
                            // The lists are copied again, so state never shares a list object with
                            // these local buffers.
                            copy(collectLists = collectListsAlt.toMutableList(), zanLists = zanListsAlt.toMutableList(), chatLists = chatListsAlt.toMutableList())
                        }
                    }
                    is Result.Error -> {

                    }
                    else -> {}
                }
            }
        }

    }



    /**
     * type chooses which setting is sent and selectType is its new code. Example: type equal to
     * Two with selectType 1 sends {"praiseVisibleRange":1}.
     */
    fun updateData(selectType: Int, type: Int) {
        viewModelScope.launch {
            // These lists are taken from state when the call starts, and again when the request
            // completes, so an update that finished meanwhile is not overwritten.
            var collectListsAlt = currentState.collectLists.toMutableList()
            var zanListsAlt =  currentState.zanLists.toMutableList()
            var chatListsAlt =  currentState.chatLists.toMutableList()
            val jsonObject = JSONObject()
            if (type == One) {
                jsonObject.put("favoriteVisibleRange",selectType)
            } else if (type == Two) {
                jsonObject.put("praiseVisibleRange",selectType)
            } else {
                // Any type other than One, Two or Five ends the call without a request or a state
                // change.
                if (type != Five) return@launch
                jsonObject.put("chatVisibleRange",selectType)
            }

            // The JSON object is sent as the raw body with a UTF-8 JSON media type.
            val requestBody =
                jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            repository.updateOtherConfig(requestBody).asResultDefault().collectLatest { result ->
                when (result) {
                    is Result.Error -> {

                    }
                    is Result.Success -> {
                        collectListsAlt = currentState.collectLists.toMutableList()
                        zanListsAlt = currentState.zanLists.toMutableList()
                        chatListsAlt = currentState.chatLists.toMutableList()
                        // The selection moves only when the server reports true. Otherwise the
                        // lists are written back unchanged.
                        if (result.component1()) {

                            // Every entry is cleared first, then the first entry whose type equals
                            // selectType is replaced by a copy marked chosen. Example: with
                            // [3,1,2,0] and selectType 2, index 2 becomes the only true entry. If
                            // no entry matches, all end up false.
                            if (type == One) {
                                collectListsAlt.forEach { it.isChoose = false }
                                val list2 = collectListsAlt.find { it.type == selectType }
                                if (list2 != null) {
                                    val index = collectListsAlt.indexOf(list2)
                                    collectListsAlt[index] = list2.copy(isChoose = true)
                                }

                            } else if (type == Two) {
                                zanListsAlt.forEach { it.isChoose = false }
                                val list5 = zanListsAlt.find { it.type == selectType }
                                if (list5 != null) {
                                    val index = zanListsAlt.indexOf(list5)
                                    zanListsAlt[index] = list5.copy(isChoose = true)
                                }
                            } else if (type == Five) {
                                chatListsAlt.forEach { it.isChoose = false }
                                val list3 = chatListsAlt.find { it.type == selectType }
                                if (list3 != null) {
                                    val index = chatListsAlt.indexOf(list3)
                                    chatListsAlt[index] = list3.copy(isChoose = true)
                                }
                            }
                        }
                        // State is written on every success, even when the server returned false,
                        // so each list is replaced by a fresh copy.
                        setState {
                            copy(collectLists = collectListsAlt.toMutableList(), zanLists = zanListsAlt.toMutableList(), chatLists = chatListsAlt.toMutableList())
                        }
                    }
                    else -> {}
                }
            }

        }

    }
}
