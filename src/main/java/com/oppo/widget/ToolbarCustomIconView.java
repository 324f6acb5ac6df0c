/*
 * A toolbar icon that shows a Lottie animation, a GIF or a static bitmap, chosen from an
 * IconsDetailsBean. onFinishInflate must run first, because it creates the overlapping ImageView
 * and LottieAnimationView children that bind and refreshDrawable use. bind picks the style in
 * order of precedence: a JSON URL, then a URL containing ".gif", then a static icon. For a static
 * icon, a default bitmap and an optional click bitmap are downloaded to files and decoded, and
 * refreshDrawable picks one from the menu-expanded and red-point flags. iconUrl and drawable
 * together record whether anything can be shown, which updateVisibility checks.
 */
package com.oppo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.heytap.store.platform.imageloader.DownloadListener;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.store.db.entity.bean.IconsDetailsBean;

import java.io.File;

import org.jetbrains.annotations.Nullable;

public class ToolbarCustomIconView extends FrameLayout {
    public static final int STYLE_IMAGE = 0;
    public static final int STYLE_GIF = 1;
    public static final int STYLE_LOTTIE = 2;

    /**
     * Stripped from GIF URLs before loading, so "a.gif/format,webp" becomes "a.gif".
     */
    private static final String WEBP_SUFFIX = "/format,webp";

    /**
     * Default static bitmap, null until its download succeeds. Together with iconUrl, it decides
     * whether updateVisibility may show the view.
     */
    private Drawable drawable;
    /**
     * Alternate static bitmap from the optional click URL, shown when the menu is collapsed and no
     * red point is set.
     */
    private Drawable clickDrawable;
    private ImageView imageView;
    private LottieAnimationView lottieView;
    /**
     * Non-empty for Lottie and GIF icons and empty for static ones.
     */
    private String iconUrl = "";

    @ToolbarIconStyle
    private int style;

    public ToolbarCustomIconView(@NonNull Context context) {
        super(context);
    }

    public ToolbarCustomIconView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarCustomIconView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children fill the container and overlap. Toggling their visibility decides which
        // one is seen.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView = new ImageView(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //禁用系统对图片的反色策略
            imageView.setForceDarkAllowed(false);
        }
        imageView.setVisibility(INVISIBLE);
        addView(imageView, params);
        lottieView = new LottieAnimationView(getContext());
        lottieView.setVisibility(INVISIBLE);
        addView(lottieView, params);
        // The view stays hidden until bind finds a URL or a download succeeds.
        setVisibility(GONE);
    }

    /**
     * 请求图片资源并缓存
     *
     * @param imageUrl 图片链接
     */
    private void loadIcons(final boolean menuExpand, final boolean showRedPoint,
                           String imageUrl, String clickUrl) {
        // Each callback decodes the file, stores the bitmap and re-runs refreshDrawable with the
        // flags captured at bind time. A failed download leaves its field null, so refreshDrawable
        // falls back to the other bitmap.
        ImageLoader.download(imageUrl, new DownloadListener() {
            @Override
            public void onReady(@Nullable File file) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                drawable = new BitmapDrawable(bitmap);
                refreshDrawable(menuExpand, showRedPoint);
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
            }
        });
        // The click icon is optional. Without it, refreshDrawable only ever shows the default
        // bitmap.
        if (!TextUtils.isEmpty(clickUrl)) {
            ImageLoader.download(clickUrl, new DownloadListener() {
                @Override
                public void onReady(@Nullable File file) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    clickDrawable = new BitmapDrawable(bitmap);
                    refreshDrawable(menuExpand, showRedPoint);
                }

                @Override
                public void onFailure(@Nullable Throwable throwable) {
                }
            });
        }
    }

    /**
     * 更新ImageView图片
     *
     * @param drawable drawable
     */
    private void setImageDrawable(Drawable drawable) {
        // Makes the container visible even if updateVisibility had hidden it, so a download that
        // finishes late shows the icon again.
        style = STYLE_IMAGE;
        setVisibility(VISIBLE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageDrawable(drawable);
    }

    public void bind(final boolean menuExpand, final boolean showRedPoint, IconsDetailsBean item) {
        String lottieUrl = item.getJsonUrl();
        // A Lottie JSON URL takes precedence over the image URL.
        if (!TextUtils.isEmpty(lottieUrl)) {
            style = STYLE_LOTTIE;
            iconUrl = lottieUrl;
            lottieView.setVisibility(VISIBLE);
            imageView.setVisibility(INVISIBLE);
            // Caching the composition lets later binds of the same URL reuse the parsed animation.
            // The animation loops forever.
            lottieView.setCacheComposition(true);
            lottieView.setAnimationFromUrl(lottieUrl);
            lottieView.resumeAnimation();
            lottieView.setRepeatCount(LottieDrawable.INFINITE);
            setVisibility(VISIBLE);
            return;
        }
        String iconsUrl = item.getUrl();
        if (!TextUtils.isEmpty(iconsUrl)) {
            // Matches ".gif" anywhere in the URL, so the WEBP-suffixed form also counts as a GIF.
            if (iconsUrl.contains(".gif")) {
                iconUrl = iconsUrl;
                style = STYLE_GIF;
                if (iconsUrl.endsWith(WEBP_SUFFIX)) {
                    iconsUrl = iconsUrl.substring(0, iconsUrl.length() - WEBP_SUFFIX.length());
                }
                ImageLoader.load(iconsUrl, imageView);
            } else {
                // Static icons clear iconUrl and any earlier drawables. Each download that finishes
                // calls refreshDrawable, so whichever icon arrives first is shown until the other
                // one loads.
                iconUrl = "";
                drawable = null;
                clickDrawable = null;
                loadIcons(menuExpand, showRedPoint, iconsUrl, item.getClickUrl());
            }
            lottieView.setVisibility(INVISIBLE);
            imageView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            // With neither a JSON URL nor an image URL, the icon is hidden.
            setVisibility(GONE);
        }
    }

    /**
     * If both bitmaps are loaded, an expanded menu or a red point selects drawable, and otherwise
     * clickDrawable is used. For example, menuExpand false and showRedPoint false gives
     * clickDrawable. If only one is loaded, it is shown whatever the flags. If neither is loaded,
     * nothing changes.
     */
    public void refreshDrawable(final boolean menuExpand, final boolean showRedPoint) {
        //先判断默认icon和点击icon是否都加载成功
        if (drawable != null && clickDrawable != null) {
            if (menuExpand || showRedPoint) {
                setImageDrawable(drawable);
            } else {
                setImageDrawable(clickDrawable);
            }
        } else {
            if (drawable != null) {
                setImageDrawable(drawable);
            } else if (clickDrawable != null) {
                setImageDrawable(clickDrawable);
            }
        }
    }

    /**
     * 强制更新图标visibility
     *
     * @param forceShowCustomIcon 强制显示图标
     */
    public void updateVisibility(boolean forceShowCustomIcon) {
        // A static icon whose default bitmap has not loaded stays hidden, even if clickDrawable is
        // ready. Otherwise the flag alone decides.
        if (TextUtils.isEmpty(iconUrl) && drawable == null) {
            setVisibility(GONE);
        } else {
            setVisibility(forceShowCustomIcon ? VISIBLE : GONE);
        }
    }

    @ToolbarIconStyle
    public int getStyle() {
        return style;
    }

    /**
     * Restricts style values to the three constants for lint checks.
     */
    @IntDef({STYLE_IMAGE, STYLE_GIF, STYLE_LOTTIE})
    public @interface ToolbarIconStyle {

    }
}
