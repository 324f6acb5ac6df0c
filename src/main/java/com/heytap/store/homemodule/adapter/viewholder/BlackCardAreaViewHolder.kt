/*
 * Hosts a React Native fragment for black-card rights inside a home-feed row and records the row's
 * exposure. The first bind posts a deferred load that creates the fragment through IRNService and
 * adds it to the header container. Later binds send the new JSON to that fragment as an
 * updateBlackcard message. setFragmentManager must be called before any load can succeed.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.GsonUtils

class BlackCardAreaViewHolder(itemView: View, private val tabName: String, private val omsId: String) :
    BaseRViewHolder<HomeDataBean>(itemView) {

    companion object : HolderCreator {

        private const val TAG = "BlackCardAreaViewHolder"

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_home_store_blackcard_widget_layout, parent, false)
            return BlackCardAreaViewHolder(itemView, homeEnvironment.tabName, homeEnvironment.omsId)
        }
    }

    /**
     * A null fragmentManager turns every load into a no-op. A null fragment means the next bind
     * loads again.
     */
    private var fragmentManager: FragmentManager? = null
    private var fragment: Fragment? = null

    /**
     * Last bound payload, or "{}" when the bean or its detail is absent; loadFragmentIfAbsent
     * reuses it.
     */
    private var blackCardJson: String = "{}"

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun getFragment(): Fragment? {
        return fragment
    }

    fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
    }

    /**
     * Lets the owner retry a load that was skipped, for example when no fragment manager was set
     * at bind time.
     */
    fun loadFragmentIfAbsent() {
        if(fragment==null)
            loadFragment(blackCardJson)
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        blackCardJson = data?.blackMemberDetailVo?.let{
            GsonUtils.toJson(it)
        }?:"{}"

        if(fragment == null) {
            // Posting defers the load until the view is attached, which loadFragment requires.
            itemView.post{
                loadFragmentDeferred()
            }
        }else{
                // An existing fragment gets the new data as a message instead of being created
                // again.
                val rnService = HTAliasRouter.getInstance().getService(IRNService::class.java)
                rnService?.sendMsgToRn("updateBlackcard", "BlackcardRightsView", "data", blackCardJson)
        }


        attachHomeExposure(
            itemView,
            module = StoreExposureUtils.getModuleName(itemView.context, tabName, "黑卡专区"),
            moduleCode = "",
            weight = data?.seq ?: -999999,
            omsId = omsId
        )
    }

    private fun loadFragmentDeferred(){
        // Several binds can post before any of them runs; this check stops later runnables from
        // replacing the first fragment.
        if(fragment != null) return

        loadFragment(blackCardJson)
    }

    private fun loadFragment(blackCardJson:String) {
        try {
            if (fragmentManager == null || !itemView.isAttachedToWindow || fragmentManager?.isDestroyed == true) {
                return
            }

            if (fragment == null) {
                // The router may return no service or no fragment. In that case nothing is added,
                // and fragment stays null for a later retry.
                fragment = HTAliasRouter.getInstance().getService(IRNService::class.java)?.getRnFragment(
                    "store://shop.example/app/store/local_rn/member/blackCardRights",
                    mapOf("data" to blackCardJson))
            }

            val managedFragment = fragment ?: return
            // Skips a second add when the fragment is already attached, for example after
            // setFragment restored it.
            if (!managedFragment.isAdded) {
                FragmentUtils.addFragment(
                    fragmentManager, managedFragment,
                    R.id.black_card_header_container
                )
            }
        } catch (e: Exception) {
            // Failures are reported and swallowed, so a failed load does not crash list binding.
            reportException(e)
            e.printStackTrace()
        }

    }
}
