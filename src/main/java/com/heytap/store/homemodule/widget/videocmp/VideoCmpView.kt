/*
 * The view shows one home-page module: an optional header, a top multimedia player and a row of
 * tappable pictures below it. Callers set the reporting fields (tabName, moduleName, moduleCode,
 * omsId, weight, positionIndex) and then call bindData. bindData sizes the player for the screen,
 * builds a MediaInfo from the item for MultimediaView and fills the picture row. A tap on the
 * player or on a picture navigates with navigateWithCallback, and its callback sends a
 * "storeapp_ad_clk" sensors event built from those fields. bindData must run before any picture
 * tap, because the picture click handler reads the lateinit item.
 */
package com.heytap.store.homemodule.widget.videocmp

import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.MediaInfo
import com.heytap.store.homemodule.data.PicLinkDetail
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.homemodule.widget.multimedia.MultimediaView
import com.heytap.store.homemodule.widget.multimediareservation.RatioLinearLayout
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.jvm.JvmOverloads

/**
 * 活动-多媒体组件（含顶部视频，底部图片列表）
 */
class VideoCmpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr), OnThemeChangedListener {

    private var headerLayout: HomeProductHeaderLayout
    var mTopMultimediaView: MultimediaView
    private var picListLayout: RatioLinearLayout
    private var actionWrap: RelativeLayout

    /**
     * Assigned only in bindData. Reading it earlier, for example from a picture click, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mHomeItemDetail: HomeItemDetail
    private var homeDataBean: HomeDataBean? = null
    private val logTag = VideoCmpView::class.simpleName

    var positionIndex: Int = 0
    var tabName: String = ""
    var moduleName = "视频"
    var moduleCode: Int = -1
    var omsId: String = ""
    /**
     * The sentinel -999999 is also the fallback used for bean.seq in media clicks and pendant
     * data.
     */
    var weight = -999999
    private val priceFormat = DecimalFormat("0.00")
    private var backPic: ImageView
    var mTopMultimediaViewBg: View?

