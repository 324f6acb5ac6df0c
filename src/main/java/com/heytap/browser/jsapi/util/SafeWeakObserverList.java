/*
 * Holds observers through weak references, so registration does not keep them alive, and prunes
 * cleared references whenever add, remove or iteration walks the list. CopyOnWriteArrayList lets
 * entries be removed inside those loops without a ConcurrentModificationException.
 */
package com.heytap.browser.jsapi.util;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SafeWeakObserverList<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<WeakReference<T>> observers = new CopyOnWriteArrayList<>();

    // Collects live observers and prunes cleared references
    private synchronized Iterator<T> liveSnapshot() {
        List<T> liveObservers = new ArrayList<>();
        for (WeakReference<T> ref : this.observers) {
            T obs = ref.get();
            if (obs != null) {
                liveObservers.add(obs);
            } else {
                this.observers.remove(ref);
            }
        }

        // The iterator runs over a private copy, so later adds and removes are not seen, and
        // calling remove on it leaves this list unchanged.
        return liveObservers.iterator();
    }

    public synchronized boolean addObserver(T obs) {
        if (obs == null) {
            return false;
        } else {
            boolean found = false;
            for (WeakReference<T> ref : this.observers) {
                T existingObserver = ref.get();
                if (existingObserver == null) {
                    this.observers.remove(ref);
                } else if (existingObserver == obs) {
                    found = true;
                }
            }

            if (!found) {
                this.observers.add(new WeakReference<>(obs));
                return true;
            } else {
                return false;
            }
        }
    }

    public synchronized boolean removeObserver(T obj) {
        if (obj == null) {
            return false;
        } else {
            boolean result = false;
            for (WeakReference<T> ref : this.observers) {
                T obs = ref.get();
                if (obs == null) {
                    this.observers.remove(ref);
                } else if (obs == obj) {
                    // Keeps scanning after a match, so every entry holding obj is removed.
                    result = true;
                    this.observers.remove(ref);
                }
            }

            return result;
        }
    }

    public synchronized void clear() {
        this.observers.clear();
    }

    /**
     * Counts cleared references too, so this can be false with no observer alive until a later
     * add, remove or iteration prunes them.
     */
    public synchronized boolean isEmpty() {
        return this.observers.isEmpty();
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        return this.liveSnapshot();
    }
}
