/*
 * Shows a full-window dialog with a share poster, two share buttons, a save button and a cancel
 * button. The poster comes either as a string through loadPoster or as a Bitmap through
 * updatePosterBitmap, and either path hides the loading view. onCreate sets up the window, then
 * initViews inflates the product stub and routes every button click to onClick. Share clicks hand
 * a ShareBean to the registered listener. Saving writes a jpg file, copies it into a new
 * MediaStore image entry, reports the result by toast and statistics, and dismisses the dialog.
 */
package com.oppo.store.share

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.bumptech.glide.Glide
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import com.heytap.store.platform.share.bean.ShareBean
import com.oppo.store.util.BitmapUtils
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.FileUtils
import com.oppo.store.util.LogUtil
import com.oppo.store.util.PermissionDialog
import com.oppo.store.util.TimeUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.UriUtil
import com.oppo.store.util.navigationbar.SystemUiHelper
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.widget.ILinearLayoutView
import java.io.File

/**
 * When both posterBitmap and posterImage are set, sharing and non-live saving use posterBitmap;
 * subclasses can supply their own product area by overriding inflateProductStub.
 */
open class PosterShareDialog : AppCompatDialog, View.OnClickListener {

    /**
     * Inflated from product_stub; for TYPE_LIVE this view is rendered to a bitmap when the poster
     * is saved.
     */
    protected var productView: View? = null

    protected var loadingView: View? = null

    protected var posterContext: Context? = null

    protected var posterBitmap: Bitmap? = null

    protected var posterImageView: ImageView? = null

    /**
     * Either a data URI whose payload follows the first comma, or a source passed to ImageLoader
     * and FileUtils.saveImage.
     */
    protected var posterImage: String? = null

    protected var mShareListener: OnPosterItemClickListener<*>? = null

    private var pageTitle: String? = null

    private var sharePosition: String? = null

    private var h5Url: String? = null

    /**
     * Read by initViews, savePoster and showSaveResult; TYPE_LIVE changes the label colour, the
     * saved image source and the statistics title.
     */
    private var posterType = TYPE_NORMAL

    constructor(context: Context) : super(context) {
        posterContext = context
    }

    /**
     * The string is only stored here; initViews loads it during onCreate.
     */
    constructor(context: Context, posterImg: String) : this(context) {
        posterImage = posterImg
        posterContext = context
    }

    fun getPosterSource(): String? {
        return posterImage
    }

    fun setPosterType(posterType: Int) {
        this.posterType = posterType
    }

