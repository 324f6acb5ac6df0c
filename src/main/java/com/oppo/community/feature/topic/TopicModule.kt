/*
 * Builds the Koin module for the topic feature: one repository instance is shared by the category,
 * list, detail and hot-topic view models, and each one receives it through get().
 */
package com.oppo.community.feature.topic

import com.oppo.community.feature.topic.data.TopicRepository
import com.oppo.community.feature.topic.data.TopicRepositoryImpl
import com.oppo.community.feature.topic.viewmodel.detail.TopicDetailViewModel
import com.oppo.community.feature.topic.viewmodel.hot.HotTopicViewModel
import com.oppo.community.feature.topic.viewmodel.list.TopicCategoryViewModel
import com.oppo.community.feature.topic.viewmodel.list.TopicListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val topicModule = module {
    // Because this is a single, every view model resolved from this module gets the same
    // repository object for the life of the Koin container.
    single<TopicRepository> { TopicRepositoryImpl() }

    viewModel { TopicCategoryViewModel(get()) }
    viewModel { TopicListViewModel(get()) }
    viewModel { TopicDetailViewModel(get()) }
    viewModel { HotTopicViewModel(get()) }
}

/**
 * Exposes the private module so the service class can hand it to whoever registers feature
 * modules.
 */
fun getTopicModule(): Module = topicModule
