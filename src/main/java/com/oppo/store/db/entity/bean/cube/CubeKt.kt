/*
 * Holds the screen width minus 24 dp, computed once on first access.
 */
package com.oppo.store.db.entity.bean.cube

import com.oppo.store.util.DisplayUtil

val CUBE_MODULE_WIDTH by lazy {
    DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(24f)
}
