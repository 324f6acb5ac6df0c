/*
 * Draws the scanning overlay and animates it by drawing itself again and again. onDraw takes the
 * square from getFrameRect for the current size, dims everything around it, outlines it, adds
 * corner marks and a laser bar at laserTop. It then moves laserTop down and schedules the next
 * draw of the square, so the bar slides down and wraps back to the top. Sizes in dp become pixels
 * once, in the constructor.
 */
package com.heytap.store.platform.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The scan frame drawn over the camera preview: a dimmed mask with a clear square in the middle,
 * corner marks and a laser line moving down the square.
 */
public final class ViewfinderView extends View {

  /**
   * Milliseconds between laser steps; with laserStep of 2 dp this moves the bar 100 dp per second.
   */
  private static final long ANIMATION_DELAY = 20L;
  private static final int MASK_COLOR = 0x60000000;
  private static final int FRAME_COLOR = 0x7FFFFFFF;
  private static final int CORNER_COLOR = Color.WHITE;
  private static final int LASER_COLOR = 0xFF1AFA29;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect frame = new Rect();
  private final int cornerLength;
  private final int cornerWidth;
  private final int laserHeight;
  private final int laserStep;
  /**
   * Laser top edge in pixels; -1 lies above any square, so the first draw starts the bar at
   * frame.top.
   */
  private int laserTop = -1;

  public ViewfinderView(Context context) {
    this(context, null);
  }

  public ViewfinderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    cornerLength = dp(20);
    cornerWidth = dp(4);
    laserHeight = dp(2);
    laserStep = dp(2);
  }

  private int dp(float value) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
  }

  /** The square the code has to be held in: 5/8 of the shorter side, centred. */
  public Rect getFrameRect() {
    int width = getWidth();
    int height = getHeight();
    // Integer math: a 1080 x 1920 view gives size 675, left 202 and top 622.
    int size = Math.min(width, height) * 5 / 8;
    int left = (width - size) / 2;
    int top = (height - size) / 2;
    // The same Rect is refilled on each call, so a caller that keeps it sees it change.
    frame.set(left, top, left + size, top + size);
    return frame;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Rect frame = getFrameRect();
    // Before layout the view has zero size and the square is empty; nothing is drawn and no next
    // step is scheduled.
    if (frame.isEmpty()) {
      return;
    }
    int width = getWidth();
    int height = getHeight();

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(MASK_COLOR);
    // Top and bottom bands span the full width, and the side bands cover only the square's height,
    // so no area is dimmed twice.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
    canvas.drawRect(0, frame.bottom, width, height, paint);

    paint.setColor(FRAME_COLOR);
    canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 1, paint);
    canvas.drawRect(frame.left, frame.top, frame.left + 1, frame.bottom, paint);
    canvas.drawRect(frame.right - 1, frame.top, frame.right, frame.bottom, paint);
    canvas.drawRect(frame.left, frame.bottom - 1, frame.right, frame.bottom, paint);

    paint.setColor(CORNER_COLOR);
    canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
    canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
    canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
    canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
    canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
    canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
    canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
    canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

    // Restarts the bar at the top when it is outside the square, as at the -1 start or after a
    // resize, or when a full bar would no longer fit above frame.bottom.
    if (laserTop < frame.top || laserTop > frame.bottom - laserHeight) {
      laserTop = frame.top;
    }
    paint.setColor(LASER_COLOR);
    canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + laserHeight, paint);
    laserTop += laserStep;

    // Schedules the next step for the square's area, which keeps the animation going for as long
    // as the view draws.
    postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
  }

  /** Redraws the frame, for example after the preview started. */
  public void drawViewfinder() {
    invalidate();
  }
}
