/*
 * Saves a bitmap as a full-quality JPEG into the shared images collection under DCIM/Store through
 * MediaStore, can embed text in the EXIF user-comment tag, and can read that tag back from a file
 * path. When a comment is given, the image is first compressed into a temp file in app storage so
 * the tag can be written by path, then those bytes are copied into the MediaStore entry and the
 * temp file is deleted. Either way, a media-scanner broadcast for the DCIM/Store file follows.
 * Each method catches exceptions, logs them and returns a fallback result instead of throwing.
 */
package com.oppo.community.core.service.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.exifinterface.media.ExifInterface

import com.heytap.store.platform.tools.LogUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object ImageUtils {

    /** The object itself, for callers that reach it as ImageUtils.instance. */
    val instance: ImageUtils
        get() = this

    private const val logTag = "ImageUtils"

    /**
     * Writes userComment into the EXIF user-comment tag of the file at filePath and saves it in
     * place, then checks the tag as the same ExifInterface instance reports it and logs success or
     * a warning. Failures are only logged, so saveBitmapToAlbum goes on copying the file as it is.
     */
    private fun writeUserComment(filePath: String, userComment: String) {
        try {
            val exifInterface = ExifInterface(filePath)
            exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT, userComment)
            // saveAttributes rewrites the file on disk; without it the tag would exist only in
            // memory.
            exifInterface.saveAttributes()

            // 读取新添加的 User Comment 进行校验
            val addedComment = exifInterface.getAttribute(ExifInterface.TAG_USER_COMMENT)
            if (addedComment == userComment) {
                LogUtils.info(logTag, "User Comment added successfully: $userComment")
            } else {
                LogUtils.warn(
                    logTag,
                    "User Comment addition failed. Expected: $userComment, Got: $addedComment"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(logTag, "Error adding User Comment to file: $e")
        }
    }

    /**
     * Asks the media scanner to scan the external storage root joined with path and fileName; for
     * example, "DCIM/Store" and "a.jpg" give root + "/DCIM/Store/a.jpg". Errors are logged and
     * swallowed.
     */
    private fun notifyMediaScanner(context: Context, path: String, fileName: String) {
        try {
            val sdRoot: String = Environment.getExternalStorageDirectory().path
            val pictureDir = "$path/$fileName"
            val filePath = sdRoot + "/" + pictureDir
            val content = File(filePath)
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(content)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(logTag, "Error notifying media scanner: $e")
        }
    }

    /**
     * Returns the EXIF user-comment text, or an empty string when the tag is absent or the file
     * cannot be opened or parsed, so callers cannot tell a missing tag from an error.
     */
    fun readUserComment(filePath: String): String {
        var userComment: String = ""
        try {
            val exifInterface = ExifInterface(filePath)
            userComment = exifInterface.getAttribute(ExifInterface.TAG_USER_COMMENT) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(logTag, "Error reading EXIF user comment from file : $e")
        }
        return userComment

    }

    /**
     * Returns true once a MediaStore row was inserted and the writing steps ran without throwing.
     * Returns false when the insert gives null or any step throws.
     */
    fun saveBitmapToAlbum(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        userComment: String
    ): Boolean {
        try {
            val contentValues = ContentValues()
            // Shared by the MediaStore entry on Android 10+ and by the path passed to the media
            // scanner.
            val relativePath =
                "${Environment.DIRECTORY_DCIM}/Store"

            // fileName serves as both the display name and the description.
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, fileName)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

            // Android 10及以上使用相对路径,低版本使用绝对路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    relativePath
                )
            }

            // When the insert gives null, nothing is written and the method falls through to
            // return false.
            val uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )

            if (uri != null) {
                // With no comment, the JPEG goes straight to the MediaStore stream. If no stream
                // opens, !! throws and the catch returns false.
                if (userComment.isEmpty()) {
                    context.contentResolver.openOutputStream(uri)!!.use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                } else {
                    // createTempFile adds a generated part to the name, so two saves running at
                    // once get different temp files.
                    val tempFile = File.createTempFile("temp_image_", ".jpg", context.filesDir)
                    try {
                        FileOutputStream(tempFile).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        }
                        // The EXIF tag is written by file path, which the MediaStore output stream
                        // does not offer, hence the temp file.
                        writeUserComment(tempFile.absolutePath, userComment)
                        context.contentResolver.openOutputStream(uri)?.use { output ->
                            FileInputStream(tempFile).use { input ->
                                input.copyTo(output)
                            }
                        }
                    } finally {
                        // Runs in finally, so the temp file is removed even when compressing,
                        // tagging or copying throws.
                        tempFile.delete()
                    }
                }
                // Reached by both branches, before true is returned.
                notifyMediaScanner(context, relativePath, fileName)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(logTag, "Error saving picture to album: $e")
        }
        return false
    }

}
