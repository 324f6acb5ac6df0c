package com.heytap.store.riskcontrol.common

/**
 * Description : 路由常量
 */
const val riskControlServicePath = "/riskcontrolcomponent/riskcontrolservice"
