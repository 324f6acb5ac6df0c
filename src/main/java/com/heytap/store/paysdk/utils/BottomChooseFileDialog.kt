/*
 * Shows a bottom sheet with album, camera and cancel choices; each tap notifies the optional
 * listener and then dismisses the sheet. The listener is a plain field set after construction and
 * is not saved in the arguments. A fragment recreated by the system therefore has no listener, and
 * taps only dismiss it.
 */
package com.heytap.store.paysdk.utils

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.heytap.store.paysdk.R

class BottomChooseFileDialog : BottomSheetDialogFragment() {
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onAlbumSelected()

        fun onCameraSelected()

        fun onCancelSelected()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog; tapping
        // outside is disabled so only the three choices close the sheet.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.pay_select_file_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val album = view.findViewById<View>(R.id.tv_album)
        // The listener runs before dismiss, while the fragment is still attached; with no listener
        // the tap only dismisses.
        album.setOnClickListener { v: View? ->
            listener?.onAlbumSelected()
            dismiss()
        }
        val camera = view.findViewById<View>(R.id.tv_camera)
        camera.setOnClickListener { v: View? ->
            listener?.onCameraSelected()
            dismiss()
        }
        val cancel = view.findViewById<View>(R.id.tv_cancel)
        cancel.setOnClickListener { v: View? ->
            listener?.onCancelSelected()
            dismiss()
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    companion object {
        /**
         * Returns an instance with no arguments; the caller must still set the listener.
         */
        fun newInstance(): BottomChooseFileDialog {
            val dialogFragment = BottomChooseFileDialog()
            return dialogFragment
        }
    }
}
