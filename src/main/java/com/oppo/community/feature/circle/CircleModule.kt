/*
 * Defines a Koin module that registers one shared circle repository and the circle view models,
 * and exposes it through getCircleModule so it can be loaded.
 */
package com.oppo.community.feature.circle

import com.oppo.community.feature.circle.data.CircleRepository
import com.oppo.community.feature.circle.data.CircleRepositoryImpl
import com.oppo.community.feature.circle.viewmodel.category.CircleCategoryViewModel
import com.oppo.community.feature.circle.viewmodel.detail.CircleDetailFragmentViewModel
import com.oppo.community.feature.circle.viewmodel.detail.CircleDetailViewModel
import com.oppo.community.feature.circle.viewmodel.discovery.DiscoveryCircleViewModel
import com.oppo.community.feature.circle.viewmodel.hot.HotCircleViewModel
import com.oppo.community.feature.circle.viewmodel.own.OwnCircleViewModel
import com.oppo.community.feature.circle.viewmodel.post.CircleSelectViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val circleModule = module {
    // Koin keeps a single instance per container, and the cast registers it under the
    // CircleRepository type, so each get() asking for that type receives this shared object.
    single { CircleRepositoryImpl() as CircleRepository }

    // Factory builds a new view model on every request, with get() resolving its constructor
    // argument from this container.
    factory { CircleCategoryViewModel(get()) }

    factory { OwnCircleViewModel(get()) }

    factory { HotCircleViewModel(get()) }

    factory { DiscoveryCircleViewModel(get()) }

    factory { CircleDetailViewModel(get()) }

    factory { CircleDetailFragmentViewModel(get()) }

    factory { CircleSelectViewModel(get()) }
}

/**
 * Returns the same module object on each call.
 */
fun getCircleModule(): Module = circleModule
