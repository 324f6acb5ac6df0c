/*
 * Hosts the lite product list screen. It paints a top-to-bottom gradient on the app bar, hides the
 * base toolbar layout and makes the system bar translucent. It then adds ProductLiteListFragment
 * with extras copied from the launching intent. The fragment is added from onInitToolBar, because
 * onCreateActivityFragment is empty. While PleaseStayViewModel.isShowDialog() is true, both the
 * hardware back key and the toolbar home item open the pleasestay route instead of leaving.
 */
package com.heytap.store.product.productlite

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View

import com.garberex.appcompat.toolbar.COUIToolbar
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.vm.PleaseStayViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductLiteActivityBinding
import com.heytap.store.product.productlite.fragment.ProductLiteListFragment
import com.heytap.store.product.productlite.viewmodel.ProductLiteViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Route(path = "/productcomponent/ProductLiteActivity")
class ProductLiteActivity :
  StoreBaseActivity<ProductLiteViewModel, PfProductProductLiteActivityBinding>(),
  DefaultHardwareBackBtnHandler {
  /**
   * Created on first use through getActivityScopeViewModel; onKeyDown and onOptionsItemSelected
   * both consult this one instance.
   */
  val pleaseStayViewModel: PleaseStayViewModel by lazy {
    getActivityScopeViewModel(PleaseStayViewModel::class.java)
  }


  /**
   * Four gradient stops for the app bar, from top to bottom: primary text colour twice, then
   * disabled text, then container0. They are resolved when the activity object is constructed.
   */
  private val gradientColors: IntArray = intArrayOf(
    ResourcesUtils.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary),
    ResourcesUtils.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary),
    ResourcesUtils.getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled),
    ResourcesUtils.getColor(com.heytap.store.base.core.R.color.oui_color_container0)
  )

  override fun onCreateActivityFragment() {

  }

  private fun openListFragment() {
    // Without a non-empty listid extra there is nothing to list, so the activity finishes and no
    // fragment is added.
    if (intent == null || intent.getStringExtra("listid").isNullOrEmpty()) {
      finish()
      return
    }
    val bundle = Bundle()
    // Intent extra names differ from bundle keys: listid becomes list_id and topsku becomes
    // top_sku, while the other two keep their names. Missing extras are stored as null.
    bundle.putString("list_id", intent.getStringExtra("listid"))
    bundle.putString("top_sku", intent.getStringExtra("topsku"))
    bundle.putString("PleaseStay", intent.getStringExtra("PleaseStay"))
    bundle.putString("original_link", intent.getStringExtra("original_link"))
    FragmentUtils.add(
      supportFragmentManager,
      ProductLiteListFragment.newInstance(bundle),
      R.id.product_lite_list_fragment_container
    )
  }

  override fun getLayoutId(): Int {
    return R.layout.pf_product_product_lite_activity
  }

  override fun getNeedAppBar(): Boolean {
    return true
  }

  override fun getNeedLoadingView(): Boolean {
    return false
  }

  /**
   * Called through DefaultHardwareBackBtnHandler, it goes straight to the superclass back
   * handling.
   */
  override fun invokeDefaultOnBackPressed() {
    super.onBackPressed()
  }

  override fun createViewModel(): ProductLiteViewModel {
    return getActivityScopeViewModel(ProductLiteViewModel::class.java)
  }


  override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
    super.onInitToolBar(appBar, toolbar)
    appBar?.setBackground(
      GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        gradientColors
      )
    )
    toolbar?.tintNavigationIconDrawable(Color.WHITE)
    actionBarView?.dataBinding?.baseToolbarLayout?.visibility = View.GONE
    setupSystemBar()
    // Runs last, so the fragment is added only after the app bar and system bar have been styled.
    openListFragment()
  }

  private fun setupSystemBar() {
    SystemUiHelper.setActivityTranslucent(this)
    // mSystemBarTintManager is force-unwrapped, so a null value throws here during toolbar
    // initialisation.
    SystemUiHelper.setStatusBarHome(this, mSystemBarTintManager!!, true)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // Consumes the back key while the stay dialog should show, routing to the pleasestay page
    // instead of finishing.
    if (keyCode == KeyEvent.KEYCODE_BACK && pleaseStayViewModel.isShowDialog()) {
      HTAliasRouter.getInstance().navigation(
        "shopapp://www.shop.example/app/store/pleasestay",
        this
      )
      return true
    }
    return super.onKeyDown(keyCode, event)
  }

  @SensorsDataInstrumented
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      if (pleaseStayViewModel.isShowDialog()) {
        HTAliasRouter.getInstance().navigation(
          "shopapp://www.shop.example/app/store/pleasestay",
          this
        )
        // Menu tracking is recorded on every return path, after the menu has been handled.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
      }
      val onOptionsItemSelected = super.onOptionsItemSelected(item)
      SensorsDataAutoTrackHelper.trackMenuItem(this, item)
      return onOptionsItemSelected
    } else {
      val onOptionsItemSelected = super.onOptionsItemSelected(item)
      SensorsDataAutoTrackHelper.trackMenuItem(this, item)
      return onOptionsItemSelected
    }
  }
}
