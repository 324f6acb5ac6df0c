package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam

/**
 * Asks for the comment guidance (the hint offered in the bottom bar); sends only the parameters
 * BaseParam itself contributes.
 */
class GuidanceParam : BaseParam()
