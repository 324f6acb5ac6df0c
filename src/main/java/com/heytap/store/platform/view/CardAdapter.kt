/*
 * RecyclerView adapter for poster cards that keeps its own list of CustomizePoster items and can
 * rename all of them at once. Every holder it creates gets changeNameCallback, so a name change in
 * one card sets the subtitle on all posters and, if any subtitle changed, passes the whole list to
 * listCallback. setData replaces the list, and data exposes that same list as read-only.
 */
package com.heytap.store.platform.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.share.bean.CustomizePoster
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.utils.updateItemMargins
import com.heytap.store.platform.view.holder.CustomizePosterHolder

class CardAdapter : RecyclerView.Adapter<CustomizePosterHolder>() {
    private val posters: ArrayList<CustomizePoster> = arrayListOf()

    private var dataCallback: ((ByteArray?, String?) -> Unit)? = null

    var listCallback: ((ArrayList<CustomizePoster>) -> Unit)? = null

    /**
     * Null or empty names are ignored here, whereas changeNameCallback passes any value, including
     * null, to renamePosters.
     */
    var nameCallback: ((String?) -> Unit)? = {
        if (!it.isNullOrEmpty()) {
            renamePosters(it)
        }
    }

    private var changeNameCallback: ((String?) -> Unit)? = {
        renamePosters(it)
    }

    private var nameFilter: ((String) -> Boolean)? = null

    override fun getItemCount(): Int = posters.size

    val data: List<CustomizePoster>
        get() = posters

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomizePosterHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.pf_core_share_customize_poster_layout_item,
            parent,
            false
        )
        updateItemMargins(parent.context, view)
        return CustomizePosterHolder(view).also {
            it.setChangeNameCallback(changeNameCallback)
        }
    }

    override fun onBindViewHolder(holder: CustomizePosterHolder, position: Int) {
        holder.bindData(posters[position])
    }

    /**
     * When no filter is set, every name is rejected.
     */
    fun acceptName(fileName: String): Boolean = nameFilter?.invoke(fileName) ?: false

    fun setData(data: List<CustomizePoster>) {
        // An empty list leaves the current posters in place, so setData cannot clear the list.
        if (data.isNotEmpty()) {
            posters.clear()
            posters.addAll(data)
            notifyDataSetChanged()
        }
    }

    fun invokeDataCallback(data: ByteArray?, str: String?) {
        dataCallback?.invoke(data, str)
    }


    private fun renamePosters(name: String?) {
        // For example, renaming subtitles [A, B] to B sets only the first, so changed becomes true
        // and listCallback gets both posters; if every subtitle already equals the name, no
        // callback fires.
        var changed = false
        posters.forEach {
            if (name != it.subtitle) {
                it.subtitle = name
                changed = true
            }
        }
        if (changed) {
            listCallback?.invoke(posters)
        }
    }
}
