/*
 * Collects a flow of module-list results and turns each one into a state reducer handed to the
 * circle view model's setState. Successes carry the reset and force flags plus a sameness check,
 * which is computed from currentState when the result arrives rather than inside the reducer.
 */
package com.oppo.community.feature.home.viewmodel.circle

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import kotlinx.coroutines.flow.FlowCollector

internal class LoadCircleModuleCollector(
    private val model: CircleViewModel,
    private val reset: Boolean,
    private val force: Boolean
) : FlowCollector<Result<List<ModuleConfigBean>>> {
    override suspend fun emit(result: Result<List<ModuleConfigBean>>) {
        when (result) {
            is Result.Success -> {
                // "same" marks that the loaded modules equal the ones already shown
                model.setState(
                    LoadCircleModuleSuccessUpdate(
                        result,
                        reset,
                        model.currentState.circleModules == result.data,
                        force
                    )
                )
            }
            else -> {
                // Every non-Success Result, whatever its subtype, is recorded as a failure, and
                // circleModules is left untouched.
                model.setState(LoadCircleModuleFailureUpdate(result))
            }
        }
    }
}
