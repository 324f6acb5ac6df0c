/*
 * Pages a list of product groups, one page per group, each shown by a ContentPageViewHolder with
 * its own inner list. setData supplies the groups and the page count, and setModules supplies each
 * page's module name and id by position. A page is filled only if a name exists for it, so names
 * should be set before setData triggers a rebind. The holders map records which holder shows which
 * page, so scrollToTop can reach that page's inner list.
 */
package com.oppo.store.category.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.category.R
import com.oppo.store.category.widget.recyclerview.InterceptRecyclerView
import com.oppo.store.db.entity.bean.ProductDetailsBean

class CategoryPagerAdapter : RecyclerView.Adapter<ContentPageViewHolder>() {

    private var productGroups: List<List<ProductDetailsBean>>? = null
    private var holders: SparseArray<ContentPageViewHolder> = SparseArray()
    private var moduleNames: SparseArray<String> = SparseArray()
    private var moduleIds: SparseArray<String> = SparseArray()

    override fun onBindViewHolder(holder: ContentPageViewHolder, position: Int) {
        if (moduleNames.get(position) != null) {
            holder.bindModule(moduleNames.get(position), moduleIds.get(position))
            holder.setProducts(productGroups?.get(position))
            // A recycled holder may still be mapped under its old page, so that entry is removed
            // first and each holder stays under one position; a holder moving from page 0 to page
            // 3 leaves only entry 3.
            val oldIndex = holders.indexOfValue(holder)
            if (oldIndex >= 0) holders.removeAt(oldIndex)
            holders.put(position, holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentPageViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.category_right_layout, parent, false)
        return ContentPageViewHolder(root)
    }

    /**
     * Does not notify, so the new names take effect on the next bind.
     */
    fun setModules(nameList: SparseArray<String>, idList: SparseArray<String>) {
        moduleNames = nameList
        moduleIds = idList
    }

    fun scrollToTop(position: Int) {
        // Null when no holder is currently mapped to that page.
        val recyclerView = holders.get(position)?.rootView?.findViewById<InterceptRecyclerView>(R.id.category_content)
        if (recyclerView?.canScrollVertically(-1) == true) {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun getItemCount(): Int {
        return productGroups?.size ?: 0
    }

    fun setData(data: List<List<ProductDetailsBean>>) {
        productGroups = data
        notifyDataSetChanged()
    }
}
