package com.heytap.store.business.component.entity

/**
 * Picture cube laid out for a given width: its rows, top to bottom.
 */
class CubeEntity(val rows: MutableList<CubeRow> = ArrayList())
