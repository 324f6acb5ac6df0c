/*
 * Registers the post feature's dependencies with Koin: three repositories bound to their
 * interfaces and nine view models. Koin resolves each get() by the constructor parameter's type,
 * so any view model asking for one of these interfaces receives the shared instance declared here.
 */
package com.oppo.community.feature.post

import com.oppo.community.feature.post.data.PostDetailRepository
import com.oppo.community.feature.post.data.PostDetailRepositoryImpl
import com.oppo.community.feature.post.data.PostRepository
import com.oppo.community.feature.post.data.PostRepositoryImpl
import com.oppo.community.feature.post.ui.reply.QuickPostViewModel
import com.oppo.community.feature.post.upload.edit.PostEditRepository
import com.oppo.community.feature.post.upload.edit.PostEditRepositoryImpl
import com.oppo.community.feature.post.upload.edit.PostEditViewModel
import com.oppo.community.feature.post.viewmodel.attention.AttentionPostViewModel
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentViewModel
import com.oppo.community.feature.post.viewmodel.detail.PostDetailViewModel
import com.oppo.community.feature.post.viewmodel.detail.PostReplyViewModel
import com.oppo.community.feature.post.viewmodel.feed.PostFeedViewModel
import com.oppo.community.feature.post.viewmodel.report.PostReportViewModel
import com.oppo.community.feature.post.viewmodel.video.VideoSteamViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val postModule = module {
    // Lookups must request the interface type; Koin creates one instance on first request and
    // reuses it afterwards.
    single<PostDetailRepository> { PostDetailRepositoryImpl() }
    single<PostRepository> { PostRepositoryImpl() }
    single<PostEditRepository> { PostEditRepositoryImpl() }

    // Each viewModel entry follows the Android ViewModel lifecycle, and resolution fails if no
    // binding matches a get() parameter type.
    viewModel { PostFeedViewModel(get()) }
    viewModel { AttentionPostViewModel(get()) }
    viewModel { PostDetailViewModel(get()) }
    viewModel { PostReplyViewModel(get()) }
    // Has no injected dependency, so it needs no binding from this module.
    viewModel { QuickPostViewModel() }
     viewModel { PostReportViewModel(get()) }
    viewModel { PostAllCommentViewModel(get())}
    viewModel { VideoSteamViewModel(get())}
    viewModel { PostEditViewModel(get()) }
}
