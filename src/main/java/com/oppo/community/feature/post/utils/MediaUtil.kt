/*
 * Helpers for media files used when posting: they measure files and image bounds, map local files
 * to MediaStore content URIs, and turn a local image or video into an OkHttp request body. The
 * upload path starts in a build*RequestBody call. It parses the given string as a Uri and converts
 * it to a file path with UriToPathUtil. It then asks getImageUri or getVideoUri for the matching
 * MediaStore URI, which inserts a row when none exists, and reads that URI's whole stream into
 * memory. Every member sits in the companion object, and no state is kept beyond constants, so
 * calls need no particular order.
 */
package com.oppo.community.feature.post.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore

import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.service.util.UriToPathUtil

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MediaUtil{

   companion object {

       const val TAG = "MediaUtil"
       /**
        * Size units are Int byte counts, each 1024 times the last: KB is 1024, MB is 1,048,576 and
        * GB is 1,073,741,824, which still fits in Int.
        */
       const val BYTE = 1
       const val KB = BYTE * 1024
       const val MB = KB * 1024
       const val GB = MB * 1024
       /**
        * 从路径中获取文件大小(bt)
        *
        * @param path
        * 文件路径
        */
       @JvmStatic
       fun getFileSizeByPath(path: String): Long {
           return getFileSize(File(path))
       }

       /**
        * 获取文件大小(bt)，文件不存在或不是普通文件时返回0
        *
        * @param file
        */
       @JvmStatic
       fun getFileSize(file: File): Long {
           return if (file.exists() && file.isFile) {
               file.length();
           } else 0L
       }

       @JvmStatic
       fun getFileExtension(localPath:String): String{
           // Takes everything after the last dot, so "clip.final.mp4" gives "mp4". With no dot,
           // lastIndexOf is -1 and the start index becomes 0, so the whole string comes back; a
           // trailing dot gives an empty string.
           return localPath.substring(localPath.lastIndexOf(".") + 1)
       }

       @JvmStatic
       fun getPathFromUri(selectedVideoUri: Uri, contentResolver: ContentResolver): String {
           // Reads the DATA column of the given URI from the first row of the query; cursor.use
           // closes the cursor even if reading throws.
           val projection: Array<String> =
               arrayOf(MediaStore.Video.Media.DATA)
           val cursor: Cursor =
               contentResolver.query(selectedVideoUri, projection, null, null, null)!!
           val path: String = cursor.use {
               it.moveToFirst()
               it.getString(it.getColumnIndex(projection[0]))
           }

           return path
       }

       @JvmStatic
       fun getImageSize(path: String): Array<Int> { // Read from file without loading into memory
           // The result is width first, then height. If the file cannot be decoded, BitmapFactory
           // sets both values to -1.
           val options = BitmapFactory.Options()
           options.inJustDecodeBounds = true
           BitmapFactory.decodeFile(path, options)
           return arrayOf(options.outWidth, options.outHeight)
       }

       @JvmStatic
       fun getImageUri(context: Context, imageFile: File): Uri? {
           var filePath = imageFile.absolutePath
           var cursor: Cursor? = null
           try {
               // Looks for an existing image row whose DATA column equals the file's absolute
               // path, passing the path as a selection argument for the ? placeholder.
               cursor = context.getContentResolver().query(
                   MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                   arrayOf(MediaStore.Images.Media._ID),
                   MediaStore.Images.Media.DATA + "=? ",
                   arrayOf(filePath), null
               )
               if (cursor != null && cursor.moveToFirst()) {
                   val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                   val baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                   // A row's content URI is the collection URI plus its id, e.g. id 42 appends
                   // "/42" to the external images URI.
                   return Uri.withAppendedPath(baseUri, "" + id)
               } else {
                   // With no matching row, a new row is inserted only when the file is on disk;
                   // insert returns the new row's URI, or null if the provider returns none.
                   if (imageFile.exists()) {
                       val values = ContentValues()
                       values.put(MediaStore.Images.Media.DATA, filePath)
                       return context.getContentResolver().insert(
                           MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                       )
                   } else {
                       return null
                   }
               }
           }catch (e:Exception){
               // A failure in the query or the insert is logged under TAG, and the method falls
               // through to return null; the finally block closes the cursor on every path,
               // including the early returns.
               e.message?.let { LogUtils.e(TAG, it) }
           } finally {
               cursor?.close()
           }
           return null
       }

       /**
        * Reads the whole resolved image stream into a byte array, so the full file is held in
        * memory. If no URI is found or no stream opens, bytes stays null and the !! on the return
        * line throws NullPointerException.
        */
       fun buildImageRequestBody(mediaType:String, path:String): RequestBody{
           var bytes:ByteArray? = null

           getImageUri(
               ContextGetterUtils.getContext(),
               File(UriToPathUtil.getFilePath(Uri.parse(path)))
           )?.let {ContextGetterUtils.getContext().contentResolver.openInputStream(it)?.use { inputStream ->
               bytes = inputStream.readBytes()
           }}

           // toMediaTypeOrNull yields null for a malformed type string, giving a body without a
           // content type rather than an error.
           return bytes!!.toRequestBody(mediaType.toMediaTypeOrNull())
       }


       /**
        * Same lookup-or-insert flow as getImageUri, run against the external video collection and
        * its DATA column.
        */
       @JvmStatic
       fun getVideoUri(context: Context, videoFile: File): Uri? {
           var filePath = videoFile.absolutePath
           var cursor: Cursor? = null
           try {
               cursor = context.getContentResolver().query(
                   MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                   arrayOf(MediaStore.Video.Media._ID),
                   MediaStore.Video.Media.DATA + "=? ",
                   arrayOf(filePath), null
               )
               if (cursor != null && cursor.moveToFirst()) {
                   val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                   val baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                   cursor.close()
                   return Uri.withAppendedPath(baseUri, "" + id)
               } else {
                   if (videoFile.exists()) {
                       val values = ContentValues()
                       values.put(MediaStore.Video.Media.DATA, filePath)
                       return context.getContentResolver().insert(
                           MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                   } else {
                       return null
                   }
               }
           }catch (e:Exception){
               e.message?.let { LogUtils.e(TAG, it) }
           } finally {
               cursor?.close()
           }
           return null
       }

       /**
        * Video counterpart of buildImageRequestBody: the same path conversion, lookup through
        * getVideoUri and whole-stream read, with the same outcome when nothing is read.
        */
       fun buildVideoRequestBody(mediaType:String, path:String): RequestBody{
           var bytes:ByteArray? = null

           getVideoUri(
               ContextGetterUtils.getContext(),
               File(UriToPathUtil.getFilePath(Uri.parse(path)))
           )?.let {ContextGetterUtils.getContext().contentResolver.openInputStream(it)?.use { inputStream ->
               bytes = inputStream.readBytes()
           }}

           return bytes!!.toRequestBody(mediaType.toMediaTypeOrNull())
       }



    }

}
