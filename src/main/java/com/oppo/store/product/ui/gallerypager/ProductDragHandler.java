/*
 * Drives drag-to-close for a full-screen image. setup chooses the drag mode and the background
 * drawable and resets transferMode to -1. onDrag then moves the image on each touch event, either
 * sliding it vertically (mode 1) or moving and shrinking it (mode 2), and fades the background as
 * it goes. onRelease chooses a restore, return-to-origin or dismiss animation, records the choice
 * in transferMode and plays it through ProductImageTransfer. recycle drops the transfer object, so
 * it belongs after the last release.
 */
package com.oppo.store.product.ui.gallerypager;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import indi.liyi.viewer.ViewData;

public class ProductDragHandler {

    private static final int   maxAlpha         = 255;

    private static final int animDuration = 300;

    private static final float minScale = 0.2f;

    private final float dismissDistance;

    private final float closeDistance;

    private int dragMode;

    private int transferMode;

    private int viewWidth, viewHeight;

    private Drawable background;

    private ProductImageTransfer imageTransfer;

    public ProductDragHandler(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // Thresholds scale with the view height: a height of 2000 gives a dismissDistance of 400
        // and a closeDistance of 800.
        dismissDistance = height / 5f;
        closeDistance = dismissDistance * 2f;
        imageTransfer = new ProductImageTransfer(width, height);
    }

    public void recycle() {
        if (imageTransfer != null) {
            imageTransfer = null;
        }
    }

    public int getTransferMode() {
        return transferMode;
    }

    public void onDrag(float startX, float startY, MotionEvent event, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Any other dragMode, including the default 0 before setup, leaves the image unmoved.
        switch (dragMode) {
            // 垂直滑动
            case 1:
                slideVertically(startY, event, imageView);
                break;
            // 拖拽缩放
            case 2:
                moveView(startX, startY, event, imageView);
                break;
        }
    }

    public void setup(int dragMode, Drawable background) {
        this.dragMode = dragMode;
        this.background = background;
        // -1 marks that no release has happened since the last setup.
        transferMode = -1;
    }

    public void onRelease(ImageView imageView, ViewData imageData, final ProductImageTransfer.OnTransCallback transCallback) {
        if (imageView == null) {
            return;
        }

        float translationY = imageView.getTranslationY();
        imageTransfer.setImageView(imageView).setBackground(background).setDuration(animDuration);

        // With a height of 2000 the limit is 400. A drag of 300 either way restores (mode 2). In
        // drag mode 2, a drag of 500 downward returns to the origin and closes (mode 3), while
        // -500 restores. In drag mode 1, 500 or -500 dismisses (mode 4).
        if (Math.abs(translationY) <= dismissDistance) {
            // 不超过关闭界限，复原
            transferMode = 2;
            imageTransfer.toRestore().callback(transCallback);
        } else if (dragMode == 2) {
            if (translationY < 0) {
                // 向上拖动，复原
                transferMode = 2;
                imageTransfer.toRestore().callback(transCallback);
            } else {
                // 向下拖动超过界限，回到原处并关闭
                transferMode = 3;
                imageTransfer.toOrigin(imageData).callback(transCallback);
            }
        } else {
            // 滑动超过一定距离，关闭
            transferMode = 4;
            imageTransfer.toDismiss(imageData).callback(transCallback);
        }
        imageTransfer.play();
    }

    // 移动
    private void moveView(float startX, float startY, MotionEvent event, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The delta is added on top of the current translation, so startX and startY need to be
        // the previous event's position, not the touch-down point, for the image to follow the
        // finger.
        float moveX = event.getX() - startX;
        float moveY = event.getY() - startY;

        float tx = imageView.getTranslationX() + moveX;
        float ty = imageView.getTranslationY() + moveY;

        // At or above the starting height the image goes back to full view size and the background
        // to full opacity. Layout is requested only if the size actually changed.
        if (ty <= 0) {
            if (imageView.getLayoutParams().width != viewWidth
                    || imageView.getLayoutParams().height != viewHeight) {
                imageView.getLayoutParams().width = viewWidth;
                imageView.getLayoutParams().height = viewHeight;
                imageView.requestLayout();
            }
            setBackgroundAlpha(maxAlpha);
        } else {
            // With ty of 500 and a height of 2000, ratio is 0.25, so the image becomes 75% of full
            // width and height and alpha is 191. Scale stops at 0.2 once ty reaches 0.8 of the
            // height.
            float ratio = ty / viewHeight;
            float scale = Math.min(Math.max(1 - ratio, minScale), 1);

            imageView.getLayoutParams().width = (int) (viewWidth * scale);
            imageView.getLayoutParams().height = (int) (viewHeight * scale);
            imageView.requestLayout();

            setBackgroundAlpha((int) (maxAlpha * scale));
        }
        imageView.setTranslationX(tx);
        imageView.setTranslationY(ty);
    }

    // 滑动
    private void slideVertically(float startY, MotionEvent event, ImageView imageView) {
        if (imageView != null) {

            float moveY = event.getY() - startY;
            float ty = imageView.getTranslationY() + moveY;
            imageView.setTranslationY(ty);

            // With a closeDistance of 800, ty of 400 gives ratio 0.5 and alpha 127. From |ty| of
            // 640 onward, alpha stays at 0.2 × 255 = 51.
            float ratio = Math.abs(ty) / closeDistance;
            ratio = ratio < 0.8f ? (1f - ratio) : 0.2f;
            setBackgroundAlpha((int) (maxAlpha * ratio));
        }
    }

    private void setBackgroundAlpha(int alpha) {
        // Skips the call when the alpha is already the requested value.
        if (background != null && background.getAlpha() != alpha) {
            background.setAlpha(alpha);
        }
    }
}
