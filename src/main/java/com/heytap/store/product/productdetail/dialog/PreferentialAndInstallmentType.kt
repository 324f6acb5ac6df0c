package com.heytap.store.product.productdetail.dialog

/**
 * Which tabs the preferential/installment dialog shows: the offers tab, the installment tab, or
 * both side by side.
 */
enum class PreferentialAndInstallmentType {
    TYPE_PREFERENTIAL,
    TYPE_INSTALLMENT,
    TYPE_PREFERENTIAL_INSTALLMENT,
}
