/*
 * Shows a full-screen, swipeable preview of images passed in through intent extras. The view can
 * be dragged away to dismiss it, a live-photo video plays on the page the pager settles on, and
 * the current image can be saved with a watermark. The `launch` method packs the list, start index
 * and author into extras. `onCreate` then runs `initView`, which copies the list into
 * `imageBeans`, builds the adapter and wires the listeners. `currentPage`, `lastPage` and
 * `videoView` are shared between the page listener and the save button. Saving goes from download,
 * to a background thread that reads the user comment and adds the watermark, to `saveBitmap`,
 * which checks storage permission.
 */
package com.oppo.community.core.service.preview.image

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import androidx.core.view.isVisible
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.colorOf
import com.oppo.community.core.common.utils.extraLazy
import com.oppo.community.core.common.utils.logD
import com.oppo.community.core.common.utils.logE
import com.oppo.community.core.common.utils.setStatusBarLight
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.statusBarHeight
import com.oppo.community.core.service.R
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.data.preview.ImagePreviewBean
import com.oppo.community.core.service.databinding.PreviewImagePreviewActivityBinding
import com.oppo.community.core.service.preview.image.utils.ImageUtil
import com.oppo.community.core.service.preview.image.utils.OnDismissListener
import com.oppo.community.core.service.preview.image.utils.ViewPager
import com.oppo.community.core.service.preview.image.utils.ViewPagerAdapter
import com.oppo.community.core.service.util.ImageUtils
import com.oppo.community.core.service.widget.video.LivePhotoVideoPlayerView
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImagePreviewActivity : BusinessActivity<PreviewImagePreviewActivityBinding>() {

    /**
     * Index of the first page to show, read lazily from the extras; it is 0 when the extra is
     * missing.
     */
    private val position by extraLazy(EXTRA_CURRENT_IMAGE_POSITION, 0)
    /**
     * Name appended to the watermark text; it is empty when no author was passed.
     */
    private val author by extraLazy(EXTRA_AUTHOR, "")

    private var adapter: ViewPagerAdapter? = null
    /**
     * Index of the page on screen. It is updated on every page selection and read by the indicator
     * and by the save button when it is clicked.
     */
    private var currentPage = 0

    /**
     * Page whose video was last started. Comparing it with `currentPage` once scrolling stops
     * keeps playback from restarting on the same page.
     */
    private var lastPage = 0

    /**
     * Raw list as received from the caller. It is read only in `initView`, and only through
     * `imageBeans` after that.
     */
    private val imageList by extraLazy(
        EXTRA_IMAGE_STRING_LIST,
        listOf<ImagePreviewBean>()
    )

    /**
     * Normalised beans used by the adapter, the indicator, the long-image check and saving; they
     * are filled once, in `initView`.
     */
    private val imageBeans = mutableListOf<ImagePreviewBean>()
    /**
     * The one live-photo player started last, so it can be stopped before another starts.
     */
    private var videoView:LivePhotoVideoPlayerView? = null


    companion object {
        const val EXTRA_CURRENT_IMAGE_POSITION = "extra_current_image_position"

        const val EXTRA_IMAGE_STRING_LIST = "extra_image_string_list"

        const val EXTRA_AUTHOR = "extra_author"

        fun launch(context: Context, intentList: List<ImagePreviewBean>, position: Int, author: String = "") {
            // These keys are the same ones the `extraLazy` delegates read back in the activity.
            val bundle = bundleOf(
                EXTRA_IMAGE_STRING_LIST to intentList,
                EXTRA_CURRENT_IMAGE_POSITION to position,
                EXTRA_AUTHOR to author
            )
            val intent = Intent(context, ImagePreviewActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private fun showPageIndicator(page: Int) {
        // Shows a 1-based count, so page index 2 of five images reads "3/5".
        binding.tvPage.text = "${page + 1}/${imageBeans.size}"
    }

    private fun initView() {
        window.navigationBarColor = colorOf(
            this,
            R.color.community_image_preview_activity_black_bg
        )
        this.setStatusBarLight(false)
        if (imageList.isNotEmpty()) {
            // Exactly one bean is added per source item, so `imageBeans[index]` in the logs lines
            // up with `s`. Non-live URLs lose their query string, while live ones are copied
            // unchanged.
            imageList.forEachIndexed { index, s ->
                val item = if (s.isLive) s else s.copy(url = stripQuery(s.url))
                if (!s.isLive) {
                    imageBeans.add(item)
                } else {
                    imageBeans.add(s.copy(url = s.url))
                }
                logD { "yee -> oldUrl=${s.url}" }
                logE { "yee -> newUrl=${imageBeans[index].url}" }
            }
        }
        // `currentPage` is set before the adapter is built, because the adapter receives it as its
        // starting page.
        currentPage = position
        showPageIndicator(currentPage)
        adapter = ViewPagerAdapter(imageBeans, this, currentPage)

        binding.viewPagerClose.setOnClickListener {
            onBackPressed()
        }

        // Padding by the status bar height keeps the top overlay out from under the status bar.
        binding.viewFront.setPadding(0, statusBarHeight(), 0, 0)
        binding.viewPager.adapter = adapter
        binding.viewPager.setCurrentItem(position)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
                showPageIndicator(currentPage)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 0: scroll idle
                if (lastPage != currentPage && state == 0) {
                    lastPage = currentPage
                    // The previous player is stopped first, so that at most the newest player
                    // keeps running.
                    videoView?.stopPlayback()
                    (adapter?.getItemView(currentPage) as? FrameLayout)?.forEach { innerView ->
                        (innerView as? LivePhotoVideoPlayerView)?.run {
                            playVideo()
                            videoView = this
                        }
                    }
                }
            }
        })
        binding.pagerContainer.setViewPager(binding.viewPager)
        // Long-image mode is decided once, from the single-image check below.
        binding.pagerContainer.setLongImageMode(isLongImage())
        binding.pagerContainer.setOnDismissListener(object : OnDismissListener {
            override fun onDrag(alpha: Float) {
                // Negative alpha values are ignored. Below 0.7 the top overlay is hidden: for
                // example, 0.5 gives 0 while 0.8 gives 0.8. The background alpha scales to 0–255,
                // so 0.5 gives 127.
                if (alpha >= 0) {
                    if (alpha < 0.7) {
                        binding.viewFront.alpha = 0f
                    } else {
                        binding.viewFront.alpha = alpha
                    }
                    // `mutate` keeps the alpha change from reaching other drawables that share the
                    // same constant state.
                    binding.root.background.mutate().alpha = (0xff * alpha).toInt()
                }
            }

            override fun onClosed() {
                finish()
            }

            override fun onDismiss() {
                finish()
            }
        })

        // The type label is shown only when the preview counts as a long image.
        binding.tvType.isVisible = isLongImage()
        binding.tvType.text = getString(R.string.long_image_type_txt)

        binding.ivSave.setOnClickListener {
            // The URL is taken from whichever page is current at the moment of the click.
            ImageLoader.download(
                imageBeans[currentPage].url,
                object : DownloadListener {
                    override fun onReady(file: File?) {
                        logD { "yee -> Image download onReady: file=${file?.absolutePath}" }
                        // Decoding, adding the watermark and saving run on an executor task rather
                        // than the main thread.
                        AppThreadExecutor.getInstance().executeNormalTask {
                            if (file != null) {
                                val userComment =
                                    ImageUtils.instance.readUserComment(file.absolutePath)
                                val originBm = BitmapFactory.decodeFile(file.absolutePath)
                                // 待添加水印文字
                                val watermarkStr =
                                    appContext().applicationInfo.loadLabel(appContext().packageManager)
                                        .toString() + "  |  @ " + author
                                val bm = ImageUtil.addWatermark(
                                    originBm,
                                    null,
                                    watermarkStr,
                                    15,
                                    10
                                )
                                saveBitmap(userComment, bm)
                            }
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        logE(throwable = throwable) { "yee -> Image exception!" }
                    }
                })
        }
    }

    /**
     * Pauses every player inside the page's view. It does nothing if there is no adapter or the
     * view is not a `FrameLayout`.
     */
    private fun pauseVideoAt(page: Int) {
        (adapter?.getItemView(page) as? FrameLayout)?.forEach { innerView ->
            (innerView as? LivePhotoVideoPlayerView)?.pausePlayback()
        }
    }

    /**
     * Returns true only when every result is granted, which also makes it true for an empty array.
     */
    private fun allGranted(grantResults: IntArray): Boolean {
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Range checks keep the neighbour indices inside `imageBeans`. For example, page 0 of three
     * pauses only page 1.
     */
    private fun pauseAdjacentVideos(page: Int) {
        if (page + 1 < imageBeans.size) {
            pauseVideoAt(page + 1)
        }
        if (page - 1 >= 0) {
            pauseVideoAt(page - 1)
        }
    }

    /**
     * Only a single image can be long. When its larger side is at least 1600, an aspect ratio of 3
     * or more in either direction decides: 1000×3200 gives 3.2, which is true. Smaller images fall
     * back to the bean's `isLong` flag.
     */
    private fun isLongImage(): Boolean {
        return if (imageBeans.isNotEmpty() && imageBeans.size == 1) {
            imageBeans[0].run {
                if (max(widght, height) >= 1600) {
                    widght / height.toFloat() >= 3 || height / widght.toFloat() >= 3
                } else {
                    this.isLong
                }
            }
        } else {
            false
        }
    }

    /**
     * Inserts an empty `MediaStore` row, then writes the bitmap into it as JPEG at quality 90 on
     * the IO dispatcher, with a toast for each outcome. A null URI stops the method early.
     */
    private suspend fun saveImageToGallery(bitmap: Bitmap) {
        withContext(Dispatchers.IO) {
            // Add the image to the gallery
            val contentValues = ContentValues()
            val imageUri =
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (imageUri == null) {
                this@ImagePreviewActivity.showToast("保存失败")
                return@withContext
            }
            contentResolver.openOutputStream(imageUri).use { outputStream ->
                if (bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        outputStream
                    )
                ) {
                    this@ImagePreviewActivity.showToast("保存成功")
                } else {
                    this@ImagePreviewActivity.showToast("保存失败")
                }
            }
        }
    }

    /**
     * Does the same as `saveImageToGallery` but blocks the calling thread, decodes from a file and
     * opens the stream in "rw" mode. A `FileNotFoundException` is reported and printed instead of
     * shown to the user.
     */
    private fun saveFileToGallery(imageFile: File) {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val contentValues = ContentValues()
        val imageUri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (imageUri != null) {
            try {
                val outputStream = contentResolver.openOutputStream(imageUri, "rw")
                if (bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        outputStream
                    )
                ) {
                    this@ImagePreviewActivity.showToast("保存成功")
                } else {
                    this@ImagePreviewActivity.showToast("保存失败")
                }
            } catch (e: FileNotFoundException) {
                e.reportException()
                e.printStackTrace()
            }
        }
    }

    private fun stripQuery(url: String): String {
        // With no "?" present, the whole URL is returned; "x.png?a=1" becomes "x.png".
        return url.substringBefore("?", url)
    }

    /**
     * The zoom-out exit animation is set right after finishing, so the dismissal animates out.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(
            0,
            R.anim.activity_zoomout
        )
    }

    /**
     * The zoom-in animation is applied on every start, not only on first creation.
     */
    override fun onStart() {
        super.onStart()
        this.overridePendingTransition(
            R.anim.activity_zoomin,
            0
        )
    }

    /**
     * Saves only when the permission recheck passes. The album name is "community_" plus a
     * timestamp in the form `yyyyMMdd-HHmmss`, and `userComment` is passed through to the album
     * save.
     */
    fun saveBitmap(userComment: String, bitmap: Bitmap) {
        if (PermissionDialog.reCheckStoragePermission(
                this,
                9
            )
        ) {
            val now = System.currentTimeMillis()
            val date: String =
                SimpleDateFormat("yyyyMMdd-HHmmss").format(Date(now))
            val name = String.format(
                "community_%s",
                date
            )
            if (ImageUtils.instance.saveBitmapToAlbum(
                    this,
                    bitmap,
                    name,
                    userComment
                )
            ) {
                ToastUtil.show(this, "保存图片成功")
            } else {
                ToastUtil.show(this, "保存图片失败，请稍后重试")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `initView` runs once per creation; it is the only place `imageBeans` is filled and the
        // adapter is set.
        initView()
    }
}
