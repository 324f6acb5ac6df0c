/*
 * Blur backend that does nothing: init reports failure, blur leaves output untouched and release
 * holds nothing to free.
 */
package com.heytap.store.product.productdetail.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 空的实现
 */
public class EmptyBlurImpl implements BlurImpl {
    @Override
    public void blur(Bitmap input, Bitmap output) {

    }

    @Override
    public boolean init(Context context, Bitmap src, float radius) {
        // False tells the caller this backend cannot blur.
        return false;
    }

    @Override
    public void release() {

    }
}
