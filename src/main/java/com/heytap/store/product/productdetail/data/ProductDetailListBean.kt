/*
 * Mutable holder that collects a product detail's lists (detail, bundle, accessory, pack,
 * specification and purchase-note items) plus one optional discount label.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product.productdetail.data.bean.ProductDetailsBean

/**
 * The lists start empty rather than null, so callers can iterate them directly; only discountLabelBean
 * starts null.
 */
class ProductDetailListBean{

    var discountLabelBean: DiscountLabelBean? = null

    /**
     * These first lists are typed as read-only List, so callers swap in a whole new list rather
     * than adding items to it.
     */
    var productDetails:List<ProductDetailsBean> = ArrayList()

    var bundleDetails:List<ProductDetailsBean> = ArrayList()

    var packList :List<PackListDataForms> = ArrayList()

    var specificationList :List<SpecificationList> = ArrayList()

    var accessoryDetails:List<ProductDetailsBean> = ArrayList()

    /**
     * From here on the lists are typed MutableList, so callers can add or remove items in place.
     */
    var detailResources: MutableList<ProductDetailsBean> = ArrayList()

    var packageAndParams: MutableList<ProductDetailsBean> = ArrayList()

    var packListForms: MutableList<PackListDataForms> = ArrayList()

    var specifications: MutableList<SpecificationList> = ArrayList()

    var purchaseNotes: MutableList<ProductDetailsBean> = ArrayList()
}
