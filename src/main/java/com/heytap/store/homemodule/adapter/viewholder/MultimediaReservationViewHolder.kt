/*
 * Shows a reservation module whose item view is always a MultimediaReservationView built in code,
 * and binds it from the first detail of a HomeDataBean. Binding goes from bindData to
 * bindReservationItem. That method pushes tab, oms id, module name and code into the view, calls
 * the view's own bindData, then builds and attaches an exposure record. The VideoProvider methods
 * let the list drive playback through the view. Text color changes are passed on to the view.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.ViewGroup
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.NewProduct
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.widget.multimediareservation.MultimediaReservationView

class MultimediaReservationViewHolder(
     parent: ViewGroup,
     val tabName: String,
     val omsId: String
): BaseRViewHolder<HomeDataBean>(MultimediaReservationView(parent.context)),
    VideoProvider, OnThemeChangedListener {

    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            // parent only supplies the context for the new view. tabName and omsId come from
            // HomeEnvironment.
            return MultimediaReservationViewHolder(parent, homeEnvironment.tabName, homeEnvironment.omsId)
        }
    }

    override fun bindData(homeDataBean: HomeDataBean) {
        super.bindData(homeDataBean)
        val details = homeDataBean.details
        if (!details.isNullOrEmpty()) {
            with(itemView) {
                if (this is MultimediaReservationView) {
                    // A missing styleInfo or backgroundPic passes an empty string. The type check
                    // always holds, since the constructor creates this view type.
                    this.setBackgroundPic(homeDataBean.styleInfo?.backgroundPic ?: "")
                }
            }
            // Only the first detail is used. If its newProduct is null, the background is still
            // set but nothing else is bound or exposed.
            details[0].newProduct?.let {
                bindReservationItem(homeDataBean, details[0], it)
            }
        }
    }

    private fun bindReservationItem(
        item: HomeDataBean,
        detail: HomeItemDetail,
        newProduct: NewProduct
    ) {
        // These setters run before the view binds. The moduleName read back below comes from the
        // view after setModuleName3 gave it item.title.
        setTabName3(tabName)
        setOmsId3(omsId)
        setModuleName3(item.title)
        setModuleCode3(item.id)
        (itemView as MultimediaReservationView).bindData(newProduct, detail, item)
        val exposureJson = HomeExposureJson()
        exposureJson.setModule(
            StoreExposureUtils.buildModule(
                context,
                tabName,
                (itemView as MultimediaReservationView).moduleName
            )
        )
        // The position comes from a view tag. A missing or non-Int tag gives "0", and a tag of 3
        // gives "3".
        exposureJson.setAdPosition(((itemView.getTag(R.id.pf_home_item_pos_key) as? Int) ?: 0).toString())
        exposureJson.module_code = item.id.toString()
        exposureJson.setCode(omsId)
        exposureJson.setWeight(item.seq)

        ExposureUtil.attachExposure(
            itemView,
            Exposure("storeapp_ad_exp", exposureJson.getHomeExposureJson())
        )
    }


    override fun getDefaultTextColor() = super<OnThemeChangedListener>.getDefaultTextColor()

    override fun stopPlay() {
        (itemView as MultimediaReservationView).stopPlay()
    }

    override fun play() {
        // startPlay is called only while the view reports it is not playing, so repeated play
        // calls do nothing during playback.
        if (!(itemView as MultimediaReservationView).isPlaying()) {
            (itemView as MultimediaReservationView).startPlay()
        }
    }

    override fun pause() {
    }

    override fun destroy() {
        (itemView as MultimediaReservationView).mTopMultimediaView.mSuperPlayerModel?.initPlayer()
    }

    override fun onTextColorChanged(textColor: String?) {
        // The color is forwarded only when the view implements OnThemeChangedListener. Otherwise
        // the change is dropped here.
        if (itemView is OnThemeChangedListener) {
            (itemView as OnThemeChangedListener).onTextColorChanged(textColor)
        }
    }

    override fun onIconStyleChanged(iconStyle: String?) = super<OnThemeChangedListener>.onIconStyleChanged(iconStyle)

    private fun setTabName3(tabName: String) {
        (itemView as MultimediaReservationView).setTabName(tabName)
    }

    private fun setOmsId3(omsId: String) {
        (itemView as MultimediaReservationView).setOmsId(omsId)
    }

    fun setModuleCode3(moduleCode: Int) {
        (itemView as MultimediaReservationView).setModuleCode(moduleCode)
    }

    fun setModuleName3(moduleName: String) {
        (itemView as MultimediaReservationView).setModuleName(moduleName)
    }

    fun setPositionIndex3(positionIndex: Int) {
        (itemView as MultimediaReservationView).setPositionIndex(positionIndex)
    }
}
