package com.platform.usercenter.support.country;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Group labels with their positions, and the labelled country list (header rows included).
 */
public class CountryGroup {
    /** Label to the position of its header row in countries; insertion order is display order. */
    public LinkedHashMap<String, Integer> indexMap = new LinkedHashMap<>();

    public List<CountryHeader> countries = new ArrayList<>();
}
