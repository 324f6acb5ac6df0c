package com.heytap.store.base.core.util

// 智慧小屏 0-300
const val SCREEN_SMALL = 300

// 智慧中屏 300 - 600
const val SCREEN_MEDIUM = 600

// 智慧大屏 600 - 840
const val SCREEN_EXPANDED = 840
