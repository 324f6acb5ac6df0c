/*
 * Binds a home cube module: a header, a Glide-loaded background and a vertical nested RecyclerView
 * of cube rows. onBindData forwards to bindData. bindData converts the bean's details into a
 * CubeBean stored on extensionObj, then hands its rows to an adapter created once per holder.
 * Theme changes recolor the header's title and more text.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.cube.CubeBean
import com.oppo.store.db.entity.bean.cube.CubeDataTransform
import com.oppo.store.db.entity.bean.cube.CubeRow
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.home.R
import com.oppo.store.home.adapter.CubeImageAdapter
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.util.LogUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.widget.theme.OnThemeChangedListener

private const val TAG = "CubeImageViewHolder"

class CubeImageViewHolder(
    itemView: View,
    var tabName: String = "",
    var omsId: String = "",
    var sectionId: String = ""
) : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener{

    private val backgroundImage: ImageView = itemView.findViewById(R.id.cube_bg)
    private val headerLayout: HomeProductHeaderLayout = itemView.findViewById(R.id.cube_header)
    private val contentRecyclerView: RecyclerView = itemView.findViewById(R.id.id_cube_content_view)
    private val layoutManager = CrashCatchLinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false).apply {
        setAutoMeasureEnabled(true)
        isItemPrefetchEnabled = true
        setInitialPrefetchItemCount(20)
    }
    /**
     * Built during construction, so it keeps the tabName, omsId and sectionId passed to the
     * constructor; later changes to those properties do not reach it.
     */
    private val cubeAdapter: CubeImageAdapter = CubeImageAdapter(itemView.context, this.tabName, this.omsId, this.sectionId)

    init{
        contentRecyclerView.layoutManager = layoutManager
        contentRecyclerView.adapter = cubeAdapter
    }

    override fun onBindData(data: HomeDataBean?) {
        super.onBindData(data)
        bindData(data)
    }

    private fun loadBackground(bean: HomeDataBean?){
        val pic = bean?.styleInfo?.backgroundPic ?: ""
        // Clearing first cancels any load left over from this recycled view's previous binding.
        Glide.with(backgroundImage).clear(backgroundImage)
        Glide.with(backgroundImage).load(pic).into(backgroundImage)

    }

    fun bindData(bean: HomeDataBean?) {
        bean?.headerInfo?.let {
            headerLayout.bind(bean, tabName)
        }

        loadBackground(bean)

        // extensionObj is overwritten on every bind, so the rows read below come from the current
        // details.
        bean?.extensionObj = CubeDataTransform.createCubData(bean?.details)
        // A missing bean or title falls back to empty module name and code.
        cubeAdapter.moduleName = bean?.title ?: ""
        cubeAdapter.moduleCode = bean?.id?.toString() ?: ""

        // If no CubeBean results, an empty list is set, which clears the rows of a previous
        // binding.
        val rows = (bean?.extensionObj as? CubeBean)?.rows ?: arrayListOf<CubeRow>()
        cubeAdapter.setData(rows)
        itemView.requestLayout()

    }

    override fun onThemeSelected(themeId: String?) {
        try {
            headerLayout.setTitleColor(themeId)
            headerLayout.setMoreColor(themeId)
        }catch (e: Exception) {
            LogUtil.log(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }

    }
}
