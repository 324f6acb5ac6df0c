/*
 * Defines the post edit screen's MVI contract: state holding the post text, empty by default, and
 * a one-off save dialog effect.
 */
package com.oppo.community.feature.post.upload.edit

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState

/**
 * description : 发帖编辑页面mvi contract
 */
class PostEditContract {

    data class State(val postContent: String = "") : UiState

    sealed class Effect : UiEffect {
        object ShowSaveDialog : Effect()
    }
}
