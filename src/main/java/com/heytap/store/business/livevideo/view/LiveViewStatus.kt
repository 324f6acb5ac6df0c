/*
 * Display modes chosen by LiveStatusView; NORMAL hides the overlay.
 */
package com.heytap.store.business.livevideo.view

enum class LiveViewStatus {
    NORMAL,
    INFO,
    ERROR,
    BUTTON
}
