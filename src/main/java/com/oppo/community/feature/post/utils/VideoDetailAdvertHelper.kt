/*
 * Holds the view binding of one video detail item and exposes release.
 */
package com.oppo.community.feature.post.utils

import com.oppo.community.feature.post.databinding.VideoDetailItemLayoutBinding

class VideoDetailAdvertHelper(val binding: VideoDetailItemLayoutBinding) {

    fun release() {

    }
}
