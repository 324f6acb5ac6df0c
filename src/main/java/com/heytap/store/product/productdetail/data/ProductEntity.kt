package com.heytap.store.product.productdetail.data

/**
 * 商详页【信息】实体
 * @property productDetailData ProductDetailDataBean? 商详展示所需数据
 * @property isSoldOut Boolean 是否售罄
 * @property visibleSkuId Long 详情页visibleSuk的skuId
 * @property redirect String 重定向链接
 * @property errorMessage String 后端返回参数校验报的错误信息
 */
class ProductEntity(
    var productDetailData: ProductDetailDataBean? = null,
    var isSoldOut: Boolean = false,
    var visibleSkuId: Long = -1L,
    var redirect: String = "",
    var errorMessage: String = "",
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ProductEntity) return false
        // Entities without detail data are never equal unless they are the same instance; redirect
        // and errorMessage are ignored.
        return this.productDetailData != null && this.productDetailData == other.productDetailData &&
                this.isSoldOut == other.isSoldOut &&
                this.visibleSkuId == other.visibleSkuId
    }

    override fun hashCode(): Int {
        // Equal entities always share equal non-null data, so hashing only the data keeps hashCode
        // consistent with equals.
        return if (this.productDetailData != null) {
            productDetailData.hashCode()
        } else {
            return 0 + visibleSkuId.hashCode() + isSoldOut.hashCode()
        }
    }
}
