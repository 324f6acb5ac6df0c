/*
 * Builds a sectioned gallery from the navigation list of a product detail. Each nav type adds its
 * rows in list order: gallery images or videos, a 3D item, a comment item, or an intro item. A
 * footer row always ends the list. dataList and typeList are parallel, so position i holds both
 * the row data and its view type. indexMap records where each section type starts, and getItemSpan
 * and getItemLayout use it to convert between a section index and a row position in both
 * directions.
 */
package com.heytap.store.product.productdetail.adapter

import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.product.productdetail.IGalleryAdapter
import com.heytap.store.product.productdetail.adapter.holder.Gallery3dItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryEvaluateViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryFooterViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryImageItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryIntroViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryVideoItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductBaseViewHolder
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productlite.data.MediaResourceForm

class ProductGalleryBAdapter : IGalleryAdapter<ProductBaseViewHolder<Any>>() {

    private val dataList = mutableListOf<Any>()

    /**
     * typeList grows in step with dataList, and getItemViewType reads it by position.
     */
    private val typeList = mutableListOf<Int>()

    /**
     * Maps each nav type to the row where its section starts. mutableMapOf keeps insertion order,
     * and both lookups below depend on that order.
     */
    private val indexMap = mutableMapOf<Int, Int>()

    var evaluation: EvaluationBean? = null

    var commentListener: (commentDetailPage: String, tagId: String) -> Unit = { _, _ -> }

    private var videoHolder: GalleryVideoItemViewHolder? = null

    /**
     * Returns the live list, not a copy.
     */
    val data get() = dataList

    override fun getItemViewType(position: Int): Int {
        return typeList[position]
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onItemBound(position: Int) {
    }

    override fun bindDetail(detailBean: ProductDetailDataBean?) {
        dataList.clear()
        typeList.clear()
        indexMap.clear()
        detailBean?.goodsDetailForm?.naviDetail?.naviList?.apply {
            forEach { type ->
                if (!indexMap.containsKey(type)) {
                    // The start is recorded before any rows are added. A section whose data is
                    // null, such as a missing naviThreeDim, therefore still gets an entry, and
                    // that entry shares its start with the next section.
                    indexMap[type] = typeList.size
                }
                if (type == firstViewType) {
                    detailBean.goodsDetailForm?.naviDetail?.naviGoodsInfo?.galleryResource?.forEach {
                        // Any type other than "video" shows as an image.
                        val viewType = if ("video" == it.type) fifthViewType else firstViewType
                        dataList.add(it)
                        typeList.add(viewType)
                    }
                }
                if (type == secondViewType) {
                    detailBean.goodsDetailForm?.naviDetail?.naviThreeDim?.apply {
                        dataList.add(this)
                        typeList.add(secondViewType)
                    }
                }
                if (type == thirdViewType) {
                    detailBean.goodsDetailForm?.naviDetail?.naviComment?.apply {
                        dataList.add(this)
                        typeList.add(thirdViewType)
                    }
                }
                if (type == fourthViewType) {
                    detailBean.goodsDetailForm?.naviDetail?.naviIntro?.apply {
                        dataList.add(this)
                        typeList.add(fourthViewType)
                    }
                }
            }
        }
        // The footer is a placeholder Any with type selectedIndex. It is added even when there is
        // no nav list, so the item count is never below 1.
        Any().let {
            dataList.add(it)
            typeList.add(selectedIndex)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the start row of the index-th section in insertion order, or 0 when the index is out
     * of range. With images starting at 0 (3 rows), 3D at 3 and comments at 4, getItemSpan(2)
     * returns 4.
     */
    override fun getItemSpan(index: Int): Int {
        var i = 0
        indexMap.forEach { entry ->
            if (i == index) {
                return entry.value
            }
            i++
        }
        return 0
    }

    /**
     * Returns the index of the section that contains the position. It counts entries until one
     * starts after the position, then steps back by one. With starts 0, 3 and 4, position 3
     * returns 1 and position 10 returns 2. An empty map returns -1.
     */
    override fun getItemLayout(position: Int): Int {
        var i = 0
        indexMap.forEach {
            if (it.value > position) {
                return i - 1
            }
            i++
        }
        return i - 1
    }

    override fun updateStatus(status: Int) {
        videoHolder?.updatePlayState(status, true)
    }

    override fun onBindViewHolder(holder: ProductBaseViewHolder<Any>, position: Int) {
        // Only image rows get a click listener. Image rows are only added from galleryResource,
        // which is the data that onItemClick casts.
        if (holder.itemViewType == firstViewType) {
            holder.itemView.setOnClickListener {
                onItemClick(position, it)
            }
        } else if (holder.itemViewType == thirdViewType) {
            (holder as GalleryEvaluateViewHolder).apply {
                this.evaluation = this@ProductGalleryBAdapter.evaluation
                commentListener = this@ProductGalleryBAdapter.commentListener
            }
        }
        holder.bind(dataList[position])
    }

    private fun onItemClick(position: Int, it: View?) {
        onItemAction?.invoke((dataList[position] as MediaResourceForm).url ?: "", position)
    }

    private fun adjustItemWidth(itemView: View) {
        if (!DisplayUtil.isPadWindow()) {
            return
        }
        itemView.layoutParams.width =
            (DeviceUtils.getWindowWidth() * 480F / 711F).toInt()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductBaseViewHolder<Any> {
        return when (viewType) {
            selectedIndex -> {
                GalleryFooterViewHolder.create(parent)
            }
            secondViewType -> {
                //3D
                Gallery3dItemViewHolder.create(parent) as ProductBaseViewHolder<Any>
            }
            thirdViewType -> {
                //评论
                GalleryEvaluateViewHolder.create(parent) as ProductBaseViewHolder<Any>
            }
            fourthViewType -> {
                //介绍
                GalleryIntroViewHolder.create(parent, introPlayerListener) as ProductBaseViewHolder<Any>
            }
            // This is kept for updateStatus, and only the last video holder created is referenced.
            fifthViewType -> {
                (GalleryVideoItemViewHolder.create(parent, newPlayerListener) as ProductBaseViewHolder<Any>).also {
                    videoHolder = it as? GalleryVideoItemViewHolder
                }
            }
            firstViewType -> {
                //img
                GalleryImageItemViewHolder.create(parent) as ProductBaseViewHolder<Any>
            }
            else -> {
                GalleryImageItemViewHolder.create(parent) as ProductBaseViewHolder<Any>
            }
        }
    }

}
