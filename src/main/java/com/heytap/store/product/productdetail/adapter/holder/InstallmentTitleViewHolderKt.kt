/*
 * Payment channel names compared against payChannel in InstallmentTitleViewHolder.startPayment.
 */
package com.heytap.store.product.productdetail.adapter.holder

const val PAY_CHANNEL_HUABEI = "huabei"

const val PAY_CHANNEL_HEYTAP = "heytap"
