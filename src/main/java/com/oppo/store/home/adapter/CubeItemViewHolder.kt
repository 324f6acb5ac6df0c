/*
 * Turns one CubeRow into a row of images by rebuilding the children of its item view. Each image
 * is sized from its item's original width and height, loads its picture, carries the CubeItem as
 * its tag for click handlers, and is bound for exposure tracking. The module fields must be set
 * before rendering, because exposure reads them.
 */
package com.oppo.store.home.adapter

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.cube.CubeRow
import com.oppo.store.util.GlideUtil
import com.oppo.store.util.bindExposure
import com.oppo.store.util.exposure.StoreExposureUtils

class CubeItemViewHolder(itemView: View) : BaseRViewHolder<CubeRow>(itemView) {
    var moduleName = ""
    var moduleCode = ""
    var tabName = ""

    /**
     * This path passes no listener, so the images it builds do not respond to clicks.
     */
    override fun bind(dataBean: CubeRow?) {
        super.bind(dataBean)
        dataBean?.apply {
            renderCubeItems(this)
        }
    }

    fun renderCubeItems(cubeRow: CubeRow, listener: View.OnClickListener? = null) {
        (itemView as? LinearLayout)?.run {
            // Recycled holders keep the previous row's images, so they are cleared before
            // rebuilding.
            removeAllViews()
            cubeRow.items.forEach { cubeItem ->
                val imageView = ImageView(itemView.context)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                // The sizes are truncated to whole pixels, for example 120.7 becomes 120.
                val layoutParams = LinearLayout.LayoutParams(
                    cubeItem.originWidth.toInt(),
                    cubeItem.originHeight.toInt()
                )
                layoutParams.gravity = Gravity.CENTER
                imageView.layoutParams = layoutParams
                cubeItem.content?.apply {
                    GlideUtil.loadImage(pic, imageView)
                }
                imageView.tag = cubeItem
                imageView.setOnClickListener(listener)
                addView(imageView)
                imageView.bindExposure(
                    moduleName = StoreExposureUtils.getModule(context, tabName, moduleName),
                    moduleCode = moduleCode,
                    weight = cubeItem.originalPosition.toString(),
                    addetail = cubeItem.content?.title ?: ""
                )
            }
        }
    }
}
