/*
 * Shows two stacked tag sections, enabled and disabled preference labels, and moves a label
 * between them when it is tapped. The host fills both lists with setEnabledTags and
 * setDisabledTags. A tap in the enabled section runs handleTagClose, and a tap in the disabled
 * section runs handleTagOpen. Each move edits both backing lists, re-sorts the receiving list by
 * sort and pushes both lists to their sections. The matching listener is notified only after that,
 * so it sees the updated lists.
 */
package com.heytap.store.business.personal.sdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedLabel
import com.heytap.store.platform.tools.SizeUtils

/**
 * 偏好标签管理组件
 *
 */
class PreferenceTagManagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 子组件
    private lateinit var enabledSection: TagListSection
    private lateinit var disabledSection: TagListSection

    // 数据列表
    private var enabledTagList: MutableList<PersonalizedLabel> = ArrayList()
    /**
     * These backing lists belong to this view, and the setters copy their input, so later moves
     * never change the caller's list.
     */
    private var disabledTagList: MutableList<PersonalizedLabel> = ArrayList()

    // 事件监听器
    private var onTagCloseListener: ((PersonalizedLabel) -> Unit)? = null
    private var onTagOpenListener: ((PersonalizedLabel) -> Unit)? = null

    init {
        orientation = VERTICAL
        // Fills in full-width, wrap-content params only when nothing has set them yet.
        if (layoutParams == null) {
            setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        initSections()
    }

    /**
     * 初始化子组件
     */
    private fun initSections() {
        // === 已开启的偏好区域 ===
        enabledSection = TagListSection(context).apply {
            init(true)
            setTitle("已开启偏好")
            setSubtitle("点击 “-” 可关闭")
            setEmptyTip("暂无已开启的偏好")
            // The position argument is ignored here, and the tapped tag is matched by labelName
            // when it is moved.
            setOnTagClickListener { tag, _ ->
                handleTagClose(tag)
            }
            setLayoutParams(LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ))
        }

        // === 未开启的偏好区域 ===
        disabledSection = TagListSection(context).apply {
            init(false)
            setTitle("已关闭偏好")
            setSubtitle("点击 “+” 可开启")
            setEmptyTip("暂无已关闭的偏好")
            setOnTagClickListener { tag, _ ->
                handleTagOpen(tag)
            }
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // Only the second section gets a 12dp top margin, which spaces it below the first.
            params.topMargin = SizeUtils.dp2px(12f)
            setLayoutParams(params)
        }

        // 添加子组件到父组件
        addView(enabledSection)
        // Views are added in this order, so enabled preferences sit above disabled ones in the
        // vertical layout.
        addView(disabledSection)
    }

    /**
     * 处理关闭标签
     */
    private fun handleTagClose(tag: PersonalizedLabel) {
        // 从已启用列表移除
        enabledTagList.removeAll { it.labelName == tag.labelName }
        // 添加到关闭列表头部
        disabledTagList.add(0, tag)
        // 按 sort 排序
        disabledTagList = disabledTagList.sortedBy { it.sort }.toMutableList()

        // 更新显示
        updateEnabledDisplay()
        // Both sections are refreshed because the tag left one list and joined the other. Since
        // sortedBy is stable, the tag inserted at index 0 stays ahead of others with an equal
        // sort. For example, disabled [A(sort 1), B(sort 3)] plus closed C(sort 2) becomes [C, A,
        // B], then [A, C, B]. With C(sort 1) the result is [C, A, B].
        updateDisabledDisplay()
        // 触发回调
        onTagCloseListener?.invoke(tag)
    }

    /**
     * 处理打开标签
     */
    private fun handleTagOpen(tag: PersonalizedLabel) {
        // 从未启用列表移除
        disabledTagList.removeAll { it.labelName == tag.labelName }
        // 添加到启用列表头部
        enabledTagList.add(0, tag)
        // 按 sort 排序
        enabledTagList = enabledTagList.sortedBy { it.sort }.toMutableList()

        // 更新显示
        updateEnabledDisplay()
        // Mirrors the close path: every disabled entry with the tapped labelName is removed, and
        // both sections redraw before onTagOpenListener runs.
        updateDisabledDisplay()
        // 触发回调
        onTagOpenListener?.invoke(tag)
    }

    /**
     * 更新已启用列表显示
     */
    private fun updateEnabledDisplay() {
        enabledSection.setTags(enabledTagList)
    }

    /**
     * 更新未启用列表显示
     */
    private fun updateDisabledDisplay() {
        disabledSection.setTags(disabledTagList)
    }

    /**
     * 设置已开启标签列表
     */
    fun setEnabledTags(tags: List<PersonalizedLabel>) {
        // Replaces the list and refreshes only the enabled section, leaving the disabled list as
        // it is.
        enabledTagList = tags.toMutableList()
        updateEnabledDisplay()
    }

    /**
     * 设置已关闭标签列表
     */
    fun setDisabledTags(tags: List<PersonalizedLabel>) {
        disabledTagList = tags.toMutableList()
        updateDisabledDisplay()
    }

    /**
     * 获取已启用标签列表
     */
    fun getEnabledTags(): List<PersonalizedLabel> {
        // Returns the internal list object itself, not a copy.
        return enabledTagList
    }

    /**
     * 获取未启用标签列表
     */
    fun getDisabledTags(): List<PersonalizedLabel> {
        return disabledTagList
    }

    /**
     * 设置已启用区域标题
     */
    fun setEnabledTitle(title: String) {
        enabledSection.setTitle(title)
    }

    /**
     * 设置未启用区域标题
     */
    fun setDisabledTitle(title: String) {
        disabledSection.setTitle(title)
    }

    /**
     * 设置已启用区域副标题
     */
    fun setEnabledSubtitle(subtitle: String) {
        enabledSection.setSubtitle(subtitle)
    }

    /**
     * 设置未启用区域副标题
     */
    fun setDisabledSubtitle(subtitle: String) {
        disabledSection.setSubtitle(subtitle)
    }

    /**
     * 设置已启用区域空状态提示
     */
    fun setEnabledEmptyTip(emptyTip: String) {
        enabledSection.setEmptyTip(emptyTip)
    }

    /**
     * 设置未启用区域空状态提示
     */
    fun setDisabledEmptyTip(emptyTip: String) {
        disabledSection.setEmptyTip(emptyTip)
    }

    /**
     * 设置标签关闭监听器
     */
    fun setOnTagCloseListener(listener: (PersonalizedLabel) -> Unit) {
        // Replaces any earlier listener, so only one is kept.
        this.onTagCloseListener = listener
    }

    /**
     * 设置标签打开监听器
     */
    fun setOnTagOpenListener(listener: (PersonalizedLabel) -> Unit) {
        this.onTagOpenListener = listener
    }
}
