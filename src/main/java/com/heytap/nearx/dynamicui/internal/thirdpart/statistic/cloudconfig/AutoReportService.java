/*
 * Declares the cloud-config query for config code "autoreport" with type 1; its argument is marked
 * @Default, and AutoReportCloudManager passes "false".
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic.cloudconfig;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.anotation.Default;
import com.heytap.nearx.cloudconfig.observable.Observable;

@Config(configCode = "autoreport", type = 1)
public interface AutoReportService {

    Observable<String> queryAutoReport(@Default String defaultValue);

}
