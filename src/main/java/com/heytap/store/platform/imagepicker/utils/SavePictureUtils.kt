/*
 * Lets the user save the bitmap shown in an ImageView to the system album. savePicture checks that
 * the host activity is alive and that PermissionDialog's storage recheck passes, then
 * savePictureToAlbum shows a bottom dialog; clicking an item writes the file and shows a toast
 * with the result.
 */
package com.heytap.store.platform.imagepicker.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.widget.ImageView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.platform.imagepicker.R
import com.heytap.store.platform.tools.ContextGetterUtils

var UPGRADE_REQUEST_PERMISSION_CODE = 1000


//保存图片
fun savePicture(imageView: ImageView?) {
    val activity = imageView?.context as? Activity
    if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
        // The dialog appears only when the recheck returns true; otherwise nothing more happens
        // here.
        if (PermissionDialog.reCheckStoragePermission(
                imageView!!.context as Activity,
                17
            )
        ) {
            savePictureToAlbum(activity, imageView)
        }
    }
}

/**
 * 保存图片到系统相册的对话框
 */
fun savePictureToAlbum(content: Context, imageView: ImageView) {
    // Other contexts are ignored, because the dialog builder needs an Activity.
    if (content is Activity) {
        val dialog = COUIAlertDialogBuilder(content)
        dialog.setWindowGravity(Gravity.BOTTOM)
        dialog.setNegativeButton("取消") { di, i ->
            di.dismiss()
        }
        dialog.setItems(R.array.pf_imagepicker_save_picture_to_album_items,
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, which: Int) {
                    // The name is built at click time as Store_ plus the current date string plus
                    // .jpg, and the save runs for whichever item is clicked.
                    val fileName: String = "Store_" + TimeUtil.currentDateString() + ".jpg"
                    // Only a BitmapDrawable is saved; for any other drawable no file is written
                    // and no toast is shown, but the dialog still closes.
                    if (imageView?.drawable is BitmapDrawable) {
                        if (FileUtils.savePictureToAlbum(
                                ContextGetterUtils.getApplication(),
                                (imageView.drawable as BitmapDrawable).bitmap, fileName
                            )
                        ) {
                            ToastUtilx.show(
                                "成功保存至:手机存储/DCIM/Store/" + fileName
                            )
                        } else {
                            ToastUtilx.show("保存失败")
                        }
                    }
                    di?.dismiss()
                }
            })
        dialog.show()
    }
}
