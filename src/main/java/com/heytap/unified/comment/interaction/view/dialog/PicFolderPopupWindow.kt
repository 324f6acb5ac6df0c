/*
 * A popup listing image folders in a RecyclerView, holding its Activity only through a
 * WeakReference. Construction inflates the layout and attaches an adapter fed with the given
 * folders. It then sizes the popup to full width and half the screen's long side, and makes it
 * focusable and dismissible by outside touches. On dismiss, the host window's alpha is reset to 1;
 * after clearActivity, that reset is skipped.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.interaction.R
import com.heytap.unified.comment.interaction.entry.Folder
import com.heytap.unified.comment.interaction.util.ScreenUtils
import com.heytap.unified.comment.interaction.view.activity.UnifiedPicFolderAdapter

import java.lang.ref.WeakReference

class PicFolderPopupWindow(
    context: Activity,
    var folders: ArrayList<Folder>
) : PopupWindow(context) {
    private var recyclerView: RecyclerView? = null
    var adapter: UnifiedPicFolderAdapter? = null
        private set
    private var activityRef: WeakReference<Activity>? = WeakReference<Activity>(context)

    init {
        initContentView()
        initPopupSettings()
    }

    private fun initContentView() {
        contentView = LayoutInflater.from(activityRef?.get())
            .inflate(R.layout.unified_comment_pic_folder_layout, null)
        recyclerView = contentView.findViewById(R.id.rv_main_imageFolders)
        if (null != recyclerView) {
            recyclerView!!.layoutManager = LinearLayoutManager(activityRef?.get())
        }
        adapter = UnifiedPicFolderAdapter()
        // The adapter receives the list passed at construction; assigning a new list to folders
        // later does not reach it.
        adapter!!.setFolders(folders)
        recyclerView?.adapter = adapter
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initPopupSettings() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Example: a long side of 2400 px gives a popup 1200 px tall.
        height = ScreenUtils.getScreenLongSide(activityRef?.get()) / 2
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true
        isFocusable = true
        // Returning false lets every touch continue to normal handling; an outside touch dismisses
        // the popup first.
        setTouchInterceptor { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                dismiss()
            }
            false
        }
    }

    fun clearActivity() {
        activityRef = null
    }

    override fun dismiss() {
        super.dismiss()
        // Restores full opacity of the Activity window. This is skipped when clearActivity has run
        // or the Activity has been garbage-collected.
        val window = activityRef?.get()?.window
        if (null != window) {
            val attributes = activityRef?.get()?.window?.attributes
            attributes?.alpha = 1.0f
            window.attributes = attributes
        }
    }
}
