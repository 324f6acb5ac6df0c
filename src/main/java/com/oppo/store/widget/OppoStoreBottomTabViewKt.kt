/*
 * Declares three private integer tab-type constants with the values one to three.
 */
package com.oppo.store.widget

private const val TAB_TYPE_ONE:Int = 1
private const val TAB_TYPE_TWO:Int = 2
private const val TAB_TYPE_THREE:Int = 3
