/*
 * Intent extra keys. openPreView puts the preview code and time under two of them.
 */
package com.store.tool.preview

const val KEY_PREVIEW = "KEY_PREVIEW"
const val KEY_PREVIEW_TIME = "KEY_PREVIEW_TIME"
const val KEY_PREVIEW_CODE = "KEY_PREVIEW_CODE"
