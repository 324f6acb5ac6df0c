/*
 * Applies each emitted video state to the activity: on refresh it reports non-loading results and
 * resets placeholders, then on success it stores the list, updates the adapter and, unless
 * resuming, posts follow-up work to the recycler view; failures disable auto-play of the next
 * video.
 */
package com.oppo.community.feature.post.ui.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.databinding.ActivityVideoDetailBinding
import com.oppo.community.feature.post.viewmodel.video.VideoSteamContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val scope: CoroutineScope, private val activity: VideoDetailActivity):FlowCollector<VideoSteamContract.State> {
    override suspend fun emit(value: VideoSteamContract.State) {
        value?.run {
            // Refresh handling runs before the result branch, so placeholders reset even while the
            // result is still loading.
            if (refresh) {
                if (result !is Result.Loading) {
                    this@StateCollector.activity.handleResult(result)
                }
                this@StateCollector.activity.initPlaceholderStates()
            }
            when (result) {
                is Result.Success -> {
                    // hasMore decides whether the next video may auto-play; the touch listener
                    // reads this flag.
                    this@StateCollector.activity.autoPlayNext = (hasMore)
                    this@StateCollector.activity.videoList = (videoList)
                    this@StateCollector.activity.videoAdapter?.setNewData(videoList.toMutableList())
                    if (!isResumePlay) {
                        (this@StateCollector.activity.binding as ActivityVideoDetailBinding).videoRecyclerView.post(ObservedDataRunnable(this@StateCollector.activity, this))
                    }
                }
                is Result.Fail, is Result.Error -> {
                    this@StateCollector.activity.autoPlayNext = (false)
                }
                is Result.Loading -> {

                }
            }
        }
    }
}
