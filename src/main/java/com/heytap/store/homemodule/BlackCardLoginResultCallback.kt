/*
 * Handles the black-card login result. On success it opens the black-card pay screen through the
 * IRNService route service, but only if the fragment is not paused and still has an activity. On
 * failure it shows a toast, but only for a non-empty message. In every case it then dismisses the
 * loading dialog and clears the login-in-progress flag.
 */
package com.heytap.store.homemodule

import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import kotlin.jvm.functions.Function2

internal class BlackCardLoginResultCallback(
    private val fragment: HomeSubFragment
) : Function2<Boolean, String, Unit> {
    override fun invoke(success: Boolean, msg: String) {
        if (success) {
            if (!HomeSubFragment.isPaused(fragment)) {
                val fragmentActivity = fragment.activity
                if (fragmentActivity != null) {
                    // The service lookup may return null, in which case nothing opens.
                    val iRNService =
                        HTAliasRouter.getInstance().getService(IRNService::class.java)
                    iRNService?.navigationRNActivity(
                        fragmentActivity,
                        "shopapp://www.shop.example/app/store/local_rn/member/blackCardPay?transparentBg=true",
                        ""
                    )
                }
            }
        } else if (msg.length > 0) {
            val fragmentActivity2 = fragment.activity
            if (fragmentActivity2 != null) {
                ToastUtil.show(fragmentActivity2, msg)
            }
        }
        val dialog = HomeSubFragment.getLoadingDialog(fragment)
        if (dialog != null) {
            dialog.dismiss()
        }
        HomeSubFragment.setLoginInProgress(fragment, false)
    }
}
