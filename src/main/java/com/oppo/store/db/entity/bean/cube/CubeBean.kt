package com.oppo.store.db.entity.bean.cube

/**
 * A picture cube (magic-cube) module: its rows in row-number order. Each row's pictures are scaled
 * to the same height so the row lines up, as CubeDataTransform computes.
 */
data class CubeBean(
    var rows: List<CubeRow>?
)
