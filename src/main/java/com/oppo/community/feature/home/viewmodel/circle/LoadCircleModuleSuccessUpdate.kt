/*
 * Reducer for a successful module load, copying the result, the force flag and the module list
 * into the circle state.
 */
package com.oppo.community.feature.home.viewmodel.circle

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.widget.data.home.ModuleConfigBean

internal class LoadCircleModuleSuccessUpdate(
    private val result: Result.Success<List<ModuleConfigBean>>,
    private val reset: Boolean,
    private val isSame: Boolean,
    private val force: Boolean
) : (CircleContract.State) -> CircleContract.State {

    override fun invoke(state: CircleContract.State): CircleContract.State {
        return state.copy(
            result = result,
            force = force,
            same = if (reset) false else isSame,
            circleModules = result.data ?: emptyList()
        )
    }
}
