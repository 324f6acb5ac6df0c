package com.heytap.store.base.widget.font

/**
 * Faces of the system sans font used by the store's widgets, with their weight.
 */
enum class OppoFont(val weight: Int) {
    SANS_TEXT_MEDIUM_500(500)
}
