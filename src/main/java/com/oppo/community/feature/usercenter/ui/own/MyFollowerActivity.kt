/*
 * Hosts two pages, followed users and followed topics, in a ViewPager2 linked to a TabLayout whose
 * tabs use custom two-label views. Both fragments are built once with the activity, and onCreate
 * gives each the same user id before the pager requests them. TabLayoutMediator creates the tabs
 * from the pager adapter, and bindTabView inflates each tab's view. A selection listener toggles
 * which of the tab's two labels is visible.
 */
package com.oppo.community.feature.usercenter.ui.own

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.heytap.store.base.core.R.color as OColorR
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.databinding.UserMyFollowerActivityLayoutBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.min

@Route(path = "/user/center/my/follower")
class MyFollowerActivity : BusinessActivity<UserMyFollowerActivityLayoutBinding>() {

    /**
     * Tab labels by page index. They must keep the same order as fragments, since bindTabView
     * reads titles[position] for the page at that position.
     */
    private val titles = arrayListOf("关注的人", "关注的话题")
    /**
     * Built during construction, before onCreate, so their ids can be set before the pager creates
     * any page.
     */
    private val fragments: Array<BusinessFragment<out ViewBinding>> = arrayOf(FollowerFragment(), FollowTopicFragment())

    /**
     * Both pages get the same id: target_user_id first, then uid, and "0" when neither extra is
     * present. The as? casts skip the assignment if a slot holds a different fragment type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (fragments[0] as? FollowerFragment)?.profileUserId = intent.getStringExtra(TARGET_USER_ID) ?: intent.getStringExtra("uid") ?: "0"
        (fragments[1] as? FollowTopicFragment)?.userId = intent.getStringExtra(TARGET_USER_ID) ?: intent.getStringExtra("uid") ?: "0"

    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen. The analytics hook runs for every menu item on both
        // paths.
        if (item.itemId == android.R.id.home) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        }
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
            toolbar.title = getString(R.string.user_center_module_follow_text)
            initTabLayoutAndViewPager(tabLayout, viewPager)
        }

    }

    override fun shouldColorBars(): Boolean {
        window.navigationBarColor = ContextCompat.getColor(this, OColorR.oui_color_bg_withcard)
        window.statusBarColor = ContextCompat.getColor(this, OColorR.oui_color_bg_withcard)
        return false
    }

    private fun initTabLayoutAndViewPager(tabLayout: TabLayout, viewPager: ViewPager2) {
        addTabs(tabLayout)
        setupViewPager(viewPager)
        // Tabs get their custom views from bindTabView, and the listener is registered before
        // attach. attach clears the tabs added by addTabs and rebuilds them from the adapter;
        // autoRefresh true repeats this when the adapter's data changes.
        TabLayoutMediator(tabLayout, viewPager, true) { tab, position ->
            bindTabView(this, tab, position)
        }.apply {
            // Child 0 of a tab view is the selected label, child 1 the unselected one.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                @SensorsDataInstrumented
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tab.customView as? ViewGroup)?.getChildAt(0)?.visibility =
                            View.VISIBLE
                    (tab.customView as? ViewGroup)?.getChildAt(1)?.visibility =
                            View.INVISIBLE
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    (tab.customView as? ViewGroup)?.getChildAt(0)?.visibility = View.INVISIBLE
                    (tab.customView as? ViewGroup)?.getChildAt(1)?.visibility = View.VISIBLE
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            attach()
        }
    }

    private fun addTabs(tabLayout: TabLayout) {
        titles.forEach {
            tabLayout.addTab(tabLayout.newTab())
        }
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // Returns the instance prepared in onCreate rather than a new fragment, so the id set
            // there reaches the page.
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            // Both arrays hold two entries, giving two pages. Taking the minimum keeps
            // createFragment and bindTabView from indexing past either array if one grows.
            override fun getItemCount() = min(titles.size, fragments.size)
        }
    }

    companion object {
        private const val TARGET_USER_ID = "target_user_id"

        /**
         * Writes the title into both the selected and the unselected label; the selection listener
         * decides which one shows.
         */
        private fun bindTabView(activity: MyFollowerActivity, tab: TabLayout.Tab, position: Int) {
            val tabLayout = LayoutInflater.from(activity)
                .inflate(R.layout.user_my_follower_activity_layout_tab_item, null, false)
            tabLayout.findViewById<TextView>(R.id.tv_selected)?.text = activity.titles[position]
            tabLayout.findViewById<TextView>(R.id.tv_un_selected)?.text = activity.titles[position]

            tab.apply {
                customView = tabLayout
            }

            // The view is inflated without a parent and only has layout params after it becomes
            // the tab's custom view, so it is sized after that assignment. If there are no params,
            // the block is skipped.
            tabLayout.layoutParams?.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        /**
         * Sets only target_user_id; the uid fallback in onCreate covers intents built elsewhere.
         */
        fun start(context: Context, UId: String) {
            val bundle = bundleOf(TARGET_USER_ID to UId)
            val intent = Intent(context, MyFollowerActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
