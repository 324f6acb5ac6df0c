/*
 * Base ViewModel for web comment screens, holding a mutable database config that stays null until
 * a caller assigns one.
 */
package com.heytap.unified.comment.web.viewmodel

import androidx.lifecycle.ViewModel
import com.heytap.unified.comment.base.common.viewmodel.IWebCommentViewModel
import com.heytap.unified.db.UnifiedDBConfig

abstract class AbstractWebCommentViewModel : ViewModel(), IWebCommentViewModel {

    /**
     * 数据库配置类，用以定制数据库的表和数据清除策略
     */
    var dbConfig: UnifiedDBConfig? = null
}
