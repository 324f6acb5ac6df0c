/*
 * Registers the user center feature's dependencies with Koin: one shared repository and a set of
 * view model factories. Each view model gets its constructor argument through get(), which Koin
 * resolves from the parameter's type when the view model is created. This module must therefore be
 * loaded before any of these view models is requested.
 */
package com.oppo.community.feature.usercenter

import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.UserCenterRepositoryImpl
import com.oppo.community.feature.usercenter.viewmodel.FragmentCollectViewModel
import com.oppo.community.feature.usercenter.viewmodel.FragmentFansViewModel
import com.oppo.community.feature.usercenter.viewmodel.FragmentFollowViewModel
import com.oppo.community.feature.usercenter.viewmodel.FragmentPraiseViewModel
import com.oppo.community.feature.usercenter.viewmodel.FragmentUpdateViewModel
import com.oppo.community.feature.usercenter.viewmodel.ManagerMigrateViewModel
import com.oppo.community.feature.usercenter.viewmodel.OtherUserViewModel
import com.oppo.community.feature.usercenter.viewmodel.UserCenterActivityViewModel
import com.oppo.community.feature.usercenter.viewmodel.UserCenterViewModel
import com.oppo.community.feature.usercenter.viewmodel.WonPraiseViewModel
import com.oppo.community.feature.usercenter.viewmodel.own.FollowTopicViewModel
import com.oppo.community.feature.usercenter.viewmodel.own.MyFansViewModel
import com.oppo.community.feature.usercenter.viewmodel.own.MyFollowerViewModel
import com.oppo.community.feature.usercenter.viewmodel.own.MyVisitorsViewModel
import org.koin.dsl.module

val userCenterModule = module {

    // single keeps one repository instance for the life of the Koin container, so every consumer
    // that resolves it shares the same object and its state.
    single<UserCenterRepository> { UserCenterRepositoryImpl() }

    // factory builds a new instance on every request; nothing here caches view models.
    factory {
        UserCenterViewModel(repository = get())
    }
    factory {
        FragmentFollowViewModel(repository = get())
    }
    factory {
        FragmentFansViewModel(repository = get())
    }
    // Positional get() resolves the same way as the named form above.
    factory {
        FragmentUpdateViewModel(get())
    }
    factory {
        OtherUserViewModel(get())
    }
    factory {
        UserCenterActivityViewModel(get())
    }
    factory {
        FragmentCollectViewModel(get())
    }
    factory {
        MyFollowerViewModel(get())
    }
    factory {
        MyFansViewModel(get())
    }
    factory {
        MyVisitorsViewModel(get())
    }
    factory {
        FragmentPraiseViewModel(get())
    }
    factory {
        WonPraiseViewModel(get())
    }
    factory {
        ManagerMigrateViewModel(get())
    }
    factory {
        FollowTopicViewModel(get())
    }
}
