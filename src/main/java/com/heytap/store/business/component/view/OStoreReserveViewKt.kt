/*
 * Public constants: a reserve default of 200 and an offset of -3.
 */
package com.heytap.store.business.component.view

const val reserveDefaultValue =200
const val reserveOffsetValue = -3
