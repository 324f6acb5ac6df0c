/*
 * Binds products into rounded single-product cards and registers each card for exposure tracking
 * with the three category codes. The adapter is its own item click listener: a product with a
 * non-blank link opens that link, then a click is tracked with the same codes.
 */
package com.heytap.store.product.category.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.category.utils.attachProductExposure
import com.heytap.store.product.category.utils.trackProductClick
import com.heytap.store.product.category.viewholder.SingleProductCardViewHolder
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.common.utils.navigateToUrl

/**
 * @description  产品列表页
 * @param firstCategoryCode 一级类目code
 * @param secondCategoryCode  二级类目code
 * @param thirdCategoryCode   三级类目code
 */
class ProductListContentAdapter(
    private val firstCategoryCode: String,
    private val secondCategoryCode: String,
    private val thirdCategoryCode: String
) : BaseQuickAdapter<ProductInfoBean, SingleProductCardViewHolder>(R.layout.pf_product_category_list_one_product_layout),
    BaseQuickAdapter.OnItemClickListener {

    init {
        // Registering itself routes item clicks to onItemClick below.
        setOnItemClickListener(this)
    }

    override fun convert(holder: SingleProductCardViewHolder?, item: ProductInfoBean?) {
        // Null items are skipped, leaving the holder as it was.
        if (item == null) return
        holder?.apply {
            bind(item)
            (itemView.setRectRadius(SizeUtils.dp2px(12f)))
            attachProductExposure(
                itemView,
                adapterPosition,
                item,
                firstCategoryCode,
                secondCategoryCode,
                thirdCategoryCode
            )
        }
    }
    /**
     * 获取页数
     * 总数/10（每页10个）
     */
    fun getPageCount():Int{
        // Integer division: 25 items give 1 + 25/10 = 3, and an empty or null list gives 1.
        return if (data.isNullOrEmpty()){
            1
        }else{
            1+data.size/PAGE_SIZE
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // getOrNull ignores positions outside data, and a blank link means neither navigation nor
        // tracking happens.
        data.getOrNull(position)?.apply {
            if (link.isNotBlank()){
                link.navigateToUrl(view.context)
                trackProductClick(position, this, firstCategoryCode, secondCategoryCode, thirdCategoryCode)
            }
        }
    }

}
