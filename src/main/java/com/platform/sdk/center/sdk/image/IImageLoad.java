package com.platform.sdk.center.sdk.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The image loader that the host app lends to the member (vip) centre: loads URLs into views,
 * with error and placeholder images, round corners (type), circles, and pause/resume of requests.
 */
public interface IImageLoad {

    void loadLister(Context context, String url, ImageLoadCallback callback);

    void loadView(Activity activity, String url, int errorResId, int placeholderResId, ImageView imageView);

    void loadView(Context context, String url, int errorResId, int placeholderResId, ImageView imageView);

    void loadView(Context context, String url, int errorResId, Drawable placeholder, ImageView imageView);

    void loadView(Context context, String url, int errorResId, ImageView imageView);

    void loadView(Activity activity, String url, int errorResId, int placeholderResId, ImageView imageView, int type);

    void loadView(Context context, String url, int errorResId, int placeholderResId, ImageView imageView, int type);

    /** Loads the image as the background of the text view. */
    void loadView(Context context, String url, TextView textView);

    void pause(Context context);

    void resume(Context context);

    <T> void setCircularImage(ImageView imageView, T path, boolean circular, int radius);
}
