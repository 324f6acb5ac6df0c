package com.heytap.store.platform.imagepicker.gallerypager

import java.io.Serializable

/**
 * The indicator under the gallery pages: a colour tab per page and/or a text per page.
 * A null list shows no tabs of that kind.
 */
class IndicatorEntity : Serializable {

    var colorList: List<ColorListEntity>? = null

    var textList: List<String>? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
