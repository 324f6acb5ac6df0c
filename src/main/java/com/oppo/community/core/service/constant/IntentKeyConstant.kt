/*
 * Holds the string keys under which a circle's name, id, join flag and topic-selection values are
 * stored, so the code that writes a value and the code that reads it use the same spelling.
 */
package com.oppo.community.core.service.constant

object IntentKeyConstant {
    /** 圈子名称 */
    const val CIRCLE_NAME_KEY = "circle_name"

    /** 圈子id */
    const val CIRCLE_ID_KEY = "circle_id"

    /** 是否加入圈子 */
    const val ADD_TO_CIRCLE_KEY = "add_to_circle"

    /** 选择的类型 */
    const val SELECT_TYPE_KEY = "select_type"

    /** 额外选择 */
    const val EXTRA_SELECT_KEY = "extra_select"

    /** 已选择的话题列表 */
    const val SELECT_TOPICS_LIST_KEY = "select_topics_list"
}
