package com.oppo.community.feature.post.ui.video

import android.text.TextUtils
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.widget.OverseaUserHintDialog
import com.oppo.community.feature.post.viewmodel.video.VideoSteamContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each one-off effect into a toast or the overseas-user hint dialog on the activity.
 */
class EffectCollector(private val scope: CoroutineScope, private val activity: VideoDetailActivity):FlowCollector<VideoSteamContract.Effect> {
    override suspend fun emit(value: VideoSteamContract.Effect) {
        when(value){
            is VideoSteamContract.Effect.ShowToast->{
                with(value){
                    // Empty or null messages are dropped instead of being shown as a blank toast.
                    if (!TextUtils.isEmpty(msgValue)) {
                        showToast(activity, msgValue)
                    }
                }
            }
            is VideoSteamContract.Effect.ShowOverSeaDialog->{
                OverseaUserHintDialog.getOrCreate().showHintDialog(activity)
            }
        }
    }
}
