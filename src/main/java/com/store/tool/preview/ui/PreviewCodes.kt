package com.store.tool.preview.ui

/** Codes of the pages that the preview tool can open: 200003 the seckill page, 210017 the announce. */
fun getPreviewCodes(): Array<Int> = previewCodes
