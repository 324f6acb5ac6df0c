/*
 * Lets the user pick a picture from on-device folders shown in a three-column grid, or take a new
 * photo, and hands the chosen image's Uri back through a grouped event bus before finishing.
 * onCreate builds the views, sets up the grid and starts the storage permission flow. Once
 * permission is granted, loadImages fetches the folders, shows the first one and builds a folder
 * popup whose selection swaps the grid's data. The camera path checks permissions, reserves an
 * output Uri (a MediaStore row on Android Q and above, an app-specific file below), launches the
 * capture intent and publishes the Uri on success. photoUri is kept in the saved state, so a
 * capture result can still be handled after the activity is recreated.
 */
package com.heytap.unified.comment.interaction.view.activity

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.interaction.R
import com.heytap.unified.comment.interaction.entry.Folder
import com.heytap.unified.comment.interaction.util.ImageUtils
import com.heytap.unified.comment.interaction.util.PermissionUtils
import com.heytap.unified.comment.interaction.view.dialog.PicFolderPopupWindow
import com.heytap.unified.unified_toast.UnifiedToast
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as its own folder-selection listener: the folder popup's adapter calls back into
 * onFolderSelected, which swaps the grid's images, updates the title and closes the popup.
 */
class UnifiedPicSelectActivity : Activity(), UnifiedPicFolderAdapter.OnFolderSelectListener {
    /**
     * 取消按钮
     */
    private var mCancelButton: TextView? = null

    /**
     * 拍照按钮
     */
    private var mPhotoButton: Button? = null

    /**
     * 照片列表
     */
    private var mPicRecycler: RecyclerView? = null

    /**
     * 文件夹布局
     */
    private var mFolderLayout: LinearLayout? = null

    /**
     * 文件夹向下图标
     */
    private var mDownImage: ImageView? = null

    /**
     * 当前文件夹名
     */
    private var mFolderNameView: TextView? = null

    /**
     * 文件夹弹窗
     */
    private var mFolderPopup: PicFolderPopupWindow? = null

    /**
     * 照片列表GridLayoutManager
     */
    private var mGridManager: GridLayoutManager? = null

    /**
     * 照片列表Adapter
     */
    private var mPicAdapter: UnifiedPicSelectorAdapter? = null

    /**
     * 文件夹列表
     */
    private var mFolders: ArrayList<Folder>? = null

    /**
     * 当前文件夹
     */
    private var mCurrentFolder: Folder? = null

    /**
     * 当前拍照图片路径
     */
    private var currentPhotoPath: String? = null

    /**
     * 当前拍照图片Uri
     */
    private var photoUri: Uri? = null

    private val TAG = "UnifiedPicSelectActivity"

    /**
     * 申请存储权限请求码
     */
    private val REQUEST_STORAGE_PERMISSION = 11

    /**
     * 申请相机权限请求码
     */
    private val REQUEST_CAMERA_PERMISSION = 12

    /**
     * 拍照请求码
     */

    private val REQUEST_CAPTURE = 13

    /**
     * 私有事件总线key
     */
    private var busKey = ""


    /**
     * Returns a not-yet-created file in the app's external Pictures directory as the camera's
     * output target, or null when that storage is not mounted; used only below Android Q.
     */
    @Throws(IOException::class)
    private fun createImageFile(context: Context): File? {
        // Create an image file name
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The name carries a timestamp to the second, so two captures within the same second
        // produce the same file name.
        val imageFileName = String.format("JPEG_%s.jpg", timeStamp)
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // mkdir creates only the last directory level; if getExternalFilesDir returned null, no
        // directory is made.
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdir();
        }
        val image = File(storageDir, imageFileName)

        // Checking the state of the target file rather than global storage lets openCamera skip
        // the capture entirely when this location cannot be written.
        val state = EnvironmentCompat.getStorageState(image)
        if (Environment.MEDIA_MOUNTED != state) {
            return null
        }

