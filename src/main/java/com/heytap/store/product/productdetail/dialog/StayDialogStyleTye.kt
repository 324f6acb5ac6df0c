package com.heytap.store.product.productdetail.dialog

/**
 * Styles of the retention dialog. [value] is the ReleaseStayVo.frameType the server sends for it;
 * CLOSE is no server style: the dialog starts with it and closes when nothing else is chosen.
 */
enum class StayDialogStyleTye(val value: Int) {
    /** Offers grid plus recommended goods. */
    PREFERENTIAL_AND_RECOMMEND(1),

    /** Recommended goods only (the combined style without offers). */
    RECOMMEND(2),

    /** A custom picture with its link. */
    ICON_LINK(3),

    /** Nothing to show: the dialog is dismissed. */
    CLOSE(0)
}
