/*
 * Holds the string constants shared with the cloud service: the seven module names, the permission
 * and action strings, the keys for the module name and switch state, and the result codes of a
 * query.
 */
package com.coloros.cloud.sdk.cloudInfo;

public class CloudInfoConstants {

  /**
   * Each value is the name of one data module; moduleNames lists the same seven values again, so a
   * new type has to be added in both places.
   */
  public static class DataType {
    /**
     * 表示为相册数据
     */
    public static final String albumData = "album";
    /**
     * 表示为联系人数据
     */
    public static final String contactData = "contact";
    /**
     * 表示为便签数据
     */
    public static final String noteData = "note";
    /**
     * 表示为浏览器书签数据
     */
    public static final String bookmarkData = "bookmark";
    /**
     * 表示为短信数据
     */
    public static final String smsData = "sms";
    /**
     * 表示为系统设置数据
     */
    public static final String settingData = "setting";
    /**
     * 表示为通话记录数据
     */
    public static final String callLogsData = "calllogs";
  }

  /**
   * 云服务访问权限 permission
   */
  public static String cloudAccessPermission = "oppo.permission.cloud.ACCESS_CLOUD";

  /**
   * 获取各个云空间的开关状态 action
   */
  public static final String getModuleSwitchStateAction = "oppo.cloud.action.GET_MODULE_SWITCH_STATE";

  /**
   * 设置各个云空间的开关状态 action
   */
  public static final String setModuleSwitchStateAction = "oppo.cloud.action.SET_MODULE_SWITCH_STATE";

  /**
   * 打开全部开关状态 action
   */
  public static final String openAllModuleSwitchAction = "oppo.cloud.action.OPEN_ALL_MODULE_SWITCH";

  /**
   * 保存云服务相册开关状态key
   */
  public static final String galleryServiceSwitchKey = "oppo_cloud_service_gallery_switch";

  /**
   * cloud module name key
   */
  public static final String currentModuleNameKey = "key_cloud_current_module_name";

  /**
   * cloud module switch state key
   */
  public static final String moduleSwitchStateKey = "key_cloud_module_switch_state";

  /**
   * CloudModuleName
   * <p>
   * 模块的名称包括以下：
   * <p>
   * 相册-"album"
   * <p>
   * 联系人-"contact"
   * <p>
   * 便签-"note"
   * <p>
   * 浏览器书签-"bookmark"
   * <p>
   * 通话记录-"calllogs"
   * <p>
   * 短信-"sms"
   * <p>
   * 设置-"setting"
   */
  public static final String[] moduleNames = {DataType.albumData,
      DataType.contactData,
      DataType.noteData,
      DataType.bookmarkData,
      DataType.callLogsData,
      DataType.smsData,
      DataType.settingData};

  /**
   * Result codes as strings; fields of an interface are implicitly public static final, so each is
   * a compile-time constant.
   */
  public interface QueryResult {
    String success = "success";
    String queryFail = "query_fail";
    String testFail = "test_fail";
    String queryFailError = "query_fail";
    String timeOut = "time_out";
    String versionNotSupported = "version_not_support";
  }
}