    init {
        LayoutInflater.from(context).inflate(R.layout.pf_home_layout_video_cmp, this, true)
        headerLayout = findViewById(R.id.top_multimedia_title)
        backPic = findViewById(R.id.top_back_pic)
        mTopMultimediaView = findViewById(R.id.top_multimedia)
        mTopMultimediaViewBg = findViewById(R.id.multimedia_bg)
        actionWrap = findViewById(R.id.multimedia_action_wrap)
        // Gives the action wrapper a 12dp rounded-rectangle outline. It is recomputed from the
        // view's current width and height each time the outline is requested.
        actionWrap.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // 圆角裁剪
                outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(12f).toFloat())
            }
        }
        // Without this flag, the outline would affect only shadows, and the children would not be
        // clipped to the rounded corners.
        actionWrap.clipToOutline = true
        val videoRePlayListener = object : MultimediaView.VideoRePlayOrStopPlayListener {
            override fun onVideoRePlayOrStop(multimediaView: MultimediaView, isRePlay: Boolean) {
                // 重播或停止时无需处理
            }
        }
        mTopMultimediaView.setVideoRePlayListener(videoRePlayListener)
        picListLayout = findViewById(R.id.bottom_multiPic)
        picListLayout.onItemClickListener = object : RatioLinearLayout.OnItemClickListener {

            override fun onItemClick(position: Int) {
                // The position must index the same list that bindData passed to
                // picListLayout.setData. The !! throws if picList is null.
                val picList = mHomeItemDetail.picList!![position]

                // For login-gated pictures, navigation and reporting happen only after a
                // successful login. A failed login, or no user service being found, leaves the tap
                // with no effect.
                if (picList.isLogin) {
                    (HTAliasRouter.getInstance().getService(IStoreUserService::class.java) as IStoreUserService?)?.loginIfNeeded(
                        true, object : LoginCallBack {
                            override fun loginSuccess(account: AccountInfo) {
                                clickReport(picList, position)
                            }

                            override fun loginFailed() {}
                        })
                } else {
                    clickReport(picList, position)
                }
            }
        }

        // HALF_UP makes priceFormat round halves away from zero. For example, 2.125 formats as
        // "2.13" instead of the default HALF_EVEN result "2.12".
        priceFormat.roundingMode = RoundingMode.HALF_UP
    }

    /**
     * Maps the item to a player type. Any non-empty alphaVideo gives 3 whatever mediaType is;
     * otherwise mediaType 1 gives 2 and mediaType 2 gives 1. Any other mediaType leaves
     * MediaInfo's own default type. A null pic, video or link leaves the matching MediaInfo
     * default in place.
     */
    private fun processData(item: HomeItemDetail): MediaInfo {
        val mediaInfo = MediaInfo().apply {
            if (item.alphaVideo.isNotEmpty()) {
                type = 3
            } else if (item.mediaType == 1) {
                type = 2
            } else if (item.mediaType == 2) {
                type = 1
            }
            item.pic?.let {
                this.pic = it
            }
            item.video?.let {
                this.video = it
            }
            item.link?.let {
                this.skipLink = it
            }
            this.alphaVideo = item.alphaVideo
            this.id = item.id
        }
        return mediaInfo
    }

    private fun clickReport(item: PicLinkDetail, index: Int) {
        // The view's context must be an Activity, or this cast throws. Reporting happens only in
        // the navigation callback.
        navigateWithCallback(
            context as Activity, item.link
        ) {
            // Exceptions while building or sending the picture event are passed to
            // reportException, not thrown. The event's adPosition is the picture index, and its
            // weight comes from the weight field.
            try {
                val sensorsBean = SensorsBean()
                sensorsBean.setValue(
                    "module",
                    StoreExposureUtils.formatModule(context, tabName, moduleName)
                )
                sensorsBean.setValue("adPosition", index)
                sensorsBean.setValue("module_code", moduleCode)
                sensorsBean.setValue("attach2", item.link)
                sensorsBean.setValue("adId", "")
                sensorsBean.setValue("code", omsId)
                sensorsBean.setValue("weight", weight)
                homeDataBean?.headerInfo?.let {
                    sensorsBean.setValue("adName", it.title)
                }
                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
            } catch (e: Exception) {
                reportException(e)
            }
        }
    }

    private fun onMediaClick(item: MediaInfo, bean: HomeDataBean?) {
        // An empty or null skipLink ends the tap here, so there is no navigation and no event.
        if (TextUtils.isEmpty(item.skipLink)) return
        navigateWithCallback(
            context as Activity, item.skipLink
        ) {
            val sensorsBean = SensorsBean()
            sensorsBean.setValue(
                "module",
                StoreExposureUtils.formatModule(context, tabName, moduleName)
            )
            sensorsBean.setValue("adPosition", positionIndex)
            sensorsBean.setValue("module_code", moduleCode)
            sensorsBean.setValue("attach2", item.skipLink)
            // Unlike picture clicks, the player click takes its weight from the bound bean's seq,
            // not from the weight field.
            sensorsBean.setValue("weight", bean?.seq ?: -999999)
            sensorsBean.setValue("code", omsId)
            homeDataBean?.headerInfo?.let {
                sensorsBean.setValue("adName", it.title)
            }
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
        }
    }

    private fun updateHeader(bean: HomeDataBean?) {
        // The header is shown and bound only when the bean carries headerInfo. A null bean hides
        // it as well.
        if (bean?.headerInfo == null) {
            headerLayout.visibility = GONE
        } else {
            headerLayout.visibility = VISIBLE
            headerLayout.bind(bean, tabName)
        }
    }

    fun isPlaying(): Boolean {
        return mTopMultimediaView.isPlaying()
    }

    override fun getDefaultTextColor(): String? {
        return super<OnThemeChangedListener>.getDefaultTextColor()
    }

    fun bindData(item: HomeItemDetail, bean: HomeDataBean?) {
        headerLayout.resetMargins()
        val isSmallDevice = OStoreScreenAdapterUtil.isSmallScreen(context)
        // On small screens, the player fills the width and wraps its height, and the background
        // view is left as it is. Otherwise the player is fixed at 328×180dp, and the background is
        // shown at the same 180dp height.
        if (isSmallDevice) {
            mTopMultimediaView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            mTopMultimediaView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
        } else {
            mTopMultimediaView.layoutParams.width = SizeUtils.dp2px(328.0f)
            mTopMultimediaView.layoutParams.height = SizeUtils.dp2px(180.0f)
            mTopMultimediaViewBg?.visibility = VISIBLE
            mTopMultimediaViewBg?.layoutParams?.height = SizeUtils.dp2px(180.0f)
            requestLayout()
        }
        actionWrap.setMarginInList()
        updateHeader(bean)

        // The item and bean are stored before the player and pictures are set up, so the click
        // handlers see this bind's data.
        this.mHomeItemDetail = item
        this.homeDataBean = bean

        val mediaInfo = processData(item)
        mTopMultimediaView.setMediaData(this, mediaInfo, true)
        // The pendant is passed only when the header's pendantShow is true. A null bean, null
        // headerInfo or false flag passes null.
        val advertPendantInfo = if (bean?.headerInfo?.pendantShow == true) item.advertPendantInfo else null
        mTopMultimediaView.setPendantData(
            advertPendantInfo,
            StoreExposureUtils.formatModule(context, tabName, moduleName),
            moduleCode.toString(),
            bean?.seq ?: -999999
        )
        // The listener captures this call's mediaInfo and bean. Rebinding replaces it, so taps
        // always use the latest data.
        mTopMultimediaView.setOnClickListener {
            onMediaClick(mediaInfo, bean)
        }

        if (item.picList.isNullOrEmpty()) {
            picListLayout.visibility = GONE
        } else {
            // The picture row takes on this view's current visibility instead of always becoming
            // VISIBLE.
            picListLayout.visibility = visibility
            item.picList?.let {
                picListLayout.setData(it)
            }
        }
    }

    fun resetPlayer() {
        mTopMultimediaView.reset()
    }

    fun replayIfPlaying() {
        // Replays only a player that is currently playing. A stopped or reset player stays as it
        // is.
        if (mTopMultimediaView.isPlaying()) {
            mTopMultimediaView.replay()
        }
    }

    override fun onIconStyleChanged(color: String?) {
        super<OnThemeChangedListener>.onIconStyleChanged(color)
    }

    override fun onTextColorChanged(color: String?) {
        // Any exception from the header's color setters goes to reportException instead of
        // reaching the theme caller.
        try {
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        } catch (e: Exception) {
            reportException(e)
        }
    }

    fun setBackgroundPic(url: String) {
        // Loads the URL into the top background image. It does not depend on bindData.
        ImageLoader.load(url, backPic)
    }

}
