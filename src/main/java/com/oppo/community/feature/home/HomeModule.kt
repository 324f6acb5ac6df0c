/*
 * Koin bindings for the home feature: one shared repository and a new view model on each lookup,
 * with each view model taking its constructor argument from the container.
 */
package com.oppo.community.feature.home

import com.oppo.community.feature.home.data.HomeRepository
import com.oppo.community.feature.home.data.HomeRepositoryImpl
import com.oppo.community.feature.home.viewmodel.circle.CircleViewModel
import com.oppo.community.feature.home.viewmodel.home.HomeViewModel
import com.oppo.community.feature.home.viewmodel.rank.RankingViewModel
import com.oppo.community.feature.home.viewmodel.recommend.RecommendViewModel
import org.koin.dsl.module

/**
 * 首页功能模块的依赖注入配置。
 */
val homeModule = module {
    // single means every lookup of HomeRepository returns this same HomeRepositoryImpl.
    single<HomeRepository> { HomeRepositoryImpl() }
    // factory builds a fresh HomeViewModel per request.
    factory { HomeViewModel(get()) }
    factory { RecommendViewModel(get()) }
    factory { RankingViewModel(get()) }
    factory { CircleViewModel(get()) }
}
