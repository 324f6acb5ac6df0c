package com.oppo.store.service.mvp;

public interface ActivityConfig {
//	标题栏是否显示向上按钮
	boolean isHomeAsUpEnabled();
//	是否显示右上角菜单
	boolean isShowMenuDescription();

	boolean isTitleNeedUpdate();
	/**
	 * DEFAULT_STATUS_TYPE equals STATUS_IMMERSE, so the default status bar is immersive.
	 */
	int DEFAULT_STATUS_TYPE = 1;
	int STATUS_DEFAULT = 0;
	int STATUS_IMMERSE = 1;
	int STATUS_TRANSLUCENT = 2;
	int getStatusType();
}
