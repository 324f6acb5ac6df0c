/*
 * Shows a full-screen gallery of images, and optionally a video, from the intent extra
 * "imageGalleryData", and is meant to be subclassed through its open hooks. onCreate binds the
 * layout and registers a network listener. getData then reads the BaseViewEntity into the image,
 * colour and text lists and the video flags. initUi finds the GalleryViewPager in the layout,
 * configures it with those values and starts it at the chosen position. Paging, long-press,
 * browse-status and scroll-to-end events come back through listeners that update position, post
 * RxBus events, call the hooks or finish the page, while lifecycle callbacks pause, resume and
 * release the video.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.platform.imagepicker.R
import com.heytap.store.platform.imagepicker.picker.tools.ScreenUtils
import com.heytap.store.platform.imagepicker.utils.ImageGalleryUtils
import com.heytap.store.platform.imagepicker.utils.UPGRADE_REQUEST_PERMISSION_CODE
import com.heytap.store.platform.imagepicker.utils.savePicture
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.heytap.store.platform.tools.SizeUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 显示默认的图片集界面
 * 在子类中可做自定义设置
 * */
open class ImageGalleryActivity<T : ViewDataBinding> : AppCompatActivity() {
    /**
     * Layout inflated by onCreate; a subclass may replace it, but the layout must contain a
     * GalleryViewPager or initUi throws.
     */
    @LayoutRes
    open var content: Int = R.layout.pf_ip_activity_image

    @get:JvmName("getBaseViewEntity")
    var baseViewEntity: BaseViewEntity? = null
        private set
    /**
     * Assigned in onCreate before getData and initUi run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    private fun currentDateString(): String {
        return SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
    }

    /**
     * 是否包含视频
     */
    @get:JvmName("getHasVideo")
    var hasVideo: Boolean = false
        private set

    /**
     * 视频是否是循环播放
     */
    private var isVideoLoopPlay: Boolean = false

    /**
     * 视频是否是本地视频（不是视频直链）
     */
    private var isLocalVideo: Boolean = false

    /**
     * 是否自带滑动关闭
     */
    private var lastClose: Boolean = false

    /**
     * 滑动view工厂
     */
    open var factory: LastViewFactory? = null

    /**
     * 页面初始显示的图片位置：0开始
     */
    var position: Int = 0

    /**
     * Found in the inflated layout by initUi and null until then, which is why the video helpers
     * below use safe calls.
     */
    private var imageGallery: GalleryViewPager? = null

    /**
     * 长按的图片view
     */
    private var imageView: ImageView? = null

    /**
     * 图片集合
     */
    private val imageList: MutableList<ViewDataWrapper> = mutableListOf()

    /**
     * 颜色索引集合
     */
    private val colorList: MutableList<ColorListEntity> = mutableListOf()

    /**
     * 文字索引集合
     */
    private val textList: MutableList<String> = mutableListOf()

    /**
     * 声音是否关闭 默认是关闭
     */
    var volumeClose: Boolean = true
        /**
         * Starts as the inverse of the entity's isVideoVolumeTurnOn and is kept in step with the
         * player by videoSetMute.
         */
        private set

    private fun getData() {
        imageList.clear()
        // The as? cast yields null when the extra is missing or of another type; then every field
        // keeps its default and imageList stays empty.
        baseViewEntity = intent.getSerializableExtra("imageGalleryData") as? BaseViewEntity
        if (baseViewEntity != null) {
            baseViewEntity?.photoLoaderSetting?.let {
                // Replaces the default loader before initUi hands photoLoader to the gallery, so
                // getData must run first.
                photoLoader = PhotoLoader(it.first, it.second, it.third)
            }
            hasVideo = baseViewEntity!!.hasVideo
            isVideoLoopPlay = baseViewEntity!!.isVideoLoopPlay
            isLocalVideo = baseViewEntity!!.isLocalVideo
            volumeClose = !baseViewEntity!!.isVideoVolumeTurnOn

            // Each entry becomes a wrapper at origin 0,0 sized to the screen width by 200dp; on a
            // 1080px-wide screen at density 3 that is 1080 by 600 px.
            baseViewEntity?.imageList?.forEach {
                imageList.add(
                    ViewDataWrapper(
                        it,
                        0f,
                        0f,
                        ScreenUtils.getScreenWidth(this),
                        SizeUtils.dp2px(200f)
                    )
                )
            }
            this.position = baseViewEntity!!.position
            lastClose = baseViewEntity!!.lastClose
            baseViewEntity!!.indicatorEntity?.apply {
                // Null colour or text lists from the indicator entity add nothing.
                this@ImageGalleryActivity.colorList.addAll(this.colorList ?: listOf())
                this@ImageGalleryActivity.textList.addAll(this.textList ?: listOf())
            }
        }
        // With no images the page asks to close, yet initData below still runs and onCreate still
        // goes on to initUi.
        if (imageList.isEmpty()) {
            finish()
        }
        initData(baseViewEntity)
    }

