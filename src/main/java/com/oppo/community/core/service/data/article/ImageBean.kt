/*
 * Image description classified as GIF, live or long from its path, type and size.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep
import kotlin.jvm.JvmOverloads

@Keep
data class ImageBean @JvmOverloads constructor(
    val id: Long = 0,
    val path: String = "https://t7.baidu.com/it/u=4198287529,2774471735&fm=193&f=GIF",
    val width: Int = 0,
    val height: Int = 0,
    val imageType: Int = 0,
    val liveImageVideoPath: String = ""
) {
   fun isGif(): Boolean {
      return path.endsWith("gif", true)
   }

   fun isLiveImage(): Boolean {
      return imageType == 3
   }

   fun isLong(): Boolean {
      // Zero sizes report false, which avoids division by zero.
      return if (width > 0 && height > 0) {
         // Integer division truncates, so 300x100 gives 3 and counts as long, while 290x100 gives
         // 2 and does not.
         width / height >= 3 || height / width >= 3
      } else {
         false
      }
   }
}
