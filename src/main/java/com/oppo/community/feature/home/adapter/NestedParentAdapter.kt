/*
 * A multi-type RecyclerView adapter for the home feed: each item's modelCode is its view type, and
 * a creator looked up by that type builds the holder. Two delegates get events through the
 * HolderStateWatcher list; here holder creation and RecyclerView attach/detach are forwarded to
 * them. The nested delegate tracks the nested holder and supplies the current child RecyclerView
 * for INestView scrolling, while the configuration delegate reapplies margins when
 * onConfigurationChanged is called. Each bind tags the item view with its position and hands the
 * scroll-stop callback to the nested delegate before the holder binds the item.
 */
package com.oppo.community.feature.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.widget.recycler.INestView
import com.heytap.store.base.widget.recyclerview.BaseMultiItemRVAdapter
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.viewholder.CommunityHolderCreator
import com.oppo.community.core.widget.viewholder.CommunityLanternViewHolder
import com.oppo.community.core.widget.viewholder.CommunityNestedMultiFlowViewHolder
import com.oppo.community.feature.home.delegate.CommunityNestedHolderDelegate
import com.oppo.community.feature.home.delegate.OnConfigurationChangeDelegate
import com.oppo.community.feature.home.util.creatorMap

class NestedParentAdapter(
    private val pageName: String,
    private val tabName: String,
    private val omsId: String,
    private val creatorsMap: Map<Int, CommunityHolderCreator> = creatorMap,
    private val childScrollStopCallback: (() -> Unit)? = null
) : BaseMultiItemRVAdapter<ModuleConfigBean, BaseRViewHolder<ModuleConfigBean>>(mutableListOf()),
    INestView {
    /**
     * Built once and passed to every holder the creators make, so all holders report with the same
     * page, tab and omsId.
     */
    private val reportData = ReportData(pageName, tabName, omsId)
    private val nestedHolderDelegate = CommunityNestedHolderDelegate()
    private val configurationChangeDelegate = OnConfigurationChangeDelegate()

    /**
     * Every forwarded event goes to both delegates in this order, the nested delegate first.
     */
    private val holderStateWatchers: List<HolderStateWatcher> = listOf(
        nestedHolderDelegate,
        configurationChangeDelegate
    )

    override fun convert(holder: BaseRViewHolder<ModuleConfigBean>, item: ModuleConfigBean) {
        // The tag is the item's index in mData, or 0 if mData is null or lacks the item; indexOf
        // returns the first equal item, so for example an item equal to the one at index 1 is also
        // tagged 1.
        holder.itemView.setTag(
            R.id.community_home_item_pos_key,
            if (mData?.contains(item) == true) mData.indexOf(item) else 0
        )
        // Set again on every bind, so the latest callback, possibly null, is what the delegate
        // holds.
        nestedHolderDelegate.setCallback(childScrollStopCallback)
        holder.bindData(item)
    }

    /**
     * 获取NestedHolder
     */
    fun getNestedHolder() = nestedHolderDelegate.getHolder()

    /**
     * Margins are not recomputed on their own after a configuration change; the owner must call
     * this.
     */
    fun onConfigurationChanged() {
        configurationChangeDelegate.applyMargins()
    }

    fun clearChildStates() {
        nestedHolderDelegate.refreshHolder()
    }

    /**
     * 获取当前的子RecyclerView
     */
    override fun getCurrentChildRv(): ChildRecyclerView? {
        return nestedHolderDelegate.getChildRecyclerView()
    }

    override fun getDefItemViewType(position: Int): Int {
        // The modelCode has to be a key in creatorsMap, or onCreateDefViewHolder falls back to a
        // holder with a blank View.
        return data[position].modelCode
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        holderStateWatchers.forEach { it.onRecyclerAttached(recyclerView) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        holderStateWatchers.forEach { it.onRecyclerDetached(recyclerView) }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder<ModuleConfigBean> {
        // An unknown view type still gets a holder, so binding does not crash; watchers are told
        // about it like any other holder.
        val holder = creatorsMap[viewType]?.createViewHolder(parent, viewType, reportData) ?: BaseRViewHolder(View(parent.context))
        holderStateWatchers.forEach { it.onHolderCreated(holder) }

        // Nested multi-flow and lantern holders keep their own margins. All others get the
        // screen-dependent side distance on both left and right when layout params are set, and
        // the cast requires MarginLayoutParams.
        if (holder !is CommunityNestedMultiFlowViewHolder && holder !is CommunityLanternViewHolder) {
            holder.itemView.layoutParams?.let { param ->
                val marginParam = param as ViewGroup.MarginLayoutParams
                val marginRecyclerSpecifDistance =
                    OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(parent.context)
                marginParam.rightMargin = marginRecyclerSpecifDistance
                marginParam.leftMargin = marginRecyclerSpecifDistance
            }
        }
        return holder
    }

}