    /**
     * 自定义configure
     */
    open fun initData(baseViewEntity: BaseViewEntity?) {}

    private fun initUi() {
        setActivityTranslucent(this)
        // Searches the bound view tree for the GalleryViewPager; without one the page cannot work,
        // so it throws instead of continuing.
        imageGallery = ImageGalleryUtils().traverseViewGroup(binding.root)
        if (imageGallery == null) {
            throw NullPointerException("GalleryViewPager in xml is empty")
        }
        imageGallery?.apply {
            // The flags read in getData are pushed into the pager here; a missing video URL
            // becomes an empty string.
            this.overlayStatusBar(false).imageLoader(photoLoader)
                .playEnterAnim(false)
                .playExitAnim(false)
                .setHasVideo(hasVideo)
                .setVideoLoopPlay(isVideoLoopPlay)
                .setIsLocalVideo(isLocalVideo)
                .setVolumeClose(volumeClose)
                .setVideoUrl(baseViewEntity?.videoUrl ?: "")
            // Keeps the pressed view so onRequestPermissionsResult can retry saving it once the
            // storage permission is answered.
            this.setOnItemLongPressListener { _, view ->
                    imageView = view
                    savePicture(view)
                    false
                }
                .setOnBrowseStatusListener { status ->
                    // 浏览进入退出状态时关闭页面
                    if (status == 6 || status == 7) {
                        // Status 6 and 7 both close the page; only 6 resets the navigation bar
                        // colour to transparent first.
                        if (status == 6) {
                            this@ImageGalleryActivity.window?.apply {
                                navigationBarColor = Color.TRANSPARENT
                            }
                        }
                        finish()
                    }
                }
                .setOnItemChangedListener(object : OnItemChangedListener {
                    override fun onItemChanged(itemPosition: Int, drawee: View?) {
                        // Tracks the current page so onScrollToProductDetail can report it; for
                        // example, paging from 0 to 1 with hasVideo true posts 1 and calls
                        // setHideVideo with GONE.
                        position = itemPosition
                        RxBus.get().post(RxBus.Event("image_gallery_select", itemPosition))
                        // The video only ever sits at index 0, so every other page hides it.
                        if (hasVideo && itemPosition == 0) {
                            setHideVideo(View.VISIBLE)
                        } else {
                            setHideVideo(View.GONE)
                        }
                    }

                    override fun onScrollToProductDetail() {
                        //viewPager滑动到最右侧
                        if (lastClose) {
                            // Only pages opened with lastClose report this; otherwise reaching the
                            // end does nothing here.
                            RxBus.get()
                                .post(RxBus.Event("image_gallery_on_item_changed", position))
                        }
                    }

                })
                .setViewPagerSelectedListener(object : ViewPagerScrollToLastRightListener {
                    override fun scrollToLastRight() {
                        //viewPager滑动到最右侧
                        if (lastClose) {
                            RxBus.get()
                                .post(RxBus.Event("image_gallery_on_scroll_product_detail", null))
                            // Unlike onScrollToProductDetail, this also closes the page after
                            // posting.
                            finish()
                        }
                    }
                }).setGalleryVideoCallBackListener(object : GalleryVideoCallBackListener {
                    override fun callBack(videoCallBackEntity: VideoCallBackEntity?) {
                        videoCallBack(videoCallBackEntity)
                    }

                }).setGalleryHideListener(object : GalleryHideListener {
                    override fun hide(visibility: Int) {
                        this@ImageGalleryActivity.hide(visibility)
                    }
                })
            this.viewData(
                    imageList,
                    colorList,
                    textList,
                    Pair(baseViewEntity?.place, baseViewEntity?.size)
                ).apply {
                    if (factory != null) {
                        // Starts showing at position, using the custom last-page view factory when
                        // a subclass supplies one.
                        this.watch(position, factory!!)
                    } else {
                        this.watch(position)
                    }
                }
        }
        // Subclass hook, called only after the pager has been configured and started.
        init()
    }

