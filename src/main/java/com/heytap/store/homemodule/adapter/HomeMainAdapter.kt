/*
 * Drives the home page's multi-type RecyclerView list: each HomeDataBean's modelCode becomes a
 * view type, and a creator map builds the holder for it, handing over a shared HomeEnvironment.
 * That environment carries screen, tab, theme and RecyclerView state that holders read and that
 * the adapter updates on attach, theme, padding and visibility changes. Six delegates, kept in one
 * stateWatchers list, receive the adapter's holder and RecyclerView callbacks in a fixed order for
 * video, banner, nested-list, theme, refresh and configuration work. Hosts call onPageShow and
 * onPageHide as the tab's visibility changes, and onDestroy at the end; setDataWithDiff replaces
 * the list with fine-grained change notifications.
 */
package com.heytap.store.homemodule.adapter

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recycler.INestView
import com.heytap.store.base.widget.recyclerview.BaseMultiItemRVAdapter
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.business.component.utils.getScreenWidth
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.delegate.BannerControlDelegate
import com.heytap.store.homemodule.adapter.delegate.NestedHolderDelegate
import com.heytap.store.homemodule.adapter.delegate.OnConfigurationChangedDelegate
import com.heytap.store.homemodule.adapter.delegate.ThemeControlDelegate
import com.heytap.store.homemodule.adapter.delegate.VideoControlDelegate
import com.heytap.store.homemodule.adapter.delegate.ViewHolderRefreshDelegate
import com.heytap.store.homemodule.adapter.viewholder.BlackCardAreaViewHolder
import com.heytap.store.homemodule.adapter.viewholder.HomeParallaxBannerHolder
import com.heytap.store.homemodule.adapter.viewholder.defaultCreatorsMap
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.model.HomeMainModel
import com.heytap.store.homemodule.model.HomeRootModel
import com.heytap.store.homemodule.utils.GrayManager
import com.heytap.store.homemodule.utils.HomeDetailBeanDiffCallback
import com.heytap.store.homemodule.view.HomeBlackCardAreaLayout
import com.heytap.store.homemodule.view.HomeFooterLoadMoreView
import com.heytap.store.homeservice.bean.ColorConfig
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product_support.interfaces.INestedScrollListener

class HomeMainAdapter(context: Context?, fm: FragmentManager, lifecycle: Lifecycle, themeInfo: ThemeInfo? = null, footer: HomeFooterLoadMoreView? = null, isAdapterPageBegunVisible: Boolean = false, tabName: String = "推荐", omsId: String = "210001", tabType: Int = 3, bottomTabPadding: Int = 0, recommendAction: String = "", tabPosition: Int = 0, nestedScrollListener: INestedScrollListener? = null, pageChangeListener: HomeParallaxBannerHolder.PageChangeCallBack? = null, creatorsMap: Map<Int, HolderCreator> = defaultCreatorsMap, isColorConfig: Boolean = false, isBlackCardArea: Boolean = false, sceneReveal: String = "") : BaseMultiItemRVAdapter<HomeDataBean, BaseRViewHolder<HomeDataBean>>(ArrayList<HomeDataBean>()), INestView {
    /**
     * Keyed by the value getDefItemViewType returns, not always the raw modelCode.
     */
    private val creatorMap: Map<Int, HolderCreator>
    /**
     * Mutable through setColorConfigEnabled; it is read on each convert, so a change applies to
     * rows bound afterwards.
     */
    private var isColorConfig: Boolean
    private var isBlackCardArea: Boolean
    private val sceneReveal: String
    private val environment: HomeEnvironment
    private val videoControl: VideoControlDelegate
    private val bannerControl: BannerControlDelegate
    private val nestedHolder: NestedHolderDelegate
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel a pending post of it.
     */
    private val refreshTask: Runnable
    private val themeControl: ThemeControlDelegate
    private val viewHolderRefresh: ViewHolderRefreshDelegate
    private val configChangeDelegate: OnConfigurationChangedDelegate
    /**
     * Every watcher callback loop walks this list in this order, so earlier delegates always see
     * an event before later ones.
     */
    private val stateWatchers: List<HolderStateWatcher>

