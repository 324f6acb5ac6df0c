/*
 * Hosts the circle discovery screen as a two-tab pager behind a toolbar whose home button closes
 * the activity. The launch helper puts the requested tab into the intent extra. onCreate reads
 * that extra back before initViews runs, and initViews uses it to pick the starting page once the
 * adapter is attached. The activity also sets the status and navigation bar colours itself.
 */
package com.oppo.community.feature.circle.ui.discovery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.databinding.ActivityDiscoveryCircleBinding
import com.oppo.community.feature.circle.ui.discovery.adapter.DiscoveryCircleFragmentAdapter
import com.oppo.community.feature.circle.viewmodel.discovery.DiscoveryCircleViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/circle/list")
class DiscoveryCircleActivity : BusinessActivity<ActivityDiscoveryCircleBinding>() {
    private val viewModel: DiscoveryCircleViewModel by viewModel()

    /**
     * The lazy delegate delays building the adapter until initViews first reads it, by which time
     * tabTitles has been initialised, even though it is declared further down.
     */
    private val fragmentAdapter by lazy {
        DiscoveryCircleFragmentAdapter(supportFragmentManager, tabTitles)
    }

    private val tabTitles = listOf(
        "我的圈子",
        "全部圈子"
    )

    /**
     * Only the value "1" changes behaviour, by opening the second tab. Any other value, including
     * a missing extra, which the string template turns into "null", leaves the pager on the first
     * tab.
     */
    private var circleType = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        circleType = "${intent.getStringExtra(EXTRA_CIRCLE_TYPE)}"
        initViews()
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        binding.toolbar.title = getString(R.string.circle_discovery_module_title)

        binding.head.tabLayout.setupWithViewPager(binding.viewpager)

        binding.viewpager.apply {
            // With two titles the limit is 2, so both fragments stay alive while the user swipes
            // between them.
            offscreenPageLimit = tabTitles.size
            adapter = fragmentAdapter
        }
        // This runs after the adapter is set, so the item index already exists; launch's default
        // "1" therefore lands on page index 1.
        if (circleType == "1") {
            binding.viewpager.currentItem = 1
        }
    }

    /**
     * The page switch is animated. The TabLayout follows along through the setupWithViewPager
     * link.
     */
    fun selectTab(index: Int) {
        binding.viewpager.setCurrentItem(index, true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the activity. Both branches report the menu click to the analytics
        // helper, and the home branch consumes the event by returning true.
        return if (item.itemId == android.R.id.home) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            true
        } else {
            super.onOptionsItemSelected(item).also {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            }
        }
    }

    /**
     * Both bars get the card background colour directly here, and the method returns false to the
     * base class.
     */
    override fun shouldColorBars(): Boolean {
        window.navigationBarColor =
            ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        window.statusBarColor =
            ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        return false
    }

    companion object {
        private const val EXTRA_CIRCLE_TYPE = "extra_circle_type"
        /**
         * The tab argument is passed as a string and stored under EXTRA_CIRCLE_TYPE; it defaults
         * to "1", the second tab.
         */
        fun launch(context: Context, tab: String = "1") {
            val bundle = bundleOf(EXTRA_CIRCLE_TYPE to tab)
            val intent = Intent(context, DiscoveryCircleActivity::class.java)
                .putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
