/*
 * Shows a home-feed reservation card inside a MultimediaReservationView that the constructor
 * creates, so every cast of itemView here holds. On bind with non-empty details it sets the
 * background. When the first detail carries a product, it passes tab, module name and module code
 * to the view, binds the product and registers an exposure event on itemView. Play, pause and
 * destroy pass video control to the view, and theme changes go to the view when it implements
 * OnThemeChangedListener.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.ViewGroup
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.NewProduct
import com.oppo.store.home.R
import com.oppo.store.home.adapter.IVideoPlayState
import com.oppo.store.home.widget.multimediareservation.MultimediaReservationView
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.widget.theme.OnThemeChangedListener

class MultimediaReservationViewHolder(parent: ViewGroup, val tabName: String) :
    BaseRViewHolder<HomeDataBean>(MultimediaReservationView(parent.context)), IVideoPlayState, OnThemeChangedListener {

    override fun play() {
        // Starts videos only when none is already playing, so repeated play calls during scrolling
        // do not restart playback.
        if (!(itemView as MultimediaReservationView).hasPlayingVideo()) {
            (itemView as MultimediaReservationView).startVideos()
        }
    }

    override fun pause() {
        (itemView as MultimediaReservationView).pauseVideos()
    }

    override fun bind(bean: HomeDataBean) {
        super.bind(bean)
        val detail = bean.details
        // With null or empty details nothing is set, so a recycled view keeps what an earlier bind
        // gave it.
        if (detail != null && detail.isNotEmpty()) {
            var isBgSet = false
            bean.styleInfo?.backgroundPic?.let {
                (itemView as MultimediaReservationView).setBackgroundPic(it)
                isBgSet = true
            }
            // Each bind with details sets the background exactly once: the style picture if
            // present, otherwise an empty string.
            if (!isBgSet) {
                (itemView as MultimediaReservationView).setBackgroundPic("")
            }
            // Only the first detail's product is shown and reported; later details are ignored.
            val data = bean.details!![0].newProduct
            if (data != null) {
                reportExposure(bean, data)
            }
        }
    }

    override fun destroy() {
        (itemView as MultimediaReservationView).mTopMultimediaView.mMediaVideo.onDestroy()
    }

    fun setPosition(position: Int) {
        (itemView as MultimediaReservationView).setPositionIndex(position)
    }

    override fun onThemeSelected(color: String?) {
        if (itemView is OnThemeChangedListener) {
            (itemView as OnThemeChangedListener).onThemeSelected(color)
        }
    }

    /**
     * 曝光
     *
     * @param newProduct 预约卡
     */
    private fun reportExposure(bean: HomeDataBean, newProduct: NewProduct) {
        // Tab, module name and module code reach the view before bindData, so the view already has
        // them when it binds the product.
        applyTabName(tabName)
        applyModuleName(bean.title)
        applyModuleCode(bean.id)
        (itemView as MultimediaReservationView).bindData(newProduct, bean)

        val homeExposureJson = HomeExposureJson()
        val reportModuleName = StoreExposureUtils.getModuleName(
            context, this.tabName,
            (itemView as MultimediaReservationView)!!.moduleName
        )
        homeExposureJson.setModule(reportModuleName)
        // Position comes from a tag stored under home_item_pos_key; a missing or non-Int tag
        // reports position "0".
        val position = itemView.getTag(R.id.home_item_pos_key) as? Int
        homeExposureJson.setAdPosition((position ?: 0).toString())
        homeExposureJson.module_code = bean.id.toString()
        ExposureUtil.setExposure(
            (itemView)!!, Exposure(
                "storeapp_ad_exp",
                homeExposureJson.getHomeExposureJson()
            )
        )
    }

    fun applyModuleCode(moduleCodeName: Int) {
        (itemView as MultimediaReservationView).setModuleCode(moduleCodeName)
    }

    private fun applyTabName(tabName: String?) {
        (itemView as MultimediaReservationView).setTabName(tabName)
    }

    fun applyModuleName(moduleName: String) {
        (itemView as MultimediaReservationView).setModuleName(moduleName)
    }
}
