package com.heytap.store.business.component.widget

private const val loadImageViewTag = "LoadImageView"

/**
 * Holds the leading dot, so names using it need no separator.
 */
private const val jsonSuffix = ".json"
