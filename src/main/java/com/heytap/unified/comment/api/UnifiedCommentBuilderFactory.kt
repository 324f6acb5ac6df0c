/*
 * Maps each UnifiedCommentViewType to a new builder: TYPE_ANDROID gives
 * UnifiedAndroidCommentBuilder and TYPE_WEB gives UnifiedWebCommentBuilder. Each call returns a
 * fresh instance.
 */
package com.heytap.unified.comment.api

/**
 * 统评SDK里的Builder工厂类
 * 用于创建统评SDK中所有的Builder
 */
class UnifiedCommentBuilderFactory {

    companion object {

        /**
         * 根据入参，获取对应界面UI类型的Builder实例
         */
        fun createBuilder(
            viewType: UnifiedCommentViewType
        ): IUnifiedCommentBuilder {
            return when (viewType) {
                UnifiedCommentViewType.TYPE_ANDROID -> UnifiedAndroidCommentBuilder()
                UnifiedCommentViewType.TYPE_WEB -> UnifiedWebCommentBuilder()
            }
        }
    }
}
