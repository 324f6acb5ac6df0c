/*
 * Shows the personal center by hosting one OwnFragment in a StoreBaseActivity whose view model is
 * an EmptyBaseVModel. The base activity asks this class for the layout, the loading view flag and
 * the app bar flag. Both flags stay false, so neither is requested. When the base calls
 * onCreateActivityFragment, the fragment is added to the container and only then is the status bar
 * made translucent.
 */
package com.heytap.store.business.personal.own

import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalActivityLayoutBinding
import com.heytap.store.business.personal.own.fragment.OwnFragment
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils

/**
 * @Description: 个人中心
 */
@Route(path = "/owncomponent/OwnActivity")
class OwnActivity : StoreBaseActivity<EmptyBaseVModel,PfPersonalActivityLayoutBinding>() {

    private val layoutRes: Int
        get() = R.layout.pf_personal_activity_layout
    private var needLoadingFlag: Boolean = false
    private var needAppBarFlag: Boolean = false
    /**
     * Created along with the activity, so each activity instance adds its own fragment.
     */
    var fragment = OwnFragment.newInstance()

    override fun createViewModel(): EmptyBaseVModel {
        return EmptyBaseVModel()
    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun getNeedLoadingView(): Boolean {
        return needLoadingFlag
    }

    override fun getNeedAppBar(): Boolean {
        return needAppBarFlag
    }

    override fun onCreateActivityFragment() {
        initView()
        SystemUiHelper.setActivityTranslucent(this)//透明化状态栏
    }

    private fun initView() {
        FragmentUtils.addFragment(supportFragmentManager, fragment, R.id.fl_fragment_container)
    }
}
