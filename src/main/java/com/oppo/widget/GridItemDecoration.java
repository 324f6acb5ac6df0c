package com.oppo.widget;

/**
 * Grid spacing decoration under the name the older store screens import. The spacing rules are
 * those of the home module's GridItemDecoration (spacing in dp, four constructor forms).
 */
public class GridItemDecoration extends com.heytap.store.homemodule.adapter.decoration.GridItemDecoration {

    public GridItemDecoration(int spanCount, float spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }

    public GridItemDecoration(int spanCount, float spacing, boolean includeEdge, float topSpacing) {
        super(spanCount, spacing, includeEdge, topSpacing);
    }

    public GridItemDecoration(int spanCount, float spacing, boolean reverse, boolean includeEdge) {
        super(spanCount, spacing, reverse, includeEdge);
    }
}
