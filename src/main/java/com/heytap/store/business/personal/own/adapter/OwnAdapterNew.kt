/*
 * Drives a multi-type RecyclerView list of HomeDataBean items, with an optional header row in
 * front of the data. Each item's modelCode is its view type, and holders are built by a creator
 * map keyed by that code. Every holder event (create, bind, attach, detach, recycle) goes to four
 * delegates in a fixed order. A shared HomeEnvironment passes device form, orientation, page
 * visibility and the attached RecyclerView to the creators. The host must call onVisible and
 * onInvisible as the page shows and hides, because attach events reach the delegates only while
 * the page is visible.
 */
package com.heytap.store.business.personal.own.adapter

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.widget.recycler.INestView
import com.heytap.store.base.widget.recyclerview.BaseMultiItemRVAdapter
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.delegate.BannerControlDelegate
import com.heytap.store.business.personal.own.adapter.delegate.NestedHolderDelegate
import com.heytap.store.business.personal.own.adapter.delegate.VideoControlDelegate
import com.heytap.store.business.personal.own.adapter.delegate.ViewHolderRefreshDelegate
import com.heytap.store.business.personal.own.adapter.viewholder.OwnNestedCategoryViewHolder
import com.heytap.store.business.personal.own.adapter.viewholder.creatorMap
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product_support.interfaces.INestedScrollListener

/**
 * isAdapterPageBegunVisible sets the starting visibility flag, and creatorsMap defaults to
 * creatorMap.
 */
