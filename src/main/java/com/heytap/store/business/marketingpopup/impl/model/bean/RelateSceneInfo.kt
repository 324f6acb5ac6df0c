/*
 * Holds a scene's optional candidate value lists per key and a reassignable map of one chosen
 * value per key.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class RelateSceneInfo(
    val sceneCode: String,
    val sceneName: String,
    val sceneVauleMap: Map<String, List<String>>?,
    var checkedSceneVauleMap: Map<String, String>   //选中值的单独字段
)
