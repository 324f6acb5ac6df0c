package com.heytap.store.business.component.entity

/**
 * One row of a picture cube: pictures side by side, all of the row's height.
 */
class CubeRow(val items: MutableList<CubeItem> = ArrayList())
