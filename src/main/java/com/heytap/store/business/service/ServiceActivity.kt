/*
 * A full-screen host activity with no app bar and no loading view, which adds a ServiceFragment
 * into its container when the activity fragment is created.
 */
package com.heytap.store.business.service

import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.business.service.databinding.PfServiceActivityLayoutBinding
import com.heytap.store.business.service.fragment.ServiceFragment
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils

@Route(path = "/servicecomponent/ServiceActivity")
class ServiceActivity :
    StoreBaseActivity<EmptyBaseVModel, PfServiceActivityLayoutBinding>() {

    override fun getLayoutId() = R.layout.pf_service_activity_layout
    override fun getNeedAppBar() = false
    override fun getNeedLoadingView() = false

    /**
     * Created when the activity is constructed, then added once by initView into
     * fl_fragment_container.
     */
    var serviceFragment: ServiceFragment = ServiceFragment.newInstance()

    override fun onCreateActivityFragment() {
        initView()
    }

    override fun createViewModel(): EmptyBaseVModel {
        return EmptyBaseVModel()
    }

    private fun initView() {
        // Adds rather than replaces, so the fragment is placed into the container without removing
        // anything already in it.
        FragmentUtils.add(supportFragmentManager, serviceFragment, R.id.fl_fragment_container)
    }
}
