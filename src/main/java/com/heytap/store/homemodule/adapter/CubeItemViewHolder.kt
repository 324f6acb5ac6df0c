/*
 * Turns one CubeRow into a row of images inside the item view, which has to be a LinearLayout, or
 * nothing is drawn. Each bind rebuilds the children from scratch.
 */
package com.heytap.store.homemodule.adapter

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.data.cube.CubeRow
import com.heytap.store.platform.imageloader.ImageLoader

class CubeItemViewHolder(itemView: View) :
    BaseRViewHolder<CubeRow>(itemView) {

    var moduleCode: String = ""

    var moduleName : String = ""

    var tabName : String =""

    /**
     * This path binds without a click listener, so the images get no click action.
     */
    override fun bindData(data: CubeRow?) {
        super.bindData(data)
        data?.let{
            bindCubeRow(it)
        }
    }

    /**
     * 魔方：按原始宽高在一行内添加图片
     */
    fun bindCubeRow(cubeRow: CubeRow, onItemClickListener: View.OnClickListener? = null) {
        val group = itemView as? LinearLayout
        if(group != null) {
            // A recycled holder still holds the previous row's images, so they are cleared first.
            group.removeAllViews()
            for (childItem in cubeRow.items) {
                val cubeChildItemView = ImageView(itemView.context)
                cubeChildItemView.scaleType = ImageView.ScaleType.FIT_XY
                // Sizes are the item's original width and height truncated to whole pixels, for
                // example 360.7 becomes 360; FIT_XY stretches the picture to that box.
                val childItemLayoutParams = LinearLayout.LayoutParams(
                    childItem.originWidth.toInt(), childItem.originHeight.toInt()
                )
                childItemLayoutParams.gravity = Gravity.CENTER
                cubeChildItemView.layoutParams = childItemLayoutParams
                childItem.content?.let {
                    ImageLoader.loadImage(it.pic, cubeChildItemView)
                }
                // The adapter's click handler reads the item back from this tag.
                cubeChildItemView.tag = childItem
                cubeChildItemView.setOnClickListener(onItemClickListener)
                group.addView(cubeChildItemView)
            }
        }
    }
}
