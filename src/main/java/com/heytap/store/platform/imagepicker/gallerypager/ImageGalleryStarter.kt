package com.heytap.store.platform.imagepicker.gallerypager

import android.app.Activity
import android.content.Intent
import com.heytap.store.platform.imagepicker.R

/**
 * Opens [clazz] (ImageGalleryActivity or a subclass) on [baseViewEntity], passed as the
 * "imageGalleryData" extra; the gallery fades in (its finish plays the matching out animation).
 */
@JvmName("startImageGalleryActivity")
fun startImageGalleryActivityUtils(activity: Activity, clazz: Class<*>, baseViewEntity: BaseViewEntity) {
    val intent = Intent(activity, clazz)
    intent.putExtra("imageGalleryData", baseViewEntity)
    activity.startActivity(intent)
    activity.overridePendingTransition(R.anim.pf_ip_image_gallery_in_anim, 0)
}

fun Activity.startImageGalleryActivityUtils(clazz: Class<*>, baseViewEntity: BaseViewEntity) {
    startImageGalleryActivityUtils(this, clazz, baseViewEntity)
}
