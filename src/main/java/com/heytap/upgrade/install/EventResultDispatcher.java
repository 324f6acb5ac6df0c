package com.heytap.upgrade.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.SparseArray;

/**
 * Matches the package installer's result broadcasts to the observer registered under the id that the
 * result intent carries (extra "EventResultDispatcher.EXTRA_ID"). Each observer hears one result and is
 * then removed.
 */
public class EventResultDispatcher {

    static final String EXTRA_ID = "EventResultDispatcher.EXTRA_ID";

    /** The pre-session install code that the platform adds to a result. */
    private static final String EXTRA_LEGACY_STATUS = "android.content.pm.extra.LEGACY_STATUS";

    /** Ids are handed out from 1 up to this bound. */
    private static final int MAX_ID = Integer.MAX_VALUE - 1;

    public interface EventResultObserver {
        void onEventResult(int status, int legacyStatus, String message);
    }

    /** No id is left to hand out. */
    public static class OutOfIdsException extends Exception {
        public OutOfIdsException() {
            super("No more ids for install results");
        }
    }

    private final SparseArray<EventResultObserver> observers = new SparseArray<>();

    private int lastId;

    public synchronized int getNewId() throws OutOfIdsException {
        if (lastId >= MAX_ID) {
            throw new OutOfIdsException();
        }
        lastId++;
        return lastId;
    }

    public int addObserver(int id, EventResultObserver observer) throws OutOfIdsException {
        synchronized (observers) {
            if (id <= 0) {
                id = getNewId();
            }
            observers.put(id, observer);
        }
        return id;
    }

    public void removeObserver(int id) {
        synchronized (observers) {
            observers.remove(id);
        }
    }

    public void onEventReceived(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        int id = intent.getIntExtra(EXTRA_ID, 0);
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        int legacyStatus = intent.getIntExtra(EXTRA_LEGACY_STATUS, 0);
        String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
        EventResultObserver observer;
        synchronized (observers) {
            observer = observers.get(id);
            observers.remove(id);
        }
        if (observer != null) {
            observer.onEventResult(status, legacyStatus, message);
        }
    }
}
