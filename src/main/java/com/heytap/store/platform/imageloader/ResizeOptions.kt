/*
 * Target width and height for a load, plus a wrap size and wrap type; wrap type starts as the none
 * constant and wrap size as 0.
 */
package com.heytap.store.platform.imageloader

class ResizeOptions(val width: Int, val height: Int) {
    var wrapType = TYPE_NONE
        private set
    var wrapSize = 0
        private set

    fun setWrapType(wrapType: Int) {
        this.wrapType = wrapType
    }

    fun setWrapSize(wrapSize: Int) {
        this.wrapSize = wrapSize
    }

    /**
     * Does the same as setWrapType.
     */
    fun setWrapTypeDirect(wrapType: Int) {
        this.wrapType = wrapType
    }

    fun setWrap(wrapSize: Int, wrapType: Int) {
        this.wrapSize = wrapSize
        this.wrapType = wrapType
    }

    companion object {
        private val TYPE_NONE = 0

        private val TYPE_EXACT = 1

        private val TYPE_MAX = 2

        @JvmStatic
        fun getTypeExact(): Int {
            return TYPE_EXACT
        }

        @JvmStatic
        fun getTypeNone(): Int {
            return TYPE_NONE
        }

        @JvmStatic
        fun getTypeMax(): Int {
            return TYPE_MAX
        }
    }

}
