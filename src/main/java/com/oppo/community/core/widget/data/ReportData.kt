package com.oppo.community.core.widget.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @param pageName 页面名
 * @param tabName 标签名
 * @param omsId oms id
 * @param moduleCode 模块code
 * @param moduleName 模块名
 * @param moduleId 模块id
 * @param adModule 广告模块
 * @param adTitle 广告标题
 * @param weight 权重
 * @param tabSecondName 二级标签名
 * @param positionId 位置id
 */

@Keep
data class ReportData(val pageName: String = "",
                      val tabName: String = "",
                      val omsId: String = "",
                      val moduleCode: String = "",
                      val moduleName: String = "",
                      val moduleId: String = "",
                      val adModule: String = "",
                      val adTitle: String = "",
                      val weight: String = "",
                      val tabSecondName: String = "",
                      val positionId: String = "") : Serializable
