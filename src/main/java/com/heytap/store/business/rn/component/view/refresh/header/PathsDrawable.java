/*
 * Draws a set of path strings as filled shapes, one color per path, and rescales them to whatever
 * bounds it is given. setPathStrings parses the strings into sourcePaths, and recomputeBounds
 * measures the parsed shapes to set the offset, the shape size and the base size. setBounds then
 * rebuilds paths from sourcePaths, scaled by the requested size over that base size. draw paints
 * the paths straight onto the canvas when the paint is fully opaque. Otherwise it draws through an
 * offscreen bitmap cache, which setColors, setPathStrings and a bitmap resize mark as stale.
 */
package com.heytap.store.business.rn.component.view.refresh.header;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PathsDrawable extends Drawable {
    protected List<String> pathStrings;
    /**
     * sourcePaths keeps the parsed, unscaled shapes, and paths holds what is drawn: the same list
     * right after setPathStrings, or a scaled copy after a resizing setBounds.
     */
    protected List<Path> sourcePaths, paths;
    protected Paint paint;
    /**
     * Shape size as first measured after setPathStrings; setBounds divides the requested size by
     * these to get the scale factors.
     */
    protected int baseWidth, baseHeight;
    protected int shapeWidth = 1, shapeHeight = 1;
    /**
     * Top-left corner of the union of all path bounds; drawing translates by its negative so the
     * shape starts at the bounds origin.
     */
    protected int offsetX = 0, offsetY = 0;
    protected List<Integer> colors;
    /**
     * True when cacheBitmap no longer matches the current paths, colors or bitmap size.
     */
    private boolean needsRedraw;
    private Bitmap cacheBitmap;
    /**
     * Shared by every instance; recomputeBounds overwrites it for each path just to read that
     * path's integer bounds.
     */
    protected static final Region scratchRegion = new Region();
    /**
     * Clip covering the whole int range, so setPath keeps the full path area when measuring.
     */
    protected static final Region unboundedRegion = new Region(
            Integer.MIN_VALUE,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE,
            Integer.MAX_VALUE
    );

    public PathsDrawable() {
        this.paint = new Paint();
        this.paint.setColor(0xFF11BBFF);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    /**
     * Renders into the cache; the translate needs no save because renderCache makes a new Canvas
     * for each call.
     */
    private void drawPaths(Canvas canvas) {
        int alpha = this.paint.getAlpha();
        canvas.translate(-this.offsetX, -this.offsetY);
        if (this.paths != null) {
            for (int i = 0; i < this.paths.size(); i++) {
                // Path i takes colors[i]; paths beyond the end of the color list keep whatever
                // color the paint last had.
                if (this.colors != null && i < this.colors.size()) {
                    this.paint.setColor(this.colors.get(i));
                }
                canvas.drawPath(this.paths.get(i), this.paint);
            }
            // setColor also replaces the paint's alpha, so the alpha saved on entry is put back
            // for the later drawBitmap.
            this.paint.setAlpha(alpha);
        }
    }
    public boolean isCacheSizeMatching(int w, int h) {
        return w == cacheBitmap.getWidth() && h == cacheBitmap.getHeight();
    }

    public boolean isCacheUpToDate() {
        return !needsRedraw;
    }

    /**
     * Flags the cache for redrawing whenever the bitmap is recreated. w and h must be positive, as
     * Bitmap.createBitmap rejects zero sizes.
     */
    public void ensureCache(int w, int h) {
        if (cacheBitmap == null || !isCacheSizeMatching(w, h)) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            needsRedraw = true;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int w = bounds.width();
        int h = bounds.height();

        // At alpha 255 the paths go straight to the target canvas. Below that, they are first
        // composed in the bitmap, so drawBitmap applies the paint alpha once to the whole image
        // and overlapping paths do not show through each other.
        if (paint.getAlpha() == 255) {
            canvas.save();
            // Moves the shape's own top-left offset onto the bounds' top-left corner; save and
            // restore keep this translation off the caller's canvas.
            canvas.translate(bounds.left - offsetX, bounds.top - offsetY);
            if (this.paths != null) {
                for (int i = 0; i < this.paths.size(); i++) {
                    if (this.colors != null && i < this.colors.size()) {
                        this.paint.setColor(this.colors.get(i));
                    }
                    canvas.drawPath(this.paths.get(i), this.paint);
                }
                // Each setColor resets the alpha to that color's own, so this returns the paint to
                // fully opaque.
                this.paint.setAlpha(255);
            }
            canvas.restore();
        } else if (w > 0 && h > 0) {
            ensureCache(w, h);

            if (!isCacheUpToDate()) {
                renderCache(w, h);
                markRedrawn();
            }
            // The paint here carries the alpha and color filter given through setAlpha and
            // setColorFilter.
            canvas.drawBitmap(cacheBitmap, bounds.left, bounds.top, paint);
        }
    }

    public Paint getPaint() {
        return paint;
    }

    public int getShapeHeight() {
        return getBounds().height();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(Rect bounds) {
        this.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        // Before any path strings are set, the bounds are stored as requested.
        if (this.sourcePaths != null && this.sourcePaths.size() > 0) {
            // Example: baseWidth 100 and a request 200 wide give scaleX 2.0. recomputeBounds then
            // re-measures the scaled paths and sizes the bounds to them, keeping the current left
            // and top instead of the requested ones.
            if (w != this.shapeWidth || h != this.shapeHeight) {
                float scaleX = 1.F * w / this.baseWidth;
                float scaleY = 1.F * h / this.baseHeight;
                this.paths = PathParser.scalePaths(scaleX, scaleY, this.sourcePaths, this.pathStrings);
                this.recomputeBounds();
                return;
            }
        }

        super.setBounds(left, top, right, bottom);
    }

    protected void recomputeBounds() {
        // Null marks that no path has been measured yet, so an empty list leaves the offsets and
        // the size at zero.
        Integer minTop = null, minLeft = null;
        Integer maxRight = null, maxBottom = null;
        if (this.paths != null) {
            for (final Path path : this.paths) {
                final Region region = scratchRegion;
                region.setPath(path, unboundedRegion);
                final Rect bounds = region.getBounds();
                minTop = Math.min(minTop == null ? bounds.top : minTop, bounds.top);
                minLeft = Math.min(minLeft == null ? bounds.left : minLeft, bounds.left);
                maxRight = Math.max(maxRight == null ? bounds.right : maxRight, bounds.right);
                maxBottom = Math.max(maxBottom == null ? bounds.bottom : maxBottom, bounds.bottom);
            }
        }

        // Example: paths spanning x from 10 to 60 give offsetX 10 and shapeWidth 50.
        this.offsetX = minLeft == null ? 0 : minLeft;
        this.offsetY = minTop == null ? 0 : minTop;
        this.shapeWidth = maxRight == null ? 0 : maxRight - this.offsetX;
        this.shapeHeight = maxBottom == null ? 0 : maxBottom - this.offsetY;

        // After setPathStrings zeroes the base, the first measured size becomes the base, so later
        // scale factors are relative to the parsed shape.
        if (this.baseWidth == 0) this.baseWidth = this.shapeWidth;
        if (this.baseHeight == 0) this.baseHeight = this.shapeHeight;

        Rect bounds = getBounds();
        int left = bounds.left;
        int top = bounds.top;
        super.setBounds(left, top, left + this.shapeWidth, top + this.shapeHeight);
    }

    public int getShapeWidth() {
        return getBounds().width();
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        needsRedraw = true;
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public void setPathStrings(String... pathStrings) {
        this.baseHeight = this.baseWidth = 0;
        needsRedraw = true;
        this.pathStrings = new ArrayList<>();
        // paths and sourcePaths share one list until a resizing setBounds replaces paths.
        this.paths = this.sourcePaths = new ArrayList<>();

        for (String p : pathStrings) {
            this.pathStrings.add(p);
            this.sourcePaths.add(PathParser.parsePath(p));
        }
        this.recomputeBounds();
    }

    public void scaleToHeight(int height) {
        Rect bounds = getBounds();
        // All four edges are scaled, so left and top move too. Example: bounds (0,0,40,50) and
        // height 100 give a scale of 2 and (0,0,80,100), which setBounds turns into rescaled
        // paths.
        float scaleY = 1.F * height / bounds.height();
        this.setBounds(
                (int) (bounds.left * scaleY),
                (int) (bounds.top * scaleY),
                (int) (bounds.right * scaleY),
                (int) (bounds.bottom * scaleY)
        );
    }

    public void scaleToWidth(int width) {
        Rect bounds = getBounds();
        // Same as scaleToHeight, but the factor is the requested width over the current bounds
        // width.
        float scaleX = 1.F * width / bounds.width();
        this.setBounds(
                (int) (bounds.left * scaleX),
                (int) (bounds.top * scaleX),
                (int) (bounds.right * scaleX),
                (int) (bounds.bottom * scaleX)
        );
    }

    public void markRedrawn() {
        needsRedraw = false;
    }

    public void renderCache(int w, int h) {
        // The bitmap is cleared to transparent first because paths only fill over what it already
        // holds; w and h are not read.
        cacheBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(cacheBitmap);
        drawPaths(canvas);
    }
}
