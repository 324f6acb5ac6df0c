/*
 * Remembers the nested flow and nested multi-flow holders as the adapter creates them. Callers
 * then reach the current child list, the holder, pausing and the child scroll-stop callback
 * through these references. Only onHolderCreated writes the two fields, so the getters return null
 * and the actions do nothing until a matching holder has been created. Every other lifecycle
 * callback only defers to the interface defaults.
 */
package com.oppo.community.feature.home.delegate

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.viewholder.CommunityNestedFlowViewHolder
import com.oppo.community.core.widget.viewholder.CommunityNestedMultiFlowViewHolder
import com.oppo.community.feature.home.adapter.HolderStateWatcher

//处理流布局嵌套holder的相关内容的代理
class CommunityNestedHolderDelegate :HolderStateWatcher{
    /**
     * Each field keeps the last holder of its type passed to onHolderCreated; a later one replaces
     * it, and no callback here clears it.
     */
    private var flowHolder: CommunityNestedFlowViewHolder? = null
    private var multiFlowHolder : CommunityNestedMultiFlowViewHolder? = null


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
    override fun onRecyclerAttached(view: RecyclerView) {
        super.onRecyclerAttached(view)
    }

    override fun onRecyclerDetached(view: RecyclerView) {
        super.onRecyclerDetached(view)
    }

    /**
     * Common
     */
    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onHolderCreated(holder: BaseRViewHolder<ModuleConfigBean>) {
        super.onHolderCreated(holder)
        when(holder){
            is CommunityNestedFlowViewHolder ->{
                flowHolder = holder
            }
            is CommunityNestedMultiFlowViewHolder ->{
                multiFlowHolder = holder
            }
        }
    }

    fun getChildRecyclerView(): ChildRecyclerView? {
        // The multi-flow holder is checked first, so when both are set its child list wins; with
        // neither set, null is returned.
        return if (multiFlowHolder != null) multiFlowHolder?.getCurrentChildRv3() else flowHolder?.getCurrentChildRv2()
    }

    fun getHolder(): BaseRViewHolder<ModuleConfigBean>?{
        // The flow holder is preferred here, the reverse of the order in getChildRecyclerView.
        return flowHolder ?: multiFlowHolder
    }

    fun refreshHolder(){
        // The multi-flow holder is paused only when the left side yields null, for example when no
        // flow holder was captured.
        flowHolder?.pause()?: run{
            multiFlowHolder?.pause()
        }
    }
    fun setCallback(callback:(()->Unit)?){
        // The let block ends in an assignment and so yields Unit, so the multi-flow holder gets
        // the callback only when flowHolder is null; passing null clears the callback.
        flowHolder?.let { it.childScrollStopCallback = callback }?: run{
            multiFlowHolder?.childScrollStopCallback = callback
        }
    }

}
