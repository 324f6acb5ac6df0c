/*
 * Plain data holder for a set of environment and debug switches, scoped by channel and brand, with
 * a nullable Long id. Each switch is an int rather than a boolean. The class only stores and
 * returns values, and nothing here checks their range or meaning.
 */
package com.oppo.store.db.entity;

public class EventSwitch {
    /**
     * Boxed so it can be null before an id is assigned, while the primitive int switches default
     * to 0 when never set.
     */
    private Long id;
    int env_type;//环境类型
    int toggle_log;//是否打印日志
    int toggle_caught_package;//网络请求抓包开关
    int toggle_crash;//异常抓包开关
    int toggle_web_debug;//网页调试开关
    int toggle_statistics_debug;//数据调试开关
    String channel;//渠道
    String brand;//品牌

    public String getBrand() {
        return this.brand;
    }

    public String getChannel() {
        return this.channel;
    }

    public int getEnv_type() {
        return this.env_type;
    }

    public Long getId() {
        return this.id;
    }

    public int getToggle_caught_package() {
        return this.toggle_caught_package;
    }

    public int getToggle_crash() {
        return this.toggle_crash;
    }

    public int getToggle_log() {
        return this.toggle_log;
    }

    public int getToggle_statistics_debug() {
        return this.toggle_statistics_debug;
    }

    public int getToggle_web_debug() {
        return this.toggle_web_debug;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEnv_type(int env_type) {
        this.env_type = env_type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setToggle_caught_package(int toggle_caught_package) {
        this.toggle_caught_package = toggle_caught_package;
    }

    public void setToggle_crash(int toggle_crash) {
        this.toggle_crash = toggle_crash;
    }

    public void setToggle_log(int toggle_log) {
        this.toggle_log = toggle_log;
    }

    public void setToggle_statistics_debug(int toggle_statistics_debug) {
        this.toggle_statistics_debug = toggle_statistics_debug;
    }

    public void setToggle_web_debug(int toggle_web_debug) {
        this.toggle_web_debug = toggle_web_debug;
    }

    /**
     * Six int parameters of the same type sit side by side, so swapping two still compiles. Match
     * each argument to its field name in the order shown.
     */
    public EventSwitch(Long id, int env_type, int toggle_log, int toggle_caught_package,
                       int toggle_crash, int toggle_web_debug, int toggle_statistics_debug,
                       String channel, String brand) {
        this.id = id;
        this.env_type = env_type;
        this.toggle_log = toggle_log;
        this.toggle_caught_package = toggle_caught_package;
        this.toggle_crash = toggle_crash;
        this.toggle_web_debug = toggle_web_debug;
        this.toggle_statistics_debug = toggle_statistics_debug;
        this.channel = channel;
        this.brand = brand;
    }

    /**
     * Leaves id, channel and brand null and every switch at 0 until the setters fill them.
     */
    public EventSwitch() {
    }


}