    /**
     * 视频回调
     */
    open fun videoCallBack(videoCallBackEntity: VideoCallBackEntity?) {

    }

    open fun setHideVideo(visibility: Int) {}

    open fun init() {}

    open fun hide(visibility: Int) {}

    open fun videoPlay() {
        imageGallery?.play()
    }

    open fun videoStop() {
        imageGallery?.stop()
    }

    /**
     * 视频开声设置
     */
    open fun videoSetMute(mute: Boolean) {
        // Stores the choice so volumeClose reflects the latest mute state as well as telling the
        // player.
        volumeClose = mute
        imageGallery?.setMute(mute)
    }

    open fun videoPause() {
        imageGallery?.pause()
    }

    open fun videoResume() {
        imageGallery?.resume()
    }

    open fun videoDestroy() {
        imageGallery?.destroy()
    }

    private fun savePictureToAlbum(context: Context, bitmap: Bitmap, fileName: String): Boolean {
        val values = ContentValues()
        val directory = Environment.DIRECTORY_DCIM + "/Store"


        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)

        values.put(MediaStore.Images.Media.DESCRIPTION, fileName)

        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        // 适配Android 10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, directory)
        }

        try {
            val uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            )
            val contentResolver = context.contentResolver
            val outputStream = uri?.let { contentResolver.openOutputStream(it) }

            outputStream!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

            // 刷新系统相册
            val pathFile = Environment.getExternalStorageDirectory().path + "/" + directory + "/" + fileName
            val intentBc = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intentBc.setData(Uri.fromFile(File(pathFile)))
            context.sendBroadcast(intentBc)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before getData and initUi, which rely on the inflated layout.
        binding = DataBindingUtil.setContentView<T>(this, content)
        // Paired with the unregister in onDestroy; networkObserver is already built because
        // properties are initialized when the object is constructed.
        NetworkUtils.registerNetworkStatusChangedListener(networkObserver)
        getData()
        initUi()
    }

    private val networkObserver = object : OnNetworkStatusChangedListener {


        override fun onConnected(networkInfo: SimpleNetworkInfo?) {
            netWorkChangeStatus(networkInfo)
        }

        override fun onDisconnected() {

        }
    }

    open fun netWorkChangeStatus(action: SimpleNetworkInfo?) {
        if (action?.isWifi == true) {

        }
    }

    /**
     * Default loader, kept when the intent data carries no photoLoaderSetting.
     */
    private var photoLoader: PhotoLoader = PhotoLoader()

    private fun setActivityTranslucent(activity: Activity?) {
        if (activity == null) return
        val window = activity.window
        // From API 23 on, content draws under the status bar with dark bar icons, and the
        // navigation bar is painted black.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            window?.apply {
                this.navigationBarColor = Color.BLACK
            }
        }
    }

    override fun finish() {
        // The gallery is released as the page closes, and the exit animation replaces the default
        // transition with no enter animation.
        super.finish()
        imageGallery?.destroy()
        overridePendingTransition(0, R.anim.pf_ip_image_gallery_out_anim)
    }

    override fun onDestroy() {
        super.onDestroy()
        videoDestroy()
        // Undoes the registration from onCreate so the listener no longer refers to this activity.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkObserver)
        window?.apply {
            this.navigationBarColor = Color.TRANSPARENT
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtils.d("ImageGalleryActivity", "onRequestPermissionsResult: ")
        if (requestCode == UPGRADE_REQUEST_PERMISSION_CODE) {
            // Below Android 13 the code checks READ_EXTERNAL_STORAGE and shows a permission dialog
            // if it is still denied; otherwise, and always on Android 13 and later, it retries
            // saving the view stored at long-press.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
            ) {
                PermissionUtil.showWriteDialog(this)
            } else {
                savePicture(imageView)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Video playback follows the activity lifecycle: paused here and resumed in onResume.
        videoPause()
    }

    override fun onResume() {
        super.onResume()
        videoResume()
    }
}
