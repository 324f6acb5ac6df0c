/*
 * Binds a ModuleConfigBean whose details list describes several tabs to a RecyclerView row holding
 * a multi-tab nested flow. bindData hides the row when details is null or empty. Otherwise it
 * turns each detail into a FlowTabEntity and wraps them, together with a resource id chosen by
 * flowIndex, into a MultiFlowEntity. It hands that entity and a per-module copy of ReportData to
 * the multi-flow view. flowIndex and childScrollStopCallback are read only during bindData, so set
 * them before binding. The other methods forward fold, scroll, visibility and video flags.
 */
package com.oppo.community.core.widget.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.FlowTabEntity
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.data.home.MultiFlowEntity
import com.oppo.community.core.widget.data.home.PageType
import com.oppo.community.core.widget.data.home.PostStyle
import com.oppo.community.core.widget.widget.home.CommunityNestedMultiFlowView

/**
 * TabFlow
 */
class CommunityNestedMultiFlowViewHolder(
    val rootView: View,
    val reportData: ReportData
) : BaseRViewHolder<ModuleConfigBean>(rootView) {

    private val communityNestedMultiFlowView: CommunityNestedMultiFlowView by lazy {
        rootView.findViewById(R.id.multi_flow_view)
    }

    var childScrollStopCallback: (() -> Unit)? = null

    /**
     * Index into community_home_flow_id_list, read by resolveFlowId on every bind.
     */
    var flowIndex: Int = 0

    private fun resolveFlowId(): Int {
        // The value is read before recycle, which hands the TypedArray back; 0 is returned when
        // the entry at flowIndex holds no resource.
        val array = context.resources.obtainTypedArray(R.array.community_home_flow_id_list)
        val resolveRid = array.getResourceId(flowIndex, 0)
        array.recycle()
        return resolveRid
    }

    companion object : CommunityHolderCreator {
        override fun createViewHolder(parent: ViewGroup, viewType: Int,reportData: ReportData): BaseRViewHolder<ModuleConfigBean> {
            return CommunityNestedMultiFlowViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.widget_nested_multi_flow_layout, parent, false),reportData
            )
        }
    }

    override fun bindData(data: ModuleConfigBean?) {
        val detailBeans = data?.details
        // Covers both a null data and an empty details list, so no MultiFlowEntity with zero tabs
        // is built.
        if (detailBeans.isNullOrEmpty()) {
            itemView.visibility = View.GONE
            return
        }

        itemView.visibility = View.VISIBLE

        val items = ArrayList<FlowTabEntity>()
        data?.details?.forEach {
            // A null contentStyle falls back to LINEAR's ordinal.
            val postStyle = PostStyle.fromOrdinal(it.contentStyle ?: PostStyle.LINEAR.ordinal)
            // Arguments are positional: title and secondTitle default to "", contentSourceType
            // defaults to 1, and source data and informationId default to "".
            val flowTabEntity = FlowTabEntity(
                it.title ?: "",
                it.secondTitle ?: "",
                postStyle,
                // 862 is the recommend module
                if (data.modelCode == 862) {
                    PageType.RECOMMEND
                } else {
                    PageType.OFFICIAL
                },
                it.contentSourceType ?: 1,
                it.contentSourceData?:"",
                it.informationId ?: ""
            )
            items.add(flowTabEntity)
        }
        // Tabs keep the order of details, and the flow id comes from the resource array.
        val flowData = MultiFlowEntity(resolveFlowId(), items, 0)
        communityNestedMultiFlowView.childScrollStopCallback = childScrollStopCallback
        communityNestedMultiFlowView.bindData(flowData,
            reportData.copy(
                moduleCode = data?.moduleCode ?: "",
                moduleName = data?.title ?: "",
                moduleId = data?.id?.toString() ?: "",
                weight = data?.seq?.toString() ?: "",
            ))
    }

    fun pause() {
        communityNestedMultiFlowView.onFlowHidden()
    }

    fun getCurrentChildRv3() = communityNestedMultiFlowView.getCurrentChildRv()

    fun reset() {
        communityNestedMultiFlowView.onFlowReset()
    }

    fun fold(fold: Boolean) {
        communityNestedMultiFlowView.setFolded(fold)
    }

    /**
     * Every scroll-state change asks the view to refresh its fragments.
     */
    fun onScrollStateChanged(recyclerView: RecyclerView?) {
        communityNestedMultiFlowView.refreshFragments()
    }

    fun onScrolled(dx: Int, dy: Int) {
        communityNestedMultiFlowView.onFlowShown()
    }

    fun showOnlyVideo(onlyVideo: Boolean = false) {
        communityNestedMultiFlowView.setOnlyVideo(onlyVideo)
    }

    /**
     * Defaults to true; setting it does not start playback by itself but passes the flag to the
     * view.
     */
    fun playVideo(needPlayVideo: Boolean = true) {
        communityNestedMultiFlowView.setNeedPlayVideo(needPlayVideo)
    }
}
