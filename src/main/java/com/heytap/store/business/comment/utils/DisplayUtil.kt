/*
 * Scales a pixel size from the 1080 px design width to the screen width.
 */
package com.heytap.store.business.comment.utils

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.store.platform.tools.DeviceUtils

const val designWidth = 1080
/**
 * 设计稿是1080  px
 */
@SuppressLint("NewApi")
fun scaleToScreen(basePx: Int, context: Context): Int {
  // Multiplying before dividing keeps precision: 100 px on a 720 px screen gives 72000 / 1080 = 66
  // after truncation.
  val width = DeviceUtils.getScreenWidth()
  return basePx * width / designWidth
}
