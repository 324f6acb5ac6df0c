/*
 * Holds a pager id, its tabs and the selected tab index, defaulting to 0.
 */
package com.oppo.community.core.widget.data.home

data class MultiFlowEntity(
    val viewPagerId: Int,
    val tabList: List<FlowTabEntity>,
    val selectPosition: Int = 0
) {
}
