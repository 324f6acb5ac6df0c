/*
 * Registers one shared AtFriendRepositoryImpl as the AtFriendRepository in a Koin module for
 * injection.
 */
package com.oppo.community.feature.chat

import com.oppo.community.feature.chat.data.AtFriendRepository
import com.oppo.community.feature.chat.data.AtFriendRepositoryImpl
import org.koin.dsl.module

/**
 * at朋友的koin module
 */

val atFriendModule = module {
    single<AtFriendRepository> { AtFriendRepositoryImpl() }
}
