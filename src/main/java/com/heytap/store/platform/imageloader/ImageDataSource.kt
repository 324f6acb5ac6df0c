package com.heytap.store.platform.imageloader

/**
 * Tells DataResRequestListener.onResourceReady where a delivered image came from.
 */
enum class ImageDataSource {
    /**
     * Data came from a local resource of some kind (drawable resource, local Uri etc) or was
     * already in memory.
     */
    LOCAL,

    /**
     * Data was retrieved from a remote source.
     */
    REMOTE,

    /**
     * Data was retrieved from the disk cache.
     */
    DATA_DISK_CACHE,

    /**
     * Data was retrieved from the memory cache.
     */
    MEMORY_CACHE,

    /**
     * Data was decoded from a resource loaded from a remote source and stored in the disk cache.
     */
    RESOURCE_DISK_CACHE


}
