/*
 * Shared integer constants with the values one and two.
 */
package com.oppo.community.core.widget.constant

const val VALUE_ONE = 1
const val VALUE_TWO = 2
