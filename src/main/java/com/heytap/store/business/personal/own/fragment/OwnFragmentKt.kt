/*
 * Integer constants shared inside this module by the fragment package.
 */
package com.heytap.store.business.personal.own.fragment

internal const val ONE = 1

internal const val ZERO = 0

internal const val TWO = 2
