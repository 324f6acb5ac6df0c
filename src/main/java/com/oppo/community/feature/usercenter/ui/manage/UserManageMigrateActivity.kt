package com.oppo.community.feature.usercenter.ui.manage

/**
 * Private constants 1 to 5, exposed below through top-level getters.
 */
private const val ONE = 1
private const val TWO = 2
private const val THREE = 3
private const val FOUR = 4
private const val FIVE = 5

val Four: Int
    get() {
        return FOUR
    }

val Five: Int
    get() {
        return FIVE
    }

val One: Int
    get() {
        return ONE
    }

val Three: Int
    get() {
        return THREE
    }

val Two: Int
    get() {
        return TWO
    }
