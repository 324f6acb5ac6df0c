// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served: 2.9 is on JitPack only): entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

/** A list item that tells a BaseMultiItemQuickAdapter which of its layouts to use. */
public interface MultiItemEntity {
    int getItemType();
}
