package com.heytap.store.product.productdetail.dialog

/**
 * Top-level so other files can use the name without a dialog instance.
 */
const val VARIANT_DIALOG_NAME = "品相弹窗"
