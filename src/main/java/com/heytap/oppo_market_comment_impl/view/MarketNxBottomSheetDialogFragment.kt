/*
 * Replaces the dialog that the parent bottom sheet fragment shows and restyles it. onCreateDialog
 * builds a MarketNxBottomSheetDialog and stores it by reflection in the parent's private
 * mBottomSheetDialog field. It then calls super with Fragment's mHost set to null, puts mHost
 * back, and styles the dialog that super returned. The steps run in this order so the injected
 * dialog and the null host are in place only during the super call.
 */
package com.heytap.oppo_market_comment_impl.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.heytap.oppo_market_comment_impl.R

import java.lang.reflect.Field

/**
 * 替换内部 BottomSheetDialog，修改背景
 */
class MarketNxBottomSheetDialogFragment :  NearBottomSheetDialogFragment() {

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun styleBottomSheetDialog(dialog: NearBottomSheetDialog) {
        dialog.dismissAnimationDuration = 40
        // Skipping the collapsed state and disabling dragging leave the sheet either fully open or
        // dismissed.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.setDraggable(false)
        val window = dialog.window
        // requireActivity throws when the fragment is detached, so the window background is set
        // only while an activity exists.
        if(window != null && activity != null) {
            window.setBackgroundDrawable(requireActivity().getDrawable(R.color.unified_comment_touming))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val marketNxBottomSheetDialog =
            MarketNxBottomSheetDialog(requireActivity(), R.style.market_half_comment_style)


        // getDeclaredField throws NoSuchFieldException if the direct superclass lacks this field;
        // the safe call only covers a missing superclass.
        val clazzDialog: Field? =
            this.javaClass.superclass?.getDeclaredField("mBottomSheetDialog")
        clazzDialog?.isAccessible = true

        // 在调用 super.onCreateDialog 时，临时将 mHost 对象置为 null，返回后恢复原有 mHost 对象

        // 临时存储 mHost 对象
        val clazzFragment = Fragment::class.java
        val mHostField: Field = clazzFragment.getDeclaredField("mHost")
        mHostField.isAccessible = true
        val mHost = mHostField.get(this)
        // The host is saved first and is null only for the duration of the super call.
        mHostField.set(this, null)


        clazzDialog?.set(this, marketNxBottomSheetDialog)

        val innerNxBottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as NearBottomSheetDialog

        // 恢复 mHost 对象
        mHostField.set(this, mHost)

        // super's result is cast to NearBottomSheetDialog, and any other type would throw
        // ClassCastException before styling.
        styleBottomSheetDialog(innerNxBottomSheetDialog)
        return innerNxBottomSheetDialog
    }
}
