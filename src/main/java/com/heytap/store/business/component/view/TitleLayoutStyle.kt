/*
 * Private enum of three title layout styles: image, text or hidden.
 */
package com.heytap.store.business.component.view

private enum class TitleLayoutStyle {
    IMAGE,
    TEXT,
    HIDE
}
