/*
 * Collects one-off UI effects for the post detail screen and turns each into a UI action: a toast,
 * a bottom bar reset, the overseas-user hint dialog, or finishing a load-more. The load-more
 * branch also updates the activity's loadMoreCount and isNoMoreData state.
 */
package com.oppo.community.feature.post.ui.detail

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.widget.OverseaUserHintDialog
import com.oppo.community.feature.post.viewmodel.detail.PostDetailContract.Effect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun PostDetailActivity.collectEffectFlow(
    flow: Flow<Effect>,
    scope: CoroutineScope
) {
    flow.collect { effect ->
        when (effect) {
            is Effect.ShowToast -> {
                // TextUtils.isEmpty is true for null or empty text, so no blank toast is shown.
                if (!TextUtils.isEmpty(effect.msgValue)) {
                    showToast(effect.msgValue)
                }
            }

            is Effect.HideBottomBar -> {
                binding.bottomActionBar.reset()
            }

            is Effect.ShowOverSeaDialog -> {
                OverseaUserHintDialog.getOrCreate().showHintDialog(this@collectEffectFlow)
            }

            is Effect.HasMore -> {
                // Counted on every HasMore effect, whatever its value.
                loadMoreCount++
                if (effect.hasMoreValue == 1) {
                    // hasMoreValue 1 finishes the load as successful; 2 finishes it as failed and
                    // hides the footer; any other value marks that no more data exists.
                    binding.refreshLayout.finishLoadMore(true)
                } else if (effect.hasMoreValue == 2) {
                    binding.refreshLayout.finishLoadMore(false)
                    binding.refreshFooter.visibility = View.GONE
                } else {
                    isNoMoreData = true
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    if (isTablet()) {
                        binding.refreshLayout.setFooterHeight(132f)
                    } else {
                        // On phones the footer gets a negative 16dp bottom padding, converted with
                        // system display metrics; at density 3.0 that is -48 px.
                        binding.refreshFooter.setPadding(
                            0, 0, 0, -TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        )
                    }
                }
            }
        }
    }
}
