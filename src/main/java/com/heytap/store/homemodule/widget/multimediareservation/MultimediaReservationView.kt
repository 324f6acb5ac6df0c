/*
 * Builds a vertical card with a header (HomeProductHeaderLayout) above a rounded RelativeLayout.
 * That layout holds a full-size background picture, the top MultimediaView and, below it, a
 * BottomFeature with a second MultimediaView and a reservation button. The setters for tab, OMS
 * id, module name, code and position store values that bindData and the click statistics read
 * later, so call them before bindData. bindData works out from mediaType and the media list how
 * much of the card to show, then links each medium's taps to navigation and an ad-click event.
 * startPlay, stopPlay and isPlaying pass through to both media views.
 */
package com.heytap.store.homemodule.widget.multimediareservation

import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.personal.own.data.entity.SubscribeBean
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.MediaInfo
import com.heytap.store.homemodule.data.NewProduct
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.homemodule.widget.multimedia.MultimediaView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

/**
 * 多媒体预约组件：标题，顶部多媒体（图片/视频），底部多媒体和预约按钮。
 * mediaType 1 shows the top medium only, 2 adds the bottom medium, 3 adds the bottom medium
 * with the reservation button.
 */
class MultimediaReservationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnThemeChangedListener {

    /**
     * Always shows the first entry of mediaList.
     */
    var mTopMultimediaView: MultimediaView = MultimediaView(context)
    private val bottomFeature = BottomFeature(context)
    private val backgroundImage = ImageView(context)
    private val actionWrap = RelativeLayout(context)
    private val titleLayout = HomeProductHeaderLayout(context)

    private var mTabName: String = ""
    private var mOmsId: String = ""
    private var mModuleName: String = ""
    /**
     * Stays -1 until setModuleCode is called, and is sent as is in statistics and pendant data.
     */
    private var mModuleCode: Int = -1
    private var mPositionIndex: Int = 0

    private var product: NewProduct? = null
    private var homeDataBean: HomeDataBean? = null

    val moduleName: String
        get() = mModuleName

