/*
 * Watches the home list's global layouts and, whenever its height changes, tells each nested flow
 * or multi-flow holder from the top through the last visible item to re-check its scroll state.
 * onRecyclerAttached stores the list and registers the listener. onRecyclerDetached clears both,
 * so the listener returns early once the list is detached. applyMargins separately sets
 * screen-dependent side margins on the same visible range, skipping multi-flow and lantern
 * holders. The remaining callbacks only defer to the interface defaults.
 */
package com.oppo.community.feature.home.delegate

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.viewholder.CommunityLanternViewHolder
import com.oppo.community.core.widget.viewholder.CommunityNestedFlowViewHolder
import com.oppo.community.core.widget.viewholder.CommunityNestedMultiFlowViewHolder
import com.oppo.community.feature.home.adapter.HolderStateWatcher

class OnConfigurationChangeDelegate : HolderStateWatcher {
    private var recyclerView:RecyclerView?=null
    private var marginsApplied = false

    /**
     * Holder
     */
    override fun onRefresh() {
        super.onRefresh()

    }

    override fun onHolderBind(holder: BaseRViewHolder<ModuleConfigBean>) {
        super.onHolderBind(holder)
    }

    override fun onHolderBound(holder: BaseRViewHolder<ModuleConfigBean>) {
        super.onHolderBound(holder)
    }

    override fun onHolderRecycled(holder: BaseRViewHolder<ModuleConfigBean>) {
        super.onHolderRecycled(holder)
    }

    override fun onHolderAttached(holder: BaseRViewHolder<ModuleConfigBean>) {
        super.onHolderAttached(holder)
    }

    override fun onHolderDetached(holder: BaseRViewHolder<ModuleConfigBean>) {
        super.onHolderDetached(holder)
    }

    /**
     * Page
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Recycler View
     */
    override fun onRecyclerAttached(recyclerView: RecyclerView)
    {
        // Stored so the listener and applyMargins can reach the list; the same listener instance
        // is removed in onRecyclerDetached, so attach and detach must come in pairs.
        this.recyclerView = recyclerView
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onRecyclerDetached(recyclerView: RecyclerView) {
        this.recyclerView = null
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Common
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHolderCreated(holder: BaseRViewHolder<ModuleConfigBean>) {
        super.onHolderCreated(holder)
    }

private  val layoutListener  = object : ViewTreeObserver.OnGlobalLayoutListener{
    // Starts at -1, which no measured height equals, so the first layout always triggers the pass.
    private  var lastHeight  = -1
    override fun onGlobalLayout() {
        recyclerView?:return
        val view =recyclerView
        view?.let {
            if (lastHeight != view.height) {
                lastHeight = view.height
                // The layout manager is cast without a check, so the list must use a
                // LinearLayoutManager. Adding one makes the range include the last visible item:
                // last visible 3 gives positions 0 to 3, and -1 for an empty list gives no
                // positions.
                val i = (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
                for (position in 0 until i) {
                    // Positions without a laid-out holder return null, which matches no branch of
                    // the when.
                    val holder = view.findViewHolderForAdapterPosition(position)
                    when (holder) {
                        is CommunityNestedMultiFlowViewHolder -> {
                            holder.onScrollStateChanged(recyclerView)
                        }

                        is CommunityNestedFlowViewHolder -> {
                            holder.onScrollStateChanged(recyclerView)
                        }
                    }
                }
            }
        }
    }
}
    fun applyMargins(){
        marginsApplied=true
        recyclerView?.let {
            // Same range as the layout listener, from position 0 through the last visible item.
            val i = (recyclerView!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
            for (position in 0 until i) {
            val holder = recyclerView!!.findViewHolderForAdapterPosition(position)
                if (holder is CommunityNestedMultiFlowViewHolder || holder is CommunityLanternViewHolder){
                    continue
                }
                // The params are cast to MarginLayoutParams and changed in place; both sides get
                // the same distance, computed from the list's context.
                holder?.itemView?.layoutParams?.let {
                    val marginLayoutParams = it as ViewGroup.MarginLayoutParams?
                    marginLayoutParams?.leftMargin = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(recyclerView!!.context)

                    marginLayoutParams?.rightMargin= OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(recyclerView!!.context)
                }

            }
        }
    }
}
