/*
 * Lets list items react to each scroll delta the layout manager forwards.
 */
package com.heytap.store.business.component.widget.assist

interface IAssistScrollView {
    fun onHorizontalScroll(dx: Int)
}
