/*
 * Shows a category product list whose parameters come from the intent extras "cata", "sub_cata"
 * and "title", with a missing extra read as an empty string. createViewModel stores these values
 * in an activity-scoped view model. onCreateActivityFragment then titles the toolbar from the view
 * model and places a fresh CategoryListFragment in the list container. When a new intent reaches
 * the existing activity, onNewIntent compares its extras with the stored values. Only if any of
 * them differs does it store the new values and repeat the toolbar and fragment steps.
 */
package com.heytap.store.product.category

import android.content.Intent
import android.view.MenuItem
import android.view.View
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.R
import com.heytap.store.product.category.viewmodels.CategoryListViewModel
import com.heytap.store.product.databinding.PfProductProductListLayoutBinding

@Route(path = "/productcomponent/CategoryListActivity")
class CategoryListActivity :
    StoreBaseActivity<CategoryListViewModel, PfProductProductListLayoutBinding>() {
    override fun getLayoutId() = R.layout.pf_product_product_list_layout

    override fun onCreateActivityFragment() {
        setupToolbar()
        addSecondCategoryFragment()
    }

    override fun onInitToolBar(appBarLayout: AppBarLayout?, toolBar: COUIToolbar?) {
        super.onInitToolBar(appBarLayout, toolBar)
        // Hides the base toolbar layout after the base class has initialised it.
        actionBarView?.dataBinding?.baseToolbarLayout?.visibility = View.GONE
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val secondCode = intent?.getStringExtra("cata") ?: ""
        val thirdCode = intent?.getStringExtra("sub_cata") ?: ""
        val pageName = intent?.getStringExtra("title") ?: ""
        LogUtils.i(
            "CategoryListActivity-onNewIntent",
            "DP=${intent?.getStringExtra("original_link") ?: ""} "
        )
        LogUtils.i(
            "CategoryListActivity-onNewIntent",
            "secondCode=$secondCode thirdCode = $thirdCode  pageName= $pageName" +
                    " viewModel.secondCode =${viewModel.secondCode}   viewModel.thirdCode =${viewModel.thirdCode}   viewModel.pageName =${viewModel.pageName}"
        )
        // For example, if cata and title are unchanged but sub_cata is new, the fields update and
        // a new fragment replaces the old one. Identical extras leave the current list untouched.
        if (viewModel.secondCode != secondCode
            || viewModel.thirdCode != thirdCode
            || viewModel.pageName != pageName
        ) {
            // The fields are set before the rebuild because setupToolbar reads pageName from the
            // view model.
            viewModel.secondCode = secondCode
            viewModel.thirdCode = thirdCode
            viewModel.pageName = pageName
            setupToolbar()
            addSecondCategoryFragment()
        }
    }

    private fun addSecondCategoryFragment() {
        // Each call builds a new fragment with no arguments and passes it to FragmentUtils.replace
        // for the second_category_list container.
        val secondCategoryFragment = CategoryListFragment()
        FragmentUtils.replace(
            supportFragmentManager,
            secondCategoryFragment,
            R.id.second_category_list
        )
    }
    private fun setupToolbar() {
        // If the action bar view or its tb toolbar is null, no title is set and
        // setSupportActionBar is skipped. The up arrow is then shown only if a support action bar
        // already exists.
        actionBarView?.dataBinding?.tb?.let{toolbar->
            toolbar.title = viewModel.pageName
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen. The call still passes to the superclass, and its result
        // is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun createViewModel(): CategoryListViewModel {
        // Reads the same extras as onNewIntent, using empty strings for missing ones.
        val secondCode = intent?.getStringExtra("cata") ?: ""
        val thirdCode = intent?.getStringExtra("sub_cata") ?: ""
        val pageName = intent?.getStringExtra("title") ?: ""
        LogUtils.i(
            "CategoryListActivity-createViewModel",
            "secondCode=$secondCode thirdCode = $thirdCode  pageName= $pageName   DP=${intent?.getStringExtra("original_link") ?: ""} "
        )
        return getActivityScopeViewModel(CategoryListViewModel::class.java).apply {
            this.secondCode = secondCode
            this.thirdCode = thirdCode
            this.pageName = pageName
        }

    }

    /**
     * Unlike setupToolbar, this titles binding.toolbar rather than the action bar view's tb, and
     * then makes it the support action bar with an up arrow.
     */
    fun setToolbarTitle(title: String) {
        binding.toolbar.title = title
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun reload() {
    }

    /**
     * These flags tell the base activity to skip its app bar and loading view.
     */
    override fun getNeedAppBar() = false
    override fun getNeedLoadingView() = false
}