        return image
    }

    /**
     * Reserves an empty MediaStore image row for the camera app to write into and returns its Uri.
     * This returns null if the insert fails, and openCamera then does not launch.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun insertImageUri(): Uri? {
        val state = Environment.getExternalStorageState()

        // Create an image file name
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val content = ContentValues(2)
        // The display name is the bare timestamp; the MIME type supplies the image format.
        content.put(MediaStore.MediaColumns.DISPLAY_NAME, timeStamp)
        content.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

        // if has sdcard, insert to sdcard cache,
        return if (state as String == Environment.MEDIA_MOUNTED) {
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content)
        } else {
            contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, content)
        }
    }

    /**
     * Posts the Uri under the "uri" key to the "event_pic_select_confirm" event in the group named
     * by busKey, then closes the picker. If the launching intent had no "key_private_bus" extra,
     * the group key is the empty string.
     */
    private fun publishResult(uri: Uri) {
        val bus = UnifiedLiveDataBus.getInstance().getGroupLiveData(
                busKey, "event_pic_select_confirm"
        )
        val bundle = UnifiedDataBundle.PROVIDER.obtain()
        bundle.put("uri", uri)
        bus.postValue(bundle)
        finish()
    }

    /**
     * 设置当前显示的文件夹信息
     */
    private fun setCurrentFolder(folder: Folder?) {
        // No-op for null, before the adapter exists, or when the folder equals the current one.
        // This prevents a reload or a repeated pick from resetting the scroll position.
        if (folder == null || mPicAdapter == null || folder == mCurrentFolder) {
            return
        }
        mCurrentFolder = folder

        if (mPicRecycler != null) {
            // Jumps to the top so the newly shown folder starts at its first image rather than
            // keeping the old scroll offset.
            mPicRecycler!!.scrollToPosition(0)
        }
        mPicAdapter!!.setData(folder.images)
    }

    /**
     * 文件夹选择回调
     *
     * @param folder 被选择的文件夹
     */
    override fun onFolderSelected(folder: Folder) {
        // setCurrentFolder does not touch the title, so the name view is updated here.
        setCurrentFolder(folder)
        if (mFolderNameView != null) {
            mFolderNameView!!.text = folder.name
        }
        if (mFolderPopup != null) {
            mFolderPopup!!.dismiss()
        }
    }

    /**
     * 显示文件夹弹窗
     */
    fun showFolderPopup() {
        // Builds a fresh popup on each call and replaces the previous one, but does not show it;
        // it is shown from the folder bar's click listener in initViews.
        if (mFolders == null || mFolders!!.size <= 0) {
            return
        }
        mFolderPopup = PicFolderPopupWindow(this, mFolders!!)
        if (mFolderPopup != null) {
            mFolderPopup!!.adapter?.setOnFolderSelectListener(this)
        }
        if (mFolderPopup != null) {
            // Rotates the arrow back to 0 degrees, undoing the -180 rotation applied when the
            // popup was opened.
            mFolderPopup?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    if (mDownImage != null) {
                        mDownImage!!.animate()?.setDuration(300)?.rotation(0f)?.start()
                    }
                }
            })
        }
    }

    /**
     * 设置照片列表
     */
    fun setupRecycler() {
        // Three columns per row.
        mGridManager = GridLayoutManager(this, 3)
        mPicRecycler?.layoutManager = mGridManager
        mPicAdapter = UnifiedPicSelectorAdapter(this)
        mPicRecycler?.adapter = mPicAdapter

        // During onCreate this runs before any load has finished, so mFolders is still null here;
        // the first folder is then set by the load callback.
        if (mFolders != null && mFolders!!.size > 0) {
            setCurrentFolder(mFolders!![0])
        }

    }

    /**
     * 初始化View
     */
    fun initViews() {
        mCancelButton = findViewById<TextView>(R.id.cancel_button)
        mPhotoButton = findViewById<Button>(R.id.photo)
        mPicRecycler = findViewById<RecyclerView>(R.id.pic_recycler)
        mFolderLayout = findViewById<LinearLayout>(R.id.sleeve_folder)
        mDownImage = findViewById<ImageView>(R.id.down_image)
        mFolderNameView = findViewById(R.id.tv_folder_name)

        mCancelButton?.setOnClickListener {
            finish()
        }

        mPhotoButton?.setOnClickListener {
            takePhoto()
        }

        mFolderLayout?.setOnClickListener {
            if (mFolderPopup != null) {
                // The popup exists only after a load that returned at least one folder, so before
                // that a tap on the folder bar does nothing. When shown, the popup drops down
                // under the top bar.
                mFolderPopup?.showAsDropDown(findViewById<ConstraintLayout>(R.id.top_bar), 0, 0)
                // Dims the whole activity window to half opacity while the popup is open.
                window.attributes = window.attributes.apply { alpha = 0.5f }
                if (mDownImage != null) {
                    mDownImage!!.animate()?.setDuration(300)?.rotation(-180f)?.start()
                }
            }
        }
    }

    /**
     * 意图返回回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // On success, asks the media scanner to index the new photo, then returns its Uri to
            // the caller.
            REQUEST_CAPTURE -> if (resultCode == Activity.RESULT_OK) {
                val photoUri = photoUri
                if (photoUri != null) {
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri)
                    sendBroadcast(mediaScanIntent)
                    publishResult(photoUri)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The row inserted by insertImageUri is left empty when no photo is taken.
                val photoUri = photoUri
                if (photoUri != null) {
                    contentResolver.delete(photoUri, null, null)
                }
            }

            // The picked image is read from the adapter's current selection rather than from the
            // returned intent.
            REQUEST_PICK ->
                if (resultCode == Activity.RESULT_OK) {
                    val result = mPicAdapter?.selectedImage
                    if (result == null || result.uri == null) {
                        return
                    }
                    publishResult(result.uri!!)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else, so a capture result that arrives after the process or
        // activity was recreated still finds its target Uri.
        photoUri = savedInstanceState?.getParcelable("photo_uri")
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unified_comment_pic_select_layout)
        initViews()
        setupRecycler()

        // Depending on the current grant state, this either loads images at once, shows permission
        // tips or asks the user.
        requestStoragePermissions()

        // Bus key
        busKey = intent.getStringExtra("key_private_bus") ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written on every save, null included, so onCreate can restore it.
        outState.putParcelable("photo_uri", photoUri)
    }

    override fun onDestroy() {
        if (mFolderPopup != null) {
            // The popup is told to drop its activity before this activity is destroyed.
            mFolderPopup!!.clearActivity()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // The storage request asks for READ then WRITE external storage, so grant indices 0
            // and 1 map to those two in that order.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                loadImages()
            } else {
                // Tips are shown when the rationale flag is false for either permission. After a
                // denial, this is the case where the system will no longer show its own prompt.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) ||
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                ) {
                    val permissionTips = this.getString(R.string.unified_comment_read_permission_tips)
                    PermissionUtils.showPermissionTips(this, permissionTips)
                }
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // This result comes from takePhoto's request, whose array is READ_EXTERNAL_STORAGE
            // then CAMERA, so index 0 is the read permission and index 1 is the camera.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                openCamera()
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.CAMERA
                        )
                ) {
                    val permissionTips = this.getString(R.string.unified_comment_camera_permission_tips)
                    PermissionUtils.showPermissionTips(this, permissionTips)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from system settings with the
        // permissions newly granted. When they are already granted at launch, images load from
        // both onCreate and here.
        if (ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            loadImages()
        }
    }

    /**
     * 加载图片
     */
    fun loadImages() {
        //注册观察者
        ImageUtils.registerObserver(this)
        //加载图片
        ImageUtils.loadFolders(this, object : ImageUtils.DataCallback {
            // Because the UI work below is posted with runOnUiThread, this callback does not have
            // to arrive on the main thread.
            override fun onFoldersLoaded(folders: ArrayList<Folder?>?) {
                // The list is cast to non-null elements; nothing here checks individual entries
                // for null.
                mFolders = folders as ArrayList<Folder>?
                runOnUiThread(object: Runnable {
                    override fun run() {
                        if (mFolders != null && mFolders!!.isNotEmpty()) {
                            val first = mFolders!![0]
                            // An empty first folder still shows the no-pictures toast, but the
                            // popup and grid are set up anyway.
                            if (first.images.size == 0) {
                                UnifiedToast.instance.show(this@UnifiedPicSelectActivity, R.string.unified_comment_no_pic_tips, 0)
                            }
                            // The popup is rebuilt from the new list before the first folder is
                            // shown.
                            showFolderPopup()
                            // On a reload, an equal first folder is ignored by setCurrentFolder,
                            // so the grid keeps its position.
                            setCurrentFolder(mFolders!![0])
                        } else {
                            // A null or empty folder list leaves the grid and popup untouched and
                            // only shows the toast.
                            UnifiedToast.instance.show(this@UnifiedPicSelectActivity, R.string.unified_comment_no_pic_tips, 0)
                        }
                    }
                })
            }

        })
    }

    /**
     *
     * 打开相机
     */
    fun openCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle the capture intent, nothing happens and the user gets no feedback.
        if (cameraIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var imageFile: File?
            photoUri = null
            // photoUri is cleared first, so a failed preparation cannot launch the camera with the
            // previous capture's Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android Q and above, the output goes to a MediaStore row, and createImageFile
                // is not used.
                photoUri = insertImageUri()
            } else {
                imageFile = try {
                    createImageFile(this)
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    null
                }
                // Continue only if the File was successfully created
                if (imageFile != null) {
                    // The file path is recorded alongside the Uri, but only on this pre-Q path.
                    currentPhotoPath = imageFile.absolutePath
                    photoUri = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                            // From Android N, file Uris cannot be handed to another app, so a
                            // content Uri is built. The authority is the package name plus
                            // ".imageSelectorProvider" and must match a FileProvider declared for
                            // this app.
                            FileProvider.getUriForFile(
                                this, packageName + ".imageSelectorProvider", imageFile
                            )
                        }
                        else -> {
                            // Below Android N, a plain file Uri can be passed directly to the
                            // camera app.
                            Uri.fromFile(imageFile)
                        }
                    }
                }
            }
            // The camera is launched only when an output Uri exists. The result is handled under
            // REQUEST_CAPTURE in onActivityResult.
            if (photoUri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                // Lets the camera app write to the content Uri without holding storage permission
                // itself.
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(cameraIntent, REQUEST_CAPTURE)
            }
        }
    }

    /**
     * 拍照
     */
    fun takePhoto() {
        // Opens the camera only when both WRITE_EXTERNAL_STORAGE and CAMERA are granted.
        if (ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        } else { //有未授予的权限
            // If the system says a rationale should be shown for either storage permission, the
            // tips are shown and no request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) ||
                ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
            ) {
                val permissionTips = this.getString(R.string.unified_comment_read_permission_tips)
                PermissionUtils.showPermissionTips(this, permissionTips)
            } else {
                // A rationale for the camera permission likewise shows the camera tips instead of
                // requesting.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.CAMERA
                        )
                ) {
                    val permissionTips = this.getString(R.string.unified_comment_camera_permission_tips)
                    PermissionUtils.showPermissionTips(this, permissionTips)
                } else {
                    // The answer arrives in onRequestPermissionsResult under
                    // REQUEST_CAMERA_PERMISSION, which opens the camera only if both entries were
                    // granted.
                    ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            ),
                            REQUEST_CAMERA_PERMISSION
                    )
                }
            }
        }
    }

    /**
     * 请求存储权限
     */
    fun requestStoragePermissions() {
        // Loads images right away when both storage permissions are already granted.
        if (ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            loadImages()
        } else { //有未授予的权限
            // As in takePhoto, a pending rationale for either storage permission shows tips rather
            // than triggering a system request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) ||
                ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
            ) {
                val permissionTips = this.getString(R.string.unified_comment_read_permission_tips)
                PermissionUtils.showPermissionTips(this, permissionTips)
            } else {
                // Asks for READ then WRITE external storage. onRequestPermissionsResult relies on
                // this order when it reads indices 0 and 1.
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        REQUEST_STORAGE_PERMISSION
                )
            }
        }
    }

    /**
     * REQUEST_PICK is public, unlike the other request codes, so it can be referenced outside this
     * class. It is matched in onActivityResult to publish the adapter's selected image.
     */
    companion object {
        /**
         * 选择图片请求码
         */
        const val REQUEST_PICK = 14
        
    }
}
