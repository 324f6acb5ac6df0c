/*
 * Contract for the backend that loads URIs into ImageViews, downloads URLs and manages disk and
 * memory caches; LoadStep and ImageFactory reach it through ImageLoaderConfig.
 */
package com.heytap.store.platform.imageloader

import android.net.Uri
import android.widget.ImageView

interface ImageEngine:FileCache{

    fun load2(uri: Uri, imageView: ImageView, requestOptions: Options?, requesetLisetner: RequestListener?)
  fun loadData(
        uri: Uri,
        imageView: ImageView,
        requestOptions: Options?,
        requesetLisetner: DataResRequestListener?
    )
    fun download(url: String, listener: DownloadListener?)


    fun setDiskCacheConfig(diskCacheConfig: DiskCacheConfig?)
}
