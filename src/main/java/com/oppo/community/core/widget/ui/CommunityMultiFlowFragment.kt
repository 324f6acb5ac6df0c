package com.oppo.community.core.widget.ui

/**
 * Key names for tab data and report data; renaming them changes where values are found.
 */
private const val TAB_DATA = "tab_data"
private const val REPORT_DATA = "report_data"
