package com.oppo.community.core.common.utils.activityresult

import android.graphics.Bitmap
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Registers a photo taking request with an [ActivityResultCallback] to be called with the resulting
 * [android.graphics.Bitmap] from an [androidx.activity.result.contract.ActivityResultContracts.TakePicturePreview] call.
 *
 * @param callback the callback that should be called with the resulting bitmap.
 * @return the newly created [ActivityResultLauncher].
 */
fun androidx.activity.result.ActivityResultCaller.registerTakePicturePreview(callback: ActivityResultCallback<Bitmap?>):
        ActivityResultLauncher<Void?> {
    // The launcher takes no input, so launch it with null. The callback receives a null bitmap
    // when no picture comes back, for example when the user cancels.
    return registerForActivityResult(ActivityResultContracts.TakePicturePreview(), callback)
}
