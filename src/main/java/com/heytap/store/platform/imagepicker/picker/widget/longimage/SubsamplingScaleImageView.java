package com.heytap.store.platform.imagepicker.picker.widget.longimage;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Long-image view of the picker, the image preview and the post pages. A tall image is decoded in horizontal strips
 * (BitmapRegionDecoder) at the sample size that suits the current scale, and only the strips near the visible part
 * are kept in memory, so it never needs one bitmap of the whole image. The image can be dragged when it is larger
 * than the view, pinch-zoomed up to the max scale when zoom is enabled, and a double tap zooms in to the max scale
 * (or back out to the minimum) in the set double-tap zoom style.
 */
public class SubsamplingScaleImageView extends View {

    /** Scale so that the whole image fits inside the view. */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;

    /** Scale so that the image fills the view; the rest is reached by dragging. */
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    /** Minimum scale set by {@link #setMinScale(float)}. */
    public static final int SCALE_TYPE_CUSTOM = 3;

    /** Double tap zooms in on the tapped point, which stays where it is. */
    public static final int ZOOM_FOCUS_FIXED = 1;

    /** Double tap zooms in and moves the tapped point to the centre. */
    public static final int ZOOM_FOCUS_CENTER = 2;

    /** Double tap zooms in and moves the tapped point to the centre at once (no animation either way here). */
    public static final int ZOOM_FOCUS_CENTER_IMMEDIATE = 3;

    /** Strip height, in decoded pixels (under the GPU texture limit). */
    private static final int STRIP_HEIGHT = 2048;

    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private final List<Strip> strips = new ArrayList<>();

    private final GestureDetector gestureDetector;

    private final ScaleGestureDetector scaleDetector;

    private boolean zoomEnabled = true;

    private float maxScale = 2F;

    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;

    private float customMinScale = 0F;

    private int doubleTapZoomStyle = ZOOM_FOCUS_FIXED;

    private ImageSource source;

    private ImageViewState pendingState;

    private int sWidth;

    private int sHeight;

    private float scale;

    private float translateX;

    private float translateY;

    private int sampleSize;

    private BitmapRegionDecoder regionDecoder;

    private final Rect lastVisible = new Rect();

    /** Redraws when the part on screen changed (e.g. the list scrolled), so onDraw can load or drop strips. */
    private final ViewTreeObserver.OnPreDrawListener visibilityListener = () -> {
        if (!strips.isEmpty()) {
            Rect visible = new Rect();
            getLocalVisibleRect(visible);
            if (!visible.equals(lastVisible)) {
                lastVisible.set(visible);
                invalidate();
            }
        }
        return true;
    };

    /** Bumped on every new image or decode (and on detach), so late results of an older decode are dropped. */
    private int generation;

