/*
 * Groups integer constants for purchase buttons: a type and a text size for the secondary button,
 * and style codes and three text sizes for the main button.
 */
package com.oppo.store.util

class PurchaseProcess {
    class ViceButton {

        companion object {
            const val TYPE_DEFAULT = 0
            const val TYPE_OUTLINE = 2

            const val TEXT_SIZE_LARGE = 15
        }
    }

    class MainButton {

        companion object {
            const val STYLE_NONE = 0
            const val STYLE_DEFAULT = 0
            const val STYLE_OUTLINE = 0
            const val STYLE_FLAT = 0
            const val TEXT_SIZE_SMALL = 9
            const val TEXT_SIZE_MEDIUM = 13
            const val TEXT_SIZE_LARGE = 16

        }
    }
}