    /**
     * Pairs with setWindowFlag in show(): the window is non-focusable while super.show() runs and
     * the system UI is updated, then this makes it focusable again.
     */
    private fun clearWindowFlag(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    private fun setWindowFlag(window: Window) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams
                .FLAG_NOT_FOCUSABLE
        )
    }

    /**
     * loadPoster dereferences posterImageView with !!, so an override must assign it; live saves
     * also read productView.
     */
    open fun inflateProductStub() {
        val productStub = findViewById<ViewStub>(R.id.product_stub)
        productView = productStub!!.inflate()
        posterImageView = productView!!.findViewById(R.id.iv_product_poster)
    }

    private fun initViews() {
        // The stub is inflated first so that posterImageView exists before loadPoster runs at the
        // end of this method.
        inflateProductStub()
        loadingView = findViewById(R.id.fl_poster_loading_view)
        val dialogContentView = findViewById<View>(R.id.ll_dialog_content)
        val contentParams = dialogContentView?.layoutParams as ViewGroup.MarginLayoutParams
        // On large screens the content is 360dp wide with an 8dp bottom margin; otherwise it spans
        // the screen width with no margin.
        contentParams.width = if (DisplayUtil.isLargeScreen()) DisplayUtil.dpToPx(360f) else DisplayUtil.getScreenWidth(context)
        contentParams.setMargins(0, 0, 0, if (DisplayUtil.isLargeScreen()) DisplayUtil.dpToPx(8f) else 0)
        val shareWeixin = findViewById<ILinearLayoutView>(R.id.share_weixin_view)
        val shareFriendView = findViewById<ILinearLayoutView>(R.id.share_friends_view)
        val shareSaveView = findViewById<ILinearLayoutView>(R.id.share_save_view)
        val tvCancel = findViewById<View>(R.id.tv_cancel)
        shareWeixin!!.setTextView(context.getString(R.string.post_reply_weixin))

        shareWeixin.setImageBtnBg(R.drawable.icon_weixin_normal)

        shareFriendView!!.setTextView(context.getString(R.string.share_friends))

        shareFriendView.setImageBtnBg(R.drawable.icon_weixin_friends_normal)

        shareSaveView!!.setTextView(context.getString(R.string.share_save))

        shareSaveView.setImageBtnBg(R.drawable.icon_save)

        shareWeixin.setOnClickListener(this)
        shareFriendView.setOnClickListener(this)
        shareSaveView.setOnClickListener(this)
        tvCancel!!.setOnClickListener(this)
        // For live posters all three labels use base_text_color_dark_not_change.
        if (posterType == TYPE_LIVE) {
            posterContext?.resources?.let {
                shareWeixin.setTextColor(it.getColor(R.color.base_text_color_dark_not_change))
            }
            posterContext?.resources?.let {
                shareFriendView.setTextColor(it.getColor(R.color.base_text_color_dark_not_change))
            }
            posterContext?.resources?.let {
                shareSaveView.setTextColor(it.getColor(R.color.base_text_color_dark_not_change))
            }
        }
        // Loads only a poster given to the constructor; a Bitmap or later string arrives through
        // updatePosterBitmap or loadPoster.
        posterImage?.run {
            loadPoster(this)
        }
    }

    /**
     * Returns without feedback if there is no poster source, if the context is not an Activity, or
     * if PermissionDialog.checkPermission with code 108 returns false.
     */
    protected fun savePoster() {
        if (TextUtils.isEmpty(posterImage) && posterBitmap == null) {
            return
        }
        val activity = posterContext as? Activity ?: return

        if (!PermissionDialog.checkPermission(activity, 108)) {
            return
        }
        StatisticsUtil.statisticsShareClick(
            "",
            "海报：保存图片",
            if (posterType == TYPE_LIVE) "直播" else this.pageTitle,
            "海报"
        )
        // The millisecond suffix gives each save its own file name, e.g. store_poster<millis>.jpg
        // inside FileUtils.IMAGE_DIR.
        val basePath =
            FileUtils.IMAGE_DIR + "store_poster" + System.currentTimeMillis() + ".jpg"

        /**
         * 直播海报由本地布局生成，其余使用传入的图片
         */
        val result: Boolean = if (posterType == TYPE_LIVE) {
            FileUtils.saveBitmap(BitmapUtils.getViewBitmap(productView), basePath)
        } else {
            if (posterBitmap != null) {
                FileUtils.saveBitmap(posterBitmap!!, basePath)
            } else {
                FileUtils.saveImage(posterImage, basePath)
            }
        }
        // Only a successful file write goes on to the gallery copy; on failure the dialog stays
        // open after the toast.
        if (result) {
            showSaveResult(basePath)
        } else {
            ToastUtil.show(context, "存储失败")
        }
    }

    /**
     * Returns the copy result from UriUtil.copyFileToUri; it returns null if the MediaStore insert
     * gives no URI or if any step throws.
     */
    private fun saveImageToGallery(basePath: String?): Uri? {
        val galleryId = TimeUtil.getTimeStamp()
        val displayName = "$galleryId.jpg"
        val mimeType = "image/JPEG"
        val insertValues = ContentValues()
        insertValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        insertValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        // From Android Q the entry is placed by RELATIVE_PATH in DCIM; earlier versions set DATA
        // to an absolute DCIM path under external storage.
        if (DeviceInfoUtil.isAboveAndroidQ()) {
            insertValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM
            )
        } else {
            val storage = Environment.getExternalStorageDirectory()
            insertValues.put(
                MediaStore.MediaColumns.DATA, "${storage.path}/${Environment.DIRECTORY_DCIM}/$displayName"
            )
        }
        return try {
            val ctx = ContextGetter.getContext()
            val uri =
                ctx.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insertValues)
                    ?: run {
                        LogUtil.log(TAG, "uri is null")
                        return null
                    }
            // The file path is resolved from the new URI and scanned before the jpg content is
            // copied into it.
            FileUtils.scanFile(
                File(FileUtils.getPathFromUri(uri, context)),
                posterContext
            )
            UriUtil.copyFileToUri(uri, basePath)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Success means only that a non-null URI came back; statistics code 93 is reported either way,
     * and the dialog always dismisses.
     */
    private fun showSaveResult(basePath: String) {
        val saveUri = saveImageToGallery(basePath)
        val isSuccess = saveUri != null
        if (saveUri != null) {
            ToastUtil.show(context, "已保存到相册")
        } else {
            ToastUtil.show(context, "保存失败")
        }
        StatisticsUtil.statisticsShareResult(
            this.h5Url,
            93,
            if (posterType == TYPE_LIVE) "直播" else this.pageTitle,
            this.sharePosition,
            isSuccess,
            false
        )
        dismiss()
    }

    /**
     * A null bitmap clears posterBitmap but leaves the loading view showing.
     */
    fun updatePosterBitmap(bitmap: Bitmap?) {
        this.posterBitmap = bitmap
        bitmap?.run {
            hideLoading()
        }
    }

    fun loadPoster(posterImg: String?) {
        val activity = ownerActivity
        // An owner activity that is finishing stops the load; a dialog without an owner activity
        // still loads.
        if (activity != null && activity.isFinishing) {
            return
        }
        this.posterImage = posterImg
        this.posterImage?.run {
            hideLoading()
            // For "data:image/png;base64,AAAA" the segment after the first comma, "AAAA", is
            // Base64-decoded and Glide loads the bytes.
            if (this.contains("data:image")) {
                val imgBytes: ByteArray =
                    Base64.decode(this.split(",")[1], Base64.DEFAULT)
                Glide.with(posterImageView!!).asBitmap().load(imgBytes).into(posterImageView!!)
            } else {
                // Any other string goes through ImageLoader with a white placeholder and corner
                // radii of 8dp, 8dp, 0 and 0.
                ImageLoader.load(this).placeholder(R.color.white)
                    .roundedCorners(DisplayUtil.dpToPx(8f), DisplayUtil.dpToPx(8f), 0f, 0f).into(posterImageView!!)
            }
        }
    }

    /**
     * Returns TYPE_NORMAL no matter what setPosterType stored; subclasses can override it.
     */
    open fun getPosterType(): Int {
        return TYPE_NORMAL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, which looks up its views.
        setContentView(R.layout.share_poster_layout)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window is made a transparent, full-screen panel that fills the parent and uses
            // the Bottom_Dialog_up_inout animation.
            setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.Bottom_Dialog_up_inout)
        }
        initViews()
    }

    override fun show() {
        window?.run {
            setWindowFlag(this)
        }
        super.show()
        window?.run {
            SystemUiHelper.updateSystemUi(this, false)
            clearWindowFlag(this)
        }
        // Every show puts the loading view back on screen and sets the image to white until
        // hideLoading runs again.
        loadingView?.visibility = View.VISIBLE
        posterImageView?.setImageResource(R.color.white)
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
        posterImageView?.visibility = View.VISIBLE
    }

    /**
     * For every button except cancel, the ShareBean bitmap is taken from posterBitmap or else
     * decoded from posterImage; if neither exists, a toast is shown and nothing else happens.
     */
    override fun onClick(view: View) {
        val shareId = view.id
        val shareBean = ShareBean<Bitmap>()
        if (shareId == R.id.tv_cancel) {
            dismiss()
        } else {
            when {
                posterBitmap != null -> shareBean.imgBitmap = posterBitmap!!
                TextUtils.isEmpty(posterImage) -> {
                    ToastUtil.show(posterContext, "海报还未生成，请重试")
                    return
                }
                else -> {
                    shareBean.imgBitmap = BitmapUtils.stringToBitmap(posterImage)
                }
            }
        }
        // Share codes 91 and 92 go to the listener; without a listener the dialog still dismisses
        // and no statistics are sent.
        if (shareId == R.id.share_weixin_view) {
            mShareListener?.let {
                it.onItemClick(91, shareBean)
                StatisticsUtil.statisticsShareClick("", "海报：微信好友", pageTitle, "海报")
            }
            dismiss()
        } else if (shareId == R.id.share_friends_view) {
            mShareListener?.let {
                it.onItemClick(92, shareBean)
                StatisticsUtil.statisticsShareClick("", "海报：朋友圈", pageTitle, "海报")
            }
            dismiss()
        } else if (shareId == R.id.share_save_view) {
            // Unlike the share buttons, save leaves the dialog open; showSaveResult dismisses it
            // only after a successful file write.
            savePoster()
        }
    }

    /**
     * These values feed the click and result statistics; for live posters "直播" replaces pageTitle
     * in the save statistics.
     */
    fun setStatisticsParams(pageTitle: String, sharePosition: String, h5Url: String) {
        this.pageTitle = pageTitle
        this.sharePosition = sharePosition
        this.h5Url = h5Url
    }

    fun setOnShareClick(listener: OnPosterItemClickListener<*>) {
        this.mShareListener = listener
    }

    companion object {

        const val TYPE_NORMAL = 0

        /**
         * Switches the label colour to the fixed dark colour and saves the rendered productView
         * instead of the supplied image.
         */
        const val TYPE_LIVE = 1

        const val TYPE_OTHER = 2

        /**
         * Used as the log tag when the MediaStore insert returns no URI.
         */
        val TAG: String? = PosterShareDialog::class.simpleName
    }
}
