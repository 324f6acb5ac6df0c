/*
 * Tracking strings grouped by use, with click-event names first, then installment-detail names,
 * then page names, and last the property keys attached to events.
 */
package com.heytap.store.payment.const_

const val MODULE_CLICK_EVENT = "storeapp_module_clk"
const val CASH_REGISTER_CLICK_EVENT = "cashregisterclick"
const val AD_CLICK_EVENT = "storeapp_ad_clk"
const val INSTALLMENT_HUANTAI_DETAIL = "installment_detail_huantai"
const val INSTALLMENT_HUABEI_DETAIL = "installment_detail_huabei"
const val CASH_REGISTER_PAGE = "cashregister"
const val PAY_TOOL = "pay_tool"
const val ORDER_ID = "order_ID"
const val PAY_AMOUNT = "pay_amount"
const val PAY_METHOD = "pay_method"
const val PAY_DETAIL = "pay_detail"
const val BUTTON_NAME = "button_name"
const val MODULE = "module"
const val AD_ID = "adId"
const val AD_NAME = "adName"
const val PAY_RESULT_PAGE = "payresult"
const val IS_SUCCESS = "is_success"
const val RESULT_DETAIL = "result_detail"
