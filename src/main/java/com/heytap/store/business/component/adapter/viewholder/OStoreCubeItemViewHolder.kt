/*
 * Rebuilds a LinearLayout row of images from a CubeRow each time it is bound. Old children are
 * removed, then one ImageView per item is created, sized from the item's origin width and height,
 * loaded from its picture URL and tagged with its item. bindData passes no click listener, so
 * images get a listener only when a caller invokes bindCubeItems directly with one. If itemView is
 * not a LinearLayout, nothing happens.
 */
package com.heytap.store.business.component.adapter.viewholder

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.heytap.store.business.component.entity.CubeRow
import com.heytap.store.business.component.utils.ImageReportLoadUtil
import com.heytap.store.platform.imageloader.ImageLoader

class OStoreCubeItemViewHolder(
    itemView: View,
    val needReportLoadTime: Boolean = false
) : OStoreBaseRViewHolder<CubeRow>(
    itemView
) {

    override fun bindData(data: CubeRow) {
        super.bindData(data)
        bindCubeItems(data)
    }

    fun bindCubeItems(cubeRow: CubeRow, onItemClickListener: View.OnClickListener? = null) {
        (itemView as? LinearLayout)?.run {
            // 清空子布局
            removeAllViews()
            // Views are rebuilt in item order, so child index matches the position in
            // cubeRow.items.
            cubeRow.items.forEach { cubeItem ->
                val img = ImageView(itemView.context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    val height = cubeItem.originHeight.toInt()
                    // Width rounds to the nearest pixel, for example 120.6 gives 121, while height
                    // goes through toInt(), which drops any fraction, so 80.9 gives 80.
                    val width = (cubeItem.originWidth + 0.5).toInt()
                    val layoutParams = LinearLayout.LayoutParams(width, height).apply {
                        gravity = Gravity.CENTER
                    }
                    setLayoutParams(layoutParams)
                }
                if (cubeItem.content?.pic != null) {
                    // Load timing is recorded only when needReportLoadTime is set and this holder
                    // sits at adapter position 0. Items without a picture get an empty ImageView.
                    if (needReportLoadTime && adapterPosition == 0) {
                        ImageReportLoadUtil.loadImgForRecordTime(
                            cubeItem.content?.pic ?: "",
                            img,
                            "824",
                            "图片魔方"
                        )
                    } else {
                        ImageLoader.load(cubeItem.content?.pic ?: "", img)
                    }
                }
                // The tag lets one shared listener tell which CubeItem was tapped.
                img.tag = cubeItem
                img.setOnClickListener(onItemClickListener)
                addView(img)
            }
        }
    }
}
