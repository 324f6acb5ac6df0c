/*
 * Binds a home-feed module to a VideoCmpView item view and gives callers playback control through
 * VideoProvider. The companion creator builds the holder from the environment's tab name and oms
 * id. bindData sets the background picture, then hands only the first detail, with the module's
 * name, code, weight, tab name and oms id, to the view and attaches exposure tracking. play,
 * stopPlay and destroy call the view's player methods, and theme colour changes are forwarded to
 * the view.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.widget.videocmp.VideoCmpView

/**
 * 首页视频VH
 *
 * @param parent 父容器
 * @param tabName tab名称
 * @param omsId oms id
 */
class HomeVideoViewHolder(
    parent: ViewGroup,
    val tabName: String,
    val omsId: String,
) : BaseRViewHolder<HomeDataBean>(VideoCmpView(parent.context)), VideoProvider, OnThemeChangedListener {
    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? =
            HomeVideoViewHolder(
                parent, homeEnvironment.tabName, homeEnvironment.omsId
            )
    }

    /**
     * Pushes tab name, module name, module code and oms id onto the view before bindData, so the
     * view has them when it binds. The exposure fields are read from the holder's data property,
     * not from home.
     */
    private fun bindDetail(home: HomeDataBean, detail: HomeItemDetail) {
        applyTabName(tabName)
        setModuleName(home.title)
        setModuleCode(home.id)
        applyOmsId(omsId)
        (itemView as? VideoCmpView)?.weight = home.seq
        (itemView as VideoCmpView).bindData(detail, home)
        // adPosition falls back to 0 when the position tag is missing or not an Int. weight falls
        // back to -999999 when seq is null.
        attachHomeExposure(itemView,
            module = StoreExposureUtils.getModuleName(context, tabName, data?.title),
            moduleCode = data?.id.toString(),
            adPosition = (itemView.getTag(R.id.pf_home_item_pos_key) as? Int ?: 0).toString(),
            adName = data?.headerInfo?.title ?: "",
            weight = data?.seq ?: -999999,
            omsId = omsId
        )
    }

    private fun applyOmsId(omsId: String) {
        (itemView as VideoCmpView).omsId = omsId
    }

    private fun applyTabName(tabName: String) {
        (itemView as VideoCmpView).tabName = tabName
    }

    /**
     * Calls resetPlayer only when the view reports it is not playing, so repeated play calls leave
     * a running video alone.
     */
    override fun play() {
        val view = itemView as VideoCmpView
        if (view.isPlaying().not()) {
            view.resetPlayer()
        }
    }

    override fun pause() {
    }

    /**
     * replayIfPlaying runs first, then initPlayer is called on the player model, which is skipped
     * if mSuperPlayerModel is null.
     */
    override fun destroy() {
        val view = itemView as VideoCmpView
        view.replayIfPlaying()
        view.mTopMultimediaView.mSuperPlayerModel?.initPlayer()
    }

    /**
     * Null details returns before the background is set. An empty list sets the background but
     * binds no detail.
     */
    override fun bindData(homeDataBean: HomeDataBean) {
        super.bindData(homeDataBean)
        val detail = homeDataBean.details ?: return
        val backgroundPic = homeDataBean.styleInfo?.backgroundPic ?: ""
        (itemView as? VideoCmpView)?.setBackgroundPic(backgroundPic)
        if (detail.isNotEmpty()) {
            bindDetail(homeDataBean, detail[0])
        }
    }

    fun setPositionIndex(positionIndex: Int) {
        (itemView as VideoCmpView).positionIndex = positionIndex
    }

    fun setModuleCode(moduleCode: Int) {
        (itemView as VideoCmpView).moduleCode = moduleCode
    }

    fun setModuleName(moduleName: String) {
        (itemView as VideoCmpView).moduleName = moduleName
    }

    /**
     * Forwards the colour only when the item view itself implements OnThemeChangedListener;
     * otherwise it does nothing.
     */
    override fun onTextColorChanged(color: String?) {

        (itemView as? OnThemeChangedListener?)?.onTextColorChanged(color)
    }

    override fun stopPlay() {
        (itemView as VideoCmpView).replayIfPlaying()
    }
}
