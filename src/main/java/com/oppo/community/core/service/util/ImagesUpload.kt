/*
 * Stores a list of post images and picks out those with no server id yet (null or below 1). It
 * then resets the upload position to zero and calls checkNetwork.
 */
package com.oppo.community.core.service.util

import com.oppo.community.core.common.utils.checkNetwork
import com.oppo.community.core.service.data.PostImage

class ImagesUpload {
    private var uploadIndex: Int = 0
    private var images: MutableList<PostImage>? = mutableListOf()
    private var pendingImages: MutableList<PostImage>? = mutableListOf()

    // 收集待处理图片
    fun collectPendingImages(list: ArrayList<PostImage>) {
        // Holds the caller's list itself, not a copy.
        images = list
        pendingImages = ArrayList(list.size)

        for (image in list) {
            val serverId: Long? = image.serverId
            if (serverId == null || serverId < 1) {
                pendingImages?.add(image)
            }
        }
        uploadIndex = 0
        checkNetwork()
    }
}
