/*
 * Shows a full-screen poster dialog whose buttons pass the poster image to a listener for two
 * share targets, or save it to a file and then to the media gallery. The poster can arrive as a
 * bitmap, as a data-URI Base64 string or as an image URL. onCreate inflates the poster stub,
 * chooses the portrait or landscape button layout from isLanShare, and loads any string supplied
 * beforehand. Each show() sets the loading view and the immersive window flags, and registers a
 * configuration-change receiver that resizes the portrait content; dismiss() unregisters it.
 * Clicks build a ShareBean from the bitmap or the decoded string, report statistics and dismiss,
 * while saving writes a JPEG and reports the result of the gallery insert.
 */
package com.heytap.store.platform.share

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.heytap.store.base.core.util.BitmapUtils
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.UriUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.view.ILinearLayoutView
import com.heytap.store.business.component.utils.isLandscapeLargeScreen
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.TimeUtils
import com.heytap.store.platform.tools.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.io.File

import com.heytap.store.base.core.R as CoreR

/**
 * 海报分享Dialog
 */
open class PosterShareDialog(
    context: Context,
    private val isLanShare: Boolean = false
) : AppCompatDialog(context), View.OnClickListener {
    /**
     * Context given at construction; savePoster only proceeds when it is an Activity, and its
     * resources supply the primary text colour for live posters.
     */
    private var shareContext: Context? = null

    /**
     * Receives the share clicks with codes 91 and 92; when null, those clicks send no statistics
     * but the dialog still dismisses.
     */
    private var shareListener: OnPosterItemClickListener? = null

    /**
     * Root inflated from the poster ViewStub; for POSTER_TYPE_LAN it is rendered into the bitmap
     * that gets saved.
     */
    private var posterView: View? = null

    /**
     * Takes precedence over posterBase64 whenever the dialog shares or saves.
     */
    private var posterBitmap: Bitmap? = null

    private var posterImageView: ImageView? = null

    /**
     * Either a data URI containing "data:image" or a plain image URL; when it is empty and
     * posterBitmap is null, sharing and saving are blocked.
     */
    private var posterBase64: String? = null

    /**
     * Null until onCreate looks it up; show() uses that null to tell whether the first creation is
     * still pending.
     */
    private var loadingView: View? = null

    private var shareBean: ShareBean? = null

    /**
     * Set through setPosterType and separate from getPosterType(), which is what show() consults;
     * POSTER_TYPE_LAN changes saving, statistics titles and button text colour.
     */
    private var posterType = 0

    /**
     * Non-null exactly while a receiver is registered, so repeated shows register only one
     * receiver and dismiss knows whether to unregister.
     */
    private var configReceiver: ConfigurationChangeReceiver? = null

    /**
     * Sent with statistics events; sharePosition and h5Url go only to the save-result event.
     */
    private var pageTitle: String? = null
    private var sharePosition: String? = null
    private var h5Url: String? = null

    init {
        this.shareContext = context
    }

    /**
     * Stores the poster string before creation so that setupPortraitLayout loads it during
     * onCreate; in landscape mode nothing loads it automatically.
     */
    constructor(context: Context, posterImg: String, isLanShare: Boolean = false) : this(context, isLanShare) {
        posterBase64 = posterImg
        this.shareContext = context
    }

    protected fun setPosterView(posterView: View?) {
        this.posterView = posterView
    }

    fun setShareBean(shareBean: ShareBean?) {
        this.shareBean = shareBean
    }

    fun setPosterType(type: Int) {
        posterType = type
    }

    /**
     * Only switches visibility when a bitmap arrives and does not draw it into the image view;
     * clicks and saves use the stored bitmap.
     */
    fun updatePosterBitmap(posterBitmap: Bitmap?) {
        this.posterBitmap = posterBitmap
        posterBitmap?.let{
            showPosterImage()
        }
    }

    fun loadPosterImage(imgBase64: String?) {
        // Does nothing once the owning activity is finishing, and in that case the string is not
        // stored either.
        if (ownerActivity != null && ownerActivity!!.isFinishing) {
            return
        }

        this.posterBase64 = imgBase64

        posterBase64?.let {
            // Hides the loading view and reveals the image view before the request starts, not
            // when it completes.
            showPosterImage()
            // For a data URI only the part after the first comma is decoded: for example
            // "data:image/png;base64,XYZ" leaves "XYZ", whose bytes are then bound with Glide.
            if (it.contains("data:image")) {
                // 处理 Base64 编码的图片数据
                val base64Data = it.split(",")[1]  // 移除 Base64 头部
                val byteArray = Base64.decode(base64Data, Base64.DEFAULT)
                posterImageView?.let {
                    // 使用 Glide 加载图片
                    Glide.with(it)
                        .asBitmap()  // 加载为 Bitmap
                        .load(byteArray)  // 设置解码后的图片数据
                        .into(it)  // 显示到 ImageView 中
                }
            } else {
                // Any other string is treated as an image URL, with a background-colour
                // placeholder and 8dp radii on the first two corners.
                val imageUrl = it
                posterImageView?.let {
                    ImageLoader.load(imageUrl).placeholder(CoreR.color.oui_color_bg_top)
                        .cornerRadii(
                            DisplayUtil.dip2px(8f).toFloat(),
                            DisplayUtil.dip2px(8f).toFloat(),
                            0f,
                            0f
                        )
                        .into(it)
                }
            }
        }
    }


    fun setOnShareClick(listener: OnPosterItemClickListener) {
        shareListener = listener
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val id = view.id
        val bean = ShareBean()
        // Cancel only dismisses; its id matches none of the branches below, so only the tracking
        // call follows. Every other click first resolves the image, from posterBitmap if set or
        // else by decoding the Base64 string. With neither source a toast is shown and the click
        // ends early. The save button also goes through this step, although savePoster reads the
        // fields itself.
        if (id == R.id.tv_cancel) {
            dismiss()
        } else {
            val bitmap = posterBitmap
            if (bitmap != null) {
                bean.imgBitmap = bitmap
            } else {
                if (TextUtils.isEmpty(posterBase64)) {
                    ToastUtils.showToast("海报还未生成，请重试", 0)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                bean.imgBitmap = BitmapUtils.base64ToBitmap(posterBase64)
            }
        }
        // Portrait and landscape ids map to the same target. The listener gets 91 here and 92 in
        // the next branch, and statistics are sent only when a listener exists. The dialog
        // dismisses either way.
        if (id == R.id.share_weixin_view || id == R.id.share_weixin_view_lan) {
            shareListener?.let {
                it.onItemClick(91, bean)
                StatisticsUtil.sharePlatformClick(
                    "",
                    "海报：微信好友",
                    pageTitle,
                    "海报",
                    shareBean?.otherReportData?.toMap()
                )
            }
            dismiss()
        } else if (id == R.id.share_friends_view || id == R.id.share_friends_view_lan) {
            shareListener?.let {
                it.onItemClick(92, bean)
                StatisticsUtil.sharePlatformClick(
                    "",
                    "海报：朋友圈",
                    pageTitle,
                    "海报",
                    shareBean?.otherReportData?.toMap()
                )
            }
            dismiss()
        } else if (id == R.id.share_save_view) {
            // Saving does not dismiss here; onSaveResult dismisses after the file is written,
            // while a failed write or a missing permission leaves the dialog open.
            savePoster()
        }
        // Every path reaches this call except the early return above, which makes the call itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pf_core_share_poster_layout)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, CoreR.color.oui_color_bg_withcard)))
            setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // The landscape share uses a panel 360dp wide; portrait fills the screen.
            setLayout(
                if (isLanShare) DisplayUtil.dip2px(360f) else ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setWindowAnimations(R.style.Bottom_Dialog_up_inout)
        }

        // Runs after setWindowAnimations above, so in landscape the right-side animation, END
        // gravity and zero dim replace the bottom-sheet settings.
        setupWindowAnimation()

        // Views are set up last, once the window is configured.
        initViews()
    }

    override fun show() {
        // On the first show, onCreate below loads a poster string given beforehand.
        val preloaded = loadingView == null && posterBase64 != null
        // The window stays non-focusable while it is being shown and becomes focusable only after
        // the immersive flags are applied below.
        window?.let {
            setNotFocusableFlag(it)
        }
        super.show()
        window?.let {
            applyImmersiveUi(it, false)
            clearNotFocusableFlag(it)
        }

        // The loading view is shown only in portrait, unless that first load already hid it.
        // Otherwise poster types other than POSTER_TYPE_IMAGE get their image reset to the
        // background colour on each show.
        loadingView?.visibility = if (isLanShare || preloaded) View.GONE else View.VISIBLE
        // The base getPosterType() returns 0, so unless a subclass overrides it, every show that
        // is not preloaded resets the image.
        if (getPosterType() != POSTER_TYPE_IMAGE && !preloaded){
            posterImageView?.apply {
                setImageResource(CoreR.color.oui_color_bg_top)
            }
        }
        // A receiver is registered on show unless one already is, and removed in dismiss.
        registerConfigReceiver()
    }

    /**
     * Subclasses return their poster kind here; show() compares it with POSTER_TYPE_IMAGE (3), and
     * the value from setPosterType is not consulted.
     */
    open fun getPosterType(): Int {
        return 0
    }

    fun getBase64Poster(): String? {
        return posterBase64
    }

    /**
     * Called from updatePosterBitmap and loadPosterImage; before onCreate both views are still
     * null, and the calls have no effect.
     */
    fun showPosterImage(){
        loadingView?.visibility = View.GONE
        posterImageView?.visibility = View.VISIBLE
    }

    private fun clearNotFocusableFlag(win: Window) {
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    private fun setNotFocusableFlag(win: Window) {
        win.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    /**
     * Sets the layout-behind-bars flags now. On each later system UI visibility change it
     * reapplies them together with LAYOUT_STABLE and IMMERSIVE_STICKY, adding
     * SYSTEM_UI_FLAG_FULLSCREEN only when isShowStatusBar is true; show() passes false.
     */
    private fun applyImmersiveUi(win: Window, isShowStatusBar: Boolean) {
        win.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        val listener: View.OnSystemUiVisibilityChangeListener =
            View.OnSystemUiVisibilityChangeListener { visibility ->
                var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                if (isShowStatusBar) {
                    flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
                flags = flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                win.decorView.systemUiVisibility = flags
            }
        win.decorView.setOnSystemUiVisibilityChangeListener(listener)
    }


    /**
     * 保存海报图片到本地并写入相册。
     */
    protected fun savePoster() {
        // Needs at least one poster source; with neither, the save click does nothing.
        if (TextUtils.isEmpty(posterBase64) && posterBitmap == null) {
            return
        }
        // A context that is not an Activity skips saving entirely, with no toast.
        if (shareContext is Activity) {
            val activity = shareContext as Activity
            //是否有读写权限
            if (!PermissionDialog.reCheckStoragePermission(activity, 108)) {
                //没有读写权限不允许进行下一步
                return
            }
            // 点击「保存图片」：平台打点
            val reportTitle = if (posterType == POSTER_TYPE_LAN) "直播" else pageTitle
            // Live posters report under the fixed title "直播" instead of pageTitle.
            StatisticsUtil.sharePlatformClick(
                "",
                "海报：保存图片",
                reportTitle,
                "海报",
                shareBean?.otherReportData?.toMap()
            )

            //保存位置
            val imgPath = FileUtils.TRIBUNE_STORAGE_PIC_PATH + "oppo_poster" + System.currentTimeMillis() + ".jpg"
            //保存状态
            var result = false
            // Live posters save a snapshot of posterView as it is currently drawn. Other types
            // save posterBitmap if present, or else write the Base64 string directly to the file.
            if (posterType == POSTER_TYPE_LAN) {
                val viewBitmap = BitmapUtils.getBitmapFromView(posterView)
                result = FileUtils.saveBitmapToFile(viewBitmap, imgPath)
            } else {
                result = posterBitmap?.let {
                    FileUtils.saveBitmapToFile(it, imgPath)
                } ?: FileUtils.base64ToFile(posterBase64, imgPath)
            }
            // Only a written file moves on to the gallery step; a failed write shows a toast and
            // leaves the dialog open.
            if (result) {
                onSaveResult(imgPath)
            } else {
                ToastUtils.showToast("存储失败", 0)
            }
        }
    }

    //保存海报到相册
    private fun saveImageToGallery(imagePath: String): Uri? {
        // The gallery entry is named from the current time string plus ".jpg", independent of the
        // file name chosen in savePoster.
        val fileName: String = TimeUtils.getNowString() + ".jpg"
        // 设置 ContentValues 对象用于存储图片信息
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
            // From Android 10 (Q) the row is placed by relative path under DCIM; earlier versions
            // take the absolute path in the DATA column.
            if (DeviceInfoUtil.hasQ()) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            } else {
                put(
                    MediaStore.MediaColumns.DATA,
                    Environment.getExternalStorageDirectory().path + "/" +
                        Environment.DIRECTORY_DCIM + "/" + fileName
                )
            }
        }

        // Any exception from the insert, the path lookup or the media update returns null, which
        // onSaveResult reports as a failed save.
        try {
            // The insert goes through the application context's resolver; a null URI means no row
            // was created.
            val uri: Uri? = ContextGetterUtils.getContext().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )

            if (uri == null) {
                LogUtils.log(TAG, "uri is null")
                return null
            }
            // Resolves the new row to a file path and passes it with shareContext to
            // updatePhotoMedia; the returned URI comes from UriUtil.imagePathToUri given both the
            // row and the saved file path.
            FileUtils.updatePhotoMedia(
                File(
                    FileUtils.getRealPathFromURI(
                        uri,
                        context
                    )

                ), shareContext
            )
            return UriUtil.imagePathToUri(uri, imagePath)
        } catch (e: Exception) {
            // 捕获异常并返回 null
            return null
        }
    }

    //保存成功后并上报统计
    private fun onSaveResult(imagePath: String) {
        // A non-null URI counts as success. Both outcomes show a toast, send shareResult with code
        // 93 and the success flag, and then dismiss.
        val uri = saveImageToGallery(imagePath)
        uri?.run {
            // 获取uri成功，说明保存成功
            ToastUtils.showToast("已保存到相册", 0)
            // This local value shadows the field: the title or "直播" goes in the third argument and
            // the stored sharePosition field in the fourth.
            val sharePosition = if (posterType == POSTER_TYPE_LAN) "直播" else pageTitle
            StatisticsUtil.shareResult(
                h5Url, 93, sharePosition, this@PosterShareDialog.sharePosition,
                true, false, shareBean?.otherReportData?.toMap()
            )
        } ?: run {
            ToastUtils.showToast("保存失败", 0)
            val sharePosition = if (posterType == POSTER_TYPE_LAN) "直播" else pageTitle
            StatisticsUtil.shareResult(
                h5Url, 93, sharePosition, this@PosterShareDialog.sharePosition,
                false, false, shareBean?.otherReportData?.toMap()
            )
        }
        dismiss()
    }

    /**
     * Unregisters after super.dismiss and clears the field, so the next show() registers a fresh
     * receiver.
     */
    override fun dismiss() {
        super.dismiss()
        if (configReceiver != null) {
            context.unregisterReceiver(configReceiver)
            configReceiver = null
        }
    }

    protected fun getShareContext(): Context? {
        return shareContext
    }

    protected fun getPageTitle(): String? {
        return pageTitle
    }

    protected fun getLoadingView(): View? {
        return loadingView
    }

    protected fun getPosterBitmap(): Bitmap? {
        return posterBitmap
    }

    protected fun getPosterImageView(): ImageView? {
        return posterImageView
    }

    protected fun getPosterBase64(): String? {
        return posterBase64
    }

    protected fun getPosterView(): View? {
        return posterView
    }

    fun getShareBean(): ShareBean? {
        return shareBean
    }

    protected fun getShareListener(): OnPosterItemClickListener? {
        return shareListener
    }

    /**
     * Same effect as setOnShareClick, but it also accepts null.
     */
    protected fun setMShareListener(listener: OnPosterItemClickListener?) {
        shareListener = listener
    }

    /**
     * These values are read only when statistics are sent, so they can be set before or after
     * showing.
     */
    fun setShareInfo(pageTitle: String, sharePosition: String, h5Url: String) {
        this.pageTitle = pageTitle
        this.sharePosition = sharePosition
        this.h5Url = h5Url
    }

    protected fun setShareContext(context: Context?) {
        this.shareContext = context
    }

    protected fun setPageTitle(title: String?) {
        pageTitle = title
    }

    protected fun setLoadingView(view: View?) {
        loadingView = view
    }

    protected fun setPosterBitmap(bitmap: Bitmap?) {
        posterBitmap = bitmap
    }

    protected fun setPosterImageView(imageView: ImageView?) {
        posterImageView = imageView
    }

    protected fun setPosterBase64(base64: String?) {
        posterBase64 = base64
    }

    /**
     * size value
     * @param porSize
     * @return int
     */
    private fun sizeForOrientation(porSize: Float, lanSize: Float): Int {
        // Picks the landscape or portrait dp value and converts it to pixels; for example, the
        // button icon is 40dp in portrait and 48dp when isLanShare.
        return SizeUtils.dp2px(
            if (isLanShare) lanSize else porSize
        )
    }

    /**
     * Handle change to landscape layout
     */
    private fun setupLanLayout() {
        // Landscape shows only the two share buttons; neither save nor cancel gets a listener
        // here.
        val portraitLayout = findViewById<View?>(R.id.ll_dialog_content)
        val lanLayout = findViewById<View>(R.id.ll_dialog_content_lan)
        portraitLayout?.visibility = View.GONE
        lanLayout?.visibility = View.VISIBLE

        val wxMomentBtn =
            findViewById<ILinearLayoutView?>(R.id.share_weixin_view_lan)
        // If either landscape button is missing, setup stops before any listener, label or icon is
        // set.
        if (wxMomentBtn == null) {
            return
        }
        val wechatBtn =
            findViewById<ILinearLayoutView?>(R.id.share_friends_view_lan)
        if (wechatBtn == null) {
            return
        }

        adjustButtonLayout(wxMomentBtn)
        adjustButtonLayout(wechatBtn)

        wxMomentBtn.setTextView(context.getString(R.string.post_reply_weixin))
        wxMomentBtn.setImageBtnBg(R.drawable.icon_weixin_normal)
        wechatBtn.setTextView(context.getString(R.string.share_friends))
        wechatBtn.setImageBtnBg(R.drawable.icon_weixin_friends_normal)
        wxMomentBtn.setOnClickListener(this)
        wechatBtn.setOnClickListener(this)
        wxMomentBtn.setTextColor(ContextCompat.getColor(context, CoreR.color.oui_color_text_secondary))
        wechatBtn.setTextColor(ContextCompat.getColor(context, CoreR.color.oui_color_text_secondary))
    }

    private fun adjustButtonLayout(button: ILinearLayoutView?) {
        val buttonImg = button?.findViewById<ImageView>(R.id.dialog_btn)
        val btnTxt = button?.findViewById<TextView>(R.id.dialog_txt)

        // Edits the icon size and the text top margin in place through the existing LinearLayout
        // params; children with other param types are left unchanged.
        val imgParam = buttonImg?.layoutParams as? LinearLayout.LayoutParams
        imgParam?.apply {
            width = sizeForOrientation(40f, 48f)
            height = sizeForOrientation(40f, 48f)
        }

        val textParam = btnTxt?.layoutParams as? LinearLayout.LayoutParams
        textParam?.apply {
            topMargin = sizeForOrientation(6f, 12f)
        }
    }

    private fun setupWindowAnimation() {
        // Only landscape mode changes anything here.
        if (isLanShare) {
            window?.apply {
                val params = attributes
                params.dimAmount = 0f
                params.gravity = Gravity.END

                setWindowAnimations(R.style.Bottom_Dialog_up_inout_right)
            }
        }
    }

    private fun adjustContentLayout() {
        // Runs at creation and again on each configuration broadcast, so it recomputes from the
        // current screen class. Large screens get the pad background, a width of 522dp in
        // landscape or 495dp otherwise, and a 40dp bottom margin. Small screens use the full
        // screen width with no margin.
        val portraitLayout = findViewById<View?>(R.id.ll_dialog_content)
        val lanLayout = findViewById<View?>(R.id.ll_dialog_content_lan)
        portraitLayout?.visibility = View.VISIBLE
        lanLayout?.visibility = View.GONE

        // Initialize content layout background and margins
        if (isNotSmallScreen(context)) {
            // Tablet display adjustments
            portraitLayout?.background = ContextCompat.getDrawable(
                context,
                R.drawable.dialog_share_top_round_bg_pad
            )
        } else {
            // Phone display adjustments
            portraitLayout?.background = ContextCompat.getDrawable(
                context,
                R.drawable.dialog_share_top_round_bg
            )
        }

        // Relies on ll_dialog_content being present with margin-capable layout params.
        val contentParam = portraitLayout?.layoutParams as ViewGroup.MarginLayoutParams
        if (isNotSmallScreen(context)) {
            contentParam.width = if (isLandscapeLargeScreen()) DisplayUtil.dip2px(522f) else DisplayUtil.dip2px(495f)
        } else {
            contentParam.width = DisplayUtil.getScreenWidth(context)
        }
        contentParam.setMargins(
            0,
            0,
            0,
            if (isNotSmallScreen(context)) DisplayUtil.dip2px(40f) else 0
        )
        // Needed for the edited params to take effect when this runs after the first layout, as it
        // does on a configuration change.
        portraitLayout?.requestLayout()
    }

    /**
     * Handle change to portrait layout
     */
    private fun setupPortraitLayout() {
        adjustContentLayout()

        val wxMomentBtn =
            findViewById<ILinearLayoutView?>(R.id.share_weixin_view)
        // A missing portrait button ends setup early, which skips the listeners, the colours and
        // the poster load below.
        if (wxMomentBtn == null) {
            return
        }

        val wechatBtn =
            findViewById<ILinearLayoutView?>(R.id.share_friends_view)
        if (wechatBtn == null) {
            return
        }

        val saveBtn =
            findViewById<ILinearLayoutView?>(R.id.share_save_view)
        if (saveBtn == null) {
            return
        }

        adjustButtonLayout(wxMomentBtn)
        adjustButtonLayout(wechatBtn)
        adjustButtonLayout(saveBtn)

        // Setup button click listener
        val cancel = findViewById<View?>(R.id.tv_cancel)

        wxMomentBtn.setTextView(context.getString(R.string.post_reply_weixin))
        wxMomentBtn.setImageBtnBg(R.drawable.icon_weixin_normal)
        wechatBtn.setTextView(context.getString(R.string.share_friends))
        wechatBtn.setImageBtnBg(R.drawable.icon_weixin_friends_normal)
        saveBtn.setTextView(context.getString(R.string.share_save))
        saveBtn.setImageBtnBg(R.drawable.pf_core_share_icon_save)
        wxMomentBtn.setOnClickListener(this)
        wechatBtn.setOnClickListener(this)
        saveBtn.setOnClickListener(this)
        cancel?.setOnClickListener(this)

        // 根据主题调整文字颜色
        wxMomentBtn.setTextColor(ContextCompat.getColor(context, CoreR.color.oui_color_text_secondary))
        wechatBtn.setTextColor(ContextCompat.getColor(context, CoreR.color.oui_color_text_secondary))
        saveBtn.setTextColor(ContextCompat.getColor(context, CoreR.color.oui_color_text_secondary))
        // This runs once from onCreate, so posterType must be set before the first show() for the
        // primary colour to apply.
        if (posterType == POSTER_TYPE_LAN) {// 直播海报使用主要文字颜色
            shareContext?.resources?.apply {
                wxMomentBtn.setTextColor(this.getColor(CoreR.color.oui_color_text_primary))
            }
            shareContext?.resources?.apply {
                wechatBtn.setTextColor(this.getColor(CoreR.color.oui_color_text_primary))
            }
            shareContext?.resources?.apply {
                saveBtn.setTextColor(this.getColor(CoreR.color.oui_color_text_primary))
            }
        }
        // Loads a string supplied before creation; show() detects this load as preloaded.
        posterBase64?.let {
            loadPosterImage(it)
        }
    }

    private fun initViews() {
        // Inflates the stub first, so posterImageView exists before setupPortraitLayout loads the
        // poster into it.
        inflatePosterStub()
        loadingView = findViewById(R.id.fl_poster_loading_view)

        if (isLanShare) {
            // Hide portrait poster ImageStub
            posterView?.run {
                // INVISIBLE rather than GONE, so the view keeps its layout space.
                visibility = View.INVISIBLE
            }
            setupLanLayout()
        } else {
            setupPortraitLayout()
        }
    }

    /**
     * Open so subclasses can inflate a different poster; loading and saving use the two fields set
     * here.
     */
    open fun inflatePosterStub() {
        posterView = findViewById<ViewStub>(R.id.product_stub)?.inflate()
        posterImageView = posterView?.findViewById(R.id.iv_product_poster)
    }

    open fun adjustPortraitLayout() {
        // The landscape panel is skipped because its width is fixed in onCreate.
        if (!isLanShare) {
            adjustContentLayout()
        }
    }

    /**
     * Called by the broadcast receiver on each configuration change; subclasses can extend it.
     */
    open fun onConfigChanged() {
        adjustPortraitLayout()
    }

    private fun registerConfigReceiver() {
        // This guard keeps repeated show() calls from registering a second receiver.
        if (configReceiver != null) return
        configReceiver = ConfigurationChangeReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        context.registerReceiver(configReceiver, filter)
    }

    private inner class ConfigurationChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent.action
            if (action == Intent.ACTION_CONFIGURATION_CHANGED) {
                onConfigChanged()
            }
        }
    }

    /**
     * POSTER_TYPE_LAN is tested against posterType, and POSTER_TYPE_IMAGE against getPosterType()
     * in show().
     */
    companion object {
        const val POSTER_TYPE_NONE: Int = 0
        const val POSTER_TYPE_LAN: Int = 1
        const val POSTER_TYPE_BASE64: Int = 2
        const val POSTER_TYPE_IMAGE: Int = 3

        val TAG: String = PosterShareDialog::class.java.simpleName
    }
}
