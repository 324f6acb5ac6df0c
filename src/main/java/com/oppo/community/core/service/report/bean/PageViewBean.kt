/*
 * Page-view report payload; @Keep stops shrinkers stripping or renaming its fields.
 */
package com.oppo.community.core.service.report.bean

import androidx.annotation.Keep

@Keep
data class PageViewBean(val module: String = "", val attach: String = "", val view_duration: Long = 0L)
