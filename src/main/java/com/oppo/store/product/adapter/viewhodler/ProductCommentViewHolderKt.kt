package com.oppo.store.product.adapter.viewhodler

//埋点的业务名称部分
const val commentEntryName = "用户评价商详入口"
