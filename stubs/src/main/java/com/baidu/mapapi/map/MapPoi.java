// Stand-in for the Baidu map SDK (not served by any registry): a place of the map's own that was tapped (this map shows none).
package com.baidu.mapapi.map;

public class MapPoi {
}
