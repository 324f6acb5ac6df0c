/*
 * Shows the praise, comment and mention notices as three pages of a ViewPager and keeps the tab
 * strip and the pager on the same position. The companion builders put the message type id into
 * the intent as an extra. setupViews reads it back before building the pages and exposes it
 * through notifyType and the two getters.
 */
package com.oppo.community.feature.msgnotify.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.viewpager.widget.ViewPager
import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.feature.msgnotify.databinding.MsgNotifyActivityBinding

/**
 * 消息通知页：赞、评论、@我 three tabs, each a fragment that reads the message type id from
 * this activity.
 */
class MsgNotifyActivity : BusinessActivity<MsgNotifyActivityBinding>() {

    /** Message type id this screen was opened with; the praise tab loads by it. */
    var notifyType: Long = 0L
        private set

    override fun setupViews() {
        // A missing extra or a null intent both give 0; launching with typeId 12 gives notifyType
        // 12.
        notifyType = intent?.getLongExtra(EXTRA_TYPE_ID, 0L) ?: 0L
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
        val tabs = listOf(TAB_PRAISE, TAB_COMMENT, TAB_AT_ME)
        binding.msgViewpager.adapter = MsgNotifyFragmentAdapter(supportFragmentManager, tabs)
        // With three tabs, a limit of 3 keeps every page alive, so moving between tabs does not
        // recreate a fragment.
        binding.msgViewpager.offscreenPageLimit = tabs.size
        tabs.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it)) }
        // tab and pager follow each other
        binding.tabLayout.addOnTabSelectedListener(object : COUITabLayout.OnTabSelectedListener {
            override fun a(tab: COUITab) {}

            // Of the three callbacks, only b acts: it moves the pager to the tapped tab's
            // position.
            override fun b(tab: COUITab) {
                binding.msgViewpager.currentItem = tab.position
            }

            override fun c(tab: COUITab) {}
        })
        binding.msgViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The isSelected check skips a tab that is already selected, so a page change that
                // a tab tap caused does not select that tab a second time.
                binding.tabLayout.getTabAt(position)?.let { if (!it.isSelected) it.select() }
            }
        })
    }

    /** Type id the comment tab loads by. */
    fun getSourceId(): Long = notifyType

    /** Type id the mention tab loads by. */
    fun getActivityId(): Long = notifyType

    companion object {
        /**
         * The one key that intentOf writes and setupViews reads.
         */
        private const val EXTRA_TYPE_ID = "msg_notify_type_id"
        private const val TAB_PRAISE = "赞"
        private const val TAB_COMMENT = "评论"
        private const val TAB_AT_ME = "@我"

        private fun intentOf(context: Context, typeId: Long): Intent {
            val intent = Intent(context, MsgNotifyActivity::class.java).putExtra(EXTRA_TYPE_ID, typeId)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        @JvmStatic
        fun start(context: Context, typeId: Long) {
            context.startActivity(intentOf(context, typeId))
        }

        @JvmStatic
        fun launch(context: Context, typeId: Long) {
            // Behaves exactly like start.
            start(context, typeId)
        }

        @JvmStatic
        fun launchForResult(context: Context, typeId: Long, launcher: ActivityResultLauncher<Intent>) {
            // The context only builds the intent; the launcher starts it and delivers the result
            // to its own registered callback.
            launcher.launch(intentOf(context, typeId))
        }
    }
}
