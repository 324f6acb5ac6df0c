package com.oppo.store.widget

/**
 * Private, so only code in this file can see it.
 */
private const val contentViewName = "SelectProductContentView"
