/*
 * Holds one process-wide set of FragmentLifecycleCallbacks and fans out each instrumented
 * lifecycle call to every member, in the order they were added. Adding or removing null is
 * ignored, and adding the same callbacks twice keeps one entry, so it is called once per event.
 */
package com.oplus.nearx.track.autoevent.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import com.oplus.nearx.track.autoevent.autotrack.FragmentLifecycleCallbacks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry points that instrumented fragments call from their lifecycle methods; each call is passed on
 * to the registered callbacks (view-screen and page-leave tracking).
 */
public class FragmentTrackHelper {

    /**
     * Iteration runs over a snapshot, so a callback may add or remove callbacks during dispatch
     * without a ConcurrentModificationException. Such a change takes effect from the next call.
     */
    private static final Set<FragmentLifecycleCallbacks> FRAGMENT_CALLBACKS = new CopyOnWriteArraySet<>();

    public static void addFragmentCallbacks(FragmentLifecycleCallbacks callbacks) {
        if (callbacks != null) {
            FRAGMENT_CALLBACKS.add(callbacks);
        }
    }

    public static void removeFragmentCallbacks(FragmentLifecycleCallbacks callbacks) {
        if (callbacks != null) {
            FRAGMENT_CALLBACKS.remove(callbacks);
        }
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
        for (FragmentLifecycleCallbacks callbacks : FRAGMENT_CALLBACKS) {
            // Each callback gets its own try, so one failing callback does not stop the ones after
            // it. The exception is printed, not thrown into the fragment's lifecycle method.
            try {
                callbacks.onViewCreated(fragment, rootView, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackFragmentResume(Object fragment) {
        for (FragmentLifecycleCallbacks callbacks : FRAGMENT_CALLBACKS) {
            try {
                callbacks.onResume(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackFragmentPause(Object fragment) {
        for (FragmentLifecycleCallbacks callbacks : FRAGMENT_CALLBACKS) {
            try {
                callbacks.onPause(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        for (FragmentLifecycleCallbacks callbacks : FRAGMENT_CALLBACKS) {
            try {
                callbacks.setUserVisibleHint(fragment, isVisibleToUser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        for (FragmentLifecycleCallbacks callbacks : FRAGMENT_CALLBACKS) {
            try {
                callbacks.onHiddenChanged(fragment, hidden);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
