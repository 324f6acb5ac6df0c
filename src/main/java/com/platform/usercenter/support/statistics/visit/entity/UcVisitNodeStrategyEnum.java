/*
 * Node strategy option held by UcVisitParam, which defaults to EASY.
 */
package com.platform.usercenter.support.statistics.visit.entity;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public enum UcVisitNodeStrategyEnum {
    STRICT, EASY
}
