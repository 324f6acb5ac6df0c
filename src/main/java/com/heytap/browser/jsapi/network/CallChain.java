/*
 * Records which registered classes a request passed through, as an ordered list of integer ids. A
 * static registry maps each class name to an id and is shared by all chains under its own lock;
 * each chain only stores ids and turns them back into names when printed.
 */
package com.heytap.browser.jsapi.network;

import android.text.TextUtils;
import android.util.SparseArray;

import com.heytap.browser.jsapi.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/* The trace for module calling */
public final class CallChain {
    /* The index for all callers */
    private static final SparseArray<String> nameById = new SparseArray<>();
    /**
     * Ids start at 1 because incrementAndGet runs before the first use, so KIND_NONE (0) is never
     * handed out.
     */
    private static final AtomicInteger nextId = new AtomicInteger(0);
    public static final int KIND_NONE = 0;

    private final List<Integer> ids;

    public CallChain() {
        ids = new ArrayList<>(5);
    }

    public CallChain(CallChain other) {
        ids = new ArrayList<>();
        if (other != null) {
            ids.addAll(other.ids);
        }
    }

    private String formatChain(List<Integer> chain) {
        StringBuilder sb = new StringBuilder("{");
        // Names are joined with no separator, so ids for a.B then c.D print as {a.Bc.D}; an id
        // that was never registered prints as null.
        for (int kind : chain) {
            sb.append(getNameById(kind));
        }
        sb.append("}");
        return sb.toString();
    }

    public final static String getNameById(int id) {
        synchronized (nameById) {
            return nameById.get(id);
        }
    }

    public final static int registerClass(Class<?> targetClass) {
        String id = targetClass.getName();
        synchronized (nameById) {
            // A linear scan by class name keeps one id per class, so registering the same class
            // again returns its first id.
            int size = nameById.size();
            for (int index = 0; index < size; index++) {
                if (TextUtils.equals(id, nameById.valueAt(index))) {
                    return nameById.keyAt(index);
                }
            }
            int newId = nextId.incrementAndGet();
            nameById.put(newId, id);
            return newId;
        }
    }

    public void addId(int callerId) {
        ids.add(callerId);
    }

    public void addClass(Class<?> caller) {
        addId(registerClass(caller));
    }

    public boolean containsId(int callerId) {
        return ids.contains(callerId);
    }

    /**
     * Registers the class if it is new, so even a lookup can grow the static registry.
     */
    public boolean containsClass(Class<?> caller) {
        return containsId(registerClass(caller));
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper("CallChain");
        helper.add("call_list", formatChain(ids));
        return helper.toString();
    }
}
