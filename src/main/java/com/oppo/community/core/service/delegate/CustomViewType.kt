/*
 * Extra state keys beyond ViewType; NoNetViewDelegate registers under NO_NET.
 */
package com.oppo.community.core.service.delegate

enum class CustomViewType {
    NO_NET,
    SYS_ERROR,
}
