// Stand-in for the Baidu map SDK (not served by any registry): what to add to the map (here only MarkerOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
