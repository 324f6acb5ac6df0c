/*
 * A binding adapter that also behaves as a MutableList, passing every list operation to the data
 * ArrayList. replaceData and addData change the list and then notify RecyclerView. All the other
 * list methods only change data, without any notify call.
 */
package com.heytap.store.product.productdetail.adapter

import androidx.databinding.ViewDataBinding

abstract class RecyclerListAdapter<T : Any, B : ViewDataBinding>(): RecyclerBindingAdapter<B>(),
    MutableList<T> {
    /**
     * Holds the rows and backs every list method. Assigning a new list here does not notify the
     * adapter.
     */
    var data: ArrayList<T> = arrayListOf()
    override fun get(index: Int): T {
        return data[index]
    }

    fun replaceData(elements: Collection<T>) {
        clear()
        addAll(elements)
        // Redraws every row, because the old and new contents are not compared.
        notifyDataSetChanged()
    }

    fun addData(elements: Collection<T>) {
        val oldSize = data.size
        addAll(elements)
        // Example: with 3 rows and 2 new elements, positions 3 and 4 are reported as inserted.
        notifyItemRangeInserted(oldSize, elements.size)
    }

    /**
     * Same value as data.size, read through getItemCount.
     */
    override val size: Int
        get() = itemCount

    override fun isEmpty(): Boolean {
        return data.isEmpty()
    }

    override fun listIterator(): MutableListIterator<T> {
        return data.listIterator()
    }

    /**
     * These plain list methods change data without notifying, so callers must call the matching
     * notify method themselves.
     */
    override fun remove(element: T): Boolean {
        return data.remove(element)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return data.addAll(elements)
    }

    override fun clear() {
        data.clear()
    }

    override fun set(index: Int, element: T): T {
        return data.set(index, element)
    }

    override fun add(element: T): Boolean {
        return data.add(element)
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        return data.addAll(index, elements)
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        return data.listIterator(index)
    }

    override fun removeAt(index: Int): T {
        return data.removeAt(index)
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return data.containsAll(elements)
    }

    override fun add(index: Int, element: T) {
        data.add(index, element)
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        return data.retainAll(elements)
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        return data.removeAll(elements)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        return data.subList(fromIndex, toIndex)
    }

    override fun indexOf(element: T): Int {
        return data.indexOf(element)
    }

    override fun lastIndexOf(element: T): Int {
        return data.lastIndexOf(element)
    }

    override fun iterator(): MutableIterator<T> {
        return data.iterator()
    }

    override fun contains(element: T): Boolean {
        return data.contains(element)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
