/*
 * Keeps a draggable debug icon on the current activity's decor view and opens the debug menu when
 * it is tapped. show adds a fresh ImageView and attaches the touch handler; hide records where the
 * icon was and removes it. The icon and its last position are static, so show and hide calls are
 * expected to alternate, and the position carries over between activities. circleCrop masks a
 * bitmap to a circle on its own.
 */
package com.oppo.store.debugtool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.heytap.store.base.core.util.DisplayUtil;

public class FloatingService {
    private static ImageView icon;
    /**
     * -1 means no position yet, so show picks the default spot; hide overwrites both with the
     * icon's last coordinates.
     */
    private static int posX = -1;
    private static int posY = -1;

    /**
     * Paints an opaque circle on a transparent bitmap of equal size, then draws the source with
     * SRC_IN so its pixels survive only inside the circle. Center and radius use integer halves,
     * so a 101-pixel-wide bitmap gets center x 50 and radius 50; the radius always follows the
     * width.
     */
    public static Bitmap circleCrop(Bitmap bitmap) {
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle((float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2), (float) (bitmap.getWidth() / 2), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return croppedBitmap;
    }

    /**
     * Saves the icon's coordinates before removing it so the next show reuses them; with no icon
     * it only clears the field.
     */
    public static void hide(Activity activity) {
        if (icon != null) {
            posX = (int) icon.getX();
            posY = (int) icon.getY();
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(icon);
        }
        icon = null;
    }

    private static void attachTouchListener(final Activity activity) {
        icon.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the press and the icon position at that moment; moves are
            // applied as offsets from both.
            int downRawX;
            int downRawY;
            int startX;
            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Ignores events that arrive after hide cleared the icon.
                if (FloatingService.icon == null) {
                    return true;
                }
                switch (event.getAction()) {
                    // Action 0 is the press (ACTION_DOWN), 1 the release (ACTION_UP), 2 a move
                    // (ACTION_MOVE).
                    case 0:
                        this.downRawX = (int) event.getRawX();
                        this.downRawY = (int) event.getRawY();
                        this.startX = (int) FloatingService.icon.getX();
                        this.startY = (int) FloatingService.icon.getY();
                        break;
                    case 1:
                        // a release close to the press point counts as a tap
                        if (Math.abs(event.getRawX() - ((float) this.downRawX)) < 5.0f && Math.abs(event.getRawY() - ((float) this.downRawY)) < 5.0f) {
                            DebugToolDialogHelper.getInstance().showMenu(activity);
                        }
                        break;
                    case 2:
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        // Example: an icon at x 960 pressed at raw x 1000 and dragged to 900 lands
                        // at 960 + (900 - 1000) = 860.
                        FloatingService.icon.setX((float) (this.startX + (moveX - this.downRawX)));
                        FloatingService.icon.setY((float) (this.startY + (moveY - this.downRawY)));
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the rest of the gesture coming to this icon.
                return true;
            }
        });
    }

    /**
     * Adds a new icon sized to the decoded drawable. The first time, it sits at the right edge,
     * vertically centered: on a 1080 x 2340 screen with a 120-pixel icon that gives x 960 and y
     * (2340 - 120) / 2 = 1110.
     */
    public static void show(Activity activity) {
        icon = new ImageView(activity);
        Bitmap iconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.debug_tool_icon);
        icon.setImageBitmap(iconBitmap);
        int width = iconBitmap.getWidth();
        int height = iconBitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        if (posX == -1) {
            posX = DisplayUtil.getScreenWidth(activity) - width;
        }
        if (posY == -1) {
            posY = (DisplayUtil.getScreenHeight(activity) - height) / 2;
        }
        icon.setX((float) posX);
        icon.setY((float) posY);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(icon, layoutParams);
        // The listener captures this activity, so a tap opens the menu on it.
        attachTouchListener(activity);
    }
}
