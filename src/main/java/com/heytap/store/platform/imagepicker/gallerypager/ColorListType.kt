package com.heytap.store.platform.imagepicker.gallerypager

/**
 * How a ColorListEntity's color is given: colour values ("#RRGGBB", several joined by commas
 * for a gradient) or the address of a sample picture.
 */
enum class ColorListType {
    ColorString,
    ColorPic
}
