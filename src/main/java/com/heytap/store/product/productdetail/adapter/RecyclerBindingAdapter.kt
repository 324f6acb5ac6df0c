/*
 * Base adapter that inflates each row with data binding and hands the binding to subclasses to
 * fill. getItemViewType returns the row's layout id, and RecyclerView passes that id back to
 * onCreateViewHolder as viewType to inflate. Attaching to a RecyclerView sets up the inflater and
 * lifecycle owner that row creation and binding depend on later.
 */
package com.heytap.store.product.productdetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder

abstract class RecyclerBindingAdapter<B : ViewDataBinding> : RecyclerView.Adapter<ItemViewHolder<B>>() {
    protected var recyclerView: RecyclerView? = null
    /**
     * Set only in onAttachedToRecyclerView; onCreateViewHolder fails if it runs before the adapter
     * is attached.
     */
    protected lateinit var itemInflater: LayoutInflater
    protected var lifecycleOwner: LifecycleOwner? = null

    @LayoutRes
    protected abstract fun getItemLayoutId(position: Int): Int

    override fun getItemViewType(position: Int): Int {
        return getItemLayoutId(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        itemInflater = LayoutInflater.from(recyclerView.context)
        val context: Context = recyclerView.context
        // Null when the context is not a LifecycleOwner, in which case LiveData used in the
        // bindings is not observed.
        lifecycleOwner = context as? LifecycleOwner
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Only the view reference is cleared; the inflater and lifecycle owner keep the values
        // from the last attach.
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: ItemViewHolder<B>, position: Int) {
        holder.binding.lifecycleOwner = lifecycleOwner
        onBindItemView(holder, position)
        // Applies the binding now instead of on the next frame, so the row already holds its final
        // content when it is measured.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<B> {
        val binding: B = DataBindingUtil.inflate(itemInflater, viewType, parent, false)
        return ItemViewHolder(binding)
    }

    abstract fun onBindItemView(vh: ItemViewHolder<B>, position: Int)
    abstract fun releaseResources()
}
