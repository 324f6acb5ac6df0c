/*
 * Hosts ProductListFragment beneath its own toolbar. createViewModel copies the "tab", "code" and
 * "title" intent extras into the view model's categoryId, categoryCode and keyword, and keeps
 * keyword as the page title. onCreateActivityFragment then puts that title on the layout's toolbar
 * and adds the fragment to the second_category_list container, so it needs createViewModel to have
 * run first, or the title is still empty.
 */
package com.heytap.store.product.category

import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.R as RES_R
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.product.R
import com.heytap.store.product.category.viewmodels.ProductListViewModel
import com.heytap.store.product.databinding.PfProductProductListLayoutBinding

/**
 * @Desc 二级品类列表活动
 */
@Route(path = "/productcomponent/ProductListActivity")
class ProductListActivity : StoreBaseActivity<ProductListViewModel, PfProductProductListLayoutBinding>() {
    //存储当前页面的标题
    private var title = ""

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_list_layout
    }

    override fun onCreateActivityFragment() {
        setToolbarTitle(title)
        addListFragment()
    }

    override fun getNeedLoadingView(): Boolean {
        return false
    }

    override fun getNeedAppBar(): Boolean {
        return false
    }

    override fun onInitToolBar(
        appBarLayout: AppBarLayout?,
        toolbar: COUIToolbar?,
    ) {
        super.onInitToolBar(appBarLayout, toolbar)
        // Hides the base action-bar layout, leaving the binding's toolbar set in setToolbarTitle
        // as the visible one.
        actionBarView?.dataBinding?.baseToolbarLayout?.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the activity, and the event still goes on to the base handler.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun reload() {
    }

    /**创建ViewModel
     */
    override fun createViewModel(): ProductListViewModel {
        (getActivityScopeViewModel(ProductListViewModel::class.java) as ProductListViewModel).run {
            val tab = intent?.getStringExtra("tab") ?: ""
            // A missing or non-numeric extra becomes 0L, for example "12a" gives 0.
            categoryId = tab.toLongOrNull() ?: 0L
            val code = intent?.getStringExtra("code") ?: ""
            categoryCode = code
            val pageName = intent?.getStringExtra("title") ?: ""
            keyword = pageName
            // title takes the value read back from keyword, not pageName directly.
            title = keyword
            return this
        }
    }

    /**设置Toolbar的标题
     */
    private fun setupToolbar() {
        actionBarView?.dataBinding?.run {
            tb.run {
                this.title = this@ProductListActivity.title
                this.setTitleTextColor(
                    ContextCompat.getColor(
                        this@ProductListActivity,
                        RES_R.color.oui_color_text_primary
                    )
                )
                setSupportActionBar(this)
            }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**设置Toolbar的标题
     * @param title 标题内容
     */
    private fun setToolbarTitle(title:String){
        // The toolbar gets its title and becomes the support action bar, so the up arrow enabled
        // below appears on it.
        binding.toolbar.run {
            this.title = title
            setSupportActionBar(this)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * 添加列表Fragment
     */
    private fun addListFragment() {
        // A new ProductListFragment instance is placed into the second_category_list container
        // each time this runs.
        FragmentUtils.addFragment(supportFragmentManager, ProductListFragment(), R.id.second_category_list)
    }
}
