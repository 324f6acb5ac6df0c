package com.heytap.store.business.comment

const val PAGE_ID = "140"

const val PAGE_NAME = "评价中心页"
