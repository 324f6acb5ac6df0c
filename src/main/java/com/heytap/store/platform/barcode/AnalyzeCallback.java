/*
 * Receives the outcome of a decode: the text with an optional bitmap, or failure.
 */
package com.heytap.store.platform.barcode;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface AnalyzeCallback {

  void onAnalyzeSuccess(@Nullable Bitmap mBitmap, String result);

  void onAnalyzeFailed();

}
