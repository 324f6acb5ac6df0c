/*
 * Backs a RecyclerView with a list of T plus an optional footer row that drives paging. When
 * loading more is enabled, the count grows by one and the last position gets TYPE_FOOT. The footer
 * view is kept in footView. Attaching or clicking the footer calls scheduleLoadMore, which asks
 * LoadMoreCallBack for the next page after 350 ms. The caller reports the outcome with
 * setLoadState, which clears the loading flag and redraws the footer as a spinner or as no-data,
 * no-network or error text. Subclasses create and bind the normal rows.
 */
package com.oppo.community.feature.post.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.util.Views;
import com.oppo.community.feature.post.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class RVLoadMoreAdapter<T> extends  RecyclerView.Adapter<RecyclerView.ViewHolder> implements ILoadMoreAdapter {

    /**
     * 默认列表类型
     */
    protected static final int TYPE_NORMAL = 0;

    /**
     * Returned by getItemViewType for the footer row. Subclasses must not use 99 for their own
     * view types, or onCreateViewHolder would build a footer for them.
     */
    protected static final int TYPE_FOOT = 99;

    protected ItemClickListener itemClickListener;

    protected List<T> list;
    protected int selectedPosition;
    private String footerNoDataText;
    protected boolean loadMoreEnabled = false;
    private LoadMoreCallBack loadMoreCallBack;
    protected View footView;
    /**
     * The current footer state, one of the ILoadMoreAdapter constants. updateFooterView and
     * onBindViewHolder may reset it to STATE_LOADING.
     */
    protected int loadState = STATE_LOADING;
    private static final String TAG = "RVLoadMoreAdapter";
    /**
     * True from the moment a load is scheduled until setLoadState is called or the footer is found
     * detached. Repeated attaches or clicks therefore do not request the same page twice.
     */
    private boolean loading = false;
    /**
     * When true, the footer is gone with zero height but is still counted as a row.
     */
    private boolean footerHidden = false;
    /**
     * -1 means the skin's footer text color is used instead.
     */
    private int footerTextColor = -1;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public RVLoadMoreAdapter(List<T> tList) {
        list = tList;
    }

    public RVLoadMoreAdapter(List<T> tList, boolean enabled) {
        list = tList;
        loadMoreEnabled = enabled;
    }

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Replaces the list and redraws all rows. setList below swaps the list without notifying, so
     * after it the caller must notify.
     */
    public void setDataList(List<T> dataList) {
        list = dataList;
        notifyDataSetChanged();
    }

    public void setFooterHidden(boolean hidden) {
        this.footerHidden = hidden;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFooterNoDataText(String footerNoDataText) {
        this.footerNoDataText = footerNoDataText;
    }

    public void setFooterTextColor(int color) {
        this.footerTextColor = color;
    }

    /**
     * Example: going from 0 to 3 redraws rows 0 and 3. An equal position returns at once with no
     * redraw.
     */
    public void setSelectedPosition(int position) {
        if (position == this.selectedPosition) {
            return;
        }

        int oldPosition = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getDataCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public void setLoadMoreCallBack(LoadMoreCallBack callBack) {
        this.loadMoreCallBack = callBack;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.post_adapter_foot_view;
    }


    /**
     * The position equal to the data count is the extra row only while loading more is enabled.
     * With 4 items, position 4 is TYPE_FOOT.
     */
    @Override
    public int getItemViewType(int position) {
        // 有上拉加载更多
        return position == getDataCount() && isLoadMoreEnabled() ? TYPE_FOOT : TYPE_NORMAL;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Example: 10 items with loading more enabled give 11 rows, and the last one is the footer.
     */
    @Override
    public int getItemCount() {
        int count = null == list ? 0 : list.size();
        // 有上拉加载更多
        return count + (isLoadMoreEnabled() ? 1 : 0);
    }

    @Override
    public boolean isFooterPosition(int position) {
       return isLoadMoreEnabled() && position == list.size();
    }

    /**
     * Sets the footer's look from loadState. Hiding keeps the row but collapses it to zero height.
     * In the error branch, loadState is reset to STATE_LOADING after the text is shown, so the
     * next click or bind retries the load.
     */
    @Override
    public void updateFooterView(View footerView) {
        if (footerHidden) {
            Views.setVisibilityIfChanged(footerView, View.GONE);
            footerView.getLayoutParams().height = 0;
            return;
        } else {
            Views.setVisibilityIfChanged(footerView, View.VISIBLE);
            footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT ;
        }
        TextView footerText = footerView.findViewById(R.id.footer_txt);
        ImageView footerLoadIcon = footerView.findViewById(R.id.footer_loading);
        footerLoadIcon.setImageResource(R.drawable.ic_adapter_loading_animation);
        // A footer layout without the text view stops here, after the visibility and icon image
        // are set.
        if (null == footerText) {
            return;
        }
        if (loadState == STATE_LOADING) {
            footerLoadIcon.startAnimation(createLoadingAnimation());
            footerLoadIcon.setVisibility(View.VISIBLE);
            footerText.setText(footerView.getContext().getString(com.oppo.community.core.service.R.string.brvah_state_loading));
        } else if (loadState == STATE_COMPLETE) {
            footerLoadIcon.setVisibility(View.GONE);
            footerLoadIcon.clearAnimation();
            int color = footerTextColor == -1 ? ContextCompat.getColor(ApplicationKt.application.getApplicationContext(), com.oppo.community.core.service.R.color.community_skin_footer_view_text_color) : footerTextColor;
            footerText.setTextColor(color);
            // A null or empty custom text falls back to the default no-data string.
            footerText.setText(TextUtils.isEmpty(footerNoDataText) ? footerView.getContext().getResources().getString(R.string.post_refresh_no_data_label_footer) : footerNoDataText);
            // Once set, this listener stays on the text view when the state changes, and it calls
            // onFooterClick, which does nothing unless overridden.
            footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFooterClick(v);
                }
            });
        } else if (loadState == STATE_NO_NET) {
            footerLoadIcon.setVisibility(View.GONE);
            footerLoadIcon.clearAnimation();
            footerText.setText(footerView.getContext().getString(R.string.post_base_no_net));
        } else {
            footerLoadIcon.clearAnimation();
            footerLoadIcon.setVisibility(View.GONE);
            footerText.setText(footerView.getContext().getString(R.string.post_base_error));
            loadState = STATE_LOADING;
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * The caller reports a finished page here. Clearing loading lets the next attach or click
     * schedule another load. A footer that was never created or has no parent has nothing to
     * redraw, so the method returns early.
     */
    @Override
    public void setLoadState(int state) {
        loadState = state;
        loading = false;
        if (footView == null || footView.getParent() == null) {//如果footer没有添加上，那么不要调用
            return;
        }
        if (state == STATE_LOADING) {
            // Attaching the footer is what normally schedules a load. With fewer than 5 rows the
            // footer may stay attached, so a load is scheduled here directly. For example, 3 items
            // plus the footer give 4 rows and request another page.
            if (this.getItemCount() < 5) {
                scheduleLoadMore(footView);
            }
        } else {
            // Other states redraw the footer after 200 ms rather than at once.
            footView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (footView != null) {
                        updateFooterView(footView);
                    }
                }
            }, 200);

        }
    }

    /**
     * Returns at once while a load is pending. In the complete state it only posts a footer
     * redraw. Otherwise, if a callback is set, it shows the spinner and calls onLoadMore after 350
     * ms, but only if the footer is still attached. If the footer is detached, loading is cleared
     * so a later attach can retry. Without a callback nothing happens and loading stays false.
     */
    private void scheduleLoadMore(final View view) {
        if (loading) {
            return;
        }
        if (loadState == ILoadMoreAdapter.STATE_COMPLETE) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    updateFooterView(view);
                }
            });
        } else if (loadMoreCallBack != null) {
            loadState = ILoadMoreAdapter.STATE_LOADING;
            loading = true;
            updateFooterView(view);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view.isAttachedToWindow() && loadMoreCallBack != null) {
                        loadMoreCallBack.onLoadMore();
                    } else {
                        loading = false;
                    }
                }
            }, 350);
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any footer state except complete is shown as loading on bind. An error or no-network
        // footer that scrolls back into view therefore shows the spinner again.
        final int adapterType = getItemViewType(position);
        if (adapterType != TYPE_FOOT) {
            final T item = list.get(position);
            bindItemViewHolder(holder, item, position);
        } else {
            View itemView = holder.itemView;
            if (loadState == ILoadMoreAdapter.STATE_COMPLETE) {
                loadState = ILoadMoreAdapter.STATE_COMPLETE;
            } else {
                //其他任何情况，都走加载更多吧
                loadState = ILoadMoreAdapter.STATE_LOADING;
            }
            updateFooterView(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOT) {
            RecyclerView.ViewHolder vh =  createItemViewHolder(parent, viewType);
            return vh;
        } else {
            // The newest footer view is remembered in footView, which setLoadState redraws. Its
            // click listener retries loading.
            View view = LayoutInflater.from(parent.getContext()).inflate(getFooterLayoutId(), parent, false);
            footView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scheduleLoadMore(view);
                }
            });
            // The footer has no BaseItem, so the holder's item stays null.
            return new BindingHolder<>(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the footer reacts to attach; this is where paging starts when the user scrolls to
        // the end.
        if (holder.getItemViewType() == TYPE_FOOT) {
            onFooterAttached(holder, holder.getLayoutPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * A null or empty list is replaced by a new ArrayList, so later changes no longer reach the
     * list the caller passed in. Head inserts redraw everything. A tail insert notifies one row at
     * the old size: with 5 items, the insert is at position 5, ahead of the footer.
     */
    public void addItem(T item, boolean head) {
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
        }
        if (head) {
            list.add(0, item);
            notifyDataSetChanged();
        } else {
            int positionStart = list.size();
            list.add((T) item);
            notifyItemRangeInserted(positionStart, 1);
        }
    }

    /**
     * Unlike addItem, only a null list is replaced here. Adding 3 items after 10 notifies
     * positions 10 to 12; a head insert redraws all rows.
     */
    public void addItems(List<T> items, boolean head) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (head) {
            list.addAll(0, items);
            notifyDataSetChanged();
        } else {
            int positionStart = list.size();
            list.addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }
    }

    /**
     * Removes the first element equal to item; an absent item changes nothing.
     */
    public void removeItem(T item) {
        int index = list.indexOf(item);
        if (index != -1) {
            removeItemAt(index);
        }
    }

    /**
     * Does not notify the RecyclerView.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * After a removal, every later row, including the footer, is rebound because its position
     * shifted. For example, with 6 items plus the footer, removing index 2 leaves 6 rows and
     * rebinds positions 2 to 5.
     */
    public void removeItemAt(int index) {
        list.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, getItemCount() - index);
    }

    /**
     * An empty hook for clicks on the footer text, wired once the footer has shown the complete
     * state; subclasses override it.
     */
    public void onFooterClick(View v) {

    }

    /**
     * Returns null instead of throwing when the list is null or the position is out of range.
     */
    public T getItem(int position) {
        return null != list && position < list.size() && position >= 0 ? list.get(position) : null;
    }

    @NotNull
    protected RotateAnimation createLoadingAnimation() {
        RotateAnimation rotate = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, .5F, Animation.RELATIVE_TO_SELF, .5F);
        LinearInterpolator linear = new LinearInterpolator();
        rotate.setInterpolator(linear);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        rotate.setStartOffset(10);
        return rotate;
    }

    /**
     * In a staggered grid the footer spans all columns, so it sits alone below the items instead
     * of inside one column.
     */
    protected void onFooterAttached(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
        scheduleLoadMore(holder.itemView);
    }

    /**
     * True while a requested page has not yet been answered with setLoadState.
     */
    public boolean isLoading() {
        return loading;
    }

}
