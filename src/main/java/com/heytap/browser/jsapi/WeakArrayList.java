/*
 * Keeps a set-like list of elements through weak references, so being listed does not keep an
 * object alive. Every access to the backing ArrayList is synchronized on it. The private contains
 * scan compares by identity and drops references whose objects were collected; it serves both the
 * duplicate check in add and remove. forEach copies the list under the lock and visits the live
 * elements outside it.
 */
package com.heytap.browser.jsapi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 以弱引用保存元素的列表
 */
class WeakArrayList<T> {

    private final ArrayList<WeakReference<T>> referents = new ArrayList<>();

    /**
     * 添加数据，已存在时忽略
     */
    public void add(T element) {
        synchronized (referents) {
            // The check compares identity, so an object that is equal but distinct is added as a
            // separate entry.
            if (!contains(element, false)) {
                referents.add(new WeakReference<>(element));
            }
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        synchronized (referents) {
            referents.clear();
        }
    }

    /**
     * 判断是否为空
     */
    public boolean isEmpty() {
        synchronized (referents) {
            return referents.isEmpty();
        }
    }

    /**
     * 移除
     */
    public void remove(T element) {
        // Removes the entry holding this exact object and drops collected references along the
        // way.
        contains(element, true);
    }

    /**
     * 查找元素，同时清理已回收的引用，可选择移除找到的元素
     */
    private boolean contains(T element, boolean remove) {
        synchronized (referents) {
            boolean contains = false;
            T target;
            for (Iterator<WeakReference<T>> it = referents.iterator();
                 it.hasNext(); ) {
                WeakReference<T> ref = it.next();
                if (ref == null) {
                    it.remove();
                    continue;
                }
                target = ref.get();
                if (target == null) {
                    it.remove();
                    continue;
                }
                if (target == element) {
                    contains = true;
                    if (remove)
                        it.remove();
                }
            }
            return contains;
        }
    }

    /**
     * 获取数据大小
     */
    public int size() {
        synchronized (referents) {
            // Counts entries whose objects may already be collected but not yet dropped, so it can
            // be larger than the number of live elements; isEmpty works the same way.
            return referents.size();
        }
    }

    /**
     * 遍历数据
     */
    public void forEach(Visitor<T> visitor) {
        if (visitor == null)
            return;

        ArrayList<WeakReference<T>> refList = null;
        synchronized (referents) {
            // Visiting a snapshot lets a visitor call add or remove on this list without a
            // ConcurrentModificationException, and other threads are not blocked while visits run.
            refList = new ArrayList<>(referents);
        }

        for (WeakReference<T> ref : refList) {
            if (ref == null)
                continue;

            T r = ref.get();
            if (r == null)
                continue;

            visitor.visit(r);
        }
    }

    /**
     * 数据接收Callback
     */
    public interface Visitor<T> {

        void visit(T ref);
    }
}
