package com.oppo.community.feature.post.ui.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.databinding.ActivityVideoDetailBinding
import com.oppo.community.feature.post.viewmodel.video.VideoSteamContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val scope: CoroutineScope, private val activity: VideoDetailActivity):FlowCollector<VideoSteamContract.State> {
    override suspend fun emit(value: VideoSteamContract.State) {
        value?.run {
            if (isRefreshValue) {
                // On refresh, any result except Loading goes to handleResult, and placeholders are
                // set up either way.
                if (resultValue !is Result.Loading) {
                    this@StateCollector.activity.handleResult(resultValue)
                }
                this@StateCollector.activity.initPlaceholders()
            }
            when (resultValue) {
                is Result.Success -> {
                    this@StateCollector.activity.autoPlayNext = (isHasMoreValue)
                    this@StateCollector.activity.videoList = (videoListValue)
                    this@StateCollector.activity.videoAdapter?.setNewData(videoListValue.toMutableList())
                    // Posting runs ObservedDataRunnable on a later main-thread pass, after
                    // setNewData. It is skipped when playback resumes.
                    if (!isResumePlayValue) {
                        (this@StateCollector.activity.binding as ActivityVideoDetailBinding).videoRecyclerView.post(ObservedDataRunnable(this@StateCollector.activity, this))
                    }
                }
                is Result.Fail, is Result.Error -> {
                    // A failed or errored load stops autoplay of the next video.
                    this@StateCollector.activity.autoPlayNext = (false)
                }
                is Result.Loading -> {

                }
            }
        }
    }
}
