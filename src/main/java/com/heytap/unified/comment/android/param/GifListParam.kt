/*
 * Adds nothing to BaseParam. @Keep stops code shrinking from removing or renaming it.
 */
package com.heytap.unified.comment.android.param

import androidx.annotation.Keep
import com.heytap.unified.comment.base.common.BaseParam

@Keep
class GifListParam : BaseParam()
