/*
 * Shows a list of announcements in a ViewFlipper, one line at a time, sliding each new line up
 * from the bottom on a timer. bind or updateData rebuilds one child per bean. startFlipping
 * reports the visible bean and posts a self-reposting runnable that calls showNext. The
 * in-animation's end callback reports each newly shown bean. shownAnnounces is shared by both
 * paths, so a bean is reported as exposed once until clearShown or a rebind empties the list; the
 * runnable keeps reposting until stopFlipping removes it.
 */
package com.heytap.store.business.component.widget.announcement

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.business.component.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetAnnouncementViewBinding
import com.heytap.store.business.component.utils.setDebouncedClickListener
import kotlin.jvm.JvmOverloads

/**
 * 公告的视图：
 * 单行垂直滚动公告，其中由公告类型确定左侧Icon，右侧展示公告标题。
 */
class AnnouncementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Fallback interval in milliseconds, used wherever config is null.
     */
    companion object {
        // 每 3 秒滚动一次
        const val DEFAULT_FLIP_INTERVAL = 3000
    }

    private var binding: PfHeytapBusinessWidgetAnnouncementViewBinding? = null
    /**
     * Bound to the Looper of the thread that builds the view, so flipRunnable and its reposts run
     * there.
     */
    private val handler = Handler()
    private var announces: List<AnnounceBean>? = null
    private var config: AnnounceConfig? = null
    private var listener: IAnnounceActionListener? = null
    /**
     * Beans already reported through onAnnounceExpose, matched by hashCode; a data class hashCode
     * covers every field, so two beans with equal fields count as one.
     */
    private val shownAnnounces = mutableListOf<AnnounceBean>()

    init {
        binding = PfHeytapBusinessWidgetAnnouncementViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * Adds one child per bean in list order, so child index i matches announces[i], which
     * startFlipping relies on; it also clears the exposure records.
     */
    private fun bindView() {
        binding?.viewFlipper?.removeAllViews()
        shownAnnounces.clear()
        this.announces?.forEach { bean ->
            val view = LayoutInflater.from(context).inflate(
                R.layout.pf_heytap_business_widget_announcement_item, this, false
            ).apply {
                // The tag lets the in-animation callback map the visible child back to its bean.
                tag = bean
            }
            val icon = view.findViewById<ImageView>(R.id.icon)
            val title = view.findViewById<TextView>(R.id.title)

            // STORE gets the store icon, and COMMUNITY or a null type gets the community icon.
            when (bean.type) {
                AnnounceType.STORE -> {
                    icon.setImageResource(R.drawable.icon_announce_store)
                }

                else -> {
                    icon.setImageResource(R.drawable.icon_announce_community)
                }
            }
            title.text = bean.title
            binding?.viewFlipper?.addView(view)

            view.setDebouncedClickListener {
                listener?.onAnnounceClick(bean)
            }
        }

        binding?.viewFlipper?.let {
            it.inAnimation =
                AnimationUtils.loadAnimation(it.context, R.anim.pf_heytap_business_widget_slide_in_bottom)
            it.outAnimation =
                AnimationUtils.loadAnimation(it.context, R.anim.pf_heytap_business_widget_slide_out_top)
            it.inAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // nothing
                }

                // Runs after each slide-in, so it covers beans reached by showNext; the first bean
                // shown is reported from startFlipping instead.
                override fun onAnimationEnd(animation: Animation?) {
                    val currentView = binding!!.viewFlipper.currentView
                    // 真实展示的
                    val real = currentView.tag as AnnounceBean?
                    real?.also { current ->
                        val isShown = shownAnnounces.firstOrNull {
                            it.hashCode() == current.hashCode()
                        }
                        if (isShown == null) {
                            shownAnnounces.add(current)
                            listener?.onAnnounceExpose(current)
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    // nothing
                }
            })
            it.flipInterval = config?.interval ?: DEFAULT_FLIP_INTERVAL
        }
    }

    /**
     * 绑定公告数据配置，并设置事件回调
     */
    fun bind(data: List<AnnounceBean>, config: AnnounceConfig, listener: IAnnounceActionListener) {
        // Config and listener are kept so later updateData calls replace only the data.
        this.announces = data
        this.config = config
        this.listener = listener
        bindView()
    }


    /**
     * 清空已曝光标记
     */
    fun clearShown() {
        shownAnnounces.clear()
    }

    /**
     * Advances one child and then reposts itself; showNext wraps, so with three beans and interval
     * 3000 each one shows for 3 s before the cycle returns to the first.
     */
    private val flipRunnable = object : Runnable {
        override fun run() {
            binding?.viewFlipper?.showNext()
            handler.postDelayed(this, (config?.interval ?: DEFAULT_FLIP_INTERVAL).toLong())
        }
    }

    /**
     * 延迟滚动下一条
     */
    private fun scheduleFlip() {
        // Removing first keeps repeated startFlipping calls from stacking runnables, which would
        // flip faster.
        handler.removeCallbacks(flipRunnable)
        handler.postDelayed(flipRunnable, (config?.interval ?: DEFAULT_FLIP_INTERVAL).toLong())
    }

    /**
     * 开始滚动
     */
    fun startFlipping() {
        when {
            announces.isNullOrEmpty() -> {
            }

            // 只有一条，仅曝光不滚动
            announces!!.size == 1 -> {
                // A single bean is recorded once, but onAnnounceExpose fires on every call, and no
                // flip is scheduled.
                if (shownAnnounces.isEmpty()) {
                    shownAnnounces.add(announces!![0])
                }
                listener?.onAnnounceExpose(shownAnnounces[0])
            }

            else -> {
                // 添加首次曝光
                val displayedChildIndex = binding?.viewFlipper?.displayedChild ?: 0
                // Indexes announces by the flipper's child position, so bind or updateData must
                // have run first.
                val current = announces!![displayedChildIndex]
                val isShown = shownAnnounces.firstOrNull {
                    it.hashCode() == current.hashCode()
                }
                if (isShown == null) {
                    shownAnnounces.add(current)
                    listener?.onAnnounceExpose(current)
                }
                // 启动滚动
                scheduleFlip()
            }
        }
    }

    /**
     * 取消滚动
     */
    private fun cancelScheduledFlip() {
        handler.removeCallbacks(flipRunnable)
    }

    /**
     * 公告滚动暂停
     */
    fun stopFlipping() {
        when {
            announces == null -> {
            }

            else -> {
                // Only removes the pending runnable; the current child stays shown and the
                // exposure records are kept.
                cancelScheduledFlip()
            }
        }
    }


    /**
     * 更新公告数据
     */
    fun updateData(data: List<AnnounceBean>) {
        // Keeps the stored config and listener; bindView clears the exposure records, so the new
        // beans are reported again.
        this@AnnouncementView.announces = data
        bindView()
    }
}
