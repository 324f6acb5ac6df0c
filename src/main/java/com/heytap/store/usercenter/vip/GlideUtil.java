/*
 * Adapts Glide to the platform's IImageLoad interface. Each load method builds a Glide request
 * from the given context, URL and resource ids, then delivers the result into an ImageView, a
 * TextView drawable or a callback. Most ImageView loads pick their RequestOptions through
 * buildOptions by a numeric type, while setCircularImage builds its own options and loads through
 * the application context. pause and resume act on the requests Glide tracks for the given
 * context.
 */
package com.heytap.store.usercenter.vip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.platform.sdk.center.sdk.image.IImageLoad;
import com.platform.sdk.center.sdk.image.ImageLoadCallback;

import java.util.Locale;

public class GlideUtil implements IImageLoad {

    /**
     * Chooses preset options by type. Type 1 sets error and placeholder ids, 2 adds a circle crop
     * to those, 3 uses a placeholder Drawable with full disk caching, memory cache on and no
     * animation, 4 sets an error id alone, and 5 adds centre-inside to error and placeholder. Any
     * other type returns empty options, so type 0, for example, loads with no placeholder or error
     * image.
     */
    private RequestOptions buildOptions(int type, int error, int holder, Drawable blurOverlay, Drawable placeholder) {
        RequestOptions options = new RequestOptions();

        if (type == 1) {
            options = RequestOptions.errorOf(error).placeholder(holder);
        } else if (type == 2) {
            options = RequestOptions.circleCropTransform().error(error).placeholder(holder);
        } else if (type == 3) {
            options = RequestOptions.placeholderOf(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).dontAnimate();
        } else if (type == 4) {
            options = RequestOptions.errorOf(error);
        } else if (type == 5) {
            options = RequestOptions.centerInsideTransform().error(error).placeholder(holder);
        }
        return options;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }

        return true;
    }


    @Override
    public void loadLister(Context context, String url, ImageLoadCallback callback) {
        // When the context is dead nothing is loaded and the callback is never called.
        if (isContextAlive(context)) {
            // submit starts the load into a future target with no view, so the bitmap reaches the
            // caller only through the listener.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // The callback's boolean goes back to Glide; true tells Glide the
                            // event is handled, so the target is not notified.
                            return callback.onLoadFailed();
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return callback.onResourceReady(resource);
                        }
                    }).submit();
        }
    }

    @Override
    public void loadView(Activity activity, String url, int errorResId, int placeholderResId, ImageView imageView) {
        // Uses preset 2, so the image is circle-cropped and gets the given error and placeholder
        // ids.
        Glide.with(activity)
                .load(url)
                .apply(buildOptions(2, errorResId, placeholderResId, null, null))
                .into(imageView);
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public <T> void setCircularImage(ImageView imageView, T path, boolean circular, int radius) {
        // A null path returns at once and leaves the view's current image in place.
        if (path == null) {
            return;
        }
        RequestOptions requestOptions;
        // Full disk caching applies only to the circular branches; the non-circular load at the
        // end uses Glide defaults.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (circular) {
            // Integer.MAX_VALUE selects a full circle crop. Any other radius centre-crops and
            // rounds the corners by that many pixels, so 8 gives 8-pixel corners.
            if (radius != Integer.MAX_VALUE) {
                // The application context ties the request to the app lifecycle rather than to an
                // Activity.
                Glide.with(imageView.getContext().getApplicationContext())
                        .load(path)
                        .apply(requestOptions)
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext().getApplicationContext())
                        .load(path)
                        .apply(requestOptions)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView);
            }
        } else {
            Glide.with(imageView.getContext().getApplicationContext())
                    .load(path)
                    .into(imageView);
        }
    }

    @Override
    public void loadView(Context context, String url, int errorResId, int placeholderResId, ImageView imageView) {
        // Preset 1 sets error and placeholder ids with no transform.
        Glide.with(context)
                .load(url)
                .apply(buildOptions(1, errorResId, placeholderResId, null, null))
                .into(imageView);
    }

    @Override
    public void loadView(Context context, String url, int errorResId, Drawable placeholder, ImageView imageView) {
        // Preset 3 takes the placeholder as a Drawable, so the holder id 0 passed here is not
        // used.
        Glide.with(context)
                .load(url)
                .apply(buildOptions(3, errorResId, 0, null, placeholder))
                .into(imageView);
    }

    @Override
    public void loadView(Context context, String url, int errorResId, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(buildOptions(4, errorResId, 0, null, null))
                .into(imageView);
    }

    @Override
    public void loadView(Activity activity, String url, int errorResId, int placeholderResId, ImageView imageView, int type) {
        // The caller's type goes straight to buildOptions, so an unknown value loads with empty
        // options.
        Glide.with(activity)
                .load(url)
                .apply(buildOptions(type, errorResId, placeholderResId, null, null))
                .into(imageView);
    }

    @Override
    public void loadView(Context context, String url, int errorResId, int placeholderResId, ImageView imageView, int type) {
        Glide.with(context)
                .load(url)
                .apply(buildOptions(type, errorResId, placeholderResId, null, null))
                .into(imageView);
    }

    @Override
    public void loadView(final Context context, String url, final TextView textView) {
        Glide.with(context)
                .asDrawable()
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Shifts the drawable's bounds down by the dp_1 dimension and keeps its
                        // intrinsic size. For a 1 px dimension and a 40 by 20 drawable, the bounds
                        // become 0,1 to 40,21.
                        int bottom = context.getResources().getDimensionPixelSize(com.platform.usercenter.credits.R.dimen.dp_1);
                        resource.setBounds(0, bottom, resource.getIntrinsicWidth(), resource.getIntrinsicHeight() + bottom);

                        // In right-to-left locales the image goes in the left slot, otherwise in
                        // the right slot, so it follows the text in reading order either way.
                        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
                        if (isRtl) {
                            textView.setCompoundDrawables(resource, null, null, null);
                        } else {
                            textView.setCompoundDrawables(null, null, resource, null);
                        }
                        // The gap between text and drawable uses the dp_10 dimension.
                        textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(com.platform.usercenter.credits.R.dimen.dp_10));

                    }
                });

    }
}
