/*
 * Lists image folders in a RecyclerView. Each row shows the folder name, its image count and a
 * thumbnail of its first image. Callers supply the folder list and a selection listener through
 * the setters. Tapping a row passes that row's folder to the listener. The adapter never changes
 * the folder list, so the rows drawn always mirror whatever list was last set.
 */
package com.heytap.unified.comment.interaction.view.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.interaction.R
import com.heytap.unified.comment.interaction.entry.Folder

import java.util.ArrayList

class UnifiedPicFolderAdapter : RecyclerView.Adapter < UnifiedPicFolderAdapter . ViewHolder> () {

        /**
         * Null until setFolders is called, so the item count is zero before then.
         */
        private var folders: ArrayList<Folder> ? = null

        /**
         * Optional. While it is null, tapping a row has no effect.
         */
        private var folderSelectListener: OnFolderSelectListener ? = null

    override fun getItemCount(): Int {
        return folders?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val folder = folders?.get(position)
        if (folder != null) {
            holder.folderName?.text = folder.name
            // With images, the count is the list size, so a folder of 12 images shows the tips
            // string formatted with 12. The first image's URI is then loaded into the thumbnail.
            if (!folder.images.isNullOrEmpty()) {
                folder.images?.let {
                    holder.folderSize?.text =
                        holder.folderSize?.context?.getString(R.string.unified_comment_pic_num_tips,
                            it.size
                        )
                    holder.image?.let { imageView ->
                        UnifiedImplementsFactory.getImageLoader().loadImage(it[0].uri.toString(), imageView, null)
                    }
                }
            } else {
                // A null or empty image list shows a count of 0 and loads no thumbnail.
                holder.folderSize?.text = holder.folderSize?.context?.getString(R.string.unified_comment_pic_num_tips, 0)
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives taps.
            holder.itemView.setOnClickListener {
                folderSelectListener?.onFolderSelected(folder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.unified_comment_pic_folder_item_layout, parent, false)
        return ViewHolder(inflate)
    }

    /**
     * Stores the given list reference as is and does not notify observers of the change.
     */
    fun setFolders(folders: ArrayList<Folder>) {
        this.folders = folders
    }

    fun setOnFolderSelectListener(onFolderSelectListener: OnFolderSelectListener) {
        folderSelectListener = onFolderSelectListener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var image: ImageView? = null
        var folderName: TextView? = null
        var folderSize: TextView? = null
        /**
         * Views are looked up once per holder. An id missing from the layout leaves that field
         * null, and the safe calls in onBindViewHolder then skip it.
         */
        init {
            image = view.findViewById(R.id.iv_image)
            folderName = view.findViewById(R.id.tv_folder_name)
            folderSize = view.findViewById(R.id.tv_folder_size)
        }

    }

    interface OnFolderSelectListener {
        fun onFolderSelected(folder: Folder)
    }

}
