package com.heytap.store.usercenter

/**
 * Description :用户中心各个布局的回调
 * 1.点击名片事件
 * 2.点击布局事件
 */
interface UserCenterCLickCallBack {

    fun onNamePlateClick(namePlate: String)

    fun onAccountClick()
}
