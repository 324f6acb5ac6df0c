/*
 * Binds one home module (HomeDataBean) into a header, an optional background picture or color, and
 * a horizontal row of navigation cells. bindData runs in a fixed order: exposure tracking, header
 * visibility, cell size read from dimension resources, list height, background, and then the
 * adapter's header info, size and data. A tap on a cell reaches onItemClick through a child-attach
 * listener. That method hides the cell's bubble, navigates to the item's link, and reports the
 * click from the navigation callback. Theme text-color changes recolor the header's title and
 * "more" text.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.data.HomeItemStyleInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.statistics.trackAdClickDetail
import com.heytap.store.homemodule.utils.inflateView
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils

/**
 * Tag for this file's log lines.
 */
private const val TAG = "HomePagingNavigationPadHolder"

class HomePagingNavigationPadHolder(
    view: View,
    private val tabName: String,
    private val omsId: String
) : BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener,
    BaseQuickAdapter.OnItemClickListener {

    private val recyclerView: RecyclerView = getView(R.id.home_store_paging_cy)
    private val navigationBg: ImageView = getView(R.id.home_store_navigation_bg)
    private val headerLayout: HomeProductHeaderLayout = getView(R.id.home_store_navigation_header)

    /**
     * This is null until the first bindData; updateRecyclerHeight reads it and it is then handed
     * to the adapter.
     */
    private var itemSize: Point? = null

    private val paddingBottom: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_padding_bottom)
    }

    private val navigationLayoutManager: CrashCatchLinearLayoutManager by lazy {
        CrashCatchLinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
    }

    /**
     * init reads this lazy value, so it is built during construction with whatever data holds
     * then; bindData replaces the list later.
     */
    private val navigationAdapter: HomePagingNavigationPadAdapter by lazy {
        HomePagingNavigationPadAdapter(
            R.layout.pf_home_store_paging_navigation_item,
            data?.details
        )
    }

    init {
        recyclerView.layoutManager = navigationLayoutManager
        recyclerView.adapter = navigationAdapter
        // BaseRVAdapter has no item-click listener: each row's click goes to onItemClick.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // The listener is set again on every attach, so recycled child views always carry
                // one.
                view.setOnClickListener { v ->
                    val position = recyclerView.getChildAdapterPosition(v)
                    // NO_POSITION covers views being removed or not yet laid out; the null adapter
                    // makes onItemClick fall back to navigationAdapter.
                    if (position != RecyclerView.NO_POSITION) onItemClick(null, v, position)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    /**
     * The dimensions are read again on each bind, so the size follows the current resources.
     */
    private fun initItemSize() {
        val width =
            context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_item_pad_width)
        val height = context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_item_height)
        itemSize = Point(width, height)
    }

    /**
     * The list height is the bottom padding plus one cell height, for example 24 + 120 = 144 px;
     * with no itemSize it is the padding alone.
     */
    private fun updateRecyclerHeight() {
        val lp = recyclerView.layoutParams
        val itemHeight: Int = itemSize?.y ?: 0
        lp.height = paddingBottom + itemHeight
        recyclerView.layoutParams = lp
    }

    private fun updateBackground(styleInfo: HomeItemStyleInfo?, headerInfo: HomeItemHeaderInfo?) {
        // A blank color or picture string counts as absent.
        val hasBgColor = styleInfo != null && styleInfo.backgroundColor.isNotBlank()
        val hasBgPic = styleInfo != null && styleInfo.backgroundPic.isNotBlank()
        // Clearing first stops a recycled holder from showing the previous module's image or a
        // late-arriving result.
        Glide.with(context).clear(navigationBg)

        navigationBg.visibility =
            if (hasBgColor || hasBgPic) View.VISIBLE else View.GONE

        // 设置背景色和背景图逻辑
        if (hasBgPic) {
            // The picture takes priority and the color becomes its error drawable; an unparsable
            // color falls back to 0, a transparent color int.
            val bgColor: Int = ThemeUtils.parseColorWithDefault(styleInfo!!.backgroundColor, 0)
            ImageLoader.load(styleInfo.backgroundPic)
                .error(ColorDrawable(bgColor))
                .loadWithListener(navigationBg)
        } else if (hasBgColor) {
            val bgColor: Int = ThemeUtils.parseColorWithDefault(styleInfo!!.backgroundColor, 0)
            // The color goes through Glide so that the clear above also cancels it on the next
            // bind.
            Glide.with(context).load(ColorDrawable(bgColor)).into(navigationBg)
        }
    }

    private fun handleIconClick(icon: HomeItemDetail) {
    }

    /**
     * The method returns silently if the item is not a HomeItemDetail, the view's holder is not a
     * cell holder, or the context is not an Activity.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val data = (adapter?.getItem(position) ?: navigationAdapter.getItem(position)) as? HomeItemDetail ?: return
        val holder =
            recyclerView.getChildViewHolder(view) as? HomePagingNavigationPadItemHolder ?: return
        holder.hideBubble()

        val activity = context as? Activity ?: return
        // The click is reported only when navigateWithCallback calls back; a missing module falls
        // back to an empty title and seq -999999.
        navigateWithCallback(activity, data.link) {
            reportItemClick(data, position, this.data?.title ?: "", this.data?.seq ?: -999999)
        }
    }

    override fun bindData(data: HomeDataBean?) {
        // Null or empty details return before anything changes, so the previously bound content
        // stays on screen.
        if (data == null || data.details.isNullOrEmpty()) {
            return
        }

        var moduleName = StoreExposureUtils.getModuleName(context, tabName, data.title)
        attachHomeExposure(
            view = recyclerView,
            itemtype = "100",
            module = moduleName,
            moduleCode = data.moduleCode,
            weight = data.seq,
        )

        // The header is hidden whenever the module has no headerInfo.
        if (data.headerInfo == null) {
            headerLayout.visibility = View.GONE
        } else {
            headerLayout.visibility = View.VISIBLE
            headerLayout.bind(data, tabName)
        }

        // itemSize must be set here before updateRecyclerHeight and before it is handed to the
        // adapter, or both would see the old or null size.
        initItemSize()
        updateRecyclerHeight()
        updateBackground(data.styleInfo, data.headerInfo)
        data.details?.also { navigationAdapter.replaceData(it) }

        // These are set before the following replaceData so rows bound from that data read them.
        navigationAdapter.headerInfo = data.headerInfo
        navigationAdapter.itemSize = itemSize
        data.details?.also { navigationAdapter.replaceData(it) }
    }

    override fun onTextColorChanged(textColor: String?) {
        //重新设置图标文字颜色
        try {
            headerLayout.setTitleColor(textColor)
            headerLayout.setMoreColor(textColor)
        } catch (e: Exception) {
            reportException(e)
            LogUtils.e(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    private fun reportItemClick(
        data: HomeItemDetail,
        position: Int,
        moduleName: String?,
        seq: Int
    ) {
        // The module name is derived again from the title passed in, using this holder's tab.
        val moduleNameStat = StoreExposureUtils.getModuleName(context, tabName, moduleName)
        trackAdClickDetail(
            module = moduleNameStat,
            moduleCode = this.data?.moduleCode ?: "",
            adPosition = position.toString(),
            adId = data.goodsForm?.skuId.toString(),
            adName = data.title,
            attach2 = data.link,
            weight = seq,
            transparent = data.transparent
        )
    }

    /**
     * As a HolderCreator, the companion lets this class be used directly as the factory for its
     * item type.
     */
    companion object : HolderCreator {

        override fun createHolder(
            env: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int,
        ): BaseRViewHolder<HomeDataBean>? {
            // The holder is built from the inflated pad navigation layout plus the environment's
            // tab name and omsId.
            return HomePagingNavigationPadHolder(
                inflateView(R.layout.pf_home_store_item_paging_pad_navigation, parent),
                env.tabName,
                env.omsId
            )
        }
    }
}
