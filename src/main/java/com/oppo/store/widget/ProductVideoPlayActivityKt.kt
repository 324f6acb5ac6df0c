/*
 * Declares one file-private string value named videoPlayActivityTag.
 */
package com.oppo.store.widget

private val videoPlayActivityTag = "ProductVideoPlayActivit"
