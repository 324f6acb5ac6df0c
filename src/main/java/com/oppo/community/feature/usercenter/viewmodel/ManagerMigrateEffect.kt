/*
 * Declares a sealed ManagerMigrateEffect hierarchy under UiEffect, so its subtypes can be matched
 * exhaustively.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect

sealed class ManagerMigrateEffect : UiEffect
