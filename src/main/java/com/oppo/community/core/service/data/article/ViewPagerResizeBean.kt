/*
 * Mutable width and height pair; both stay zero until assigned.
 */
package com.oppo.community.core.service.data.article

class ViewPagerResizeBean {
    var width: Int = 0
    var height: Int = 0
}
