/*
 * Shows one video on its own screen. start puts a VideoDataSource into the Intent extras under
 * EXTRA_VIDEO_INFO_KEY, and videoDataSource reads it back through a delegated property. onCreate
 * runs initView before initData, so the system bars and back button are set up before the player
 * is sized and started.
 */
package com.oppo.community.core.service.preview.video

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import com.oppo.community.core.common.utils.intentExtra
import com.oppo.community.core.common.utils.setupSystemBars
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.data.video.VideoDataSource
import com.oppo.community.core.service.databinding.PreviewVideoPreviewActivityBinding

class VideoPreviewActivity : BusinessActivity<PreviewVideoPreviewActivityBinding>() {

    companion object {

        const val EXTRA_VIDEO_INFO_KEY = "extra_video_info"
        fun start(context: Context, source: VideoDataSource) {
            val bundle = bundleOf(
                EXTRA_VIDEO_INFO_KEY to source
            )
            context.startActivity(Intent(context, VideoPreviewActivity::class.java).putExtras(bundle))
        }
    }

    private val videoDataSource by intentExtra(EXTRA_VIDEO_INFO_KEY, VideoDataSource())

    private fun initView() {
        setupSystemBars()
        window.navigationBarColor = Color.BLACK

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initData() {
        val playerView = binding.viewPlayer
        // The player's size comes straight from the data source and is read as pixels by the
        // layout params. The params are changed in place before startVideo is called.
        playerView.layoutParams.width = videoDataSource.width
        playerView.layoutParams.height = videoDataSource.height
        playerView.setVideoDataSource(videoDataSource)
        playerView.startVideo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }
}
