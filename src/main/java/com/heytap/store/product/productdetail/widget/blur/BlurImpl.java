/*
 * Contract for a blur backend: call init with a source bitmap and radius, then blur, then release.
 */
package com.heytap.store.product.productdetail.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;

interface BlurImpl {

    public void blur(Bitmap input, Bitmap output);

    boolean init(Context context, Bitmap src, float radius);

    void release();
}
