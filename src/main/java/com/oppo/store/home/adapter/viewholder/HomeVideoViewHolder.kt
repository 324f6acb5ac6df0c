/*
 * Hosts a home-page video module whose item view is a VideoCmpView, forwarding binding, playback
 * and theme calls to that view. bindData sets the background picture, then binds only the first
 * detail through bindVideo. bindVideo passes the tab name, module name and code to the view before
 * its data, then reports an exposure. play, pause and destroy implement IVideoPlayState so the
 * list can control playback.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.ViewGroup
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.home.adapter.IVideoPlayState
import com.oppo.store.home.widget.videocmp.VideoCmpView
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.reportExposure
import com.oppo.widget.theme.OnThemeChangedListener

class HomeVideoViewHolder(parent: ViewGroup, val tabName: String) : BaseRViewHolder<HomeDataBean>(
    VideoCmpView(
        parent.getContext()
    )
), IVideoPlayState, OnThemeChangedListener {

    private fun applyTabName(tabName: String) {
        (itemView as VideoCmpView).setTabName(tabName)
    }


    /**
     * Checks isPlaying first so repeated play calls leave an already running video alone.
     */
    override fun play() {
        if (!(itemView as VideoCmpView).isPlaying()) {
            (itemView as VideoCmpView).startPlay()
        }
    }

    fun bindVideo(homeDataBean: HomeDataBean, detail: HomeItemDetail) {
        applyTabName(tabName)
        setModuleName2(homeDataBean.title)
        setModuleCode2(homeDataBean.id)
        (itemView as VideoCmpView).setData(detail, homeDataBean);
        // data here is the bean stored by super.bindData, which for calls coming from bindData is
        // the same homeDataBean passed in.
        reportExposure(
            view = itemView, index = (itemView.getTag(R.id.home_item_pos_key) as? Int ?: 0).toString(),
            moduleName = StoreExposureUtils.getModuleName(context, tabName, data?.title),
            moduleCode = data?.id.toString(),
            subTitle = data?.headerInfo?.title ?: ""
        )

    }

    override fun pause() {
        (itemView as VideoCmpView).pausePlay()
    }

    override fun bindData(item: HomeDataBean) {
        super.bindData(item)
        // A null details list skips everything below, including the background update; an empty
        // list still updates the background but binds no video.
        val details = item.details ?: return
        val backgroundPic = item.styleInfo?.backgroundPic
        if (backgroundPic != null) {
            (itemView as VideoCmpView).setBackgroundPic(backgroundPic)
        } else {
            (itemView as VideoCmpView).setBackgroundPic("")
        }
        if (!details.isEmpty()) {
            bindVideo(item, details.get(0))
        }
    }

    /**
     * Playback is paused before the media view's player is destroyed.
     */
    override fun destroy() {
        (itemView as VideoCmpView).pausePlay()
        (itemView as VideoCmpView).mTopMultimediaView.mMediaVideo.onDestroy()
    }

    fun setPositionIndex2(positionIndex: Int) {
        (itemView as VideoCmpView).setPositionIndex(positionIndex)
    }

    override fun onThemeSelected(themeId: String?) {
        if (itemView !is OnThemeChangedListener) {
            return
        }
        (itemView as OnThemeChangedListener).onThemeSelected(themeId)
    }

    fun setModuleCode2(moduleCode: Int) {
        (itemView as VideoCmpView).setModuleCode(moduleCode)
    }

    fun setModuleName2(moduleName: String) {
        (itemView as VideoCmpView).setModuleName(moduleName)
    }
}
