// Stand-in for the Baidu map SDK (not served by any registry): PoiIndoorResult (no search server here: always empty).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
