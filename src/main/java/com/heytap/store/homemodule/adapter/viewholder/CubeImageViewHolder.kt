/*
 * Binds a home-page cube floor made of an optional header, a background image scaled to the screen
 * width, and a vertical inner list of cube rows. The companion creator inflates the layout and
 * passes the tab name and oms id from the environment. The init block then wires a layout manager
 * and a CubeImageAdapter into the inner RecyclerView. Each bindData goes through refreshContent,
 * which binds the header, reloads the background, converts the details into a CubeBean stored on
 * the data, attaches exposure tracking and hands rows and module info to the adapter. Theme
 * text-color changes are forwarded to the header.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.heytap.store.apm.util.report
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.CubeImageAdapter
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.cube.CubeBean
import com.heytap.store.homemodule.data.cube.CubeDataTransform
import com.heytap.store.homemodule.data.cube.CubeRow
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils

class CubeImageViewHolder(
    itemView: View,
    var tabName: String = "",
    var omsId: String = "",
    var sectionId: String = ""
) : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {

    private val cubeBg: ImageView
    private val headerLayout: HomeProductHeaderLayout
    private val contentView: RecyclerView
    private val layoutManager: CrashCatchLinearLayoutManager
    private val adapter: CubeImageAdapter

    companion object : HolderCreator {
        private const val TAG = "CubeImageViewHolder"

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // Only tab name and oms id come from the environment, so holders built here keep
            // sectionId as an empty string.
            return CubeImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_cube_layout, parent, false),
                homeEnvironment.tabName, homeEnvironment.omsId
            )
        }
    }

    init {
        itemView.apply {
            cubeBg = findViewById(R.id.cube_bg)
            headerLayout = findViewById(R.id.cube_header)
            contentView = findViewById(R.id.id_cube_content_view)
            layoutManager = CrashCatchLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = CubeImageAdapter(context, tabName, omsId, sectionId)
        }
        layoutManager.apply {
            // Auto-measure lets the inner vertical list size itself to its rows, and up to 20
            // items are prefetched.
            setAutoMeasureEnabled(true)
            setItemPrefetchEnabled(true)
            setInitialPrefetchItemCount(20)
        }

        contentView.layoutManager = layoutManager
        contentView.adapter = adapter
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        refreshContent(data)
    }

    private fun loadBackgroundImage(data: HomeDataBean?) {
        val backgroundImage = data?.styleInfo?.backgroundPic ?: ""
        // The old request is cleared before any early return, so a recycled holder never keeps
        // showing a previous floor's background.
        Glide.with(cubeBg).clear(cubeBg)
        val imageSize = ImageSizeUtil.getImageSize(backgroundImage)
        val imageHeight = imageSize[1]
        // An unknown or non-positive height leaves the background cleared and the view's height
        // unchanged.
        if (imageHeight <= 0) {
            return
        }
        // scale the image height to the screen width
        val proportion =
            DisplayUtil.getScreenWidth(ContextGetterUtils.instance.getApplication()
                .baseContext).toFloat() / imageSize[0]

        // For example, a 1080 px screen and a 540×300 image give a proportion of 2.0 and a height
        // of 600.
        val calculatedHeight = imageHeight * proportion
        // If there are no layout params, the height is not applied, but the image is still loaded.
        cubeBg.layoutParams?.apply {
            height = calculatedHeight.toInt()
        }
        ImageLoader.loadImage(backgroundImage, cubeBg)
    }

    fun refreshContent(data: HomeDataBean?) {
        // Without headerInfo, the header is not rebound and keeps its previous content.
        if (data?.headerInfo != null) {
            headerLayout.bind(data, tabName)
        }

        loadBackgroundImage(data)

        if (data != null) {
            // The CubeBean is rebuilt from details on every bind, overwriting any earlier
            // extensionObj.
            data.extensionObj = CubeDataTransform.toCubeBean(data.details)
        }
        // When data is null, exposure is attached with an empty code and a weight of -999999.
        attachHomeExposure(
            contentView,
            module = StoreExposureUtils.getModuleName(context, tabName, data?.title ?: ""),
            moduleCode = data?.id?.toString() ?: "",
            weight = data?.seq ?: -999999,
        )

        // Missing data or title falls back to empty module name and code.
        adapter.moduleName = data?.title ?: ""
        adapter.moduleCode = data?.id?.toString() ?: ""
        val itemBean = data?.extensionObj as? CubeBean
        // A missing or non-CubeBean extensionObj yields an empty list, so the adapter is left with
        // no rows.
        val list: ArrayList<CubeRow> = itemBean?.component1() ?: arrayListOf()
        adapter.updateRows(list)
        // Relayout is requested so the item's height follows the new row count.
        itemView.requestLayout()
    }

    override fun onTextColorChanged(textColor: String?) {
        // Failures from the header color setters are reported and logged instead of propagating to
        // the theme change caller.
        try {
            headerLayout.setTitleColor(textColor)
            headerLayout.setMoreColor(textColor)
        } catch (e: Exception) {
            e.report()
            LogUtils.e(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

}
