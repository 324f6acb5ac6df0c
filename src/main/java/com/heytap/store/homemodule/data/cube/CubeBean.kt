package com.heytap.store.homemodule.data.cube

/**
 * @Description: 魔方组件
 * 通过这个组件的左上角图片大小可以决定其他位于同一行的图片按照同样的高度进行缩放，以此达到对齐效果
 */
data class CubeBean(
    var rows: ArrayList<CubeRow>
)
