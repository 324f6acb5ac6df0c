package com.garberex.appcompat.tintimageview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.garberex.appcompat.theme.COUIThemeUtils;
import com.support.appcompat.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 染色，是一种改变图片颜色的效果
 * 例如：图片是白色的，使用设置染色为蓝色的话，那么最终显示就是一张蓝色的图片
 * <p>
 * 染色分为ColorStateList和Mode
 * <p>
 * ColorStateList：它可以根据不同的状态设置不同的颜色。
 * <p>
 * Mode:设置染色的模式，这是一个PorterDuff的MODE类型，可以有如下定义:
 * ADD, CLEAR, DARKEN, DST ,DST_ATOP, DST_IN, DST_OUT, DST_OVER,
 * LIGHTEN,MULTIPLY,SCREEN, SRC,SRC_ATOP,SRC_IN,SRC_OUT,SRC_OVER，XOR
 */
@SuppressWarnings("unused")
public final class COUITintManager {

    public static final boolean DEBUG = false;
    // ColorFilter模式
    private static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    private static final String TAG = "TintManager";
    private static final boolean VERBOSE = false;
    /**
     * 上下文对象的弱引用，为什么要弱引用呢？
     * 保证COUITintManager 和context的生命周期一致,这样既保证能用的时候能用上，不用的时候可以及时销毁
     * 避免出现内存溢出
     */
    private final WeakReference<Context> contextRef;
    /**
     * 获取染色的ColorStateList示例
     */
    private ColorStateList tintList;

    /**
     * 缓存：由于需要多次反复地获取ColorStateList，因此使用缓存来存储
     */
    private SparseArray<ColorStateList> tintListCache;

    /**
     * 缓存的染色示例，由于需要多次反复地获取ColorFilter，因此使用缓存来存储
     */
    private static final ColorFilterLruCache COLOR_FILTER_CACHE = new ColorFilterLruCache(6);

    /**
     * One manager per Context. The map holds its keys weakly and each manager keeps only a weak
     * reference back, so an entry can be dropped once its Context is otherwise unreachable.
     */
    private static final WeakHashMap<Context, COUITintManager> INSTANCES = new WeakHashMap<>();

    /**
     * 获取TintManager对象
     */
    public static COUITintManager getInstance(Context context) {
        COUITintManager tManager = INSTANCES.get(context);
        // Lookup goes by the Context's equals and hashCode, so each distinct Context gets its own
        // manager.
        if (tManager == null) {
            tManager = new COUITintManager(context);
            INSTANCES.put(context, tManager);
        }
        return tManager;
    }

    private COUITintManager(Context context) {
        // Make sure we hold a weak reference to the Context, so that we don't prevent it from
        // being garbage collected.
        contextRef = new WeakReference<>(context);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * 应用染色
     */
    private static void applyColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        // A null mode means the default SRC_IN, which keeps the drawable's alpha and replaces its
        // color.
        if (mode == null) {
            mode = DEFAULT_TINT_MODE;
        }
        // Filters are shared through the static cache, keyed by color and mode, so repeated tints
        // with the same color and mode reuse one object.
        PorterDuffColorFilter colorFilter = COLOR_FILTER_CACHE.get(color, mode);
        if (colorFilter == null) {
            colorFilter = new PorterDuffColorFilter(color, mode);
            COLOR_FILTER_CACHE.put(color, mode, colorFilter);
        }
        drawable.setColorFilter(colorFilter);
    }

    /**
     * 应用染色信息
     *
     * @param view     被染色的视图
     * @param tintInfo 染色实体
     */
    public static void applyTintInfo(View view, final COUITintInfo tintInfo) {

        // Precondition: the view has a background, and tintList is non-null whenever hasTint is
        // true.
        final Drawable drawable = view.getBackground();
        // 如果染色信息的染色为true时,那么采用模式
        if (tintInfo.hasTint) {
            // The color matches the view's current drawable state and falls back to the list's
            // default color. When useTintMode is false, null is passed, which gives SRC_IN.
            applyColorFilter(
                    drawable,
                    tintInfo.tintList.getColorForState(
                            view.getDrawableState(), tintInfo.tintList.getDefaultColor()),
                    tintInfo.useTintMode ? tintInfo.tintMode : null);
        } else {
            // Removing the filter restores the untinted background.
            drawable.clearColorFilter();
        }
    }

