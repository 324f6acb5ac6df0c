package com.oppo.community.feature.home.ui.officialselected

/**
 * Size strings in width x height form, e.g. 960 wide by 1920 high.
 */
private const val IMAGE_SIZE_SMALL = "960x1920"

private const val IMAGE_SIZE_LARGE = "1680x2400"
