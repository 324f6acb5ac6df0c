package com.heytap.store.business.component.entity

/**
 * One laid-out picture of a cube row: its size in px and the picture it shows.
 */
class CubeItem(
    val content: PicCubeDetail?,
    /** Index of the picture in the component's list. */
    val originalPosition: Int,
    val originWidth: Double,
    val originHeight: Double
)
