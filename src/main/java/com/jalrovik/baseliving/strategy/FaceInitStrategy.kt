package com.jalrovik.baseliving.strategy

import com.jalrovik.baseliving.bean.FaceVerifyBean

/**
 * @describe 实名初始化策略，子类负实现真实服务请求获取校验参数
 */
interface FaceInitStrategy {

    /**
     * 实名主流程
     */
    fun loadConfig(faceVerifyBean: FaceVerifyBean)

}
