package com.heytap.store.business.component.widget.announcement

/**
 * Exposure is reported when an announcement becomes visible; clicks are debounced.
 */
interface IAnnounceActionListener {
    /**
     * 公告曝光
     *
     * @param bean 曝光的公告信息
     */
    fun onAnnounceExpose(bean: AnnounceBean)

    /**
     * 点击的公告
     *
     * @param bean [AnnounceBean]
     */
    fun onAnnounceClick(bean: AnnounceBean)
}
