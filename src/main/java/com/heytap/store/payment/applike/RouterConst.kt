/*
 * Shared routing strings, with the two shopapp URLs as aliases and the three slash paths as router
 * destinations.
 */
package com.heytap.store.payment.applike

const val CASHIER_URL = "shopapp://www.shop.example/app/store/cashier"
const val MINI_CASHIER_URL = "shopapp://www.shop.example/app/store/minicashier"
const val PAY_PATH = "/payment/pay"
const val FAST_PAY_PATH = "/payment/fast_pay"
const val PAY_SERVICE_PATH = "/payment/payservice"
