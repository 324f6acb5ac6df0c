/*
 * Declares the Koin bindings for the message-notification feature: one repository instance shared
 * across the container, and four view model kinds that are built anew each time one is requested.
 */
package com.oppo.community.feature.msgnotify

import com.oppo.community.feature.msgnotify.data.MsgNotifyRepository
import com.oppo.community.feature.msgnotify.data.MsgNotifyRepositoryImpl
import com.oppo.community.feature.msgnotify.viewmodel.MsgActivityViewModel
import com.oppo.community.feature.msgnotify.viewmodel.MsgAtMineViewModel
import com.oppo.community.feature.msgnotify.viewmodel.MsgCommentViewModel
import com.oppo.community.feature.msgnotify.viewmodel.MsgPraiseViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val msgNotifyModule: Module = module {
    // single keeps one MsgNotifyRepositoryImpl for the container's lifetime and registers it only
    // under the MsgNotifyRepository type.
    single<MsgNotifyRepository> { MsgNotifyRepositoryImpl() }
    factory {
        MsgActivityViewModel(
            get(),
        )
    }
    factory {
        MsgAtMineViewModel(
            get(),
        )
    }
    factory {
        MsgCommentViewModel(
            get(),
        )
    }
    factory {
        MsgPraiseViewModel(
            get(),
        )
    }
}
