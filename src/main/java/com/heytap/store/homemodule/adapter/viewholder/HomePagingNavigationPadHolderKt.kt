package com.heytap.store.homemodule.adapter.viewholder

private val timestamps: MutableMap<Int, Long> = mutableMapOf()
