package com.oppo.community.feature.home.delegate

import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.viewholder.CommunityNestedFlowViewHolder
import com.oppo.community.core.widget.viewholder.CommunityNestedMultiFlowViewHolder
import com.oppo.community.feature.home.adapter.NestedParentAdapter
import com.oppo.community.feature.home.manager.DelegateManager

/**
 * Owns the outer module list of a community home page: binds the [ParentRecyclerView] to a
 * [NestedParentAdapter] and passes list updates and page events to it.
 */
class RecyclerViewDelegate : ICommunityHomeDelegate {
    private var delegateManager: DelegateManager? = null

    override fun setDelegateManager(delegateManager: DelegateManager?) {
        this.delegateManager = delegateManager
    }

    override fun getDelegateManager(): DelegateManager? {
        return this.delegateManager
    }

    /**
     * Statistics values for the holders. They are read once, in [bindParentRecyclerView], so set
     * them before binding.
     */
    var moduleId: String = ""
    var pageName: String = ""
    var referrer: String = ""

    private var parentRecyclerView: ParentRecyclerView? = null
    private var adapter: NestedParentAdapter? = null

    fun bindParentRecyclerView(recyclerView: ParentRecyclerView) {
        parentRecyclerView = recyclerView
        // moduleId is the page's statistics name, pageName its tab name and referrer the module code.
        val nestedAdapter = NestedParentAdapter(moduleId, pageName, referrer)
        adapter = nestedAdapter
        recyclerView.initLayoutManager()
        recyclerView.adapter = nestedAdapter
    }

    /** Replaces the shown modules. */
    fun updateList(list: List<ModuleConfigBean>) {
        adapter?.setNewData(list.toMutableList())
    }

    /** Re-applies the screen-dependent item margins after a configuration change. */
    fun updateConfiguration() {
        adapter?.onConfigurationChanged()
    }

    /** Scrolls the inner list and the outer list back to their first item. */
    fun scrollToFirst() {
        getChildRecyclerView()?.scrollToPosition(0)
        parentRecyclerView?.scrollToPosition(0)
    }

    /**
     * Tells the list whether it stands still out of sight: while idle (page hidden or paused) the
     * nested feed holder is paused.
     */
    fun callListScrollIdle(idle: Boolean) {
        if (idle) {
            adapter?.clearChildStates()
        }
    }

    /**
     * Tells the nested feed whether its page is the one on top, so videos play only there.
     */
    fun callTopShow(show: Boolean) {
        when (val holder = adapter?.getNestedHolder()) {
            is CommunityNestedFlowViewHolder -> holder.playVideo(show)
            is CommunityNestedMultiFlowViewHolder -> holder.playVideo(show)
        }
    }

    /** The inner list now shown by the nested feed holder, or null before it is created. */
    fun getChildRecyclerView(): ChildRecyclerView? = adapter?.getCurrentChildRv()

    override fun onPause() {
        super.onPause()
        adapter?.clearChildStates()
    }
}
