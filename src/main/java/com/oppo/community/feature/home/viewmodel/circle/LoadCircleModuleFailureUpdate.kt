/*
 * Reducer for a failed module load; every other state field, circleModules included, is kept.
 */
package com.oppo.community.feature.home.viewmodel.circle

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.widget.data.home.ModuleConfigBean

internal class LoadCircleModuleFailureUpdate(
    private val result: Result<List<ModuleConfigBean>>
) : (CircleContract.State) -> CircleContract.State {

    override fun invoke(state: CircleContract.State): CircleContract.State {
        // same is forced to false so that a failure never reads as an unchanged list.
        return state.copy(result = result, same = false)
    }
}
