/*
 * Turns one-off view-model effects into UI actions. The outer class handles comment-dialog effects
 * against a fragment, and the nested VideoDetail handles video-stream effects against an activity.
 * Both show a toast for a non-empty message and show the overseas-user hint dialog on request.
 * They are passed to Flow.collect, so emit runs once per effect, in emission order.
 */
package com.oppo.community.feature.post.ui.video

import android.text.TextUtils
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.widget.OverseaUserHintDialog
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract
import com.oppo.community.feature.post.viewmodel.video.VideoSteamContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector(
    private val scope: CoroutineScope,
    private val fragment: VideoCommentDialogFragment
) : FlowCollector<PostAllCommentContract.Effect> {
    override suspend fun emit(value: PostAllCommentContract.Effect) {
        // Effects other than these two are ignored here.
        when (value) {
            is PostAllCommentContract.Effect.ShowToast -> {
                // An empty or null message shows nothing, so no blank toast appears.
                if (!TextUtils.isEmpty(value.msg)) {
                    fragment.showToast(value.msg)
                }
            }
            is PostAllCommentContract.Effect.ShowOverSeaDialog -> {
                // If the fragment is not attached, activity is null and the dialog request is
                // dropped.
                fragment.activity?.let { activity ->
                    val appCompatActivity = activity
                    val dialog = OverseaUserHintDialog.getOrCreate()
                    dialog.showHintDialog(appCompatActivity)
                }
            }
            else -> Unit
        }
    }

    class VideoDetail(private val scope: CoroutineScope, private val activity: VideoDetailActivity):FlowCollector<VideoSteamContract.Effect> {
        override suspend fun emit(value: VideoSteamContract.Effect) {
            // Only these two effect types are handled; any other type passes through with no
            // action.
            when(value){
                is VideoSteamContract.Effect.ShowToast->{
                    with(value){
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(activity, msg)
                        }
                    }
                }
                is VideoSteamContract.Effect.ShowOverSeaDialog->{
                    // The activity is used directly, with no attachment check, because it is the
                    // collector's own host.
                    OverseaUserHintDialog.getOrCreate().showHintDialog(activity)
                }
            }
        }
    }
}
