/*
 * Renders the header row above a home-page product section in one of three modes, chosen from the
 * header info's titleStyle: a text title with a "more" label, an image title, or hidden. bind
 * stores the tab name, then setHeaderInfo resolves the mode, applyTitleStyle sets visibilities and
 * updateTitleContent fills in the text, image and arrow. One click listener serves both the image
 * and the "more" label. It reads the stored headerInfo and homeDataBean, reports a click event and
 * opens the header's moreLink. The color setters and the view cache are used on their own, after
 * inflation.
 */
package com.oppo.store.home.widget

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
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.HomeItemHeaderInfo
import com.oppo.store.home.R
import com.heytap.store.homemodule.utils.ThemeUtils
import com.oppo.store.util.GlideUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class HomeProductHeaderLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These child views are bound in onFinishInflate, and they are lateinit, so any call that
     * touches them before inflation finishes throws.
     */
    private lateinit var titleBg: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvRightMore: TextView

    /**
     * Holds the last header passed to setHeaderInfo, including null; the click listener reads it,
     * so with a null header every click does nothing.
     */
    private var headerInfo: HomeItemHeaderInfo? = null
    private var homeDataBean: HomeDataBean? = null
    var tabName = ""

    /**
     * Maps the numeric titleStyle to a mode: 1 gives TEXT, 2 gives IMAGE, and any other value,
     * such as 0 or 3, hides the header.
     */
    private fun resolveTitleStyle(headerInfo: HomeItemHeaderInfo) = when (headerInfo.titleStyle) {
        1 -> TitleLayoutStyle.TEXT
        2 -> TitleLayoutStyle.IMAGE
        else -> TitleLayoutStyle.HIDE
    }

    private fun updateTitleContent(headerInfo: HomeItemHeaderInfo, style: TitleLayoutStyle) {
        // The header is also stored as the label's tag, in every mode including HIDE.
        tvRightMore.tag = headerInfo
        when (style) {
            TitleLayoutStyle.IMAGE -> {
                titleBg.setOnClickListener(clickListener)
                val picTitle = headerInfo.picTitle
                // When ImageSizeUtil reports a positive height for picTitle, the image view takes
                // that height; a result of 0 or less leaves the current layout height.
                val headSize = ImageSizeUtil.getImageOriginalHeight(picTitle)
                if (headSize > 0) {
                    titleBg.layoutParams.height = headSize
                }
                GlideUtil.loadImageUrl(picTitle, titleBg)
            }
            TitleLayoutStyle.TEXT -> {
                tvTitle.text = headerInfo.title

                // A blank label becomes three spaces, so the view never shows empty text.
                tvRightMore.text = headerInfo.moreText.ifBlank { "   " }
                // 显示箭头
                if (headerInfo.moreLink.isNotBlank()) {
                    // The arrow is shown only when there is a link to follow; with a blank
                    // moreLink the drawables are cleared, so an arrow from an earlier bind is
                    // removed.
                    val drawable = ContextCompat.getDrawable(tvRightMore.context, R.drawable.home_more_arrow)
                    tvRightMore.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    // The arrow is tinted to the description color only on API 23 and above; on
                    // older releases it keeps the drawable's own colors.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val tint = ContextCompat.getColor(tvRightMore.context, R.color.base_desc_color)
                        val tintList = ColorStateList.valueOf(tint)
                        TextViewCompat.setCompoundDrawableTintList(tvRightMore, tintList)
                    }
                } else {
                    tvRightMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
            TitleLayoutStyle.HIDE -> {
                // Do nothing
            }
        }
    }

    private fun applyTitleStyle(style: TitleLayoutStyle) {
        // HIDE collapses the whole layout but leaves the children's visibility as the previous
        // mode set it.
        visibility = if (style == TitleLayoutStyle.HIDE) {
            View.GONE
        } else {
            View.VISIBLE
        }
        when (style) {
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
            TitleLayoutStyle.HIDE -> {
                // Do nothing
            }
        }
    }

    /**
     * Both titleBg and tvRightMore use this listener, which tells them apart by identity. Clicks
     * are dropped when no header is bound or its moreLink is blank; otherwise homeDataBean must
     * already be bound and the context must be an Activity.
     */
    private val clickListener = OnClickListener { v ->
        val headerInfo = headerInfo ?: return@OnClickListener
        if (headerInfo.moreLink.isBlank()) return@OnClickListener

        when (v) {
            tvRightMore -> {
                // The label's current text is reported as both the name and the id, so a blank
                // moreText is reported as three spaces.
                val moreText = tvRightMore.text?.toString() ?: ""
                StatisticsUtil.reportEvent(
                    "storeapp_ad_clk",
                    SensorsBean().apply {
                        setValue("module", StoreExposureUtils.getModuleName(context, tabName, homeDataBean!!.title))
                        setValue("adName", moreText)
                        setValue("adId", moreText)
                    }
                )
                // When moreIsLogin is set, a LoginInterceptor is handed to the deep link;
                // otherwise navigation runs with no interceptor.
                val interceptor = if (headerInfo.moreIsLogin) {
                    LoginInterceptor()
                } else {
                    null
                }
                DeepLinkInterpreter(headerInfo.moreLink, interceptor).navigate(context as Activity, null)
            }
            titleBg -> {
                StatisticsUtil.reportEvent(
                    "storeapp_ad_clk",
                    SensorsBean().apply {
                        setValue("module", StoreExposureUtils.getModuleName(context, tabName, homeDataBean!!.title))
                        // The image title has no text, so a fixed label is reported as both the
                        // name and the id.
                        setValue("adName", "更多")
                        setValue("adId", "更多")
                    }
                )
                val interceptor = if (headerInfo.moreIsLogin) {
                    LoginInterceptor()
                } else {
                    null
                }
                DeepLinkInterpreter(headerInfo.moreLink, interceptor).navigate(context as Activity, null)
            }
        }
    }

    /**
     * The field is updated before the null check, so a null header turns off click handling but
     * leaves the views as the last non-null header left them.
     */
    private fun setHeaderInfo(headerInfo: HomeItemHeaderInfo?) {
        this.headerInfo = headerInfo

        if (headerInfo == null) return
        val style = resolveTitleStyle(headerInfo)
        applyTitleStyle(style)
        updateTitleContent(headerInfo, style)
    }

    /**
     * tabName is stored first and homeDataBean last; the click listener reads both later.
     */
    fun bind(homeDataBean: HomeDataBean, tabName: String) {
        this.tabName = tabName
        setHeaderInfo(homeDataBean.headerInfo)
        this.homeDataBean = homeDataBean
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleBg = findViewById(R.id.id_title_bg)
        tvTitle = findViewById(R.id.id_left_title)
        tvRightMore = findViewById(R.id.tv_more_title2)

        titleBg.setOnClickListener(clickListener)
        tvRightMore.setOnClickListener(clickListener)
    }

    fun setMoreColor(@ColorInt color: Int) {
        tvRightMore.setTextColor(color)
        // Index 2 is the right-hand drawable, the arrow set in TEXT mode, and it is null when no
        // arrow is shown. mutate keeps the tint from reaching other views that share the same
        // drawable state.
        tvRightMore.compoundDrawables[2]?.apply {
            mutate()
            setTint(color)
        }
    }

    fun setTitleColor(@ColorInt color: Int) {
        tvTitle.setTextColor(color)
    }

    fun setTitleColor(color: String?) {
        val defaultColor = ContextCompat.getColor(context, R.color.home_header_title_text_color)
        // A null or empty string uses the resource default directly; any other string goes to
        // ThemeUtils with that default as the fallback.
        val titleColor = if (!color.isNullOrEmpty()) {
            ThemeUtils.parseColorWithDefault(color, defaultColor)
        } else {
            defaultColor
        }
        tvTitle.setTextColor(titleColor)
    }

    fun setMoreColor(color: String?) {
        val defaultColor = ContextCompat.getColor(context, R.color.home_header_more_text_color)
        val moreColor = if (!color.isNullOrEmpty()) {
            ThemeUtils.parseColorWithDefault(color, defaultColor)
        } else {
            defaultColor
        }
        // This delegates to the Int overload, so the arrow is tinted along with the text.
        setMoreColor(moreColor)
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedViewById(id: Int): View? {
        // The cache is created on first use. A null lookup result is stored, but a stored null
        // counts as a miss, so such ids are searched again on every call.
        val cache = viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }
}
