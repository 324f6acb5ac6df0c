/*
 * Builds one SeckillListFragment for each round in seckillRound.roundDetail while the adapter is
 * constructed. Each fragment gets a MiaoShaRoundBean made from its round and the shared ad fields,
 * the same deep link and the refresh listener. FragmentStateAdapter then returns these prebuilt
 * fragments by position. After clearFragments, the item count is 0.
 */
package com.heytap.store.business.marketing.adapter.seckill

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.fragment.SeckillListFragment
import com.heytap.store.business.marketing.listener.IMsRefreshListener
import com.heytap.store.platform.tools.TimeUtils
import com.oppo.store.action.model.bean.MiaoShaRoundBean
import com.oppo.store.action.model.bean.MsRoundBean

class ProductPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    private val deepLink: String,
    private val seckillRound: MsRoundBean,
    iMsRefreshListener: IMsRefreshListener,
    fragmentManager: FragmentManager
) : FragmentStateAdapter(fragmentManager, fragmentActivity.lifecycle) {

    private var fragments: ArrayList<Fragment>? = null
    /**
     * Pattern used to format each round's beginAt millis into beginTime.
     */
    private val dateFormat = "yyyy/MM/dd HH:mm"
    /**
     * Loaded lazily and first read in buildFragments during init; it is indexed by roundType, so
     * it needs an entry for every roundType that occurs.
     */
    val statusArray: Array<String> by lazy {
        fragmentActivity.resources.getStringArray(R.array.pf_marketing_status_array)
    }

    init {
        buildFragments(seckillRound, deepLink, iMsRefreshListener)
    }

    private fun buildFragments(
        seckillRound: MsRoundBean,
        deepLink: String,
        msRefreshListener: IMsRefreshListener
    ) {
        fragments = ArrayList()
        repeat(seckillRound.roundDetail.size) {
            val bean = MiaoShaRoundBean()
            bean.code = seckillRound.roundDetail[it].id.toString()
            bean.advUrl = seckillRound.advUrl

            // roundType 0 gives a countdown of -1 and a status of -1, roundType 1 uses
            // curCountDown with -2, and any other value uses futureCountDown with -3; for example,
            // roundType 2 gives futureCountDown and -3.
            val futureCountDown = when (seckillRound.roundDetail[it].roundType) {
                0 -> -1L
                1 -> seckillRound.roundDetail[it].curCountDown
                else -> seckillRound.roundDetail[it].futureCountDown
            }

            bean.countdown_time = futureCountDown
            val countdownStatus = when (seckillRound.roundDetail[it].roundType) {
                0 -> -1
                1 -> -2
                else -> -3
            }
            bean.countdown_status = countdownStatus
            bean.beginTime = TimeUtils.formatMillis(seckillRound.roundDetail[it].beginAt.toLong(), dateFormat)

            bean.advLink = seckillRound.advLink
            bean.advId = seckillRound.advId
            bean.advTitle = seckillRound.advTitle
            // The status label is taken from statusArray at the roundType index, and a null
            // roundType falls back to index 0.
            bean.status = statusArray[seckillRound.roundDetail?.get(it)?.roundType ?: 0]

            val bundle = Bundle()
            // Each fragment gets its own Bundle holding the deep link under "original_link".
            bundle.putString("original_link", deepLink)

            val seckillListFragment = SeckillListFragment.newInstance(bundle)
            seckillListFragment.setRefreshListener(msRefreshListener)
            seckillListFragment.setRoundBean(bean)
            fragments?.add(seckillListFragment)
        }
    }

    /**
     * Returns the instance built during init instead of creating a new fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getItemCount(): Int {
        return fragments?.size ?: 0
    }

    fun clearFragments() {
        fragments!!.clear()
    }
}
