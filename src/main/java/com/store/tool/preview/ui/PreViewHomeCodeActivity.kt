/*
 * Declares the top-level string constant PREVIEW_TIME_KEY for use as a key.
 */
package com.store.tool.preview.ui

const val PREVIEW_TIME_KEY = "PREVIEW_TIME"
