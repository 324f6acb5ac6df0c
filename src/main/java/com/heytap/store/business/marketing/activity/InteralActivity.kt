/*
 * Hosts the credits page in a translucent activity with no app bar or loading view.
 * `onCreateActivityFragment` first reads the intent extras into the fields, then packs those
 * fields into the arguments of a `CreditsRootFragment` and adds it to the container. The order
 * matters, because the arguments are built from the values set while reading the extras. The
 * activity acts as the `IResponseCredit` callback: credit results are forwarded to the root
 * fragment, and a title string is recorded.
 */
package com.heytap.store.business.marketing.activity

import android.os.Bundle
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.databinding.PfMarketingInteralActivityBinding
import com.heytap.store.business.marketing.fragment.CreditsRootFragment
import com.heytap.store.business.marketing.fragment.IResponseCredit
import com.heytap.store.business.marketing.util.sendEvent
import com.heytap.store.business.marketing.viewmodel.InteralViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.usercenter.CreditEntity

/**
 * Description : 积分详情页.
 */
@Route(path = "/marketing/integral_page")
class InteralActivity : StoreBaseActivity<InteralViewModel, PfMarketingInteralActivityBinding>() ,
        IResponseCredit{

    override fun onAlphaChanged(alpha: Float) {

    }

    private var pageCode: String? = null
    private var jumpSource = 0
    private var originUrl: String? = ""
    private var title: String = "" //设置标题
    var rootFragment: CreditsRootFragment? = null

    var isExpanded = false

    /**
     * Collapsed pages start with the toolbar title hidden; scrolling reveals it.
     */
    fun shouldHideToolbar(): Boolean = !isExpanded

    override fun getLayoutId(): Int {
        return R.layout.pf_marketing_interal_activity
    }

    override fun getNeedAppBar(): Boolean {
        return false
    }

    override fun getNeedLoadingView(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //沉浸式
        SystemUiHelper.setActivityTranslucent(this)

    }

    override fun onCreateActivityFragment() {
        readIntentExtras()
        addCreditsFragment()
    }

    override fun createViewModel(): InteralViewModel {
        return getActivityScopeViewModel(InteralViewModel::class.java)
    }

    private fun addCreditsFragment() {
        val mArgs = Bundle()
        mArgs.putString(
            "code",
            pageCode
        )
        mArgs.putInt("jump_source", jumpSource)
        mArgs.putString("origin_url", originUrl)
        mArgs.putBoolean("isExpanded", isExpanded)
        // The activity passes itself, so the fragment's credit callbacks come back through
        // `onCreditLoaded` and `onCreditError` below.
        rootFragment = CreditsRootFragment.newInstance(mArgs, this)

        // The fragment is tagged with its simple class name in the `fl_interal_main` container.
        FragmentUtils.add(
            supportFragmentManager,
            rootFragment,
            R.id.fl_interal_main,
            CreditsRootFragment::class.java.getSimpleName(),
            false
        )
    }

    private fun readIntentExtras() {
        pageCode = intent.getStringExtra("code")
        val extendStr = intent.getStringExtra("isExpanded")
        // The jump source defaults to 1 when the extra is absent.
        jumpSource = intent.getIntExtra("jump_source", 1)
        // The link arrives as "original_link" but is forwarded to the fragment as "origin_url".
        originUrl = intent.getStringExtra("original_link")

        // A missing or empty extra means expanded. Only the exact string "1" collapses the page:
        // "1" gives false, while "0" or "true" give true.
        isExpanded = if (extendStr.isNullOrEmpty()) {
            true
        } else "1" != extendStr

        // Jump sources 2 and 3 always start collapsed, whatever the "isExpanded" extra said.
        if ( jumpSource == 2 || jumpSource == 3 ){
            isExpanded = false
        }

        //sa
        if (jumpSource == 3) {
            // Only jump source 3 sends the "ActivityPageView" analytics event, carrying the origin
            // link and a fixed page title.
            val statementBean = SensorsBean()
            statementBean.setValue("activity_url", originUrl)
            statementBean.setValue("page_title", "积分抵现")
            sendEvent(
                statementBean,
                "ActivityPageView"
            )
        }
        rootFragment?.setToolbarTitle()
    }

    override fun onCreditError(e: Exception?) {
        rootFragment?.onCreditError(e)
        // The fragment is notified first, then the title falls back to the "my credits" string
        // resource.
        title = getString(R.string.pf_marketing_my_credits)
    }

    override fun onCreditLoaded(entity: CreditEntity) {
        // On success the title becomes the credit amount as text, e.g. an amount of 1200 gives
        // "1200".
        title = "${entity.amount}"
        rootFragment?.onCreditLoaded(entity)
    }

}
