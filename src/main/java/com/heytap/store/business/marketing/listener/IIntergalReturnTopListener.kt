/*
 * A callback contract with two no-argument events: onReturnTop and onCloseReturnTop.
 */
package com.heytap.store.business.marketing.listener

interface IIntergalReturnTopListener {
    fun onReturnTop()
    fun onCloseReturnTop()
}
