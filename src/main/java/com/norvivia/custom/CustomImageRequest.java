package com.norvivia.custom;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

/**
 * Image request made by {@link CustomImageLoader}: decodes the bitmap with the size, scale type and
 * config the loader asks for, and hands it to the listener or the error to the error listener.
 */
public class CustomImageRequest extends ImageRequest {

    public CustomImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                              ImageView.ScaleType scaleType, Bitmap.Config decodeConfig,
                              Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
    }
}
