/*
 * Dialog that holds its host DialogFragment only weakly, dismisses that host along with itself,
 * and ignores any show, cancel or dismiss listener or message set on it.
 */
package com.heytap.store.product.productdetail.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

//避免内存泄露类
class NoLeakDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

	/**
	 * dialogfragment 宿主指针
	 */
	private var hostFragmentRef: WeakReference<DialogFragment>? = null

	fun setHostFragment(hostFragment: DialogFragment?) {
		// A null host is still wrapped; get() then returns null and dismiss skips the fragment.
		hostFragmentRef = WeakReference(hostFragment)
	}

	override fun dismiss() {
		super.dismiss()
		val fragment = hostFragmentRef?.get()
		// The allowing-state-loss variant does not throw when the host's state is already saved.
		fragment?.dismissAllowingStateLoss()
	}

	//region 移除 Dialog 的事件监听
	override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {}
	/**
	 * Arguments are discarded, so this dialog holds no reference to them.
	 */
	override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {}
	override fun setCancelMessage(msg: Message?) {}
	override fun setDismissMessage(msg: Message?) {}
	override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {}
	//endregion
}
