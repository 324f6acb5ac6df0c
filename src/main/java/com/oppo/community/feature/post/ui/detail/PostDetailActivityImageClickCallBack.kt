/*
 * Converts a post's image list into ImagePreviewBean items and opens ImagePreviewActivity at the
 * tapped index, labelled with the post author's nickname. The list order is kept, so the index
 * still matches the tapped image.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.data.preview.ImagePreviewBean
import com.oppo.community.core.service.preview.image.ImagePreviewActivity
import com.oppo.community.feature.post.data.bean.PostImageBean
import com.oppo.community.feature.post.itemview.ItemGridImage
import com.oppo.community.feature.post.utils.ImageUtil

class PostDetailActivityImageClickCallBack(
    private val activity: PostDetailActivity
) : ItemGridImage.ImageClickCallBack {
    override fun onImageClick(index: Int, list: List<PostImageBean>) {
        val bigPics = java.util.ArrayList<ImagePreviewBean>().apply {
            for (i in list) {
                ImagePreviewBean().also {
                    it.url = i.path
                    // The GIF check looks only at the exact endings ".gif" or ".GIF", so a path
                    // ending in ".Gif" is not marked as a GIF.
                    it.gif = i.path.endsWith(".gif") || i.path.endsWith(".GIF")
                    it.long = ImageUtil.isLongImage(i.width, i.height)
                    it.live = i.isLiveImage()
                    it.widght = i.width
                    it.height = i.height
                    // A null live-image video path becomes an empty string.
                    it.videoSource = i.liveImageVideoPath ?: ""
                }.also { data ->
                    add(data)
                }
            }
        }
        ImagePreviewActivity.launch(
            context = activity,
            preViewData = bigPics,
            selectIndex = index,
            nickName = PostDetailActivity.getPostAuthor(activity)?.nickname.orEmpty()
        )
    }
}