    /** Bumped on every new image, so the size read for an older image is dropped. */
    private int imageGeneration;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                translateX -= distanceX;
                translateY -= distanceY;
                fitTranslate();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || sWidth <= 0) {
                    return false;
                }
                doubleTapZoom(e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(minScale(), Math.min(maxScale, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                translateX = detector.getFocusX() - (detector.getFocusX() - translateX) * factor;
                translateY = detector.getFocusY() - (detector.getFocusY() - translateY) * factor;
                scale = newScale;
                fitTranslate();
                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (sampleSizeFor(scale) != sampleSize) {
                    decode();
                }
            }
        });
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
        if (sWidth > 0 && getWidth() > 0) {
            initScale();
            decode();
        }
    }

    public void setMinScale(float minScale) {
        this.customMinScale = minScale;
    }

    /**
     * One of {@link #ZOOM_FOCUS_FIXED}, {@link #ZOOM_FOCUS_CENTER}, {@link #ZOOM_FOCUS_CENTER_IMMEDIATE}.
     */
    public void setDoubleTapZoomStyle(int doubleTapZoomStyle) {
        this.doubleTapZoomStyle = doubleTapZoomStyle;
    }

    public void setImage(ImageSource imageSource) {
        setImage(imageSource, null);
    }

    /**
     * Shows the image; state (when given) sets the start scale and the source point to centre on.
     */
    public void setImage(ImageSource imageSource, ImageViewState state) {
        if (imageSource == null) {
            throw new NullPointerException("imageSource must not be null");
        }
        recycleStrips();
        source = imageSource;
        pendingState = state;
        sWidth = 0;
        sHeight = 0;
        final int gen = ++imageGeneration;
        generation++;
        final Context appContext = getContext().getApplicationContext();
        DECODER.execute(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(appContext, imageSource.getUri())) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (Exception ignored) {
                // no size: nothing is drawn
            }
            final int w = options.outWidth;
            final int h = options.outHeight;
            mainHandler.post(() -> {
                if (gen != imageGeneration || w <= 0 || h <= 0) {
                    return;
                }
                sWidth = w;
                sHeight = h;
                if (getWidth() > 0 && getHeight() > 0) {
                    initScale();
                    decode();
                } else {
                    requestLayout();
                }
            });
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sWidth > 0 && w > 0 && h > 0) {
            initScale();
            decode();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(visibilityListener);
        generation++;
        recycleStrips();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(visibilityListener);
        if (sWidth > 0 && strips.isEmpty() && getWidth() > 0) {
            decode();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sWidth <= 0 || (!zoomEnabled && !canPan())) {
            return super.onTouchEvent(event);
        }
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if (getParent() != null && ((event.getAction() == MotionEvent.ACTION_DOWN && canPan())
                || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || scaleDetector.isInProgress() || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sWidth <= 0 || strips.isEmpty()) {
            return;
        }
        // Strips within one screen height of the part on screen are kept (and decoded when missing); the rest
        // are released. Nothing on screen: nothing to draw.
        Rect clip = new Rect();
        if (!getLocalVisibleRect(clip)) {
            return;
        }
        int margin = getResources().getDisplayMetrics().heightPixels;
        RectF dst = new RectF();
        for (Strip strip : strips) {
            dst.set(translateX + strip.sRect.left * scale, translateY + strip.sRect.top * scale,
                    translateX + strip.sRect.right * scale, translateY + strip.sRect.bottom * scale);
            boolean near = dst.bottom >= clip.top - margin && dst.top <= clip.bottom + margin;
            if (!near) {
                strip.release();
                continue;
            }
            if (strip.bitmap == null) {
                loadStrip(strip);
            } else if (dst.bottom >= clip.top && dst.top <= clip.bottom) {
                canvas.drawBitmap(strip.bitmap, null, dst, paint);
            }
        }
    }

    private boolean canPan() {
        return sWidth * scale > getWidth() + 0.5F || sHeight * scale > getHeight() + 0.5F;
    }

    private float minScale() {
        float sx = getWidth() / (float) sWidth;
        float sy = getHeight() / (float) sHeight;
        if (minimumScaleType == SCALE_TYPE_CUSTOM && customMinScale > 0) {
            return customMinScale;
        }
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    /** Zooms to the max scale around (x, y), or back to the minimum scale when already zoomed in. */
    private void doubleTapZoom(float x, float y) {
        float min = minScale();
        float target = scale < (min + maxScale) / 2F ? Math.max(min, maxScale) : min;
        float sx = (x - translateX) / scale;
        float sy = (y - translateY) / scale;
        scale = target;
        if (doubleTapZoomStyle == ZOOM_FOCUS_FIXED) {
            translateX = x - sx * scale;
            translateY = y - sy * scale;
        } else {
            translateX = getWidth() / 2F - sx * scale;
            translateY = getHeight() / 2F - sy * scale;
        }
        fitTranslate();
        invalidate();
        if (sampleSizeFor(scale) != sampleSize) {
            decode();
        }
    }

    private void initScale() {
        float min = minScale();
        if (pendingState != null) {
            scale = Math.max(min, Math.min(maxScale, pendingState.getScale()));
            PointF center = pendingState.getCenter();
            translateX = getWidth() / 2F - center.x * scale;
            translateY = getHeight() / 2F - center.y * scale;
        } else {
            scale = min;
            translateX = (getWidth() - sWidth * scale) / 2F;
            translateY = (getHeight() - sHeight * scale) / 2F;
        }
        fitTranslate();
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps the view covered. */
    private void fitTranslate() {
        float w = sWidth * scale;
        float h = sHeight * scale;
        translateX = w <= getWidth() ? (getWidth() - w) / 2F : Math.max(getWidth() - w, Math.min(0F, translateX));
        translateY = h <= getHeight() ? (getHeight() - h) / 2F : Math.max(getHeight() - h, Math.min(0F, translateY));
    }

    private int sampleSizeFor(float scale) {
        int sample = 1;
        while (scale > 0 && sample * 2 <= 1F / scale) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Opens a region decoder at the sample size of the current scale and lays out the strips; onDraw then loads
     * the strips it needs. Images the region decoder cannot read (e.g. GIF) become one sampled strip.
     */
    private void decode() {
        if (source == null || sWidth <= 0) {
            return;
        }
        final int sample = sampleSizeFor(scale);
        final int gen = ++generation;
        final Uri uri = source.getUri();
        final int w = sWidth;
        final int h = sHeight;
        final Context appContext = getContext().getApplicationContext();
        DECODER.execute(() -> {
            BitmapRegionDecoder decoder = null;
            try (InputStream in = open(appContext, uri)) {
                decoder = BitmapRegionDecoder.newInstance(in, false);
            } catch (Exception e) {
                // not region-decodable: handled below with a single strip
            }
            final BitmapRegionDecoder regionDecoder = decoder;
            final List<Strip> layout = new ArrayList<>();
            if (regionDecoder != null) {
                int stripSource = STRIP_HEIGHT * sample;
                for (int top = 0; top < h; top += stripSource) {
                    layout.add(new Strip(new Rect(0, top, w, Math.min(h, top + stripSource))));
                }
            } else {
                layout.add(new Strip(new Rect(0, 0, w, h)));
            }
            mainHandler.post(() -> {
                if (gen != generation) {
                    if (regionDecoder != null) {
                        regionDecoder.recycle();
                    }
                    return;
                }
                recycleStrips();
                this.regionDecoder = regionDecoder;
                strips.addAll(layout);
                sampleSize = sample;
                invalidate();
            });
        });
    }

    /** Decodes one strip off the main thread; the result is dropped if the image or sample changed meanwhile. */
    private void loadStrip(final Strip strip) {
        if (strip.loading) {
            return;
        }
        strip.loading = true;
        final int gen = generation;
        final int sample = sampleSize;
        final BitmapRegionDecoder decoder = regionDecoder;
        final Uri uri = source.getUri();
        final Context appContext = getContext().getApplicationContext();
        DECODER.execute(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = null;
            try {
                if (decoder != null) {
                    synchronized (decoder) {
                        if (!decoder.isRecycled()) {
                            bitmap = decoder.decodeRegion(strip.sRect, options);
                        }
                    }
                } else {
                    try (InputStream in = open(appContext, uri)) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                }
            } catch (Exception ignored) {
                // nothing to draw for this strip
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                strip.loading = false;
                if (gen != generation || !strips.contains(strip)) {
                    if (result != null) {
                        result.recycle();
                    }
                    return;
                }
                strip.bitmap = result;
                invalidate();
            });
        });
    }

    private void recycleStrips() {
        for (Strip strip : strips) {
            strip.release();
        }
        strips.clear();
        final BitmapRegionDecoder decoder = regionDecoder;
        regionDecoder = null;
        if (decoder != null) {
            // recycled on the decoder thread, after any strip decode already queued
            DECODER.execute(() -> {
                synchronized (decoder) {
                    decoder.recycle();
                }
            });
        }
        invalidate();
    }

    private static InputStream open(Context context, Uri uri) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new java.io.FileInputStream(uri.getPath());
        }
        return resolver.openInputStream(uri);
    }

    private static final class Strip {

        final Rect sRect;

        Bitmap bitmap;

        boolean loading;

        Strip(Rect sRect) {
            this.sRect = sRect;
        }

        void release() {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
}
