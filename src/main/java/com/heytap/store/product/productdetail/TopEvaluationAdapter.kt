package com.heytap.store.product.productdetail

import com.heytap.store.product.productdetail.adapter.CommonAdapter

// 其实这个adapter的实现和CommonAdapter一模一样
class TopEvaluationAdapter : CommonAdapter()
