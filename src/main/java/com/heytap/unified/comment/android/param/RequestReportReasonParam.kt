/*
 * Adds no fields; the request is exactly what BaseParam builds.
 */
package com.heytap.unified.comment.android.param

import com.heytap.unified.comment.base.common.BaseParam

class RequestReportReasonParam : BaseParam()
