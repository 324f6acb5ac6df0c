package com.heytap.store.platform.imageloader

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import java.io.File

/**
 * Entry of the image loader: [init] once with the application, then
 * `ImageLoader.load(url).placeholder(...).loadWithListener(view)` or `ImageLoader.load(url, view)`.
 * The work is done by the [ImageEngine] of the [ImageFactory] config (Glide by default).
 */
object ImageLoader {
    private var webpEnabled = true

    /**
     * Set up the loader: Glide engine, WebP conversion of urls when [webpEnabled], and
     * [defaultImg] as placeholder.
     */
    @JvmStatic
    @JvmOverloads
    fun init(context: Context, webpEnabled: Boolean = true, defaultImg: Int = -1) {
        ContextGetter.context = context.applicationContext ?: context
        this.webpEnabled = webpEnabled
        if (ImageFactory.config == null) {
            ImageFactory.setConfig(ImageLoaderConfig(null, GlideEngine(), defaultImg, DefaultWebPConvert()))
        } else {
            ImageFactory.config?.defaultImg = defaultImg
        }
    }

    /**
     * Set up the loader with a config of your own.
     */
    @JvmStatic
    fun init(context: Context, config: ImageLoaderConfig?) {
        ContextGetter.context = context.applicationContext ?: context
        ImageFactory.setConfig(config)
    }

    @JvmStatic
    fun isWebpEnabled(): Boolean = webpEnabled

    @JvmStatic
    fun setWebpEnabled(enabled: Boolean) {
        webpEnabled = enabled
    }

    /** Start a request for [url]. */
    @JvmStatic
    fun load(url: String?): LoadStep = LoadStep(url)

    @JvmStatic
    fun load(uri: Uri?): LoadStep = LoadStep(uri)

    @JvmStatic
    fun load(file: File): LoadStep = LoadStep(file)

    @JvmStatic
    fun load(context: Context, resId: Int): LoadStep = LoadStep(context, resId)

    /** Load [url] into [imageView]. */
    @JvmStatic
    fun load(url: String?, imageView: ImageView) = LoadStep(url).loadWithListener(imageView)

    /** Start a request for [url]; [isCache] false keeps the url as it is (no conversion). */
    @JvmStatic
    @JvmOverloads
    fun fromUrl(url: String?, isCache: Boolean = true): LoadStep = LoadStep(url, isCache)

    @JvmStatic
    fun from(url: String?): LoadStep = LoadStep(url)

    @JvmStatic
    fun with(url: String?): LoadStep = LoadStep(url)

    @JvmStatic
    fun with(context: Context, resId: Int): LoadStep = LoadStep(context, resId)

    @JvmStatic
    fun request(url: String?): LoadStep = LoadStep(url)

    @JvmStatic
    fun loadUrl(url: String?): LoadStep = LoadStep(url)

    @JvmStatic
    @JvmOverloads
    fun loadImageUrl(url: String?, isCache: Boolean = true): LoadStep = LoadStep(url, isCache)

    @JvmStatic
    fun loadFile(file: File): LoadStep = LoadStep(file)

    @JvmStatic
    fun loadFile(path: String?): LoadStep = if (path == null) LoadStep(null as Uri?) else LoadStep(File(path))

    @JvmStatic
    fun fromFile(file: File): LoadStep = LoadStep(file)

    @JvmStatic
    fun loadResource(context: Context, resId: Int): LoadStep = LoadStep(context, resId)

    @JvmStatic
    fun loadImage(url: String?): LoadStep = LoadStep(url)

    @JvmStatic
    fun loadImage(url: String?, imageView: ImageView) = load(url, imageView)

    @JvmStatic
    fun display(url: String?, imageView: ImageView) = load(url, imageView)

    @JvmStatic
    fun loadInto(url: String?, imageView: ImageView) = load(url, imageView)

    /** Gifs go through the same engine (Glide plays them). */
    @JvmStatic
    fun loadGif(url: String?, imageView: ImageView) = LoadStep(url, false).loadWithListener(imageView)

    /** Download [url] to the disk cache. */
    @JvmStatic
    fun download(url: String?, listener: DownloadListener?) {
        if (url.isNullOrEmpty()) {
            listener?.onFailure(IllegalArgumentException("empty url"))
            return
        }
        val engine = ImageFactory.config?.imageEngine
        if (engine == null) {
            listener?.onFailure(IllegalStateException("ImageLoader is not initialised"))
            return
        }
        engine.download(url, listener)
    }

    @JvmStatic
    fun downloadImage(url: String?, listener: DownloadListener?) = download(url, listener)

    /** Fetch [url] into the cache ahead of use. */
    @JvmStatic
    @JvmOverloads
    fun preload(url: String?, listener: DownloadListener? = null) = download(url, listener)

    @JvmStatic
    fun getFileCache(): FileCache? = ImageFactory.getFileCache()
}
