/*
 * Declares a screen's state, just a title that is empty by default, and one one-off effect that
 * carries a toast's text.
 */
package com.oppo.community.feature.post.viewmodel.attention

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState

class AttentionPostContract {

    data class State(
        val title: String = ""
    ) : UiState

    sealed class Effect : UiEffect {
        data class ShowToast(val content: String) : Effect()
    }
}
