package com.heytap.store.business.component.widget.assist

/**
 * Top-level constants are public, so any file can use these names.
 */
const val TAG = "AssistCardRecyclerView"

const val MODE_FIRST = 1

const val MODE_SECOND = 2
