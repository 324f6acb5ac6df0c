/*
 * Backs a RecyclerView with the list mData plus up to two trailing rows: a footer row at position
 * mData.size() holding the views from addFooterView, then a load-more row after it. getItemCount,
 * getItemViewType and getLoadMoreViewPosition all derive those positions from the same counts, so
 * a change to the counts has to go with the matching notify call. Binding any position calls
 * autoLoadMore, which, near the end of the list, switches the LoadMoreView to loading and asks the
 * listener for the next page; loadMoreComplete, loadMoreEnd or loadMoreFail then clear mLoading.
 * Item holders come from mLayoutResId or are built by reflection from the subclass's holder type.
 */
package com.heytap.store.base.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter of the store's pages over {@link BaseRViewHolder}s: one layout (or the holders that
 * {@link #onCreateDefViewHolder} makes), the items in {@link #mData}, and an optional "load more"
 * footer that asks for the next page when the list comes near its end.
 */
public class BaseRVAdapter<T, VH extends BaseRViewHolder<T>> extends RecyclerView.Adapter<VH> {

    /** View type of the load-more footer. */
    public static final int LOADING_VIEW = 0x00000222;

    /** View type of the footer row that holds the views given to {@link #addFooterView}. */
    public static final int FOOTER_VIEW = 0x00000333;

    /** Asked for the next page. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected List<T> mData;
    protected int mLayoutResId;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    private boolean mLoading = false;
    /**
     * Starts at 1. setPreLoadNumber only accepts values above 1, so the value never drops below 1.
     */
    private int mPreLoadNumber = 1;
    private RecyclerView mRecyclerView;
    private LinearLayout mFooterLayout;

    public BaseRVAdapter(int layoutResId, @Nullable List<T> data) {
        // A null list becomes a new empty ArrayList, so mData is never null and addData can append
        // to it. A list that is passed in is kept as is, not copied, so later changes to it show
        // in the adapter.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseRVAdapter(@Nullable List<T> data) {
        // The default onCreateDefViewHolder inflates mLayoutResId, so with layout 0 a subclass has
        // to supply its own holders.
        this(0, data);
    }

    public BaseRVAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Positions past the items, such as the footer or load-more rows, give null instead of an
        // exception.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // New data turns load more back on whenever a listener is set, even after loadMoreEnd or
        // setEnableLoadMore(false), and it resets the footer to its default state.
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
        }
        mLoading = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull Collection<? extends T> data) {
        // When mData itself is passed, clear is skipped; otherwise it would empty the source
        // before addAll copies from it.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        // start is read before appending, so the inserted range is reported at the old end. For
        // example, 10 items plus 5 new ones notify positions 10 to 14.
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void addData(@NonNull T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    // ---- load more ----

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.mLoadMoreView = loadMoreView;
    }

    /** Items from the end at which the next page is asked for. */
    public void setPreLoadNumber(int preLoadNumber) {
        // Values of 1 or less are ignored and the earlier number stays.
        if (preLoadNumber > 1) {
            mPreLoadNumber = preLoadNumber;
        }
    }

    /** Turns "load more" on (null listener: off) for the list shown in recyclerView. */
    public void setOnLoadMoreListener(@Nullable RequestLoadMoreListener listener, @Nullable RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = listener;
        this.mLoadMoreEnable = listener != null;
        this.mLoading = false;
        if (recyclerView != null) {
            // A null recyclerView keeps the list already known; onAttachedToRecyclerView also sets
            // it.
            this.mRecyclerView = recyclerView;
        }
        if (mLoadMoreEnable && mLoadMoreView == null) {
            // The load-more row needs a LoadMoreView, so a default one is created when none was
            // set.
            mLoadMoreView = new com.heytap.store.base.widget.view.FooterLoadMoreView();
        }
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        // Row presence is compared before and after the flag change, so a notification is sent
        // only for a real change: a row removed at, or inserted at, getLoadMoreViewPosition.
        boolean had = getLoadMoreViewCount() == 1;
        mLoadMoreEnable = enable;
        boolean has = getLoadMoreViewCount() == 1;
        if (had && !has) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (!had && has) {
            if (mLoadMoreView != null) {
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            }
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** The page asked for has come; more may follow. */
    public void loadMoreComplete() {
        // Nothing changes while no load-more row is shown. A count of 1 also means mLoadMoreView
        // is not null below.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages; gone: hide the footer instead of showing "no more". */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreView.setLoadMoreEndGone(gone);
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        // With gone set, getLoadMoreViewCount now returns 0 (STATUS_END plus end-gone), so the row
        // is removed rather than redrawn.
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null) {
            return 0;
        }
        // The row shows unless the view is both set to hide on end and in STATUS_END. An empty
        // list never shows it, so paging starts only after a first page of items is in.
        if (!mLoadMoreView.isLoadEndMoreGone() || mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_END) {
            return mData.isEmpty() ? 0 : 1;
        }
        return 0;
    }

    public int getLoadMoreViewPosition() {
        // The load-more row follows the items and the footer row. For example, 10 items with a
        // footer put it at position 11, and without a footer at 10.
        return mData.size() + getFooterLayoutCount();
    }

    // ---- footer ----

    /** Adds a view to the footer row shown after the items. */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1) {
            // Only the first view added creates the row. Later views go inside the existing
            // LinearLayout and need no insert notification.
            notifyItemInserted(mData.size());
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyItemRemoved(mData.size());
    }

    /** 1 while the footer row holds a view, else 0. */
    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || mLoading) {
            return;
        }
        // A request starts once the bound position is within mPreLoadNumber of the last row. With
        // 20 items, no footer and the load-more row, getItemCount is 21, so with mPreLoadNumber 1
        // positions 19 and 20 trigger it.
        if (position < getItemCount() - 1 - mPreLoadNumber) {
            return;
        }
        // Only the default status starts a request. A failed load therefore waits for a tap on the
        // footer, and an ended one does not ask again.
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        // Set before the call, so binds that happen while the request runs do not ask a second
        // time.
        mLoading = true;
        final RequestLoadMoreListener listener = mRequestLoadMoreListener;
        if (mRecyclerView != null) {
            // Posting runs the listener after the current bind and layout pass, since the listener
            // may change the data and RecyclerView rejects adapter notifications during layout.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            });
        } else {
            listener.onLoadMoreRequested();
        }
    }

    // ---- adapter ----

    @Override
    public int getItemCount() {
        return mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer row sits at mData.size(), and the load-more row after it at
        // getLoadMoreViewPosition, so these two checks go before the item types.
        if (getFooterLayoutCount() == 1 && position == mData.size()) {
            return FOOTER_VIEW;
        }
        if (getLoadMoreViewCount() == 1 && position == getLoadMoreViewPosition()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        // The default is RecyclerView.Adapter's, 0 for every item. Multi-type subclasses override
        // this instead of getItemViewType, so the footer rows keep their types.
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == LOADING_VIEW && mLoadMoreView != null) {
            View footer = mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer after a failure resets it to default and redraws it. The
                    // rebind then runs autoLoadMore, which asks for the page again.
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getLoadMoreViewPosition());
                    }
                }
            });
            return (VH) new BaseRViewHolder<T>(footer);
        }
        if (viewType == FOOTER_VIEW) {
            // mFooterLayout is a single view shared by every footer holder, so it is detached from
            // any earlier parent before a new holder takes it.
            if (mFooterLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFooterLayout.getParent()).removeView(mFooterLayout);
            }
            return (VH) new BaseRViewHolder<T>(mFooterLayout);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    /** Holder of an item: by default the adapter's layout given to {@link #getViewHolder}. */
    @NonNull
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        return getViewHolder(itemView, viewType);
    }

    /** Wraps an item view; adapters whose holders are subclasses override this. */
    @NonNull
    @SuppressWarnings("unchecked")
    protected VH getViewHolder(@NonNull View itemView, int viewType) {
        // As BRVAH does: the holder class named as the subclass's VH type argument, built from its (View) constructor.
        for (Class<?> c = getClass(); c != null && c != BaseRVAdapter.class; c = c.getSuperclass()) {
            // Walks from the concrete class up to BaseRVAdapter, checking each generic
            // superclass's type arguments for a subclass of BaseRViewHolder other than
            // BaseRViewHolder itself.
            if (!(c.getGenericSuperclass() instanceof java.lang.reflect.ParameterizedType)) {
                continue;
            }
            for (java.lang.reflect.Type a : ((java.lang.reflect.ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()) {
                if (a instanceof Class && BaseRViewHolder.class.isAssignableFrom((Class<?>) a) && a != BaseRViewHolder.class) {
                    try {
                        Class<?> z = (Class<?>) a;
                        // A non-static inner holder class needs its enclosing instance as the
                        // first constructor argument, and this adapter is passed when it is of
                        // that class.
                        if (z.isMemberClass() && !java.lang.reflect.Modifier.isStatic(z.getModifiers())
                                && z.getEnclosingClass().isInstance(this)) {
                            java.lang.reflect.Constructor<?> innerCtor = z.getDeclaredConstructor(z.getEnclosingClass(), View.class);
                            innerCtor.setAccessible(true);
                            return (VH) innerCtor.newInstance(this, itemView);
                        }
                        java.lang.reflect.Constructor<?> ctor = z.getDeclaredConstructor(View.class);
                        ctor.setAccessible(true);
                        return (VH) ctor.newInstance(itemView);
                    } catch (ReflectiveOperationException e) {
                        // A matching holder class without a usable View constructor fails with
                        // this exception instead of falling back to a plain holder.
                        throw new IllegalStateException("Cannot create view holder " + a, e);
                    }
                }
            }
        }
        // Reached when no holder subclass appears in the type arguments, for example when VH is
        // declared as BaseRViewHolder.
        return (VH) new BaseRViewHolder<T>(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // autoLoadMore runs for every bound position, footer rows included, so binding the
        // load-more row itself can start a request.
        autoLoadMore(position);
        if (holder.getItemViewType() == FOOTER_VIEW) {
            return;
        }
        if (holder.getItemViewType() == LOADING_VIEW && mLoadMoreView != null) {
            // LoadMoreView draws through the library's BaseViewHolder, so the footer view is
            // wrapped in one here.
            mLoadMoreView.convert(new BaseViewHolder(holder.itemView));
            return;
        }
        // Item positions are below mData.size(), so getItem returns the item there.
        convert(holder, getItem(position));
    }

    /** Binds an item to its holder; by default the holder's own bindData. */
    protected void convert(VH holder, T item) {
        holder.bindData(item);
    }
}
