/*
 * Spreads one network Result over suspend callbacks of the view model, which may themselves
 * suspend; only non-silent failures change shared screen state.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result

/**
 * 处理一次请求结果：成功时以返回数据为接收者执行 [onSuccess]；失败（Fail / Error）时把提示语交给 [onError]。
 * 非静默（[silent] 为 false，例如下拉刷新）时，失败结果还会写入 listLoadResult，让页面显示错误视图；
 * 静默请求（加载更多、点赞、置顶等）失败时列表状态保持不变。Loading 不做处理。
 */
internal suspend fun <T> FragmentUpdateViewModel.asyncOnResult(
    t: Result<T>,
    silent: Boolean = true,
    onError: suspend (String?) -> Unit = {},
    onSuccess: suspend T.() -> Unit,
) {
    when (t) {
        is Result.Success -> t.data.onSuccess()
        is Result.Fail -> {
            if (!silent) {
                // The state copy replaces listLoadResult alone, keeping every other field; onError
                // below still runs either way.
                setState { copy(listLoadResult = t) }
            }
            onError(t.message)
        }
        is Result.Error -> {
            if (!silent) {
                setState { copy(listLoadResult = t) }
            }
            onError(t.exception.message)
        }
        Result.Loading -> {}
    }
}
