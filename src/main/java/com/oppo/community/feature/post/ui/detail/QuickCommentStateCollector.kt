/*
 * Turns QuickPostViewModel state emissions into the end of the quick reply screen. On success with
 * a returned comment, it resets the toolbar, builds a CommentReplyEntity and sets it with the
 * activity's nativeContent as RESULT_OK data before finishing. On error or fail it resets and
 * finishes without setting a result. Any other state is ignored.
 */
package com.oppo.community.feature.post.ui.detail

import android.app.Activity
import android.content.Intent

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.viewmodel.detail.QuickPostContract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class QuickCommentStateCollector(
    private val scope: CoroutineScope,
    private val activity: QuickCommentPostActivity
    ) :
    FlowCollector<QuickPostContract.State> {
    override suspend fun emit(value: QuickPostContract.State) {
        if (value.result is Result.Success) {
            activity.toolBar?.reset()
            val data = value.response?.comment
            // A success with no comment resets the toolbar but leaves the activity open with no
            // result.
            if (data != null) {
                val entity = CommentReplyEntity()
                entity.tid = data.tid
                entity.pid = data.pid
                // The new comment's id becomes rid, so a later reply built from this entity
                // targets its fuid.
                entity.rid = data.id
                entity.fuid = data.fuid
                entity.tuid = data.tuid
                entity.fusername = data.fusername
                entity.tusername = data.tusername
                entity.content = data.content
                val intent = Intent()
                // The entity is passed as an object, unlike the JSON string the activity reads on
                // launch.
                intent.putExtra(QuickCommentPostActivity.getExtraCommentKey(), entity)
                intent.putExtra(QuickCommentPostActivity.getExtraNativeContentKey(),
                    QuickCommentPostActivity.getCommentEntityOf(activity)?.nativeContent)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }else  if (value.result is Result.Error || value.result is Result.Fail){
            activity.toolBar?.reset()
            activity.finish()
        }
    }
}
