/*
 * Collects statistics events, enriches them and hands them to a reporting channel on one
 * background thread. Every performSimpleEvent overload, and onCustomEvent, ends in the
 * five-argument form. That form checks category and name, then queues work that applies sampling,
 * packs the event fields into a JSON "detail" entry beside shared device fields, lets subclasses
 * adjust the map in filterStat, and picks the "tech" or "normal" channel. Channels are built
 * lazily from the class registered in defaultConfigs and cached in channels, each with its own
 * StatEventRecorder.
 */
package com.jalrovik.stat;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.stat.config.AbsChannelConfig;
import com.nearme.IComponent;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.BrandUtils;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.NetworkUtil;
import com.nearme.common.util.TimeUtil;
import com.nearme.network.util.LogUtility;
import com.nearme.stat.ICdoStat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class AbsStatManager implements ICdoStat, IComponent {

    public static String TAG = "stat_wallet";

    private Map<String, Class<? extends AbsChannelConfig>> defaultConfigs = new HashMap<String, Class<? extends AbsChannelConfig>>();
    /**
     * A single thread, so events are enriched and passed to channels in the order they were
     * submitted.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private Map<String, BaseStatChannel> channels = new HashMap<String, BaseStatChannel>();
    private boolean monitor = false;
    /**
     * getCommonField fills the device fields once and overwrites the per-event fields on each
     * call, so every event reuses this one map.
     */
    private Map<String, Object> commonInfo;
    private ISampleController sampleController;

    protected AbsStatManager() {
    }

    /**
     * Order matters: the event's own fields go into detail before they are cleared, then common
     * fields are added and filter entries last, so a filter key such as "brand" overrides the
     * common value. A null JSON result gives an empty detail.
     */
    private void putCommonField(Map filter, Map statMap) {
        JSONObject jsonObject = StatEventRecorder.mapToJson(statMap);
        String detail = jsonObject == null?"":jsonObject.toString();
        statMap.clear();
        statMap.put("detail", detail);
        statMap.putAll(getCommonField());
        statMap.putAll(filter);
    }

    @Override
    public String getComponentName() {
        return "cdostat";
    }

    @Override
    public void initial(Context ctx) {

    }

    protected BaseStatChannel createChannel(String channelKey) {
        // With no class registered for the key this returns null, and getChannel caches nothing,
        // so the lookup is repeated on the next request.
        Class<? extends AbsChannelConfig> clazz = defaultConfigs.get(channelKey);
        if (clazz == null) {
            return null;
        }

        try {
            return new DefaultStatChannel(channelKey, clazz.newInstance());
        } catch (IllegalAccessException e) {
            LogUtility.w(TAG, e.getMessage());
        } catch (InstantiationException e) {
            LogUtility.w(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * 用于过滤统计信息，子类可对传入信息进行修改
     */
    protected void filterStat(Map map) {
        if ((map != null) && (map.size() <= 0)) {
        }
    }

    /**
     * Synchronized because it runs both on the executor thread and from onStart on the caller's
     * thread; only non-null channels are cached.
     */
    public synchronized BaseStatChannel getChannel(String channelKey) {
        if (channels.containsKey(channelKey)) {
            return channels.get(channelKey);
        }
        BaseStatChannel channel = createChannel(channelKey);
        if (channel != null) {
            channel.setEventRecorder(new StatEventRecorder());
            channels.put(channelKey, channel);
        }
        return channel;
    }

    protected Map<String, Object> getCommonField() {
        if (commonInfo == null) {
            commonInfo = new HashMap<String, Object>();
            commonInfo.put("brand", BrandUtils.getPhoneBrand(AppUtil.getAppContext()));
            commonInfo.put("romver", DeviceUtil.getRomName());
            commonInfo.put("appver", AppUtil.getAppVersionName(AppUtil.getAppContext()));
        }

        commonInfo.put("ssid", DeviceUtil.getSSID(AppUtil.getAppContext()));
        commonInfo.put("bssid", DeviceUtil.getBSSID(AppUtil.getAppContext()));
        // When called from the executor task, this records the stat worker thread's name, not the
        // name of the thread that submitted the event.
        commonInfo.put("th_name", Thread.currentThread().getName());
        commonInfo.put("networkID", NetworkUtil.getCurrentNetworkState(AppUtil.getAppContext()).getName());

        commonInfo.put("client_time", TimeUtil.getDate(System.currentTimeMillis()));
        commonInfo.put("clttime", "" + System.currentTimeMillis());
        return commonInfo;
    }

    public ISampleController getSampleController() {
        return sampleController;
    }

    @Override
    public void onCustomEvent(String event, String eventId, String jsonStr, boolean force, Map<String, String> map) {
        // jsonStr is not forwarded; event becomes the category and eventId becomes the event name.
        performSimpleEvent(event, eventId, map, force);
    }

    public void onStart() {
        for (String key : defaultConfigs.keySet()) {
            onStart(key);
        }
    }

    public void performSimpleEvent(String category, String name, Map<String, String> map) {
        performSimpleEvent(category, name, map, true);
    }

    public void registerSampleController(ISampleController sampleController) {
        this.sampleController = sampleController;
    }

    public void performSimpleEvent(final String category, final String name, final Map<String, String> filterMap, final Map<String, String> statMap, final boolean force) {
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(name)) {
            LogUtility.i(TAG, "Exception: category or name is empty!!!");
            return;
        }

        this.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The event is dropped when shouldSample returns true; with no controller
                    // registered, every event goes through.
                    if (sampleController != null && sampleController.shouldSample(category, name)) {
                        LogUtility.d(TAG, "filter by sample, tag: " + category + ", event: " + name);
                        return;
                    }

                    // Copying keeps putCommonField from clearing the caller's map; a null statMap
                    // throws here and is logged by the catch below.
                    Map newJson = new HashMap(statMap);
                    printStatLog(category, name, newJson);
                    // Added before putCommonField, so eventid ends up inside the detail JSON
                    // rather than as a top-level field.
                    newJson.put("eventid", name);
                    Map filter = new HashMap();
                    if (filterMap != null) {
                        filter.putAll(filterMap);
                    }

                    putCommonField(filter, newJson);
                    filterStat(newJson);
                    // Category "100111" goes to the "tech" channel, and any other category goes to
                    // "normal".
                    String keyChannel = category.equals("100111") ? "tech" : "normal";

                    BaseStatChannel channel = getChannel(keyChannel);
                    if (channel == null) {
                        LogUtility.w(TAG, "not found channel ！！！");
                        return;
                    }

                    // Both paths pass an empty value and time 0; only force chooses immediate
                    // reporting over the queue.
                    if (force) {
                        channel.reportEvent(category, name, "", 0, newJson);
                    } else {
                        channel.reportEventQueued(category, name, "", 0, newJson);
                    }
                } catch (Throwable throwable) {
                    LogUtility.w(TAG, "stat error: " + throwable.getMessage());
                }
            }
        });
    }

    private void printStatLog(String tag, String eventId, Map<String, String> map) {
    }

    private void onStart(String channelKey) {
        BaseStatChannel channel = getChannel(channelKey);
        if (channel != null) {
            channel.start();
        }
    }

    public void performSimpleEvent(String category, String name, Map<String, String> map, boolean force) {
        performSimpleEvent(category, name, null, map, force);
    }

    @Override
    public void destroy() {

    }
}