    /**
     * 根据id获取染色后的drawable
     *
     * @param resId id
     * @return drawable
     */
    public Drawable getDrawable(int resId) {
        return getTintedDrawable(resId, false);
    }

    /**
     * 根据id获取染色后的drawable
     *
     * @param resId 染色,id
     * @return 染色后的drawable
     */
    public Drawable getTintedDrawable(int resId, boolean failIfNotKnown) {
        Context context = contextRef.get();
        // Returns null once the Context has been collected.
        if (context == null) {
            return null;
        }

        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // mutate() gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();

            // First try and get the ColorStateList
            final ColorStateList tintList = getTintList(resId);
            if (tintList != null) {
                // If there is one, set it on the DrawableCompat
                drawable = DrawableCompat.wrap(drawable);
                // The wrapped drawable replaces the original, so the caller receives the one that
                // carries the tint.
                DrawableCompat.setTintList(drawable, tintList);
                final PorterDuff.Mode tintMode = getTintMode(resId);
                if (tintMode != null) {
                    DrawableCompat.setTintMode(drawable, tintMode);
                }
            } else {
                // No tint list: return null when the drawable can't be tinted otherwise
                // and the caller asked to fail in that case.
                if (!applyCustomTint(resId, drawable) && failIfNotKnown) {
                    drawable = null;
                }
            }
        }

        return drawable;
    }

    /**
     * @return the tint list for the given resource.
     */
    public final ColorStateList getTintList(int resId) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        // Check our cache for the color state list.
        ColorStateList tint = tintListCache != null
                ? tintListCache.get(resId)
                : null;

        if (tint == null) {
            tint = createDefaultTintList(context);
            if (null == tintListCache) {
                tintListCache = new SparseArray<>();
            }
            tintListCache.append(resId, tint);
        }

        return tint;
    }

    /**
     * @return the default tintMode to use for the given resource.
     * Returns null to use the default.
     */
    final PorterDuff.Mode getTintMode(int resId) {
        PorterDuff.Mode mode = null;
        return mode;
    }

    /**
     * @return true if we know how to tint the given {@code resId}, false otherwise.
     */
    public final boolean applyCustomTint(int resId, Drawable drawable) {
        Context context = contextRef.get();
        return false;
    }

    private ColorStateList createDefaultTintList(Context context) {
        final int[][] states = new int[3][];
        final int[] colors = new int[3];
        states[0] = COUIThemeUtils.DISABLED_STATE_SET;
        colors[0] = COUIThemeUtils.getThemeAttrColor(context, R.attr.couiColorDisabledNeutral);
        states[1] = COUIThemeUtils.PRESSED_STATE_SET;
        colors[1] = COUIThemeUtils.getAttrColor(
                context, R.attr.couiColorPressBackground);
        states[2] = COUIThemeUtils.DEFAULT_STATE_SET;
        colors[2] = COUIThemeUtils.getAttrColor(context, R.attr.couiColorPrimary);

        return new ColorStateList(states, colors);
    }

    /**
     * 缓存的染色类：可以根据不同的状态显示不同的颜色
     */
    private static class ColorFilterLruCache extends LruCache<Integer, PorterDuffColorFilter> {

        /**
         * maxSize counts entries, because LruCache sizes each entry as 1 unless sizeOf is
         * overridden. The shared cache therefore holds at most six filters.
         */
        public ColorFilterLruCache(int maxSize) {
            super(maxSize);
        }

        /**
         * Combines color and mode into one int, and the arithmetic wraps on overflow. For color 0:
         * 31 * 1 + 0 = 31, then 31 * 31 + mode.hashCode() = 961 + mode.hashCode().
         */
        private static int generateCacheKey(int color, PorterDuff.Mode mode) {
            int hashCode = 1;
            hashCode = 31 * hashCode + color;
            hashCode = 31 * hashCode + mode.hashCode();
            return hashCode;
        }

        PorterDuffColorFilter get(int color, PorterDuff.Mode mode) {
            return get(generateCacheKey(color, mode));
        }

        PorterDuffColorFilter put(int color, PorterDuff.Mode mode, PorterDuffColorFilter filter) {
            return put(generateCacheKey(color, mode), filter);
        }
    }
}
