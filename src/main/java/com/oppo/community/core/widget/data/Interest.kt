/*
 * Plain holder of an interest's name and id, both defaulting to empty strings.
 */
package com.oppo.community.core.widget.data

class Interest {
    val name: String = ""
    val id: String = ""
}
