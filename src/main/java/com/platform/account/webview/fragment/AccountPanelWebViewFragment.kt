/*
 * Turns the bottom-sheet panel into a bare container for the account web fragment. It hides the
 * drag handle and button bar, marks the shared arguments with is_panel, and places the web
 * fragment in the panel's content area through the child fragment manager. Back key releases are
 * forwarded to the web fragment.
 */
package com.platform.account.webview.fragment

import android.view.KeyEvent
import android.view.View
import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.account.webview.R
import com.platform.account.webview.util.AccountLogUtil

/**
 * 使用 PanelWebViewFragment 来加载 url, 内部装有 AccountWebViewFragment
 */
internal class AccountPanelWebViewFragment : COUIPanelFragment() {
    override fun initView(panelView: View?) {
        super.initView(panelView)
        draggableLinearLayout.setBackgroundColor(
            resources.getColor(
                R.color.ac_panel_global_bg
            )
        )

        // 关闭COUIPanel里的DragBar和按钮栏
        draggableLinearLayout.dragView.visibility = View.GONE
        draggableLinearLayout.btnBarLayout.visibility = View.GONE

        // children fragment and set args from parent
        val accountWebViewFragment = AccountWebViewFragment()
        // This throws if the host set no arguments. The same bundle is passed on, so is_panel is
        // also written into this fragment's own arguments.
        val args = requireArguments()
        // 标记加载内容为 PanelStyle
        args.putBoolean("is_panel", true)
        accountWebViewFragment.arguments = args

        // 监听系统返回键
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                event != null && event.action == KeyEvent.ACTION_UP
            ) {
                // WebView 处理回退
                accountWebViewFragment.checkWebViewBack()
            }
            // Returning false leaves the key event marked as not handled.
            false
        }
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        try {
            // replace fragment
            transaction
                .replace(contentResId, accountWebViewFragment)
                .addToBackStack(null)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            // A failed commit is only logged, and the panel then shows no web content.
            AccountLogUtil.log(TAG, e.message)
        }
    }

    companion object {
        private const val TAG = "AccountPanelWebViewFragment"
    }
}
