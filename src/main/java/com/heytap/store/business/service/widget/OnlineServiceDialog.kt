/*
 * Builds a bottom-aligned alert dialog listing online service entries. Tapping an entry with a
 * non-empty link opens that link and closes the dialog. The builder and the content view are
 * prepared once in the constructor. showDialog attaches that one view and shows a new dialog, and
 * dismissDialog closes the current dialog only while it is visible.
 */
package com.heytap.store.business.service.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.business.service.R
import com.heytap.store.business.service.adapter.OnlineServiceAdapter
import com.heytap.store.business.service.data.protobuf.IconDetails
import com.heytap.store.business.service.utils.RouterUtil
import java.lang.ref.WeakReference

class OnlineServiceDialog(var context: Context, var icons: MutableList<IconDetails>?) {
    private val contextRef = WeakReference(context)
    private var alertDialog: AlertDialog? = null
    private var alertDialogBuilder: COUIAlertDialogBuilder? = null
    private lateinit var mDialogView: View

    init {
        setupDialog(contextRef.get())
    }

    private fun setupDialog(context: Context?) {
        // The builder is created only when the weak reference still gives a context; otherwise it
        // stays null and showDialog shows nothing.
        contextRef.get()?.let {
            alertDialogBuilder = COUIAlertDialogBuilder(it)
                .E0(Gravity.BOTTOM)
                .setNegativeButton("取消", null)
        }
        // Inflated without a parent so the dialog can attach it later.
        mDialogView = LayoutInflater.from(context).inflate(R.layout.pf_service_dialog_customer_service, null).apply {
            (this.findViewById(R.id.online_service_list) as RecyclerView).apply{
                layoutManager = LinearLayoutManager(contextRef.get())
                val serviceAdapter = OnlineServiceAdapter(this@OnlineServiceDialog.icons)
                adapter = serviceAdapter
                serviceAdapter
                    .setOnItemClickListener { adapter, view, position ->
                        (adapter.getItem(position) as IconDetails).apply {
                            // A tap on an entry whose link is null or empty is ignored and the
                            // dialog stays open.
                            if (!TextUtils.isEmpty(link)){
                                RouterUtil.navigate(context, link)
                                dismissDialog()
                            }
                        }
                    }
            }
        }
    }

    fun dismissDialog() {
        // Does nothing when no dialog has been shown yet or it is already closed.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
    }

    fun showDialog() {
        alertDialogBuilder?.setView(mDialogView)
        // Returns early so that a second dialog is not stacked over a visible one.
        if (alertDialog?.isShowing == true) {
            return
        }
        (mDialogView.parent as? ViewGroup)?.removeView(mDialogView)
        // Each call that reaches here replaces the reference with a new dialog.
        alertDialog = alertDialogBuilder?.show()
    }
}
