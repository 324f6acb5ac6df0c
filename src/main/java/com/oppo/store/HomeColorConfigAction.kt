/*
 * Color-config callback that, when the config's color is 1, hands the bottom and left tab views of
 * the main layout binding to the home service as header views.
 */
package com.oppo.store

import com.heytap.store.homeservice.IHomeService
import com.heytap.store.homeservice.bean.ColorConfig
import com.oppo.store.databinding.MainActivityLayoutBinding

private class HomeColorConfigAction(
    private val homeService: IHomeService,
    private val activity: BaseMainActivity,
) : (ColorConfig?) -> Unit {
    override fun invoke(config: ColorConfig?) {
        // A null config or any other color value adds nothing.
        if (config?.color == 1) {
            // The cast requires binding to be a MainActivityLayoutBinding, otherwise it throws
            // ClassCastException.
            val viewBinding = activity.binding as MainActivityLayoutBinding
            homeService.addHeaderView(viewBinding.mainBottomTab)
            homeService.addHeaderView(viewBinding.mainLeftTab)
        }
    }
}
