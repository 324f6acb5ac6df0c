/*
 * Hosts a routed screen that shows a toolbar and fills a container with a fragment whose class
 * name comes from the product service. onCreate drops the window title before the base setup runs.
 * onCreateActivityFragment then configures the toolbar, makes its back button finish the activity,
 * and builds the fragment by reflection. The toolbar's flipping runs only between onResume and
 * onPause.
 */
package com.heytap.store.product.category

import android.os.Bundle
import android.view.Window
import androidx.fragment.app.FragmentFactory
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.toolbar.OStoreToolbarView
import com.heytap.store.base.core.toolbar.ToolbarConfig
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductCategoryLayoutBinding
import com.heytap.store.product.service.IProductService

@Route(path = "/productcomponent/CategoryActivity")
class CategoryActivity : StoreBaseActivity<BaseViewModel, PfProductCategoryLayoutBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is added, so this call comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActivityFragment() {
        binding.toolbar.init(
            ToolbarConfig(
                hasBackView = true,
                scene = 10101
            )
        )
        binding.toolbar.setClickAction(object : OStoreToolbarView.ClickAction {
            override fun onCLick(witch: Int) {
                when (witch) {
                    OStoreToolbarView.ClickAction.BUTTON_BACK -> finish()
                    // Message and cart clicks are received but do nothing.
                    OStoreToolbarView.ClickAction.BUTTON_MESSAGE -> {

                    }
                    OStoreToolbarView.ClickAction.BUTTON_CART -> {

                    }
                }
            }
        })
        // If the service or its page class is missing, the name is empty and loadFragmentClass
        // throws rather than returning null. newInstance needs a public no-argument constructor.
        val fragment= FragmentFactory.loadFragmentClass(
            classLoader,
            HTAliasRouter.getInstance().getService(IProductService::class.java)?.getPageClass()?.name ?: ""
        )
            .getConstructor().newInstance()
        // replace removes any fragment already in fragment_id before adding this one.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_id, fragment).commit()

    }
    /**
     * Flipping is paused whenever the screen leaves the foreground and is restarted in onResume.
     */
    override fun onPause() {
        super.onPause()
        binding.toolbar.stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        binding.toolbar.startFlipping()
    }

    override fun getLayoutId() =  R.layout.pf_product_category_layout


    override fun reload() {
    }

    /**
     * The base class needs a view model, so an empty one is supplied.
     */
    override fun createViewModel(): BaseViewModel {
        return EmptyBaseVModel()
    }

    /**
     * This tells the base activity to skip its app bar and loading view; the binding's own toolbar
     * is used instead.
     */
    override fun getNeedAppBar() = false

    override fun getNeedLoadingView() = false
}
