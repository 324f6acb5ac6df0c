package com.heytap.nearx.uikit.widget.expanded;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * listview like 层次展示结构RecyclerView Adapter
 * <p>
 * Adapter 可以通过api来控制结构item数量
 *
 */
public interface NearExpandableRecyclerAdapter {
    // adapter wide

    /**
     * 当{@link #isEmpty()} 返回true的时候，显示占位布局
     * 这将被通知到一个没有child的group。
     * 返回true为空，不应该包含任何child
     *
     * @return true if RecyclerView will use an empty view
     */
    boolean isEmpty();

    /**
     * Indicates to the Expandable Adapter whether it is enabled or not.
     *
     * @param enabled True if the Adapter should be enabled, false otherwise
     */
    void setEnabled(boolean enabled);

    /**
     * 在所有数据集更改（使其无效）时被通知的被观察者。
     *
     * @param observer The new observer to be added
     * @see #unregisterDataSetObserver(RecyclerView.AdapterDataObserver)
     */
    void registerDataSetObserver(RecyclerView.AdapterDataObserver observer);

    /**
     * 在所有数据集更改（使其无效）时被通知的被观察者。
     *
     * @param observer The observer to remove for notification
     */
    void unregisterDataSetObserver(RecyclerView.AdapterDataObserver observer);

    /**
     * Return an object containing the data of the Group at the specified position
     *
     * @param groupPosition The position of the group for which to return data
     * @return The data of the group at the specified group position
     */
    Object getGroup(int groupPosition);

    /**
     * Return the number of groups in the data set held by the adapter.
     *
     * @return The number of groups in this adapter.
     */
    int getGroupCount();

    /**
     * Return the unique stable ID for the group at the specified position.
     * <p>
     * Group IDs are expected to be unique.
     *
     * @param groupPosition The position of the group for which to return the ID
     * @return The id of the group at the specified group position
     */
    long getGroupId(int groupPosition);

    /**
     * @param groupPosition 要返回其子计数的组的位置
     * @return 此adapter中给定组的子项数
     */
    int getChildrenCount(int groupPosition);

    /**
     * Return the type of the group view for the specified position, used for RecyclerView view recycling.
     * <p>
     * 所有组均假定为同一性，并归类为G_ITEM_TYPE
     *
     * @param groupPosition The position of the group for which to return the type
     * @return int representing the type of the view at groupPosition
     */
    int getGroupType(int groupPosition);

    /**
     * Return the number of group view types.
     *
     * @return int the number of group view types
     */
    int getGroupTypeCount();

    /**
     * Should return the Object for the child at the given position within the group at groupPosition.
     *
     * @param groupPosition The position of the group to retrieve a child from
     * @param childPosition The position of the child relative to the parent Group
     * @return An Object representing the child at childPosition relative to the parent at groupPosition
     */
    Object getChild(int groupPosition, int childPosition);

    /**
     * Return the unique stable ID for the child at childPosition relative to groupPosition.
     * <p>
     * Child IDs must be unique only within the group.
     *
     * @param groupPosition The position of the group that contains the child
     * @param childPosition The position of the child relative to the parent Group
     * @return The id of the child at childPosition relative to the parent at groupPosition
     */
    long getChildId(int groupPosition, int childPosition);

    /**
     * Return the type of the child view for the specified position, used for RecyclerView view recycling.
     * <p>
     * 假设所有child都是同一性的，并且像G_ITEM_TYPE一样被分类。
     *
     * @param groupPosition 要检索子视图的组的位置
     * @param childPosition 子项目的位置，相对于父组
     * @return int 表示groupPosition处视图的类型
     */
    int getChildType(int groupPosition, int childPosition);

    /**
     * Whether the child and group IDs are stable across changes to the underlying data.
     *
     * @return Whether or not the same ID always refers to the same object.
     */
    boolean hasStableIds();

    /**
     * This method should return true if all the items (children of groups and groups) in the list are enabled,
     * false otherwise.
     * This will affect how the items selectors are handled by the implementation. For instance, if there is a
     * disabled item in the list and the
     * user tries to navigate through the items using the D-PAD, if this method returns true, the disabled item
     * will potentially be selected,
     * otherwise it'll always be ignored.
     *
     * @return true if all items are enabled.
     */
    boolean areAllItemsEnabled();

    /**
     * @param groupPosition 主item
     * @param childPosition 次item
     * @return True if the child at childPosition relative to the group at groupPosition is selectable, false otherwise
     */
    boolean isChildSelectable(int groupPosition, int childPosition);

    /**
     * Called when a group is expanded.
     *
     * @param groupIndex The group index that was expanded
     */
    void onGroupExpanded(int groupIndex);

    /**
     * Called when a group is collapsed.
     *
     * @param groupIndex 折叠组的索引
     */
    void onGroupCollapsed(int groupIndex);

    /**
     * Given the Group, this method creates a unique (across both Groups and Children) identifier for the group
     *
     * @param groupId 要附加ID的组
     * @return 组ID（被视为child）
     */
    long getCombinedGroupId(long groupId);

    /**
     * Given the Child and the Group the Child is contained in, this method creates a unique (across both
     * Groups and Children) identifier for the Child.
     *
     * @param groupId 作为组的父级ID
     * @param childId 仅在对应组中唯一的childID
     * @return 组合ID
     */
    long getCombinedChildId(long groupId, long childId);

    /**
     * Called by the RecyclerView to create the viewholder to wrap the views to be reused for the Group
     *
     * @param parent    The parent ViewGroup that these views will be attached to
     * @param viewType  型的组视图 @see getGroupType()
     * @return  封装组视图的ViewHolder
     */
    RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    /**
     * Called by the RecyclerView to create the viewholder to wrap the views to be reused for the Child. 包装一个childview
     *
     * @param parent    The parent ViewGroup that these views will be attached to
     * @param viewType  type of the child view @see getChildType()
     * @return A ViewHolder wrapping the Child view.
     */
    RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * Called by the RecyclerView to bind data to a Group views. Update the contents of the itemView to reflect the
     * Group item at the given position.
     *
     * @param groupPosition group position to bind
     * @param viewHolder    the existing view, which has been previously populated with data
     * @param isExpanded    whether the group is expanded or not
     */
    void onBindGroupViewHolder(int groupPosition, boolean isExpanded, RecyclerView.ViewHolder viewHolder);

    /**
     * Called by the RecyclerView to bind data to a Child views. Update the contents of the itemView to reflect the
     * Child item at the given position.
     *
     * @param viewHolder       the existing view, which has been previously populated with data
     * @param groupPosition    Group position of the parent Group for this child
     * @param childPosition    Child position of the child Item relative to the other children of the parent Group
     * @param isLastChild 是否位于一组中
     */
    void onBindChildViewHolder(int groupPosition, int childPosition,
                               boolean isLastChild, RecyclerView.ViewHolder viewHolder);
}
