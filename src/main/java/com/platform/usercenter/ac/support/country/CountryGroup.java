/*
 * Output of the grouping step: a flat list mixing header rows and country rows, and a map from
 * each header label to that header's index in the list, in display order.
 */
package com.platform.usercenter.ac.support.country;

import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.datastructure.Maps;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 分组标签索引与带标签的国家列表
 */
public class CountryGroup {
    // integer : 标签在countries中的位置
    public LinkedHashMap<String, Integer> indexMap;
    public ArrayList<CountryHeader> countries;

    public CountryGroup(){
        indexMap = Maps.newLinkedHashMap();
        countries = Lists.newArrayList();
    }
}