    init {
        this.creatorMap = creatorsMap
        this.isColorConfig = isColorConfig
        this.isBlackCardArea = isBlackCardArea
        this.sceneReveal = sceneReveal
        // Landscape is read from the application's current configuration at construction;
        // lastLoadTime starts at 0 until the first convert copies in the model's request time.
        this.environment = HomeEnvironment(isNotSmallScreen(context), ContextGetterUtils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE, 0L, isAdapterPageBegunVisible, fm, lifecycle, tabName, omsId, tabType, bottomTabPadding, themeInfo, recommendAction, tabPosition, nestedScrollListener, pageChangeListener, isBlackCardArea = this.isBlackCardArea, sceneReveal = sceneReveal)
        this.videoControl = VideoControlDelegate()
        this.bannerControl = BannerControlDelegate()
        this.nestedHolder = NestedHolderDelegate()
        this.refreshTask = Runnable { this.nestedHolder.refreshNestedHolder() }
        this.themeControl = ThemeControlDelegate(themeInfo, footer)
        this.viewHolderRefresh = ViewHolderRefreshDelegate()
        this.configChangeDelegate = OnConfigurationChangedDelegate()
        this.stateWatchers = listOf<HolderStateWatcher>(videoControl, bannerControl, nestedHolder, themeControl, viewHolderRefresh, configChangeDelegate)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        LogUtils.d("HomeMainAdapter", "onAttachedToRecyclerView")
        // Publishing the RecyclerView here is what lets scheduleRefreshTask and
        // getFirstScreenViewHolders do anything; before attach both return early.
        this.environment.recyclerView = recyclerView
        for (item in this.stateWatchers) {
            item.onAttachedToRecyclerView(recyclerView)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        LogUtils.d("HomeMainAdapter", "onDetachedFromRecyclerView")
        // Cancels a pending refresh post so it does not run once the adapter no longer has a
        // RecyclerView.
        recyclerView.removeCallbacks(this.refreshTask)
        this.environment.recyclerView = null
        for (item in this.stateWatchers) {
            item.onDetachedFromRecyclerView(recyclerView)
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean> {
        val creator = this.creatorMap[viewType]
        // A viewType with no creator gets a holder over an empty View, so an unknown model code
        // renders as nothing instead of throwing.
        val holder = creator?.createHolder(this.environment, parent, viewType) ?: BaseRViewHolder<HomeDataBean>(View(parent.context))
        // A freshly created holder is passed to every watcher's onHolderInvisible before it is
        // returned.
        for (item in this.stateWatchers) {
            item.onHolderInvisible(holder)
        }
        return holder
    }

    override fun convert(holder: BaseRViewHolder<HomeDataBean>, itemBean: HomeDataBean?) {
        // Refreshed on every bind, so holders built from this environment see the model's latest
        // request time.
        this.environment.lastLoadTime = HomeMainModel.lastRequestTime
        val idxKey = R.id.pf_home_item_pos_key
        val holderView = holder.itemView
        val mData = this.mData
        // Stores the item's position in the list under a view tag; an item not found in mData, or
        // a null list, is tagged 0.
        holderView.setTag(idxKey, if (mData != null && mData.contains(itemBean)) this.mData.indexOf(itemBean) else 0)
        // Gray mode: the first "number" items of the recommend tab are drawn in gray
        if (this.isColorConfig && this.environment.tabType == 0) {
            val value: ColorConfig? = HomeRootModel.getColorConfigLiveData().value
            if (value != null) {
                val number = value.number
                if (number != null) {
                    val intValue = number.toInt()
                    if (itemBean != null) {
                        val color = value.color
                        // Gray mode applies only when the config's color value converts to 1.
                        // Example: number 3 grays rows at positions 0, 1 and 2; from position 3
                        // on, the layer type is reset to none, which undoes a gray layer left on a
                        // recycled view.
                        if (color != null && color.toInt() == 1) {
                            val index = this.mData.indexOf(itemBean)
                            if (index < intValue) {
                                GrayManager.applyGray(holder.itemView)
                                LogUtils.d("getGrayConfig 设置灰色 item index is $index number is $intValue")
                            } else {
                                holder.itemView.setLayerType(View.LAYER_TYPE_NONE, null)
                                LogUtils.d("getGrayConfig 恢复正常 item index is $index number is $intValue")
                            }
                        }
                    }
                }
            }
        }
        if (holder is BlackCardAreaViewHolder) {
            // The black card holder needs the environment's FragmentManager before binding, since
            // it hosts a fragment.
            holder.setFragmentManager(this.environment.fm)
        }
        Log.d("HomeMainAdatpter", "holder-convert:" + holder.javaClass.simpleName)
        holder.bindData(itemBean)
    }

    override fun onBindViewHolder(holder: BaseRViewHolder<HomeDataBean>, position: Int) {
        // Watchers get onHolderRecycled before the base bind and onHolderVisible after it, so they
        // see the holder on both sides of the new data.
        for (item in this.stateWatchers) {
            item.onHolderRecycled(holder)
        }
        super.onBindViewHolder(holder, position)
        // Position 1 exists only when the list has at least two items, so reading data[0] here is
        // in range; the clip is applied only when the first item carries black member details.
        if (this.isBlackCardArea && position == 1 && this.data[0].blackMemberDetailVo != null) {
            (holder.itemView as? HomeBlackCardAreaLayout)?.setClip(true)
        }
        for (item in this.stateWatchers) {
            item.onHolderVisible(holder)
        }
    }

    override fun onBindViewHolder(holder: BaseRViewHolder<HomeDataBean>, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewAttachedToWindow(holder: BaseRViewHolder<HomeDataBean>) {
        super.onViewAttachedToWindow(holder)
        // While the tab is hidden only the refresh delegate hears about attachments, so video,
        // banners and HolderLifecycle holders stay idle until the page is shown.
        if (this.environment.isTabVisible) {
            for (item in this.stateWatchers) {
                item.onHolderAttached(holder)
            }
            (holder as? HolderLifecycle)?.onAttached()
        } else {
            this.viewHolderRefresh.onHolderAttached(holder)
        }
        // Runs whether or not the tab is visible, so the black card fragment is loaded on attach
        // in both cases.
        if (holder is BlackCardAreaViewHolder) {
            holder.loadFragmentIfAbsent()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseRViewHolder<HomeDataBean>) {
        super.onViewDetachedFromWindow(holder)
        LogUtils.d("HomeMainAdapter", "onViewDetachedFromWindow:" + holder.javaClass.simpleName)
        // Watchers receive onHolderBound here, and HolderLifecycle holders receive onRecycled when
        // their view leaves the window.
        for (item in this.stateWatchers) {
            item.onHolderBound(holder)
        }
        (holder as? HolderLifecycle)?.onRecycled()
    }

    override fun onViewRecycled(holder: BaseRViewHolder<HomeDataBean>) {
        super.onViewRecycled(holder)
        LogUtils.d("HomeMainAdapter", "onViewRecycled:${holder.javaClass.simpleName}")
        // Watchers receive onHolderDetached only once RecyclerView actually recycles the holder,
        // after it has left the window.
        for (item in this.stateWatchers) {
            item.onHolderDetached(holder)
        }
        (holder as? HolderLifecycle)?.onDetached()
    }

    override fun getDefItemViewType(position: Int): Int {
        // Model code 819 shares view type 8110; every other item uses its modelCode as its view
        // type directly.
        return if (this.data[position].modelCode == 819) 8110 else this.data[position].modelCode
    }

    fun scheduleRefreshTask() {
        val rv = this.environment.recyclerView ?: return
        // Removing before posting keeps at most one refresh pending, so repeated calls in one
        // frame trigger a single nested-holder refresh.
        rv.removeCallbacks(this.refreshTask)
        rv.post(this.refreshTask)
    }

    override fun getCurrentChildRv(): ChildRecyclerView? {
        return this.nestedHolder.getCurrentChildRv()
    }

    fun setDataWithDiff(lists: List<HomeDataBean>) {
        val oldData = this.data
        // The diff is computed with move detection against the current list before any swap, so
        // old and new positions are both known.
        val result = DiffUtil.calculateDiff(HomeDetailBeanDiffCallback(oldData, lists), true)
        // The new list must be in place before dispatchUpdatesTo, because the notify calls make
        // RecyclerView re-read item counts and items. The passed list is held as is, not copied
        // here.
        this.mData = lists
        result.dispatchUpdatesTo(this)
    }

    fun updateBottomTabPadding(bottomTabPadding: Int? = null) {
        // Screen width and orientation are re-read on each call; a null padding leaves the stored
        // padding unchanged.
        this.environment.screenWidth = getScreenWidth()
        if (bottomTabPadding != null) {
            this.environment.bottomTabPadding = bottomTabPadding
        }
        this.environment.isLandscape = ContextGetterUtils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun pauseBannerControl() {
        this.bannerControl.pauseBanner()
    }

    fun resumeBannerControl() {
        this.bannerControl.resumeBanner()
    }

    fun applyTheme(theme: ThemeInfo) {
        // The delegate handles the theme first; storing it in the environment means holders
        // created later are built with the new theme.
        this.themeControl.applyTheme(theme)
        this.environment.themeInfo = theme
    }

    fun notifyConfigurationChanged() {
        this.configChangeDelegate.notifyConfigurationChanged()
    }

    fun getCurrentNestedHolder(): BaseRViewHolder<*>? {
        return this.nestedHolder.getCurrentNestedHolder()
    }

    fun getEnvironment(): HomeEnvironment {
        return this.environment
    }

    fun getFirstScreenModelCodes(): List<Int> {
        val items = this.getFirstScreenViewHolders()
        return items.map { it.modelCode }
    }

    fun getFirstScreenHolderNames(): List<String> {
        val items = this.getFirstScreenViewHolders()
        return items.map { it.viewHolderType }
    }

    fun getFirstScreenViewHolders(): List<FirstScreenViewHolderInfo> {
        val result = ArrayList<FirstScreenViewHolderInfo>()
        // Returns an empty list when detached or when the layout manager is not a
        // LinearLayoutManager.
        val rv = this.environment.recyclerView ?: return result
        val lm = rv.layoutManager as? LinearLayoutManager ?: return result
        try {
            val first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            // Either position is -1 when nothing is laid out, so nothing counts as visible.
            if (first == -1 || last == -1) {
                return result
            }
            for (pos in first..last) {
                @Suppress("UNCHECKED_CAST")
                val holder = rv.findViewHolderForLayoutPosition(pos) as? BaseRViewHolder<HomeDataBean>
                // Positions whose holder is not found or is not a BaseRViewHolder are skipped; a
                // missing item is reported with model code -1.
                if (holder != null) {
                    val item = this.getItem(pos)
                    val holderType = holder.javaClass.simpleName
                    val modelCode = item?.modelCode ?: -1
                    result.add(FirstScreenViewHolderInfo(holder, pos, holderType, modelCode, item))
                }
            }
        } catch (e: Exception) {
            // On any exception the holders collected so far are still returned.
            LogUtils.e("HomeMainAdapter", "getFirstScreenViewHolders error: " + e.message)
        }
        return result
    }

    fun containsModelCode(modelCode: Int): Boolean {
        return this.getPositionByModelCode(modelCode) > 0
    }

    fun getPositionByModelCode(modelCode: Int): Int {
        // The first matching position, or -1 when no item has this model code.
        return this.data.indexOfFirst { it.modelCode == modelCode }
    }

    fun onDestroy() {
        this.stateWatchers.forEach { it.onDestroy() }
    }

    fun onPageShow() {
        // The flag is set before the watchers start, so attach callbacks that arrive during the
        // start already reach all watchers.
        this.environment.isTabVisible = true
        this.stateWatchers.forEach { it.onWatchStart() }
    }

    fun onPageHide() {
        this.environment.isTabVisible = false
        this.stateWatchers.forEach { it.onWatchStop() }
    }

    fun handlePullDownRefresh(isPullDownRefresh: Boolean) {
        // Holders are refreshed on every call; nested holders are refreshed only for a pull-down
        // refresh.
        this.viewHolderRefresh.refreshHolders()
        if (isPullDownRefresh) {
            this.nestedHolder.refreshNestedHolder()
        }
    }

    fun getSceneReveal(): String {
        return this.sceneReveal
    }

    fun setColorConfigEnabled(enabled: Boolean) {
        // Takes effect on the next convert; rows already bound keep their current gray state until
        // they are bound again.
        this.isColorConfig = enabled
    }

    fun setBlackCardAreaEnabled(enabled: Boolean) {
        this.isBlackCardArea = enabled
    }

    fun isBlackCardAreaEnabled(): Boolean {
        return this.isBlackCardArea
    }

    fun isColorConfigEnabled(): Boolean {
        return this.isColorConfig
    }

}
