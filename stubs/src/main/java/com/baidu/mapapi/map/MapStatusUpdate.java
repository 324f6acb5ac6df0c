// Stand-in for the Baidu map SDK (not served by any registry): a change of the map's status, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    MapStatusUpdate() {
    }
}
