/*
 * Adapts the account SDK's IImageLoad interface to Glide by turning each call into one Glide
 * request built from a context or view, a source and a set of RequestOptions. The loadView
 * overloads that take an image view pick a preset from buildOptions by a numeric type. loadImage
 * and setCircularImage build their own rounded or circular options. loadLister fetches a bitmap
 * with no view and reports to an ImageLoadCallback, and the TextView overload puts the image
 * beside the text. No state is kept between calls; pause and resume act on the requests Glide
 * holds for a given context.
 */
package com.oppo.store.usercenter.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.bumptech.glide.signature.ObjectKey;
import com.heytap.usercenter.accountsdk.imageload.IImageLoad;
import com.heytap.usercenter.accountsdk.imageload.ImageLoadCallback;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;

import java.util.Locale;

/**
 * 图片加载
 */
public class GlideUtil implements IImageLoad {
    /**
     * A null resource only logs and returns. A defaultImgResID of 0 means no placeholder or error
     * image. Placeholder, disk cache strategy and refresh signature are applied only when
     * roundedCorner is true; the plain path loads with Glide's defaults.
     */
    @SuppressLint("CheckResult")
    public <T> void loadImage(ImageView imageView, T resource, boolean roundedCorner, int cornerRadius,
                              int defaultImgResID, boolean isRefresh) {
        if (resource == null) {
            UCLogUtil.d("setCircularImage resource is null");
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        if (defaultImgResID != 0) {
            requestOptions.error(defaultImgResID).placeholder(defaultImgResID);
        }
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        // A signature that changes on every call gives the request a new cache key, so an image
        // cached under the same source is not reused and is loaded again.
        if (isRefresh) {
            requestOptions.signature(new ObjectKey(System.currentTimeMillis()));
        }
        if (roundedCorner) {
            // Integer.MAX_VALUE selects a full circle crop; any other radius, for example 8,
            // centre-crops and then rounds the corners by 8 pixels.
            if (cornerRadius != Integer.MAX_VALUE) {
                Glide.with(imageView.getContext()).load(resource)
                        .apply(requestOptions)
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(cornerRadius)))
                        .dontAnimate()
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext()).load(resource)
                        .apply(requestOptions)
                        .apply(RequestOptions.circleCropTransform())
                        .dontAnimate()
                        .into(imageView);
            }
        } else {
            Glide.with(imageView.getContext()).load(resource).into(imageView);
        }
    }

    /**
     * Nothing is loaded, and the callback is never called, when isContextAlive rejects the
     * context. submit() runs the load with no view target, so the bitmap reaches the caller only
     * through the listener.
     */
    @Override
    public void loadLister(Context context, String url, final ImageLoadCallback callback) {
        if(isContextAlive(context)){
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .addListener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            // Both listener results are the callback's own return values, passed
                            // straight back to Glide.
                            return callback.onResourceReady(bitmap);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                            return callback.onLoadFailed();
                        }
                    }).submit();
        }
    }

    /**
     * Type 1 sets error and placeholder resources, 2 adds a circle crop, 3 uses the placeholder
     * drawable with full disk caching and no animation, 4 sets only the error image, and 5 adds
     * centre-inside scaling. Any other type returns empty options, so Glide's defaults apply.
     */
    private RequestOptions buildOptions(int type, int errorRes,int placeholderResId, Drawable errorDrawable, Drawable holderDrawable ){
        RequestOptions options = new RequestOptions();
        if(type == 1){
            options = RequestOptions.errorOf(errorRes)
                    .placeholder(placeholderResId);
        }else if(type == 2){
            options = RequestOptions.circleCropTransform()
                    .error(errorRes)
                    .placeholder(placeholderResId);
        }else if(type == 3){
            options = RequestOptions.placeholderOf(holderDrawable)
                    .error(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .dontAnimate();
        }else if(type == 4){
            options = RequestOptions.errorOf(errorRes);
        }else if(type == 5){
            options = RequestOptions.centerInsideTransform()
                    .error(errorRes)
                    .placeholder(placeholderResId);
        }
        return options;
    }

    /**
     * A null context counts as not alive. An Activity counts as alive only while it is neither
     * finishing nor, from API 17, destroyed.
     */
    public static boolean isContextAlive(Context ctx) {
        if (ctx == null) {
            return false;
        }

        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // isDestroyed() needs API 17, so only check finishing
                return !activity.isFinishing();
            } else {
                // API 17 or higher: check finishing and destroyed
                return !(activity.isDestroyed() || activity.isFinishing());
            }
        }

        // Non-activity contexts are treated as alive
        return true;
    }

    @Override
    public void loadView(Activity activity, String url, int errorRes, int placeholderResId, ImageView imageView) {
        // Preset 2 shows the image circle-cropped.
        Glide.with(activity).load(url)
                .apply(buildOptions(2,errorRes,placeholderResId,null,null))
                .into(imageView);
    }

    @Override
    public void pause(Context activity) {
        // Pauses the requests Glide tracks for this context; they stay paused until resume is
        // called with the same context.
        Glide.with(activity).pauseRequests();
    }

    @Override
    public void resume(Context activity) {
        Glide.with(activity).resumeRequests();
    }

    @Override
    public <T> void setCircularImage(ImageView imageView, T resource, boolean roundedCorner, int cornerRadius) {
        // Delegates with no placeholder and no forced refresh.
        loadImage(imageView,resource,roundedCorner,cornerRadius,0,false);
    }

    @Override
    public void loadView(Context holder, String url, int errorRes, int placeholderResId, ImageView imageView) {
        Glide.with(holder).load(url)
                .apply(buildOptions(1,errorRes,placeholderResId,null,null))
                .into(imageView);
    }

    @Override
    public void loadView(Context holder, String url, int errorRes, Drawable placeholderHolder, ImageView imageView) {
        // Preset 3 ignores placeholderResId and uses the drawable passed as placeholderHolder.
        Glide.with(holder).load(url)
                .apply(buildOptions(3,errorRes,0,null,placeholderHolder))
                .into(imageView);
    }

    @Override
    public void loadView(Context holder, String url, int errorRes, ImageView imageView) {
        Glide.with(holder).load(url)
                .apply(buildOptions(4,errorRes,0,null,null))
                .into(imageView);
    }

    @Override
    public void loadView(Activity activity, String url, int errorRes, int placeholderResId, ImageView imageView,int type) {
        // The caller's type goes straight to buildOptions, so a value outside 1 to 5 loads with no
        // placeholder or error image.
        Glide.with(activity).load(url).apply(buildOptions(type,errorRes,placeholderResId,null,null)).into(imageView);
    }

    @Override
    public void loadView(Context holder, String url, int errorRes, int placeholderResId, ImageView imageView,int type) {
        Glide.with(holder).load(url).apply(buildOptions(type,errorRes,placeholderResId,null,null)).into(imageView);
    }

    @Override
    public void loadView(Context context, String pic, TextView textView) {
        // The drawable is placed on the TextView rather than into an ImageView, so a SimpleTarget
        // receives it.
        Glide.with(context)
                .asDrawable()
                .load(pic)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        int textSize = DisplayUtil.getDp(context, 1f);
                        // Shifts the drawable down without resizing it: if the value is 3, a 40 by
                        // 20 drawable gets bounds (0, 3, 40, 23).
                        resource.setBounds(0, textSize, resource.getIntrinsicWidth(), resource.getIntrinsicHeight() + textSize);
                        // In a right-to-left locale the left side is the end of the text, so the
                        // icon follows the text in reading order in both branches.
                        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                            textView.setCompoundDrawables(resource, null, null, null);
                        } else {
                            textView.setCompoundDrawables(null, null, resource, null);
                        }
                        textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(com.oppo.store.usercenter.R.dimen.uc_10_dp));
                    }
                });
    }
}
