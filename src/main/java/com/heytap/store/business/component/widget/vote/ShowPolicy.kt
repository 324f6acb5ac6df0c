/*
 * Display policy for vote views; VoteBean defaults to SHOW_WHEN_VOTED.
 */
package com.heytap.store.business.component.widget.vote

enum class ShowPolicy {
    SHOW_WHEN_END,
    SHOW_ALL_TIME,
    SHOW_WHEN_VOTED;
}
