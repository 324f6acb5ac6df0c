package com.heytap.store.business.component.entity

import android.content.Context
import com.heytap.store.business.component.utils.OStoreImageSizeUtil

/**
 * Lays the pictures of a picture cube out in rows. Pictures with the same rowNum, one after
 * another, share a row; a row's pictures keep their width/height ratio (read from the picture
 * url, square when unknown) and together fill the width.
 */
object CubeDataTransform {

    /** Rows for [width] px, or null when there are no pictures or no width. */
    @JvmStatic
    fun transform(details: List<PicCubeDetail>?, context: Context?, width: Int): CubeEntity? {
        if (details.isNullOrEmpty() || width <= 0) return null
        val groups = mutableListOf<MutableList<PicCubeDetail>>()
        var lastRow: Int? = null
        details.forEach { detail ->
            if (groups.isEmpty() || detail.rowNum != lastRow) {
                groups.add(mutableListOf())
            }
            groups.last().add(detail)
            lastRow = detail.rowNum
        }
        val entity = CubeEntity()
        groups.forEach { group ->
            val ratios = group.map { ratioOf(it) }
            val height = width / ratios.sum()
            val row = CubeRow()
            group.forEachIndexed { index, detail ->
                row.items.add(CubeItem(detail, detail.originalPosition, height * ratios[index], height))
            }
            entity.rows.add(row)
        }
        return entity
    }

    /** Width / height of the picture; 1 when the url gives no size. */
    private fun ratioOf(detail: PicCubeDetail): Double {
        val size = OStoreImageSizeUtil.getImageSize(detail.pic?.takeIf { it.isNotEmpty() } ?: detail.picJson)
        return if (size[0] > 0 && size[1] > 0) size[0].toDouble() / size[1] else 1.0
    }
}
