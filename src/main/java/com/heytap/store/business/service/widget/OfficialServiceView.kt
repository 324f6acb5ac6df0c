/*
 * Shows a row of tabs above a horizontal ViewPager2 of service groups and keeps the two in step in
 * both directions. Selecting a tab scrolls the pager, and swiping a page selects its tab. The
 * selected tab's text is bold, 15sp and in the primary color; unselected tabs are normal, 12sp and
 * in the secondary color. setData gives the same list to the indicator and the adapter, so tab i
 * matches page i. Online-service icons reach the adapter separately. initViews runs from init, so
 * the lateinit fields are set before any public method can be called.
 */
package com.heytap.store.business.service.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.heytap.store.business.service.R
import com.heytap.store.business.service.adapter.OfficialViewPage2Adapter
import com.heytap.store.business.service.data.protobuf.IconDetails
import com.heytap.store.business.service.data.protobuf.ServiceIconsDetail
import com.heytap.store.business.service.databinding.PfServiceOfficialServiceLayoutBinding

class OfficialServiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this FrameLayout.
     */
    private lateinit var binding: PfServiceOfficialServiceLayoutBinding
    private lateinit var mOfficialTabLayout: ServiceOfficialIndicator
    private lateinit var mRealOfficialServiceVp: ViewPager2
    private lateinit var officialViewPage2Adapter: OfficialViewPage2Adapter

    init {
        initViews()
    }

    /**
     * The tab-to-page and page-to-tab loop ends quickly for two reasons. The pager is moved only
     * when it is on a different page. Selecting a tab that is already selected goes to the empty
     * onTabReselected.
     */
    private fun setTabListener(){
        mOfficialTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Example: tapping tab 2 while the pager shows page 0 gives 0 != 2, so the pager
                // smooth-scrolls to 2. onPageSelected(2) then selects tab 2 again, which is a
                // reselect and does nothing.
                val tabIndex = mOfficialTabLayout.selectedTabPosition
                val unSelectedTabIndex = mOfficialTabLayout.selectedTabPosition
                val currentItem = mRealOfficialServiceVp.currentItem
                if (currentItem != tabIndex) {
                    mRealOfficialServiceVp.setCurrentItem(tabIndex, true)
                }
                // Styling needs a custom view holding text1; tabs without one pass through the
                // safe calls without being styled.
                val selectedText = tab.customView?.findViewById<TextView>(R.id.text1)
                selectedText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tab.customView?.findViewById<TextView>(R.id.text1)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tab.customView?.findViewById<TextView>(R.id.text1)?.setTextColor(
                    resources.getColor(
                        com.heytap.store.base.core.R.color.oui_color_text_primary
                    )
                )
            }
            // Reverses the selected styling so that only the current tab stands out.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val selectedText = tab.customView?.findViewById<TextView>(R.id.text1)
                selectedText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tab.customView?.findViewById<TextView>(R.id.text1)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                tab.customView?.findViewById<TextView>(R.id.text1)?.setTextColor(
                    resources.getColor(
                        com.heytap.store.base.core.R.color.oui_color_text_secondary,
                    )
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    private fun initViews() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_service_official_service_layout,
            this,
            true
        )
        mOfficialTabLayout = binding.indicator
        mRealOfficialServiceVp = binding.viewPager
        setTabListener()
        mRealOfficialServiceVp.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        officialViewPage2Adapter = OfficialViewPage2Adapter()
        mRealOfficialServiceVp.adapter = officialViewPage2Adapter
        // Keep the tab selection in sync with the swiped page
        mRealOfficialServiceVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mOfficialTabLayout.getTabAt(position)?.select()
            }
        })
    }

    fun setData(services : MutableList<ServiceIconsDetail>?) {
        // A null or empty list only hides the view. The indicator and adapter keep whatever data
        // they had before.
        if(services.isNullOrEmpty()){
            visibility = GONE

        }else{
            visibility = VISIBLE
            mOfficialTabLayout.setDatas(services)
            officialViewPage2Adapter.setNewData(services)
            // The else branch guarantees a size of at least 1, which ViewPager2 requires for this
            // limit. With 4 groups all 4 pages stay alive, so switching tabs never rebuilds a
            // page.
            mRealOfficialServiceVp.offscreenPageLimit = services.size
        }
    }

    /**
     * Passes the list, possibly null, straight to the adapter without changing this view's
     * visibility.
     */
    fun setOnLineServiceIcons(iconsDetails: MutableList<IconDetails>?) {
        officialViewPage2Adapter.setIcons(iconsDetails)
    }
}
