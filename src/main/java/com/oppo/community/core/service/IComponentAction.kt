/*
 * Single-method interface for an action that runs when execute is called.
 */
package com.oppo.community.core.service

interface IComponentAction {

    fun execute()
}
