/*
 * Builds Volley image requests as CustomImageRequest objects, passing the RGB_565 bitmap config (2
 * bytes per pixel, no alpha). Results and errors go back to the base ImageLoader under the cache
 * key, so its caching and listener delivery keep working.
 */
package com.norvivia.custom;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public class CustomImageLoader extends ImageLoader {

    public CustomImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    /**
     * Overrides the base request factory and keeps its parameters, forwarding the size limits and
     * scale type unchanged.
     */
    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, ImageView.ScaleType scalType, final String cacheKey) {
        return new CustomImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Reports the bitmap under cacheKey, the key the base loader uses to find waiting
                // callers.
                onGetImageSuccess(cacheKey, bitmap);
            }
        }, maxWidth, maxHeight, scalType, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures use the same cacheKey, so pending requests for this image are told of
                // the error.
                onGetImageError(cacheKey, volleyError);
            }
        });
    }
}
