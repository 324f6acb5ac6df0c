/*
 * Draws the header above a home list item in one of three modes picked from the header's
 * titleStyle: a text title with a "more" label, a picture title, or nothing at all. bind stores
 * the tab name and assigns headerInfo, whose setter switches view visibility and calls bindTitle;
 * homeData is stored only after that. One click listener, attached to both the picture and the
 * "more" label in onFinishInflate, opens moreLink (behind LoginInterceptor when the header asks
 * for login) and sends a sensors click event from the navigation callback. The child views are
 * lateinit, so bind must not run before inflation completes.
 */
package com.heytap.store.homemodule.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.home.widget.TitleLayoutStyle

/**
 * 首页item header布局
 */

class HomeProductHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var titleBg: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvRightMore: TextView
    /**
     * Combined with homeData's title to build the module name in click statistics.
     */
    var tabName: String = ""

    /**
     * The setter drives all view state; assigning null stores it but leaves the views as they
     * were.
     */
    private var headerInfo: HomeItemHeaderInfo? = null
        set(value) {
            field = value
            value?.let {
                // Maps 1 to TEXT and 2 to IMAGE; any other value, for example 0 or 3, hides the
                // header.
                val titleLayoutStyle = when (it.titleStyle) {
                    1 -> {
                        TitleLayoutStyle.TEXT
                    }
                    2 -> {
                        TitleLayoutStyle.IMAGE
                    }
                    else -> {
                        TitleLayoutStyle.HIDE
                    }
                }

                // GONE rather than INVISIBLE, so a hidden header takes no space in the list.
                visibility = if (titleLayoutStyle == TitleLayoutStyle.HIDE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // For HIDE the children keep their old visibility; only the parent's GONE hides
                // them.
                when (titleLayoutStyle) {
                    TitleLayoutStyle.IMAGE -> {
                        titleBg.visibility = View.VISIBLE
                        tvTitle.visibility = View.GONE
                        tvRightMore.visibility = View.GONE
                    }
                    TitleLayoutStyle.TEXT -> {
                        titleBg.visibility = View.GONE
                        tvTitle.visibility = View.VISIBLE
                        tvRightMore.visibility = View.VISIBLE
                    }
                    else -> Unit
                }
                // Also called for HIDE, where bindTitle does nothing.
                bindTitle(value, titleLayoutStyle)
            }
        }

    private fun bindTitle(headerInfo: HomeItemHeaderInfo, titleLayoutStyle: TitleLayoutStyle) {
        // Keeps the current header info on the "more" label as its tag.
        tvRightMore.tag = headerInfo
        when (titleLayoutStyle) {
            TitleLayoutStyle.IMAGE -> {
                // Same listener that onFinishInflate already set on the picture.
                titleBg.setOnClickListener(onClicked)
                val picTitle = headerInfo.picTitle
                // The image spans the screen less the list's side margins.
                val edge = (context as? Activity)?.let { ImageSizeUtil.getEdge(it) } ?: 0
                val imageScaleHeight = ImageSizeUtil.getImageScaleHeight(picTitle, edge)
                // A non-positive scaled height leaves the picture view at its current height.
                if (imageScaleHeight > 0) {
                    titleBg.layoutParams.height=imageScaleHeight
                    titleBg.maxHeight = imageScaleHeight
                }
                ImageLoader.loadImage(picTitle, titleBg)
            }
            TitleLayoutStyle.TEXT -> {
                tvTitle.text = headerInfo.title
                // A blank moreText becomes three spaces, so the label keeps some width and stays
                // tappable.
                tvRightMore.text = buildMoreText(headerInfo)
                applyMoreDrawable(tvRightMore, this, headerInfo)
            }
            else -> Unit
        }
    }

    /**
     * Restores the title's start margin and the label's end margin to the default no-card
     * dimensions; getDimension returns a float that toInt truncates, so 16.5px becomes 16.
     * Assigning layoutParams again makes the change take effect.
     */
    fun resetMargins() {
        var tmpLayoutParams = tvTitle.layoutParams as LayoutParams
        tmpLayoutParams.marginStart =
            tvTitle.context.resources.getDimension(R.dimen.pf_heytap_business_widget_header_nocard_start_margin_default).toInt()
        tvTitle.layoutParams = tmpLayoutParams

        tmpLayoutParams = tvRightMore.layoutParams as LayoutParams
        tmpLayoutParams.marginEnd =
            tvRightMore.context.resources.getDimension(R.dimen.pf_heytap_business_widget_header_nocard_end_margin_default).toInt()
        tvRightMore.layoutParams = tmpLayoutParams

    }


    private val onClicked = View.OnClickListener { view ->
        if (headerInfo == null) return@OnClickListener
        // 有跳转链接才跳转，跳转回调中上报 sensors 埋点
        if (headerInfo!!.moreLink.isBlank()) return@OnClickListener
        // Defaults to no login gate when the flag is absent.
        val needLogin = headerInfo?.moreIsLogin ?: false
        // The clicked view decides which label goes into the statistics event.
        when (view) {
            tvRightMore -> {
                // Captured at click time, because the callback runs after navigation and the label
                // may have been rebound by then.
                val moreShowText = tvRightMore.text?.toString() ?: ""
                navigateWithCallback(
                    context as Activity,
                    headerInfo?.moreLink,
                    if (needLogin) {
                        LoginInterceptor()
                    } else {
                        null
                    }
                ) {
                    // The module name comes from the context, tabName and the item title; weight
                    // is the item's seq, or -999999 when there is none.
                    val sensorsBean = SensorsBean()
                    sensorsBean.setValue("module",
                        StoreExposureUtils.buildModuleName(context, tabName, homeData!!.title))
                    sensorsBean.setValue("adName", moreShowText)
                    // The label text is sent both as the ad name and as the ad id.
                    sensorsBean.setValue("adId", moreShowText)
                    sensorsBean.setValue("weight", homeData?.seq ?: -999999)
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
                }

            }
            titleBg -> {
                navigateWithCallback(
                    context as Activity,
                    headerInfo?.moreLink,
                    if (needLogin) {
                        LoginInterceptor()
                    } else {
                        null
                    }
                ) {
                    val sensorsBean = SensorsBean()
                    sensorsBean.setValue("module",
                        StoreExposureUtils.buildModuleName(context, tabName, homeData!!.title))
                    // The picture has no text, so a fixed label is sent as both name and id.
                    sensorsBean.setValue("adName", "更多")
                    sensorsBean.setValue("adId", "更多")
                    sensorsBean.setValue("weight", homeData?.seq ?: -999999)
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
                }
            }
            else -> Unit
        }
    }

    /**
     * Set by bind and read only inside the click callbacks.
     */
    private var homeData: HomeDataBean? = null

    fun bind(homeDataBean: HomeDataBean, tabName: String) {
        this.tabName = tabName
        this.headerInfo = homeDataBean.headerInfo
        homeData = homeDataBean

    }

    /**
     * Looks up the children before anything else can touch the lateinit fields, then attaches the
     * shared listener to both clickable views.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        titleBg = findViewById(R.id.id_title_bg)
        tvTitle = findViewById(R.id.id_left_title)
        tvRightMore = findViewById(R.id.tv_more_title2)
        titleBg.setOnClickListener(onClicked)
        tvRightMore.setOnClickListener(onClicked)
    }

    fun setMoreColor(color: String?) {

    }

    fun setMoreColor(@ColorInt color: Int) {

    }

    fun setTitleColor(color: String?) {
    }

    fun setTitleColor(@ColorInt color: Int) {
    }

    /**
     * Changes the existing params object without assigning it back, unlike resetMargins, so no
     * layout is requested here.
     */
    fun setTitleLeftMargin(leftMargin: Int) {
        val params = tvTitle.layoutParams
        (params as LayoutParams).leftMargin = leftMargin
    }

    fun setMoreRightMargin(rightMargin: Int) {
        val params = tvRightMore.layoutParams
        (params as LayoutParams).rightMargin = rightMargin
    }

    companion object {

        private fun buildMoreText(headerInfo: HomeItemHeaderInfo): String {
            // Used only for the TEXT style of the "more" label.
            return if (headerInfo.moreText.isBlank()) "   " else headerInfo.moreText
        }

        private fun applyMoreDrawable(
            textView: TextView,
            layout: HomeProductHeaderLayout,
            headerInfo: HomeItemHeaderInfo,
        ) {
            // Acts only on this layout's own "more" label; any other TextView is left untouched.
            if (textView != layout.tvRightMore) return
            // 有 more 链接时显示箭头，否则去掉箭头
            if (!headerInfo.moreLink.isBlank()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(
                    textView.context,
                    R.drawable.pf_home_more_arrow
                ), null)
                // The drawable tint is applied only from API 23; on older devices the arrow keeps
                // its own color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val colorStateList: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(
                        textView.context,
                        com.heytap.store.base.core.R.color.oui_color_text_disabled
                    ))
                    TextViewCompat.setCompoundDrawableTintList(textView, colorStateList)
                }
            } else {
                // Clears all four compound drawables, which also removes an arrow left from an
                // earlier bind of a recycled view.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

    }


}
