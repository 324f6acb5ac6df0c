/*
 * Holds the RecyclerView passed to onAttachRecycler until onDetachRecycler clears it, and uses it
 * to drive banner holders. A page-shown event calls resumePlay on each OwnBannerViewHolder found
 * in the scanned adapter positions. A list-idle event calls pausePlay2 on them instead. Both scans
 * do nothing while no RecyclerView is held, so events that arrive before attach or after detach
 * are ignored.
 */
package com.heytap.store.business.personal.own.adapter.delegate

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.personal.own.adapter.HolderStateWatcher
import com.heytap.store.business.personal.own.adapter.viewholder.OwnBannerViewHolder
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean

/**
 * 轮播图控制
 * desc   : 处理轮播图（Banner）的播放、暂停等操作。
 */
internal class BannerControlDelegate : HolderStateWatcher {

    /**
     * Set only between onAttachRecycler and onDetachRecycler; while it is null, both scans are
     * skipped.
     */
    private var recyclerView: RecyclerView? = null

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        super.onHolderAttached(holder)
        handleHolder(holder)
    }

    private fun handleHolder(holder: BaseRViewHolder<HomeDataBean>) {
    }

    override fun onPageShown() {
        super.onPageShown()
        playVisibleBanners()
    }

    override fun onListIdle() {
        super.onListIdle()
        pauseVisibleBanners()
    }

    override fun onAttachRecycler(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachRecycler(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * The layout manager must be a LinearLayoutManager, because both casts throw otherwise.
     * Positions with no bound holder return null and fail the type check, so they are passed over.
     */
    fun playVisibleBanners() {
        recyclerView?.let { rv ->
            // 从位置 0 开始，按可见项数量遍历ViewHolder
            val firstVisiblePosition =
                (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastCount =
                (recyclerView!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() - firstVisiblePosition

            for (i in 0 until lastCount) {
                val vh = recyclerView!!.findViewHolderForAdapterPosition(i)
                if (vh is OwnBannerViewHolder) {
                    vh.resumePlay()
                }
            }
        }
    }

    /**
     * Runs the same scan as playVisibleBanners, but calls pausePlay2 instead of resumePlay.
     */
    fun pauseVisibleBanners() {
        recyclerView?.let { rv ->
            // 从位置 0 开始，按可见项数量遍历ViewHolder
            val firstVisiblePosition =
                (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastCount =
                (recyclerView!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() - firstVisiblePosition

            for (i in 0 until lastCount) {
                val vh = recyclerView!!.findViewHolderForAdapterPosition(i)
                if (vh is OwnBannerViewHolder) {
                    vh.pausePlay2()
                }
            }
        }
    }
}
