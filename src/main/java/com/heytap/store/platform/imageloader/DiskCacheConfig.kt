/*
 * Read-only disk cache settings (size, directory name and path), built by Builder; each value is
 * copied when the config is built.
 */
package com.heytap.store.platform.imageloader

open class DiskCacheConfig protected constructor(builder: Builder) {
    val size = builder.size
    val directoryName = builder.directoryName
    val directoryPath = builder.directoryPath

    class Builder {
        /**
         * A setter that is never called leaves its default of 0 or an empty string.
         */
        var size: Long = 0
            private set

        var directoryName = ""
            private set

        var directoryPath = ""
            private set


        fun setSize(size: Long) = apply { this.size = size }
        fun setDirectoryName(directoryName: String) = apply { this.directoryName = directoryName }
        fun setDirectoryPath(directoryPath: String) = apply { this.directoryPath = directoryPath }


        fun build() = DiskCacheConfig(this)
    }
}
