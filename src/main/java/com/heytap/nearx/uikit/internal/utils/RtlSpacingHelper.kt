/*
 * Keeps a left and right spacing pair that follows layout direction. Values from setAbsolute are
 * kept as explicit fallbacks. Relative start and end from setRelative map to left and right by the
 * current direction, and setDirection remaps them when the direction flips. UNDEFINED in an
 * argument means that side is not given, and its previous value stays.
 */
package com.heytap.nearx.uikit.internal.utils

class RtlSpacingHelper {

    var left = 0
        private set
    var right = 0
        private set
    private var relativeStart = UNDEFINED
    private var relativeEnd = UNDEFINED
    private var explicitLeft = 0
    private var explicitRight = 0

    private var isRtl: Boolean = false
    private var hasRelative = false

    val start: Int
        get() = if (isRtl) this.right else this.left

    val end: Int
        get() = if (isRtl) this.left else this.right

    fun setAbsolute(left: Int, right: Int) {
        // Absolute values switch off relative mode, so a later direction change restores the
        // explicit values.
        hasRelative = false
        if (left != UNDEFINED) {
            this.left = left
            explicitLeft = left
        }

        if (right != UNDEFINED) {
            this.right = right
            explicitRight = right
        }
    }

    fun setDirection(isRtl: Boolean) {
        // With no change of direction there is nothing to remap.
        if (isRtl == this.isRtl) {
            return
        }

        this.isRtl = isRtl
        if (hasRelative) {
            if (isRtl) {
                // In RTL, end maps to left and start to right, and an undefined side falls back to
                // its explicit value; setAbsolute(2, 4) then setRelative(8, UNDEFINED) gives left
                // 2 and right 8.
                left = if (relativeEnd != UNDEFINED) relativeEnd else explicitLeft
                right = if (relativeStart != UNDEFINED) relativeStart else explicitRight
            } else {
                left = if (relativeStart != UNDEFINED) relativeStart else explicitLeft
                right = if (relativeEnd != UNDEFINED) relativeEnd else explicitRight
            }
        } else {
            left = explicitLeft
            right = explicitRight
        }
    }


    fun setRelative(start: Int, end: Int) {
        relativeStart = start
        relativeEnd = end
        hasRelative = true
        if (isRtl) {
            if (end != UNDEFINED) {
                left = end
            }
            if (start != UNDEFINED) {
                right = start
            }
        } else {
            if (start != UNDEFINED) {
                left = start
            }
            if (end != UNDEFINED) {
                right = end
            }
        }
    }


    companion object {
        /**
         * Int.MIN_VALUE marks an unset side, so it can never be stored as a spacing value.
         */
        const val UNDEFINED = Integer.MIN_VALUE
    }
}
