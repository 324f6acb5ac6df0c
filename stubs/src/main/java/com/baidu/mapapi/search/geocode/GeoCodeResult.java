// Stand-in for the Baidu map SDK (not served by any registry): result of an address-to-place search (no search server here: always not found).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
