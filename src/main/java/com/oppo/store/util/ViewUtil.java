package com.oppo.store.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Small view helpers of the old store pages: typed view lookup, null-safe visibility and click
 * wiring, the activity behind a context, and guarding buttons against double taps.
 */
public final class ViewUtil {

    /** How long a button stays disabled after a tap guarded by preventRepeatClick. */
    private static final long REPEAT_CLICK_INTERVAL_MS = 500L;

    private ViewUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewInParent(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewInActivity(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    public static <T extends View> T findView(View parent, int id) {
        return findViewInParent(parent, id);
    }

    public static <T extends View> T findView(Activity activity, int id) {
        return findViewInActivity(activity, id);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Sets the listener on each of the views; null views are skipped. */
    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** Sets the listener on the activity's view with the given id, when there is one. */
    public static void setOnClickListener(Activity activity, int id, View.OnClickListener listener) {
        View view = findViewInActivity(activity, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Sets the listener on the parent's child view with the given id, when there is one. */
    public static void setOnClickListener(View parent, int id, View.OnClickListener listener) {
        View view = findViewInParent(parent, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** The activity that the context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    /** Disables the view for a short time so a second quick tap does nothing. */
    public static void preventRepeatClick(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), REPEAT_CLICK_INTERVAL_MS);
    }

    public static void preventRepeatedClick(View view) {
        preventRepeatClick(view);
    }

    public static ObjectAnimator createAnimator(View target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
