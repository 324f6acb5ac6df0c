/*
 * Caches child view lookups in a SparseArray kept as the parent view's tag.
 */
package com.oppo.store.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * findViewById方法优化
 */
public class ViewHolder {

    /**
     * 将findViewById找到的子View缓存在父View的tag（SparseArray）中，
     * 再次查找同一id时直接从缓存中取出。
     */
    public static <T extends View> T findView(View parentView, int id) {
        // A parent whose tag holds anything other than this cache makes the cast throw
        // ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) parentView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            parentView.setTag(holder);
        }
        View childView = holder.get(id);
        if (childView == null) {
            childView = parentView.findViewById(id);
            // A null result is stored too, so missing ids are searched again on every call.
            holder.put(id, childView);
        }
        return (T) childView;
    }
}
