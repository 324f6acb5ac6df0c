/*
 * Turns a nullable brand search response into a BrandData for display, using only the first detail
 * of the first data entry. fromResponse returns null when the response is missing, its code is not
 * 200, or no detail exists. Otherwise it builds optional video and info parts and a background
 * color from that detail. Callers then use isVideoAvailable to check for a playable video URL.
 */
package com.heytap.store.product.search.data

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.heytap.store.apm.util.reportException

@Keep
data class BrandData(
    @ColorInt val backgroundColor: Int,
    val searchId: String,
    val videoData: BrandVideoData?,
    val infoData: BrandInfoData?,
    val keyWord: String,
) {
    /**
     * Video data can exist with only a picture, e.g. a blank video and a pic of "a.png" gives
     * false here.
     */
    fun isVideoAvailable() = videoData != null && videoData.videoUrl.isNotBlank()

    @Keep
    data class BrandVideoData(
        val videoUrl: String,
        val videoImg: String,
        val link: String,
        val isLogin: Boolean,
    )

    @Keep
    data class BrandInfoData(
        val iconUrl: String,
        val title: String,
        val buttonText: String,
        val link: String,
        val isLogin: Boolean,
    )

    companion object {
        fun fromResponse(response: BrandResponseData?, searchId: String, keyWord: String): BrandData? {
            if(response == null || response.code != 200) return null
            val firstDetail = response.data?.getOrNull(0)?.details?.getOrNull(0) ?: return null
            val videoData = with(firstDetail) {
                // Either field alone is enough to build video data; missing strings become empty
                // and a missing isLogin becomes false.
                if (video.isNullOrBlank() && pic.isNullOrBlank()) {
                    null
                } else {
                    BrandVideoData(
                        video.orEmpty(),
                        pic.orEmpty(),
                        link.orEmpty(),
                        isLogin ?: false
                    )
                }
            }
            // Only the first picList entry is read; a null or empty list leaves infoData null.
            val infoData = firstDetail.picList?.getOrNull(0)?.let { infoData ->
                BrandInfoData(
                    infoData.pic.orEmpty(),
                    infoData.columnName.orEmpty(),
                    infoData.columnButton.orEmpty(),
                    infoData.link.orEmpty(),
                    infoData.isLogin ?: false
                )
            }
            // The background color is only parsed when there is video data; unparsable colors fall back to 0.
            val background = if (videoData != null) {
                try {
                    Color.parseColor(firstDetail.searchBackColor.orEmpty())
                } catch (e: Exception) {
                    // The parse failure is reported and then swallowed, so a bad color string
                    // still yields a BrandData with color 0.
                    e.reportException()
                    0
                }
            } else {
                0
            }
            return BrandData(background, searchId, videoData, infoData, keyWord)
        }
    }
}
