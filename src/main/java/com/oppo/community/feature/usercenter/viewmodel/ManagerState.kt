/*
 * UI state holding three mutable ManagerSwitchBean lists, each defaulting to a new empty list.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiState
import com.oppo.community.feature.usercenter.data.bean.ManagerSwitchBean

/**
 * copy() shares these same list objects, so mutating one list changes every copy.
 */
data class ManagerState(
    val collectLists: MutableList<ManagerSwitchBean> = mutableListOf(),
    val zanLists: MutableList<ManagerSwitchBean> = mutableListOf(),
    val chatLists: MutableList<ManagerSwitchBean> = mutableListOf()

) : UiState
