/*
 * Holds one row of the CONFIG_BEAN table: a configuration string stored under a tab name, which
 * ConfigBeanDao uses as the primary key.
 */
package com.oppo.store.db.entity;

public class ConfigBean {
    private String configTabName;
    private String config;

    public ConfigBean(String configTabName, String config) {
        this.configTabName = configTabName;
        this.config = config;
    }

    public String getConfig() {
        return this.config;
    }

    public String getConfigTabName() {
        return this.configTabName;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setConfigTabName(String configTabName) {
        this.configTabName = configTabName;
    }


    /**
     * Leaves both fields null, and a null tab name leaves the object without a key for
     * ConfigBeanDao.
     */
    public ConfigBean() {
    }


}
