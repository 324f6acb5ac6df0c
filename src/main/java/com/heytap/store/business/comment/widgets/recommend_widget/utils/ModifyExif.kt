/*
 * Opens a file's EXIF metadata with androidx ExifInterface, either to hand it back or to overwrite
 * GPS, date-time, make and model tags and save them to the same file. Both functions replace the
 * one shared exifInterface field, so it always holds the most recently opened file. An IOException
 * on opening leaves it null and is reported rather than thrown.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.utils

import androidx.exifinterface.media.ExifInterface
import com.heytap.store.apm.util.reportException
import com.heytap.store.platform.tools.LogUtils
import java.io.IOException

object ModifyExif {
    private var exifInterface: ExifInterface? = null
    fun loadExif(filepath: String): ExifInterface? {
        try {
            exifInterface = ExifInterface(filepath)
        } catch (e: IOException) {
            exifInterface = null
            reportException(e)
        }
        return exifInterface
    }

    fun writeExifAttributes(filepath: String, longitude: String, latitude: String, time: String) {
        try {
            exifInterface = ExifInterface(filepath)
        } catch (e: IOException) {
            exifInterface = null
            reportException(e)
            LogUtils.d("cannot read exif")
        }
        // If opening failed, the null-safe calls skip every setter and the save, so the method
        // returns without writing anything.
        exifInterface?.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude)
        exifInterface?.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude)
        exifInterface?.setAttribute(ExifInterface.TAG_DATETIME, time)
        exifInterface?.setAttribute(ExifInterface.TAG_MAKE, longitude)
        exifInterface?.setAttribute(ExifInterface.TAG_MODEL, latitude)
        // saveAttributes rewrites the file at filepath; an IOException here is reported and
        // logged, and the caller is not told.
        try {
            exifInterface?.saveAttributes()
        } catch (e: IOException) {
            reportException(e)
            LogUtils.d("cannot save exif")
        }
    }
}
