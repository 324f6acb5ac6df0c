/*
 * Lists the filter choices a FilterState can mark as checked; NONE is the default.
 */
package com.oppo.community.feature.circle.viewmodel.suggestion

enum class FilterEnum {
    NONE, TYPE, STATE, SORT
}
