/*
 * Serializable description of one RN bundle: its name, script type, file name, entry page, file
 * path and version code. toString prints these fields in a JSON-like form.
 */
package com.heytap.store.business.rn.bean;

import com.heytap.store.base.core.data.IBean;

import java.io.Serializable;

/**
 * <p>功能：</p>
 * <p>#描述多个RN功能，包括bundle目录，包名，版本号</p>
 */

public class RnBundle implements IBean, Serializable {
    /**
     * A fixed serialVersionUID lets previously serialized instances still deserialize after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = 6355831166220521750L;

    //bundle组件名称
    public String bundleName;
    //bundle类型
    public String scriptType;
    //bundle文件名
    public String scriptName;
    //rn入口组件
    public String pageName;
    //  bundle 文件所在路径
    public String scriptPath;
    public int versionCode;

    public RnBundle() {
        super();
    }

    @Override
    public String toString() {
        // A null field prints as "null" inside quotes, so such output isn't valid JSON for that
        // value.
        return "RnBundle {"
                + "\"bundleName\":" + "\"" + bundleName + "\"" + ", "
                + "\"scriptType\":" + "\"" + scriptType + "\"" + ", "
                + "\"scriptName\":" + "\"" + scriptName + "\"" + ", "
                + "\"scriptPath\":" + "\"" + scriptPath + "\"" + ", "
                + "\"pageName\":" + "\"" + pageName + "\"" + ", "
                + "\"versionCode\":" + versionCode
                + "}";
    }
}
