/*
 * Groups navigation data: a list of Int entries plus optional goods-image, three-dim, comment and
 * intro forms, all nullable and mutable.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep
import com.heytap.store.product.productdetail.data.GoodsImageNaviForm
import com.heytap.store.product.productdetail.data.NaviCommentFrom
import com.heytap.store.product.productdetail.data.NaviIntroFrom
import com.heytap.store.product.productdetail.data.NaviThreeDimFrom

/**
 * Keep stops shrinking tools from removing or renaming this class.
 */
@Keep
data class NaviDetail(
    var naviList: List<Int>? = null,
    var naviGoodsInfo: GoodsImageNaviForm? = null,
    var naviThreeDim: NaviThreeDimFrom? = null,
    var naviComment: NaviCommentFrom? = null,
    var naviIntro: NaviIntroFrom? = null
)
