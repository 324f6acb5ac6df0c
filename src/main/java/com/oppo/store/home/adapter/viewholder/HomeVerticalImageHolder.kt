/*
 * Binds one home-page module that shows an optional header above a vertical list of images. The
 * nested RecyclerView and its HomeVerticalImageAdapter are created once per holder and wired in
 * init. Each bindData call shows or hides the header, pushes the module title, id and details into
 * the adapter, then reports an exposure for the module. Theme changes recolor only the header.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.home.R
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.reportExposure
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.widget.theme.OnThemeChangedListener

class HomeVerticalImageHolder(itemView: View, private val tabName: String, private val omsId: String) :
    BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.home_vertical_rv)

    private val headerLayout: HomeProductHeaderLayout = itemView.findViewById(R.id.home_vertical_rv_header)

    private val adapter = HomeVerticalImageAdapter(tabName, omsId)

    private val layoutManager: CrashCatchLinearLayoutManager = CrashCatchLinearLayoutManager(itemView.context)


    /**
     * The adapter and layout manager are attached once here, so rebinding only swaps the adapter's
     * data instead of rebuilding the list.
     */
    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    private fun bindHeader(bean: HomeDataBean) {
        if (bean.headerInfo == null) {
            headerLayout.visibility = View.GONE
        } else {
            headerLayout.visibility = View.VISIBLE
            headerLayout.bind(bean, tabName)
        }
    }

    override fun bindData(item: HomeDataBean) {
        super.bindData(item)
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = DisplayUtil.dp2px(10f)

        bindHeader(item)
        val moduleName = item.title ?: ""
        // When details is null the adapter is left untouched, so a reused holder keeps showing the
        // images, title and id from its previous module.
        item.details?.let {
            adapter.title = moduleName
            adapter.id = item.id.toString()
            adapter.replaceData(it)
        }

        // The index comes from the Int tag stored under home_item_pos_key, falling back to 0 when
        // the tag is missing or not an Int.
        reportExposure(
            view = itemView, index = (itemView.getTag(R.id.home_item_pos_key) as? Int ?: 0).toString(),
            moduleName = StoreExposureUtils.getModuleName(itemView.context, tabName, moduleName),
            moduleCode = item.id.toString(),
            subTitle = item.headerInfo?.title ?: ""
        )
    }

    override fun onThemeSelected(themeId: String?) {
        try {
            headerLayout.setTitleColor(themeId)
            headerLayout.setMoreColor(themeId)
        } catch (indexOutOfBoundsException: Exception) {
            LogUtil.logDebugTagged(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }


    companion object {
        private const val TAG = "HomeVerticalImageHolder"
    }
}
