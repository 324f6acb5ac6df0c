/*
 * DiffUtil callback for video stream lists. Items match only at the same index with an equal
 * thread tid, so a shifted item is reported as removed and inserted rather than moved. Contents
 * compare by equals. The change payload is the whole new response object.
 */
package com.oppo.community.feature.post.utils

import androidx.recyclerview.widget.DiffUtil
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo

class VideoDetailDiffCallBack(private val oldDataList: List<VideoSteamResponseVo>, private val newDataList: List<VideoSteamResponseVo>) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldDataList.size
    }

    override fun getNewListSize(): Int {
        return newDataList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition == newItemPosition) {
            val bean1 = oldDataList[oldItemPosition].videoStreamThreadVO
            val bean2 = newDataList[newItemPosition].videoStreamThreadVO
            // If both threads are null, their tids are both null and the items still match.
            if (bean1?.tid == bean2?.tid) {
                return true
            }
        }
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldDataList[oldItemPosition] == newDataList[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return newDataList[newItemPosition]
    }
}
