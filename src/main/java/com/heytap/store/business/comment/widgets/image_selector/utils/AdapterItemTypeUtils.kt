/*
 * Maps a list position to one of four integer item types, based on how full the image and video
 * lists are against their limits. Positions inside the video count come first and get type 3.
 */
package com.heytap.store.business.comment.widgets.image_selector.utils

import android.net.Uri
import com.heytap.store.business.comment.data.entity.SelectVideoData

/**
 *  Description:根据规则获取Item类型
 *
 */
object AdapterItemTypeUtils {

    fun getItemType(
        imageList: ArrayList<Uri>,
        videoList: ArrayList<SelectVideoData>,
        maxNum: Int,
        videoMaxNum: Int,
        position: Int,
        itemCount: Int
    ): Int {
        return when {
            imageList.size < maxNum -> {
                when {
                    videoList.size < videoMaxNum -> {
                        // When both lists have room, positions after the videos get 1, except the
                        // last two items: itemCount - 2 gives 0 and itemCount - 1 gives 2. For
                        // example, with 2 videos and itemCount 7: 0–1 → 3, 2–4 → 1, 5 → 0, 6 → 2.
                        when {
                            // 位置在视频列表范围内
                            position <= videoList.size - 1 -> 3
                            // 末尾两项
                            position <= videoList.size - 1 || position >= itemCount - 2 -> {
                                if (position == itemCount - 2 || position != itemCount - 1) 0 else 2
                            }

                            else -> 1
                        }
                    }
                    else -> {
                        // When videos are at their limit, only the single last item gets type 0.
                        when {
                            // 位置在视频列表范围内
                            position <= videoList.size - 1 -> 3
                            // 末尾一项
                            position <= videoList.size - 1 || position >= itemCount - 1 -> 0

                            else -> 1
                        }
                    }
                }
            }
            // When the image list is exactly full, video positions stay 3 and every other position
            // is 1. More images than maxNum makes every position 0.
            imageList.size == maxNum -> {
                when {
                    videoList.size > 0 -> {
                        if (position < videoList.size) 3 else 1
                    }
                    else -> {
                        1
                    }
                }
            }
            else -> 0
        }
    }
}
