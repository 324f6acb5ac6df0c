/*
 * Supplies one page of GIF cells. Strings from the shared list are sliced by page index and
 * pageSize, and each cell inflates a fresh item view and hands its string to the image loader from
 * UnifiedImplementsFactory. The cell's progress view is hidden once loading succeeds.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.heytap.unified.comment.base.common.imageloader.IImageLoader
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.interaction.R

/**
 * Adapter for one page of the GIF grid.
 */
class GifGridViewAdapter(
    private val context: Context,
    private val gifList: ArrayList<String>,
    private val index: Int,
    private val pageSize: Int
) : BaseAdapter() {

    override fun getItem(position: Int): String {
        return gifList[position + index * pageSize]
    }

    override fun getCount(): Int {
        // There is no extra delete cell here. With 10 items and pageSize 8, page 0 shows 8 cells
        // and page 1 shows 10-8 = 2.
        return if (gifList.size > (index + 1) * pageSize) {
            pageSize
        } else {
            gifList.size - index * pageSize
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is the index in the whole list, not the position within the page.
        return (position + index * pageSize).toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh view is inflated and loaded for each call, even when convertView is given.
        val newConvertView = View.inflate(context, R.layout.unified_comment_gif_grid_item, null)
        val progress = newConvertView.findViewById<View>(R.id.progress)
        val gifItem = newConvertView.findViewById<ImageView>(R.id.gif_grid_item)

        // Both lookups may be null; with no image view, nothing is loaded and the progress view
        // stays.
        gifItem?.let {
            UnifiedImplementsFactory.getImageLoader().loadImage(
                getItem(position),
                it,
                null,
                object : IImageLoader.OnLoadListener {
                    override fun onLoadSuccess() {
                        progress?.visibility = View.GONE
                    }

                    // On failure the progress view stays visible.
                    override fun onLoadFailed() {}
                }
            )
        }

        return newConvertView
    }

    private class ViewHolder(view: View?) {
        val imageView: ImageView = view?.findViewById<ImageView>(R.id.gif_grid_item) as ImageView
    }
}
