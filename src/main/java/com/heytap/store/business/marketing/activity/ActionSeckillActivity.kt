/*
 * Shows a flash-sale page that hosts a SeckillFragment and adds a rule entry to the toolbar.
 * onCreate registers observers on the view model's error and rule LiveData before adding the
 * fragment, which receives the intent extras as its arguments. Each rule value is stored and fed
 * to setupRuleMenu, which builds the toolbar menu through a NearToolbarMaintainer. Selecting a
 * menu item binds mItemCLickListener, which opens a bottom sheet showing the stored rule text.
 * onInitToolBar makes the bars see-through with a retinted back icon.
 */
package com.heytap.store.business.marketing.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.view.BaseActionBar
import com.heytap.store.base.core.view.BottomSheetPanel
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.databinding.PfMarketingSeckillActivityBinding
import com.heytap.store.business.marketing.extension.dpToPx
import com.heytap.store.business.marketing.extension.applyStatusBarTint
import com.heytap.store.business.marketing.fragment.SeckillFragment
import com.heytap.store.business.marketing.http.exception.EmptyException
import com.heytap.store.business.marketing.viewmodel.SeckillViewModel
import com.heytap.store.business.marketing.widget.IMenuItemClickListener
import com.heytap.store.business.marketing.widget.NearToolbarMaintainer
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Route(path = "/marketing/miaosha_pager")
class ActionSeckillActivity : StoreBaseActivity<SeckillViewModel, PfMarketingSeckillActivityBinding>() {
    /**
     * Rule text from ruleLiveData. showRuleDialog displays it, and onCreateOptionsMenu checks it
     * before rebuilding the menu.
     */
    private var ruleDetail: String? = null
    /**
     * Created by setupRuleMenu once a toolbar exists, then reused.
     */
    private var toolbarMaintainer: NearToolbarMaintainer? = null

    private val _systemBarTintManager: SystemBarTintManager by lazy { SystemBarTintManager(this) }

    override fun getLayoutId(): Int = R.layout.pf_marketing_seckill_activity

    override fun getNeedAppBar(): Boolean = true

    override fun getNeedLoadingView(): Boolean = false

    /**
     * The clicked item's tag is ignored, so any item bound through the maintainer opens the rule
     * sheet.
     */
    private val mItemCLickListener: IMenuItemClickListener = object : IMenuItemClickListener {
        override fun onMenuItemClick(tag: Int) {
            showRuleDialog()
        }
    }

    companion object {
        /**
         * A companion property, so one value is shared by every instance of this activity.
         */
        var seckillActivityUrl: String? = null
    }

    private fun observeData() {
        // An EmptyException recolours the root layout background; any other error retints the back
        // icon instead.
        viewModel.errorLiveData().observe(this) { e ->
            if (e is EmptyException) {
                binding.rootLayout.setBackgroundColor(-1)
            } else {
                getToolbar()?.tintNavigationIconDrawable(-16777216)
            }
        }
        viewModel.ruleLiveData().observe(this) { s ->
            ruleDetail = s
            setupRuleMenu()
        }
    }

    /**
     * Runs on every rule emission and from onCreateOptionsMenu, so the same menu settings can be
     * applied more than once; the maintainer itself is built only once.
     */
    private fun setupRuleMenu() {
        if (toolbarMaintainer == null && getToolbar() != null) {
            toolbarMaintainer = NearToolbarMaintainer(getToolbar()!!)
        }
        val maintainer = toolbarMaintainer
        if (maintainer != null) {
            // The rule menu is type 111: the centred icon plus the single text item
            maintainer.setMenuType(NearToolbarMaintainer.TYPE_SINGLE_TEXT_CENTER)
            val string = resources.getString(R.string.pf_marketing_rule)
            maintainer.setText(string, -1)
            maintainer.setIconResource(R.drawable.pf_marketing_miaosha_sologn)
        }
        // The back icon is retinted after each setup, even when no maintainer could be made
        // because the toolbar is absent.
        getToolbar()?.tintNavigationIconDrawable(-1)
    }

    private fun initFragment() {
        val fragment: Fragment = SeckillFragment.newInstance()
        // The activity's whole extras bundle becomes the fragment's arguments.
        fragment.arguments = intent.extras
        FragmentUtils.addFragment(supportFragmentManager, fragment, R.id.content_frame, "seckillFragment", false)
    }

    override fun createViewModel(): SeckillViewModel {
        return getActivityScopeViewModel(SeckillViewModel::class.java)
    }

    fun showRuleDialog() {
        // Pad windows pass a fixed content height of 1000 to the builder; other windows pass 0.
        val contentViewHeight = if (DisplayUtil.isPadWindow()) 1000 else 0
        val panel = BottomSheetPanel.Builder(this)
            .setTitle(getString(R.string.pf_marketing_active_rule)).setDetail(ruleDetail)
            .setContentViewHeight(contentViewHeight).create()
        val detailTextView = panel.detailTextView
        // Adds 8 dp of extra spacing between lines of the rule text, with the spacing multiplier
        // left at 1.0.
        detailTextView?.setLineSpacing(dpToPx(8).toFloat(), 1.0f)
        panel.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUiHelper.setActivityTranslucent(this)
        applyStatusBarTint(this, mSystemBarTintManager!!, 0.0f)
        observeData()
        // Observers are registered before the fragment is added; a recreated page gets its fragment back.
        if (savedInstanceState == null) initFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // A rule already known (a recreated page has it before its menu is built) goes on the built menu.
        return super.onCreateOptionsMenu(menu).also { if (ruleDetail != null) setupRuleMenu() }
    }

    /**
     * Sets visibility 8 on the base toolbar layout and the main title, gives the toolbar and app
     * bar background colour 0, retints the back icon and switches the status bar text to white.
     */
    override fun onInitToolBar(nearAppBarLayout: AppBarLayout?, nearToolbar: COUIToolbar?) {
        super.onInitToolBar(nearAppBarLayout, nearToolbar)
        val actionBar: BaseActionBar? = actionBarView
        var view: View? = null
        val dataBinding: PfCoreBaseToolBarLayoutBinding? = actionBar?.dataBinding
        if (dataBinding != null) {
            view = dataBinding.baseToolbarLayout
        }
        if (view != null) {
            view.visibility = 8
        }
        if (nearToolbar != null) {
            nearToolbar.tintNavigationIconDrawable(-1)
            nearToolbar.setBackgroundColor(0)
        }
        SystemUiHelper.setStatusBarTextWhite(this)
        nearAppBarLayout?.setBackgroundColor(0)
        actionBar?.dataBinding?.idMainTitle?.visibility = 8
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val maintainer = toolbarMaintainer
        if (maintainer != null) {
            maintainer.bindMenuItemClick(item, mItemCLickListener)
        }
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return onOptionsItemSelected
    }

    /**
     * Left empty: this screen does nothing at this hook and makes its translucent call in onCreate
     * instead.
     */
    override fun onCreateActivityFragment() {
    }
}
