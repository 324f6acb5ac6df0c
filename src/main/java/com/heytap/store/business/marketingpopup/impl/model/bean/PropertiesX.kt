package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

/**
 * 营销弹窗组建扩展字段
 */
@Keep
class PropertiesX
