package com.heytap.store.business.component.view

private const val ONE = 1

private const val MINUS_ONE = -1

private const val TWO = 2

private const val THREE = 3

/**
 * 1000 ms × 60 × 30 = 1,800,000 ms, which is thirty minutes.
 */
private const val THIRTY_MINUTES_MS = 1000 * 60 * 30

private const val TWO_TEXT = "2"

private const val ZERO_TEXT = "0"

private const val ONE_TEXT = "1"
