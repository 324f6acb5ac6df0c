/*
 * Bundles a popup with its priority and a weak reference to the activity it belongs to, so a
 * queued entry does not keep a finished activity in memory. PopupManager checks isActivityAlive to
 * drop entries whose activity has gone.
 */
package com.oppo.store.util.popupcontroller;

import android.app.Activity;

import com.oppo.store.util.popupcontroller.interfaces.Popup;

import java.lang.ref.WeakReference;

public class PopupParam {

    private WeakReference<Activity> activityRef;
    private Popup popup;
    private int priority;
    private boolean dismissed;

    public PopupParam(Activity activity, Popup popup, int priority) {
        this.activityRef = new WeakReference<>(activity);
        this.popup = popup;
        this.priority = priority;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public Popup getPopup() {
        return popup;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * False once the activity has been garbage collected, or when null was passed to the
     * constructor.
     */
    public boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