    init {
        orientation = VERTICAL
        // The ids are needed because bottomFeature is placed with RelativeLayout.BELOW
        // top_multimedia; without the top view's id that rule could not resolve.
        addView(titleLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        titleLayout.id = R.id.reservation_title
        addView(actionWrap, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        actionWrap.id = R.id.multimedia_action_wrap
        backgroundImage.id = R.id.top_back_pic
        backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
        mTopMultimediaView.id = R.id.top_multimedia
        bottomFeature.id = R.id.reservation_bottom_feature
        // The background is added first, so both media draw over it.
        actionWrap.addView(backgroundImage, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        actionWrap.addView(mTopMultimediaView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        actionWrap.addView(bottomFeature, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.BELOW, R.id.top_multimedia)
        })
        actionWrap.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // 圆角裁剪
                outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(12f).toFloat())
            }
        }
        // clipToOutline makes the 12 dp rounded outline clip the children as well.
        actionWrap.clipToOutline = true
    }

    fun setTabName(tabName: String) {
        mTabName = tabName
    }

    fun setOmsId(omsId: String) {
        mOmsId = omsId
    }

    fun setModuleName(moduleName: String) {
        mModuleName = moduleName
    }

    fun setModuleCode(moduleCode: Int) {
        mModuleCode = moduleCode
    }

    fun setPositionIndex(positionIndex: Int) {
        mPositionIndex = positionIndex
    }

    fun setBackgroundPic(url: String) {
        ImageLoader.load(url, backgroundImage)
    }

    private fun setTitle(bean: HomeDataBean) {
        // The header is hidden when the bean has no headerInfo, and it is bound with the tab name
        // set earlier.
        if (bean.headerInfo == null) {
            titleLayout.visibility = GONE
        } else {
            titleLayout.visibility = VISIBLE
            titleLayout.bind(bean, mTabName)
        }
    }

    private fun onMediaClick(info: MediaInfo) {
        // Media with no skipLink ignore taps. The view's context must be an Activity, or the cast
        // throws.
        if (TextUtils.isEmpty(info.skipLink)) return
        // The event is sent from the navigation callback. weight falls back to -999999 when no
        // HomeDataBean is bound, and adName is set only when headerInfo exists.
        navigateWithCallback(context as Activity, info.skipLink) {
            try {
                val sensorsBean = SensorsBean()
                sensorsBean.setValue("module", StoreExposureUtils.formatModule(context, mTabName, mModuleName))
                sensorsBean.setValue("adPosition", mPositionIndex)
                sensorsBean.setValue("module_code", mModuleCode)
                sensorsBean.setValue("attach2", info.skipLink)
                sensorsBean.setValue("weight", homeDataBean?.seq ?: -999999)
                sensorsBean.setValue("code", mOmsId)
                homeDataBean?.headerInfo?.let {
                    sensorsBean.setValue("adName", it.title)
                }
                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
            } catch (e: Exception) {
                reportException(e)
            }
        }
    }

    fun bindData(newProduct: NewProduct, detail: HomeItemDetail, bean: HomeDataBean) {
        // The title and the stored beans are updated before the media checks, so with a null or
        // empty list the method returns and leaves the media views unchanged.
        actionWrap.setMarginInList()
        setTitle(bean)
        product = newProduct
        homeDataBean = bean
        // A mediaType outside 1..3, such as 0 or 5, becomes 1.
        var mediaType = if (newProduct.mediaType in 1..3) newProduct.mediaType else 1
        val mediaList = newProduct.mediaList ?: return
        if (mediaList.isEmpty()) return
        // Two media are needed for the bottom part, and two pictures show as one.
        if (mediaType > 1) {
            // Examples: mediaType 3 with one medium, or with two pictures, drops to 1; mediaType 3
            // with a video and a picture stays 3.
            when {
                mediaList.size < 2 -> mediaType = 1
                mediaList[0].type == 1 && mediaList[1].type == 1 -> mediaType = 1
            }
        }
        val module = StoreExposureUtils.formatModule(context, mTabName, mModuleName)
        // The top medium autoplays when this card is shown, since the card passes itself as the
        // parent.
        mTopMultimediaView.setMediaData(this, mediaList[0], true)
        // The top pendant gets data only when headerInfo.pendantShow is true; null hides it.
        mTopMultimediaView.setPendantData(
            if (bean.headerInfo?.pendantShow == true) detail.advertPendantInfo else null,
            module, mModuleCode.toString(), bean.seq
        )
        mTopMultimediaView.setOnClickListener { onMediaClick(mediaList[0]) }
        if (mediaType == 1) {
            // Mode 1 stops any bottom video left from an earlier bind before hiding the bottom
            // part.
            bottomFeature.mBottomMultimedia.stopPlay()
            bottomFeature.visibility = GONE
            return
        }
        bottomFeature.visibility = VISIBLE
        bottomFeature.mBottomMultimedia.setMediaData(this, mediaList[1], true)
        // The bottom medium never gets a pendant: passing null hides it.
        bottomFeature.mBottomMultimedia.setPendantData(null, module, mModuleCode.toString(), bean.seq)
        bottomFeature.mBottomMultimedia.setOnClickListener { onMediaClick(mediaList[1]) }
        val sb = newProduct.subscribe
        // Mode 2, or mode 3 without a subscribe bean, hides the reservation button.
        if (mediaType == 2 || sb == null) {
            bottomFeature.setReservationAcctionVisibilty(GONE)
            return
        }
        bottomFeature.setReservationAcctionVisibilty(VISIBLE)
        // 预约按钮位置
        bottomFeature.setReservationBtnBias(
            if (sb.cardGravity == SubscribeBean.CARD_GRAVITY_RIGHT) BottomFeature.reservationBiasRight
            else BottomFeature.reservationBiasCenter
        )
        // On success the booked state and new count are written into the SubscribeBean that
        // newProduct holds, so a later bind of this product shows it as booked.
        bottomFeature.setReserveData(sb, mModuleCode, mTabName, mModuleName, mOmsId) { success, count ->
            if (success) {
                sb.isBooked = SubscribeBean.STATE_BOOKED
                sb.bookNum = count
            }
        }
    }

    fun isPlaying(): Boolean =
        mTopMultimediaView.isPlaying() || bottomFeature.mBottomMultimedia.isPlaying()

    fun startPlay() {
        mTopMultimediaView.play()
        // The bottom medium plays only when bottomFeature is visible, that is when mediaType ended
        // up as 2 or 3.
        if (bottomFeature.visibility == VISIBLE) {
            bottomFeature.mBottomMultimedia.play()
        }
    }

    fun stopPlay() {
        // Both media are stopped whether or not they are visible.
        mTopMultimediaView.stopPlay()
        bottomFeature.mBottomMultimedia.stopPlay()
    }

    override fun onTextColorChanged(textColor: String?) {
        // Colour failures are reported and swallowed, so a theme change never throws from here.
        try {
            titleLayout.setTitleColor(textColor)
            titleLayout.setMoreColor(textColor)
        } catch (e: Exception) {
            reportException(e)
        }
    }
}
