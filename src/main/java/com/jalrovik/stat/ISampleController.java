package com.jalrovik.stat;

/**
 * 事件采样控制器，根据eventID / eventName判断是否需要采样
 */
public interface ISampleController {

    /**
     * 是否需要采样
     */
    boolean shouldSample(String eventName, String eventId);

    /**
     * 重置采样的配置
     */
    void reset();
}
