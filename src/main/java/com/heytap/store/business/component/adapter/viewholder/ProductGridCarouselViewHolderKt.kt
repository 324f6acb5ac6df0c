/*
 * Declares one private constant, DEFAULT_ID_BASE, usable only within this file.
 */
package com.heytap.store.business.component.adapter.viewholder

private const val DEFAULT_ID_BASE = 10000
