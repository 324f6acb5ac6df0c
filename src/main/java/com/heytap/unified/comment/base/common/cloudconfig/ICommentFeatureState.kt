package com.heytap.unified.comment.base.common.cloudconfig

/**
 * 评论功能配置项目的统一接口
 *
 * T: 用于指示特征量的类型。
 */
interface ICommentFeatureState<T>
