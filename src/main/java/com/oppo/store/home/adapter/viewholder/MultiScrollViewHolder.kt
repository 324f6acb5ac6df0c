/*
 * Binds a home-feed module into a card with an optional header, an optional rounded top image that
 * tracks a click and opens a deep link, and a horizontally scrolling grid of items with a
 * configurable number of rows. The grid's layout manager, adapter and item decoration are each
 * created once when the holder is built. Every bind then works out a row count from the bean's
 * style info and its number of details. That same span count goes to the decoration, the layout
 * manager and the adapter before the list is handed over. The type given at construction picks
 * both the style field for the line count and the spacing set. Theme callbacks recolor the header.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.HomeItemHeaderInfo
import com.oppo.store.home.R
import com.oppo.store.home.adapter.MultiScrollAdapter
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.home.widget.NoInterceptViewPager
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.GlideUtil
import com.oppo.store.util.ImageSizeUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.oppo.widget.theme.OnThemeChangedListener
import com.oppo.widget.theme.ThemeHelper

/**
 * Height in pixels for the top image when ImageSizeUtil gives no positive height.
 */
private const val DEFAULT_IMAGE_HEIGHT = 300

private const val TAG = "MultiScrollViewHolder"

/**
 * 横向多行
 */
class MultiScrollViewHolder(
    itemView: View,
    var type: Int, //1 商品 其他 图文
    var tabName: String = "",//频道名
    var omsId: String = "",//资源位id
    var sectionId: String = ""//频道IDs
) : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {

    private val headerLayout: HomeProductHeaderLayout = itemView.findViewById(R.id.id_title_layout)

    private val topImage: ImageView = itemView.findViewById(R.id.id_goods_top_img)

    private val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.id_goods_grid_view).apply {
        // Tags the grid under NoInterceptViewPager's exposure key, so code that reads that key can
        // tell this horizontal list apart.
        setTag(NoInterceptViewPager.exposureTagKey, "do_not_intercept")
    }

    /**
     * The grid is horizontal, so spans are rows; it starts with one span and bindDetails replaces
     * that on every bind.
     */
    private val layoutManager = CrashCatchGridLayoutManager(itemContext, 1, LinearLayoutManager.HORIZONTAL, false).apply {
        isAutoMeasureEnabled = true
        isItemPrefetchEnabled = true
    }

    private val contentPadding by lazy {
        itemContext.resources.getDimensionPixelSize(R.dimen.base_content_padding)
    }

    /**
     * Both spacing sets hold the same six values except that the first two are swapped: 6dp then
     * 4dp for type 1, and 4dp then 6dp otherwise. The last two entries are the module content
     * padding.
     */
    private fun createItemDecoration(rowCount: Int): MultiScrollItemDecoration {
        return when (type) {
            1 -> {
                MultiScrollItemDecoration(
                    rowCount, arrayOf(
                        DisplayUtil.dip2px(6f),
                        DisplayUtil.dip2px(4f),
                        0,
                        0,
                        contentPadding,
                        contentPadding
                    )
                )
            }
            else -> {
                MultiScrollItemDecoration(
                    rowCount, arrayOf(
                        DisplayUtil.dip2px(4f),
                        DisplayUtil.dip2px(6f),
                        0,
                        0,
                        contentPadding,
                        contentPadding
                    )
                )
            }
        }
    }

    /**
     * Created with zero rows and added to the grid only once, in init; each bind updates its
     * spanCount instead of adding a new decoration.
     */
    private val itemDecoration: MultiScrollItemDecoration = createItemDecoration(0)

    /**
     * A null style info or a null field falls back to one line; for example, type 1 with
     * goodsShowLine unset gives 1.
     */
    private fun getLineCount(bean: HomeDataBean): Int {
        val count = if (type == 1) {
            bean.styleInfo?.goodsShowLine
        } else {
            bean.styleInfo?.mediaPicShowLine
        }
        return count ?: 1
    }

    /**
     * Reads the holder's bean when the tap happens, so it follows rebinding. The local SensorsBean
     * shadows that property, which is why the holder's bean is qualified with this@. The event is
     * tracked even when the context is not an Activity, but navigation happens only for an
     * Activity.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val headerInfo = bean.headerInfo
            if (headerInfo != null && v == topImage) {
                val bean = SensorsBean()
                StoreExposureUtils.getModuleName(
                    itemContext,
                    tabName,
                    this@MultiScrollViewHolder.bean.title
                ).let { bean.setValue("module", it) }
                bean.setValue("module_code", "${this@MultiScrollViewHolder.bean?.id}")
                bean.setValue("adId", "")
                bean.setValue("adName", headerInfo.title)
                bean.setValue("adPosition", -1)
                StatisticsUtil.trackEvent("storeapp_ad_clk", bean)
                if ((itemContext as? Activity) != null) {
                    DeepLinkInterpreter(headerInfo.picLink).navigate(itemContext as Activity, null)
                }
            }
        }
    }

    /**
     * The adapter gets copies of type, tabName, omsId and sectionId now; reassigning those holder
     * properties later does not reach it.
     */
    private val adapter = MultiScrollAdapter(itemView.context, type, tabName, omsId, sectionId)

    init {
        checkDisplayType()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecoration)
        topImage.setOnClickListener(clickListener)
        // The outline is rebuilt from the view's current size whenever it is asked for, and
        // clipping is switched on from inside that call.
        topImage.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    itemView.resources.getDimension(R.dimen.base_item_radius)
                )
                view.clipToOutline = true
            }
        }
    }

    /**
     * If ImageSizeUtil returns 0 or less for the picture, the view keeps the 300px default height;
     * the image view's layout params are only changed when they already exist.
     */
    private fun bindTopImage(info: HomeItemHeaderInfo) {
        if (info.isShowPic && info.pic.isNotBlank()) {
            topImage.visibility = View.VISIBLE
            var ledHeight = DEFAULT_IMAGE_HEIGHT
            val bitmapHeight: Int = ImageSizeUtil.getImageHeight(info.pic, contentPadding * 2)
            if (bitmapHeight > 0) {
                ledHeight = bitmapHeight
            }
            topImage.layoutParams?.let {
                it.height = ledHeight
            }
            GlideUtil.loadImage(info.pic, topImage)
        } else {
            topImage.visibility = View.GONE
        }
    }

    private fun bindHeader(bean: HomeDataBean?) {
        if (bean == null || bean.headerInfo == null) {
            topImage.visibility = View.GONE
            headerLayout.visibility = View.GONE
        } else {
            // This may be turned off again by bindTopImage when the header says not to show a
            // picture or the picture is blank.
            topImage.visibility = View.VISIBLE
            headerLayout.visibility = View.VISIBLE
            headerLayout.bind(bean, tabName)
            bindTopImage(bean.headerInfo!!)
        }
    }

    private fun checkDisplayType() {
        when (type) {
            0 -> {
            }
            else -> {

            }
        }
    }

    override fun onThemeSelected(theme: String?) {
        // A failure while recoloring is logged and swallowed, so the header keeps its previous
        // colors.
        try {
            headerLayout.setTitleColor(theme)
            headerLayout.setMoreColor(theme)
        } catch (e: Exception) {
            LogUtil.logDebugTagged(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    override fun bindData(bean: HomeDataBean?) {
        super.bindData(bean)
        // A null bean skips bindDetails, so the views keep whatever was bound before.
        bean?.run {
            bindDetails(bean)
        }
    }

    public fun bindDetails(homeDataBean: HomeDataBean) {
        //展示header
        bindHeader(homeDataBean)
        //配置行数
        val lineCount = getLineCount(homeDataBean)
        // Examples: 2 lines with 5 details gives 2 rows; 2 lines with 1 detail gives 1; no details
        // (an empty list) gives 0, which becomes 1 below; null details caps the rows at 1.
        val rowCount = kotlin.math.min(lineCount, (homeDataBean.details?.size ?: 1))
        val spanCount = if (rowCount > 0) rowCount else 1
        // The decoration, layout manager and adapter must all get the same span count, or spacing
        // and row layout will disagree.
        itemDecoration.spanCount = spanCount
        layoutManager.spanCount = spanCount
        adapter.moduleName = homeDataBean.title
        adapter.moduleCode = homeDataBean.id.toString()
        adapter.rowCount = spanCount
        // Null details are replaced by an empty list, so the grid is cleared.
        adapter.setData(homeDataBean.details ?: mutableListOf())
    }

    /**
     * Both theme calls pass the work to ThemeHelper with this holder as the listener.
     */
    override fun getThemeId(): String? {
        return ThemeHelper.getThemeId(this)
    }

    override fun onThemeChanged(theme: String?) {
        ThemeHelper.onThemeChanged(this, theme)
    }


}