class OwnAdapterNew(
    isAdapterPageBegunVisible : Boolean = false,
    private var nestedScrollListener: INestedScrollListener?,
    private val creatorsMap: Map<Int, HolderCreator> = creatorMap,
) : BaseMultiItemRVAdapter<HomeDataBean,BaseRViewHolder<HomeDataBean>>(ArrayList()),
    INestView {

  /**
   * Pad or fold state and orientation are read once here; this class later changes only the
   * environment's recyclerView and visibility fields.
   */
  private val environment: HomeEnvironment = HomeEnvironment(
        DisplayUtil.isPad() || DisplayUtil.isFoldWindow(),
        ContextGetterUtils.getAppContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
        isAdapterPageBegunVisible,
        nestedScrollListener
    )

  private var callBack : CallBack? = null

  private val videoControlDelegate = VideoControlDelegate()
  private val bannerControlDelegate = BannerControlDelegate()
  private val nestedHolderDelegate = NestedHolderDelegate()
  private val viewHolderRefreshDelegate = ViewHolderRefreshDelegate()
  /**
   * Every forwarded event reaches the delegates in this order.
   */
  private val stateWatchers = listOf(
      videoControlDelegate,
      bannerControlDelegate,
      nestedHolderDelegate,
      viewHolderRefreshDelegate
  )

  override fun convert(holder: BaseRViewHolder<HomeDataBean>, data: HomeDataBean) {
    // The tag holds the item's index in mData, found through equality, so of two equal items both
    // get the first index; an item that is not found, or a null list, gets 0.
    holder.itemView.setTag(
        R.id.pf_home_item_pos_key, if (mData != null && mData.contains(data)) {
      mData.indexOf(data)
    } else {
      0
    }
    )

    // error placeholder item: shows a state view whose click triggers a reload
    if (data?.modelCode == -1000) {
      (holder.itemView as? OStoreStateView)?.apply {
        initView("Page_Main_Own")
        // A click shows the loading view and asks callBack to reload 500 ms later; if no callback
        // was set, nothing reloads.
        setClickAction { _, _ ->
          showLoadView()
          postDelayed(500){
            callBack?.onReload()
          }
        }
        data?.throwable?.let {
          // The cause is unwrapped one level so that a wrapped network failure still shows the
          // network error; with no throwable at all, the network error is shown too.
          val ex = it.cause?: it
          if (isOStoreStateNetError(ex)) {
            showNetWorkError()
          } else {
            showError()
          }
        } ?: run {
            showNetWorkError()
        }
      }
    }

    else{
      // Items with modelCode 834 are bound without click tracking.
      if(data.modelCode != 834){
        // The position is taken relative to the data, so with a header a layoutPosition of 3 is
        // reported as 2.
        val position = holder.layoutPosition - headerLayoutCount
        DataReortUtil.trackHomeElementClick(
            holder.itemView,
            DataReortUtil.buildMyPath(data.title),
            data.id.toString(),
            null, null,
            DataReortUtil.formatPosition(position),
            null, data.title, data.componentCode, null, null
        )
      }
      holder.bindData(data)
    }

  }

  /**
   * Empties the list (logout, account change); the next config load fills it again.
   */
  fun resetData() {
    setNewData(ArrayList())
  }

  /**
   * After a login the visible holders are bound again, so they show the user's own data.
   */
  fun refreshAfterLogin() {
    refreshViewHolders()
  }

  fun refreshNestedCategory() {
    nestedHolderDelegate.getCategoryHolder()?.refresh()
  }

  fun getNestedCategoryHolder() = nestedHolderDelegate.getCategoryHolder()

  fun getNestedScrollListener() = this.nestedScrollListener

  override fun getDefItemViewType(position: Int): Int {
    // The position here is already a data index, because getItemViewType removes the header offset
    // first.
    return data[position].modelCode
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    environment.recyclerView = recyclerView
    stateWatchers.forEach { it.onAttachRecycler(recyclerView) }
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    environment.recyclerView = null
    stateWatchers.forEach { it.onDetachRecycler(recyclerView) }
  }

  override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean> {
    val creator = creatorsMap[viewType]
    // An unknown view type gets a holder around a blank View, so that row renders empty.
    val holder = creator?.createViewHolder(environment, parent, viewType)
        ?: BaseRViewHolder(View(parent.context))
    stateWatchers.forEach { it.onHolderSelected(holder) }
    return holder
  }

  override fun onBindViewHolder(holder: BaseRViewHolder<HomeDataBean>, position: Int) {
    // The header row has no data item; data rows are bound by their index in data.
    if (holder.itemViewType == HEADER_VIEW_TYPE) return
    // Delegates get onHolderUnbound before the base bind and onHolderBound after it. The position
    // is shifted by headerLayoutCount so the base adapter indexes data.
    stateWatchers.forEach { it.onHolderUnbound(holder) }
    super.onBindViewHolder(holder, position - headerLayoutCount)
    stateWatchers.forEach { it.onHolderBound(holder) }
  }

  /**
   * The page header (account card, assets, orders) shown as the list's first row, above data.
   */
  private var headerView: View? = null

  /** Rows before the data: 1 while a header view is set, else 0. */
  val headerLayoutCount: Int
    get() = if (headerView != null) 1 else 0

  fun setHeaderView(view: View?) {
    headerView = view
    // A full refresh is used because adding or removing the header shifts every row's position.
    notifyDataSetChanged()
  }

  /**
   * For example, five data items plus a header give six rows.
   */
  override fun getItemCount(): Int = super.getItemCount() + headerLayoutCount

  override fun getItemViewType(position: Int): Int {
    // With a header, position 0 is the header and position 4 maps to data index 3.
    if (headerLayoutCount == 1 && position == 0) return HEADER_VIEW_TYPE
    return super.getItemViewType(position - headerLayoutCount)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean> {
    val header = headerView
    if (viewType == HEADER_VIEW_TYPE && header != null) {
      // The header view is reused as it is, so it must leave any earlier parent first.
      (header.parent as? ViewGroup)?.removeView(header)
      return BaseRViewHolder(header)
    }
    return super.onCreateViewHolder(parent, viewType)
  }

  fun notifyDestroy() {
    stateWatchers.forEach { it.onDestroy() }
  }

  fun onVisible() {
    // This flag controls whether onViewAttachedToWindow forwards to the delegates and resumes
    // holders.
    environment.isAdapterPageBegunVisible = true
    stateWatchers.forEach { it.onPageShown() }
  }

  fun onInvisible() {
    environment.isAdapterPageBegunVisible = false
    // Hiding the page is reported to the delegates as onListIdle.
    stateWatchers.forEach { it.onListIdle() }
  }

  fun refreshViewHolders() {
    viewHolderRefreshDelegate.refreshAllViews()
  }

  /**
   * Returns the child list that the nested delegate reports for nested scrolling, or null when it
   * has none.
   */
  override fun getCurrentChildRv(): ChildRecyclerView? = nestedHolderDelegate.getChildRecyclerView()

  override fun onViewAttachedToWindow(holder: BaseRViewHolder<HomeDataBean>) {
    super.onViewAttachedToWindow(holder)
    // While the page is hidden, holders that attach get neither the delegate attach event nor
    // onResume.
    if (environment.isAdapterPageBegunVisible) {
      stateWatchers.forEach { it.onHolderAttached(holder) }
      (holder as? HolderLifecycle)?.onResume()
    }
  }

  @Suppress("UNCHECKED_CAST", "SENSELESS_COMPARISON")
  override fun onViewDetachedFromWindow(holder: BaseRViewHolder<HomeDataBean>) {
    super.onViewDetachedFromWindow(holder)
    // The parameter type is non-null; this check guards against null from callers outside Kotlin,
    // which is why the warning is suppressed.
    if (holder == null) return
    // Unlike attach, detach is forwarded whether or not the page is visible.
    stateWatchers.forEach { it.onHolderDeselected(holder as BaseRViewHolder<HomeDataBean>) }
    (holder as? HolderLifecycle)?.onDestroyView()
  }

  override fun onViewRecycled(holder: BaseRViewHolder<HomeDataBean>) {
    super.onViewRecycled(holder)
    // Recycling is forwarded to the delegates, and then a holder that implements HolderLifecycle
    // is paused.
    stateWatchers.forEach { it.onHolderRecycled(holder) }
    (holder as? HolderLifecycle)?.onPause()
  }

  fun onNestedCategoryVisible() {
    nestedHolderDelegate.getCategoryHolder()?.onVisible()
  }

  fun setCallBack(callBack: CallBack){
    this.callBack = callBack
  }

  fun setNestedScrollListener(nestedScrollListener: INestedScrollListener?) {
    // This replaces only the adapter's field; the environment keeps the listener it was given at
    // construction.
    this.nestedScrollListener = nestedScrollListener
  }

  fun startBanners() {
    bannerControlDelegate.playVisibleBanners()
  }

  fun stopBanners() {
    bannerControlDelegate.pauseVisibleBanners()
  }

  /**
   * Implemented by the host to reload the page after the error state view is clicked.
   */
  interface CallBack {
    fun onReload()
  }

  companion object {
    /** View type of the header row; model codes of data items never take this value. */
    const val HEADER_VIEW_TYPE = 0x00000111
  }
}
