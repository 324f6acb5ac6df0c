/*
 * String key constants for home bottom-tab settings and a two-level guide flag, inlined as
 * compile-time values.
 */
package com.heytap.store.homemodule.constants

object HomeConstant {
    const val homeBottomTabAnimalKey = "home_bottom_tab_animal"
    const val canTouchHomeBottomTabKey = "can_touch_home_bottom_tab"
    const val showHomeBottomTabKey = "show_home_bottom_tab"
    const val hasShowedTwoLevelGuideKey = "has_showed_two_level_guide_id"
}
