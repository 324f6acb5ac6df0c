/*
 * Builds one $AppClick event per instrumented click, whether from a view, dialog button, list row
 * or menu item. Each public method fills a fresh JSONObject with element, screen and position
 * keys, then ends in dispatch. Every exception is caught and logged, so tracking never throws into
 * the app's click handler. The only shared state is the listener, which can be set or cleared at
 * any time from any thread.
 */
package com.oplus.nearx.track.autoevent.autotrack.aop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry points that instrumented click handlers call (views, dialogs, list items, menu items). Each call
 * builds the $AppClick properties of the element and hands them to the listener that the auto-track API
 * registers; without one the event is only logged.
 */
public class AutoTrackHelper {

    private static final String TAG = "Track.Auto.AutoTrackHelper";

    public static final String EVENT_APP_CLICK = "$AppClick";

    /**
     * Receives the click events that this helper builds.
     */
    public interface AppClickListener {
        void onAppClick(String eventName, JSONObject properties);
    }

    /**
     * Volatile, so a listener set on one thread is seen by click handlers running on another; null
     * sends events to the debug log instead.
     */
    private static volatile AppClickListener sListener;

    public static void setAppClickListener(AppClickListener listener) {
        sListener = listener;
    }

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        // The view's pressed state becomes $is_from_user, and no caller properties are added.
        trackViewOnClick(view, view.isPressed(), null);
    }

    public static void trackViewOnClick(View view, boolean isFromUser, JSONObject properties) {
        if (view == null) {
            return;
        }
        try {
            // Given properties are filled in place and passed on, so the caller's own object gains
            // the $ keys, and any same-named key the caller set is overwritten.
            JSONObject event = properties != null ? properties : new JSONObject();
            event.put("$element_type", view.getClass().getName());
            // idName gives null for a view without an id, and putIfNotNull then leaves $element_id
            // out rather than storing null.
            putIfNotNull(event, "$element_id", idName(view));
            // A TextView's text takes precedence; its content description is never read, even when
            // the text is null.
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                putIfNotNull(event, "$element_content", text == null ? null : text.toString());
            } else if (view.getContentDescription() != null) {
                event.put("$element_content", view.getContentDescription().toString());
            }
            // Adds nothing when the view's context does not lead to an Activity, such as an
            // application context.
            putScreen(event, view.getContext());
            event.put("$is_from_user", isFromUser);
            dispatch(event);
        } catch (Exception e) {
            Log.w(TAG, "trackViewOnClick", e);
        }
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
        try {
            JSONObject event = new JSONObject();
            event.put("$element_type", "Dialog");
            // A null dialog still yields an event carrying only the type and the button position.
            if (dialogInterface != null) {
                event.put("$dialog_class", dialogInterface.getClass().getName());
                if (dialogInterface instanceof android.app.Dialog) {
                    putScreen(event, ((android.app.Dialog) dialogInterface).getContext());
                }
            }
            // Stored as text, so DialogInterface.BUTTON_POSITIVE (-1) becomes "-1".
            event.put("$element_position", String.valueOf(whichButton));
            dispatch(event);
        } catch (Exception e) {
            Log.w(TAG, "trackDialog", e);
        }
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        try {
            JSONObject event = new JSONObject();
            // With a null adapter view, the type falls back to "AdapterView" and no id or screen
            // is added.
            event.put("$element_type", adapterView == null ? "AdapterView" : adapterView.getClass().getName());
            if (adapterView != null) {
                putIfNotNull(event, "$element_id", idName(adapterView));
                putScreen(event, adapterView.getContext());
            }
            // Only a row view that is itself a TextView supplies content; other row layouts add
            // none.
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                putIfNotNull(event, "$element_content", text == null ? null : text.toString());
            }
            // Zero-based, as text: the third row gives "2".
            event.put("$element_position", String.valueOf(position));
            dispatch(event);
        } catch (Exception e) {
            Log.w(TAG, "trackListView", e);
        }
    }

    public static void trackMenuItem(MenuItem menuItem) {
        // With no host object, the event has no screen fields.
        trackMenuItem(null, menuItem);
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("$element_type", "MenuItem");
            if (menuItem.getTitle() != null) {
                event.put("$element_content", menuItem.getTitle().toString());
            }
            // The raw item id as text, not its resource entry name as for views.
            event.put("$element_id", String.valueOf(menuItem.getItemId()));
            // A Context host resolves screen and title through putScreen. Any other host gives
            // only its canonical class name, which is null for anonymous and local classes, and
            // put with null leaves the key out.
            if (object instanceof Context) {
                putScreen(event, (Context) object);
            } else if (object != null) {
                event.put("$screen_name", object.getClass().getCanonicalName());
            }
            dispatch(event);
        } catch (Exception e) {
            Log.w(TAG, "trackMenuItem", e);
        }
    }

    private static void dispatch(JSONObject properties) {
        // Read once into a local, so a listener cleared by another thread between the check and
        // the call cannot cause a NullPointerException.
        AppClickListener listener = sListener;
        if (listener != null) {
            listener.onAppClick(EVENT_APP_CLICK, properties);
        } else {
            Log.d(TAG, EVENT_APP_CLICK + " " + properties);
        }
    }

    private static void putIfNotNull(JSONObject object, String key, String value) throws JSONException {
        if (value != null) {
            object.put(key, value);
        }
    }

    private static void putScreen(JSONObject event, Context context) throws JSONException {
        Activity activity = activityOf(context);
        if (activity != null) {
            event.put("$screen_name", activity.getClass().getCanonicalName());
            CharSequence title = activity.getTitle();
            if (title != null) {
                event.put("$title", title.toString());
            }
        }
    }

    private static Activity activityOf(Context context) {
        // Unwraps nested wrappers until an Activity is found; the loop ends when a base context is
        // not a wrapper, or is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * For an id declared as R.id.submit this returns "submit". An id with no resource entry, such
     * as one from View.generateViewId, falls back to the number as text.
     */
    private static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
