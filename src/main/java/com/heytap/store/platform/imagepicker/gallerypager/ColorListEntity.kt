package com.heytap.store.platform.imagepicker.gallerypager

import java.io.Serializable

/**
 * One colour tab of the gallery indicator; IndicatorAdapter draws it from [color] as [type] says.
 */
class ColorListEntity : Serializable {

    var color: String = ""

    var type: ColorListType = ColorListType.ColorString

    companion object {
        private const val serialVersionUID = 1L
    }
}
