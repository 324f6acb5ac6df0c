/*
 * Tracks which target RecyclerView items stay exposed for dwellMs and reports each key once
 * through onExpose. After start adds the scroll listener, every scroll and every return to idle
 * rescans the attached children. Each newly exposed key gets one delayed main-thread task. When
 * that task fires, it either rechecks the view and reports at once, or, with
 * triggerOnBecomeInvisible, parks the key in pendingKeys to be reported when it leaves view or at
 * the next idle scan. reset and stop bump generation, so tasks created before the clear do
 * nothing.
 */
package com.heytap.store.business.comment.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 通用「可见后滞留 dwellMs」曝光判定与回调。
 *
 * - 目标判定：由 [isTargetHolder] 决定（只监听目标 holder）
 * - Key 生成：由 [stableKey] 决定（不稳定 key 传 null 丢弃）
 * - 曝光判定：默认 all-exposed（itemView 及所有 ancestor 均 VISIBLE、attached、在 parent 中、且某一处有可见面积）
 */
internal class RecyclerViewDwellExposureHelper<K> @JvmOverloads constructor(
    private val recyclerView: RecyclerView,
    private val dwellMs: Long = DEFAULT_DWELL_MS,
    private val isTargetHolder: (RecyclerView.ViewHolder) -> Boolean,
    private val stableKey: (holder: RecyclerView.ViewHolder, position: Int) -> K?,
    private val findPositionForKey: (key: K) -> Int,
    /**
     * 用于“可见性判定”的锚点 View。
     */
    private val exposureAnchor: (itemView: View) -> View,
    private val onExpose: (key: K, position: Int) -> Unit,
    private val triggerOnBecomeInvisible: Boolean = false,
    /**
     * 自定义可见性判定（默认 all-exposed + hasVisibleArea）。
     */
    private val isExposed: (view: View, rv: RecyclerView) -> Boolean = RecyclerViewItemExposure::isExposed
) {
    private companion object {
        private const val DEFAULT_DWELL_MS = 1_000L
    }

    /**
     * start returns early while this is set, so the listener is added only once per start/stop
     * pair.
     */
    private var attached = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Keys already reported; they are never scheduled or reported again until reset or stop clears
     * this set.
     */
    private val exposedKeys = mutableSetOf<K>()
    /**
     * Used only with triggerOnBecomeInvisible: keys whose dwell elapsed but that have not been
     * reported yet.
     */
    private val pendingKeys = mutableSetOf<K>()
    /**
     * The adapter position last seen while exposed, used by reportExposed when findPositionForKey
     * returns NO_POSITION.
     */
    private val lastPositions = mutableMapOf<K, Int>()
    /**
     * Holds at most one dwell task per key; while a key is present, a second task is not
     * scheduled.
     */
    private val scheduledTasks = mutableMapOf<K, Runnable>()
    private var generation = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rv, dx, dy)
            // Mid-scroll scans never cancel dwell timers, so an item that briefly leaves view
            // keeps counting until scrolling goes idle.
            scanVisibleItems(shouldPrunePending = false)
        }

        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            super.onScrollStateChanged(rv, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scanVisibleItems(shouldPrunePending = true)
            }
        }
    }

    private fun cancelPending(key: K) {
        scheduledTasks.remove(key)?.let { handler.removeCallbacks(it) }
    }

    /**
     * Only attached children are walked, so keys whose views were recycled never enter visibleKeys
     * and are treated as not visible below.
     */
    private fun scanVisibleItems(shouldPrunePending: Boolean) {
        val visibleKeys = mutableSetOf<K>()

        for (i in 0 until recyclerView.childCount) {
            val view = recyclerView.getChildAt(i)
            val holder = recyclerView.getChildViewHolder(view)
            if (!isTargetHolder(holder)) continue

            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) continue

            // A null key skips the item completely: it is neither scheduled nor pruned.
            val key = stableKey(holder, position) ?: continue

            val anchor = exposureAnchor(holder.itemView)
            if (isExposed(anchor, recyclerView)) {
                visibleKeys.add(key)
                lastPositions[key] = position

                // Example: a key first seen exposed at t=0 with dwellMs 1000 gets a task for
                // t=1000, and every scan before then skips it because scheduledTasks already holds
                // the key.
                if (!exposedKeys.contains(key) && !scheduledTasks.containsKey(key)) {
                    val localGeneration = generation
                    val task = Runnable {
                        scheduledTasks.remove(key)
                        // A task left from before reset or stop returns here.
                        if (localGeneration != generation) return@Runnable
                        if (exposedKeys.contains(key)) return@Runnable
                        if (triggerOnBecomeInvisible) {
                            pendingKeys.add(key)
                            // Whether the rescan prunes follows the scroll state, so a
                            // still-visible pending key is reported at once only when the list is
                            // idle.
                            recyclerView.post { scanVisibleItems(shouldPrunePending = recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) }
                        } else {
                            exposeImmediately(key)
                        }
                    }
                    scheduledTasks[key] = task
                    handler.postDelayed(task, dwellMs)
                }
            } else {
                // A pending key whose item is attached but no longer exposed is reported right
                // away.
                if (pendingKeys.contains(key) && !exposedKeys.contains(key)) {
                    reportExposed(key)
                }
                if (shouldPrunePending) {
                    cancelPending(key)
                }
            }
        }

        // 滚动可见时也要钳位：pending 中不再可见的直接上报
        if (triggerOnBecomeInvisible) {
            // The list is copied because reportExposed removes keys from pendingKeys. This also
            // reports pending keys whose views are no longer attached.
            pendingKeys.toList().forEach { key ->
                if (exposedKeys.contains(key)) return@forEach
                if (!visibleKeys.contains(key)) reportExposed(key)
            }
        }

        // 仅在停稳时做 pending 的双向钳位
        if (triggerOnBecomeInvisible && shouldPrunePending) {
            // Together with the loop above, every pending key with a known position is reported by
            // the first idle scan.
            pendingKeys.toList().forEach { key ->
                if (exposedKeys.contains(key)) return@forEach
                if (visibleKeys.contains(key)) {
                    reportExposed(key)
                }
            }
        }

        // clamp：dwell 中但已不可见，直接取消
        if (shouldPrunePending) {
            // The keys are copied because cancelPending mutates the map. Tasks for detached items
            // are cancelled here too.
            scheduledTasks.keys.toList().forEach { key ->
                if (!visibleKeys.contains(key)) {
                    cancelPending(key)
                }
            }
        }
    }

    /**
     * If neither a current nor a last-seen position exists, the method returns and the key stays
     * pending to be retried on later scans.
     */
    private fun reportExposed(key: K) {
        val position = findPositionForKey(key).takeIf { it != RecyclerView.NO_POSITION }
            ?: lastPositions[key]
            ?: return

        onExpose(key, position)
        exposedKeys.add(key)
        pendingKeys.remove(key)
        lastPositions.remove(key)
    }

    /**
     * Any failed check drops the report silently. The task has already been removed from
     * scheduledTasks, so the next scan that sees the item exposed starts a fresh dwell.
     */
    private fun exposeImmediately(key: K) {
        val position = findPositionForKey(key).takeIf { it != RecyclerView.NO_POSITION } ?: return

        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val view = lm.findViewByPosition(position) ?: return
        val holder = recyclerView.getChildViewHolder(view)
        if (!isTargetHolder(holder)) return

        val anchor = exposureAnchor(holder.itemView)
        if (!isExposed(anchor, recyclerView)) return

        val k = stableKey(holder, position) ?: return
        if (k != key) return

        onExpose(key, position)
        exposedKeys.add(key)
        pendingKeys.remove(key)
        lastPositions.remove(key)
    }

    fun start() {
        if (attached) return
        recyclerView.addOnScrollListener(scrollListener)
        attached = true
        // The first scan is posted so that it runs after the pending layout pass.
        recyclerView.post { scanVisibleItems(shouldPrunePending = recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) }
    }

    fun stop() {
        if (attached) {
            recyclerView.removeOnScrollListener(scrollListener)
            attached = false
        }
        clearState()
    }

    /**
     * The listener stays attached, so items that are still visible can be reported again after a
     * new dwell; no scan runs until the next scroll or requestScan.
     */
    fun reset() {
        generation++
        scheduledTasks.values.forEach(handler::removeCallbacks)
        scheduledTasks.clear()
        exposedKeys.clear()
        pendingKeys.clear()
        lastPositions.clear()
    }

    private fun clearState() {
        generation++
        scheduledTasks.values.forEach(handler::removeCallbacks)
        scheduledTasks.clear()
        exposedKeys.clear()
        pendingKeys.clear()
        lastPositions.clear()
    }

    fun requestScan() {
        // This always prunes, whatever the current scroll state is.
        recyclerView.post { scanVisibleItems(shouldPrunePending = true) }
    }
}
