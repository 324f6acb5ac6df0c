/*
 * Defines how a title area is shown: as an image, as text, or hidden.
 */
package com.oppo.store.home.widget

enum class TitleLayoutStyle {
    /**
     * 图片
     */
    IMAGE,
    /**
     * 文字
     */
    TEXT,
    /**
     * 隐藏
     */
    HIDE
}
