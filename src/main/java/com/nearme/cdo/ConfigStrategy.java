/*
 * Holds a shared static list of business names, falling back to the three built-in names stat,
 * common and jsapi whenever that list is empty.
 */
package com.nearme.cdo;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置业务本地列表的策略
 *
 */
public class ConfigStrategy {

	public static final String BIZ_STAT = "stat";

	public static final String BIZ_COMMON = "common";
	
	public static final String BIZ_JSAPI = "jsapi";

	private static List<String> configBizList = new ArrayList<String>();

	private static List<String> createDefaultBizList() {
		List<String> configBizList = new ArrayList<String>();
		configBizList.add(BIZ_STAT);
		configBizList.add(BIZ_COMMON);
		configBizList.add(BIZ_JSAPI);
		return configBizList;
	}

	public static List<String> getBizList() {
		// An empty list, including one left empty by setBizList with an empty argument, is
		// replaced by a fresh default list.
		if (null == configBizList || configBizList.isEmpty()) {
    		configBizList = createDefaultBizList();
		}
		return configBizList;
	}

	public static void setBizList(List<String> bizList) {
		// Copies the elements into the shared list rather than keeping the argument.
		configBizList.clear();
		configBizList.addAll(bizList);
	}

}
