package com.heytap.store.business.component.view

/**
 * Layouts of the paging navigation (lantern) component; [type] is the lanternStyle code that
 * selects it.
 */
enum class OStorePagingNavigation(val type: Int) {
    /** Icon above the title on a transparent background (the default). */
    TYPE_PIC_UP_NOT_WHITE_BACK(0),
    /** Icon above the title on a card. */
    TYPE_PIC_UP(1),
    /** Icon left of the title. */
    TYPE_PIC_LEFT(2),
    /** One horizontally scrolling row. */
    TYPE_SCROLL_HORIZONTAL(3),
    /** Icon above the title, rows sized to the content. */
    TYPE_PIC_UP_DYNAMIC(4)
}
