/*
 * Loads the community user from UserCenterRepository into BusinessViewModel state. The initial
 * state stays Loading with no user until fetchCommunityUser is called.
 */
package com.oppo.community.feature.usercenter.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserCenterActivityViewModel(
    private val repository: UserCenterRepository
) : BusinessViewModel<UserCenterActivityContract.State, UserCenterActivityContract.Effect>() {

    override fun createInitialState(): UserCenterActivityContract.State {
        return UserCenterActivityContract.State()
    }

    fun fetchCommunityUser() {
        viewModelScope.launch {
            repository.getCommunityUser()
                .asResultDefault()
                .collectLatest {
                    setState {
                        copy(
                            result = it,
                            communityUser = it.getDataOrNull()
                        )
                    }
                }
        }
    }
}
