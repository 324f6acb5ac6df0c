/*
 * Keeps a list of log-trace tasks as one string of JSON entries, each preceded by "#", held in
 * pushInfo and mirrored in shared preferences under a per-package key. Most readers load pushInfo
 * from preferences when it is empty, split it on "#", parse each piece with parseTraceConfig and
 * skip pieces that fail, including the empty piece before the first "#". Appends change only
 * memory until savePushInfo persists them, while removeTask and markUploaded rewrite both memory
 * and preferences. checkAllPushTasks and handleOPushTask start uploads for tasks whose end time
 * has passed, and refreshEffectiveConfig picks the task that the trace config holder exposes.
 */
package com.heytap.log.config;

import android.text.TextUtils;

import com.heytap.log.Logger;
import com.heytap.log.dto.TraceConfigDto;
import com.heytap.log.nx.obus.TaskStatisicsBean;
import com.heytap.log.strategy.TaskConv;
import com.heytap.log.uploader.UploadManager;
import com.heytap.log.util.AppUtil;
import com.heytap.log.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi config manager
 */
public class MultiConfigManager {

    private static final String logTag = "NearX-HLog_MultiConfigManager";

    // 一天的毫秒数
    private static final long ONE_DAY_MILLIS = 1 * 24 * 60 * 60 * 1000;
    /**
     * Minimum gap between two checkAllPushTasks runs that do work: with lastCheckTime at 100000, a
     * call at 110000 is ignored because 110000 < 115000, and a call at 115000 goes ahead.
     */
    public static final long CHECK_INTERVAL_MILLIS = 15 * 1000;
    private Logger logger;
    private final String pkgName;

    /**
     * Preference key made of "opush-nx-dto-" plus the package name, so each package stores its own
     * task list.
     */
    private final String spKey;

    /**
     * In-memory copy of the stored list. Lazy loaders treat empty as "not loaded yet", so an empty
     * store is read from preferences again on every such call.
     */
    private String pushInfo;

    /**
     * The constructor overwrites this default from settings. removeExpiredTasks drops tasks whose
     * end time is more than this many milliseconds in the past.
     */
    private long expireMillis = 7 * 24 * 60 * 60 * 1000; // 默认超过7天就过期

    /**
     * Time of the last check that was not throttled. Starting at 0 lets the first call through.
     */
    private long lastCheckTime = 0;


    /**
     * When true, refreshEffectiveConfig reads preferences again even if pushInfo is not empty, and
     * then resets the flag.
     */
    private boolean needReload = false;

    /**
     * Multi config manager constructor
     *
     * @param logger  logger object
     * @param pkgName package name
     */
    public MultiConfigManager(Logger logger, String pkgName) {
        this.logger = logger;
        // Days from settings times ONE_DAY_MILLIS, worked out in long arithmetic: 7 days gives
        // 604,800,000 ms.
        expireMillis = logger.getSettings().getConfigExpireDays() * ONE_DAY_MILLIS;
        this.pkgName = pkgName;
        spKey = "opush-nx-dto-" + pkgName;
        // Runs after spKey is assigned, because it may read preferences under that key to set the
        // initial trace config.
        updateCurrentTrace();
    }

    /**
     * 简单解析，只解析要使用的字段
     *
     * @param goTaskInfoStr 任务 json 字符串
     * @return 解析出的配置，不是开启上传的动作或解析失败时为 null
     */
    public TraceConfigDto parseTraceConfig(String goTaskInfoStr) {
        // Empty or null input yields null, so the empty piece that comes before a leading "#" is
        // skipped by every loop.
        if (TextUtils.isEmpty(goTaskInfoStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(goTaskInfoStr);
            String action = json.optString(StdDtoConst.ACTION); // 这个就是 std 标准组件的常量库，很多地方通用的json字段可以放到这里
            // Only envelopes whose action is enable_log_upload, in any case, are accepted. Any
            // other action returns null, so that entry is skipped by all readers.
            if (!StdDtoConst.ACTION_ENABLE_LOG_UPLOAD.equalsIgnoreCase(action)) {
                return null;
            }
            // Task fields are read from the nested content object. A missing key becomes 0 or ""
            // through the opt getters.
            JSONObject content = json.optJSONObject(StdDtoConst.CONTENT);
            TraceConfigDto dto = new TraceConfigDto();
            dto.setBusiness(content.optString(StdDtoConst.BUSINESS));
            dto.setTraceId(content.optInt(StdDtoConst.TRACE_ID));
            dto.setPhyid(content.optString(StdDtoConst.IMEI));
            dto.setEncryClientId(content.optString(StdDtoConst.OPEN_ID));
            dto.setBeginTime(content.optLong(StdDtoConst.BEGIN_TIME));
            dto.setEndTime(content.optLong(StdDtoConst.END_TIME));
            dto.setForce(content.optInt(StdDtoConst.FORCE));
            dto.setTracePkg(content.optString(StdDtoConst.TRACE_PKG));
            dto.setLevel(content.optInt(StdDtoConst.LEVEL));
            dto.setConsole(content.optInt(StdDtoConst.CONSOLE));
            dto.setMaxLogSize(content.optInt(StdDtoConst.MAX_LOG_SIZE));
            dto.setTimesPerDay(content.optInt(StdDtoConst.CONFIGURATION_CHECKS));
            dto.setQueueSize(content.optInt(StdDtoConst.MAX_LOG_IN_CACHE));
            dto.setSample(content.optInt(StdDtoConst.NEARX_TRACE_SIMPLE_RATE));
            dto.setKeyWords(content.optString(StdDtoConst.KEY_WORDS));
            // Missing isUpload and source both default to 0, which the readers treat as not
            // uploaded and source 0.
            dto.setIsUploaded(content.optInt(StdDtoConst.IS_UPLOAD,0));
            dto.setSrc(content.optInt(StdDtoConst.SOURCE, 0));
            return dto;
        } catch (JSONException e) {
            // Malformed JSON is logged and the method falls through to return null.
            logger.getSimpleLog().e(logTag, e.toString());
        }
        return null;
    }

    /**
     * Parses the flat OPush payload, with task fields at the top level and no action/content
     * envelope, into the same DTO that parseTraceConfig produces.
     */
    public TraceConfigDto parseOPushConfig(String goTaskInfoStr) {
        if (TextUtils.isEmpty(goTaskInfoStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(goTaskInfoStr);

            TraceConfigDto dto = new TraceConfigDto();
            dto.setBusiness(json.optString(StdDtoConst.BUSINESS));
            dto.setTraceId(json.optInt(StdDtoConst.TRACE_ID));
            dto.setPhyid(json.optString(StdDtoConst.IMEI));
            dto.setEncryClientId(json.optString(StdDtoConst.OPEN_ID));
            dto.setBeginTime(json.optLong(StdDtoConst.BEGIN_TIME));
            dto.setEndTime(json.optLong(StdDtoConst.END_TIME));
            dto.setForce(json.optInt(StdDtoConst.FORCE));
            dto.setTracePkg(json.optString(StdDtoConst.TRACE_PKG));
            dto.setLevel(json.optInt(StdDtoConst.LEVEL));
            dto.setConsole(json.optInt(StdDtoConst.CONSOLE));
            dto.setMaxLogSize(json.optInt(StdDtoConst.MAX_LOG_SIZE));
            dto.setTimesPerDay(json.optInt(StdDtoConst.CONFIGURATION_CHECKS));
            dto.setQueueSize(json.optInt(StdDtoConst.MAX_LOG_IN_CACHE));
            dto.setSample(json.optInt(StdDtoConst.NEARX_TRACE_SIMPLE_RATE));
            dto.setKeyWords(json.optString(StdDtoConst.KEY_WORDS));
            dto.setIsUploaded(json.optInt(StdDtoConst.IS_UPLOAD,0));
            dto.setSrc(2); // 来源固定为 opush 推送
            return dto;
        } catch (JSONException e) {
            logger.getSimpleLog().e(logTag, e.toString());
        }
        return null;
    }


    /**
     * Save push info
     */
    public void savePushInfo() {
        // An empty list is never written, so this method cannot clear the store. clearPushInfo
        // does that.
        if (!TextUtils.isEmpty(pushInfo)) {
            SPUtil.getInstance().putString(spKey, pushInfo);
        }
    }

    /**
     * Replaces memory with the stored value, or "" when nothing is stored, and discards appends
     * that were never saved. It always returns true.
     */
    public boolean loadPushInfo() {
        pushInfo = SPUtil.getInstance().getString(spKey, "");
        logger.logDebug(logTag, pushInfo);

        logger.logDebug("HLog", "updateMemoryCache existPushInfo : " + pushInfo);
        return true;
    }

    /**
     * Save dto
     *
     * @param taskDto task dto
     */
    public void saveDto(final TraceConfigDto taskDto) {
        // 存全部
        if (!containsTrace(taskDto)) {
            // A traceId already in the list is ignored. Otherwise the task is serialized into the
            // envelope that parseTraceConfig reads and appended in memory only.
            saveConfigJson(toJson(taskDto));
        }
    }

    /**
     * Save info
     *
     * @param configInfo config info
     */
    public void saveConfigJson(String configInfo) {
        // Empty text, such as toJson's result for a null DTO or a JSON error, is not appended.
        if (!TextUtils.isEmpty(configInfo)) {
            appendConfigInfo(configInfo);
        }
    }

    /**
     * Save dto list
     *
     * @param dtoList dto list
     */
    public void saveDtoList(List<TraceConfigDto> dtoList) {
        if (dtoList == null || dtoList.isEmpty()) {
            return;
        }
        for (TraceConfigDto dto : dtoList) {
            if (dto != null) {
                // Every listed task gets source 0 before it is saved, whatever source it carried.
                dto.setSrc(0);
            }
            saveDto(dto);
        }
        // The whole batch is persisted once, after all appends.
        savePushInfo();
    }

    /**
     * Append info
     *
     * @param info config info to append
     */
    public synchronized void appendConfigInfo(String info) {
        // Synchronized together with markUploaded and refreshEffectiveConfig, so those methods do
        // not interleave on pushInfo within one instance.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        TraceConfigDto dto = parseTraceConfig(info);
        // Parses the entry again so that a traceId already present is rejected even when callers
        // skip saveDto's own check.
        if (containsTrace(dto)) {
            return;
        }
        if (TextUtils.isEmpty(pushInfo)) {
            // Loads the stored list before appending. Without this step the first append after
            // startup would replace the stored entries.
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }

        // Starting from "", appending entry A gives "#A" and then entry B gives "#A#B". Splitting
        // that on "#" yields "", "A" and "B".
        pushInfo = pushInfo + "#" + info;
    }

    /**
     * Check all push task
     */
    public void checkAllPushTasks() {
        logger.logDebug(logTag, "checkAllPushTask");
        // Throttled against lastCheckTime using CHECK_INTERVAL_MILLIS.
        long current = System.currentTimeMillis();
        if (current < lastCheckTime + CHECK_INTERVAL_MILLIS) {
            // 检查得太频繁, 以最小间隔为准
            logger.logDebug(logTag, "检查是否需要上传太频繁,忽略");
            return;
        }
        // Updated before the emptiness checks, so even a call that finds no tasks starts a new
        // 15-second window.
        lastCheckTime = current;
        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        logger.logDebug(logTag, "checkAllPushTask existPushInfo : " + pushInfo);

        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }

        // 每次检查都删除过期了的任务
        removeExpiredTasks();

        // Split after pruning, because removeExpiredTasks may have rewritten pushInfo.
        String[] taskItems = pushInfo.split("#");
        if (taskItems.length <= 0) {
            return;
        }
        for (String goTaskInfoStr : taskItems) {
            // 把每个任务的状态读取出来
            logger.logInfo(logTag, "任务info : " + goTaskInfoStr);

            // 解析出来
            TraceConfigDto taskDto = parseTraceConfig(goTaskInfoStr);
            logger.logInfo(logTag, "dto " + taskDto);
            if (taskDto == null) {
                continue;
            }
            // Tasks already marked uploaded (isUploaded 1) are never uploaded again from here.
            if (taskDto.getIsUploaded() == 1) {
                logger.logDebug(logTag, "checkAllPushTask dto 已经上传或者kit任务 : " + taskDto.getTraceId());
                continue;
            }
            // business 是否匹配
            String business = logger.getSettings().getBusiness();
            // An empty local business skips every task. A task is processed only if its business
            // matches, ignoring case.
            if (TextUtils.isEmpty(business) || !business.equalsIgnoreCase(taskDto.getBusiness())) {
                logger.logInfo(logTag, "checkAllPushTask 任务 business 不匹配 : " + taskDto.getBusiness());
                continue;
            }
            // A task whose end time is now or later is still collecting logs, so only tasks whose
            // window has closed go on to upload.
            if (System.currentTimeMillis() <= taskDto.getEndTime()) {
            } else {
                // Source 1 tasks upload through the SDK in a system app. Otherwise they are handed
                // to the kit helper when kit mode is available. If it is not, the task stays
                // pending and is tried again on a later check.
                if (taskDto.getSrc() == 1) {
                    logger.logInfo(logTag, "kit 任务ID : " + taskDto.getTraceId());
                    if (AppUtil.isSystemApp()) {
                        logger.logInfo(logTag, "是系统应用,采用SDK模式上传");
                        logger.uploadTrace(taskDto, false);
                    } else {
                        logger.logInfo(logTag, "KitStrategyHelper:" + logger.getKitStrategyHelper() + " isCanUseKitMode : " + (logger.getKitStrategyHelper() != null && logger.getKitStrategyHelper().isCanUseKitMode()));
                        if (logger.getKitStrategyHelper() != null && logger.getKitStrategyHelper().isCanUseKitMode()) {
                            // 若支持 可以触发运行
                            logger.logInfo(logTag, "开始触发kit 任务ID : " + taskDto.getTraceId() + " 上传");
                            logger.getKitStrategyHelper().startKitUpload(taskDto.getBusiness(), "" + taskDto.getTraceId());
                            // Rewrites pushInfo and preferences, but the loop keeps walking the
                            // taskItems array taken before, so the remaining tasks are unaffected.
                            markTraceUploaded(taskDto.getTraceId());
                        }
                    }
                } else {
                    // Tasks from any other source upload directly. This method does not mark them
                    // uploaded itself.
                    logger.uploadTrace(taskDto, false);
                }
            }
        }
    }


    /**
     * @param content opush 的 content
     */
    public void handleOPushTask(final String content) {
        // Null for empty or malformed payloads. Those are dropped without any statistics.
        TraceConfigDto taskDto = parseOPushConfig(content);
        if (taskDto == null) {
            return;
        }
        String business = logger.getSettings().getBusiness();
        // Tasks for another business are ignored before anything is stored or reported.
        if (!business.equalsIgnoreCase(taskDto.getBusiness())) {
            logger.logDebug(logTag, "opush business is not equal to local business !");
            return;
        }
        logger.logDebug(logTag, "checkOPushPushTask dto : " + taskDto.toString());
        // 动作流程：判断taskInfo是否已经在现有存储中 => 放入存储 => 刷新存储对外暴露变量 => 立即解析判断时间执行上传
        if (!containsTrace(taskDto) && logger != null && logger.getContext() != null) {
            //收到任务上报
            logger.logDebug(logTag, "Push dto REV_TASK");
            // Reports a received task (code 200, channel 1, type 0) only for a traceId not yet
            // stored and only when a context is available.
            TaskStatisicsBean bean = new TaskStatisicsBean(taskDto.getTraceId(), taskDto.getBusiness(), taskDto.getTracePkg(), 200, "", 0L);
            bean.setTaskChannel(1);
            bean.setTaskType(0);
            logger.reportStatistics(logger.getContext(), "sdk_rev_task", bean);
        }
        // Does nothing for a traceId that is already stored, so a repeated push is neither
        // duplicated nor overwritten.
        saveDto(taskDto);

        // 重点： 保存后，立即更新配置到内存里对外生效
        savePushInfo();
        // Reads the list that savePushInfo just persisted, so it must follow savePushInfo.
        refreshEffectiveConfig(0L); //注意：要放在实时上传的前面

        // 立即解析
        if (System.currentTimeMillis() > taskDto.getEndTime()) {
            // Uploads at once only when the task's end time has already passed. The fifth argument
            // is true when force is 0. The listener only logs the outcome and does not mark the
            // task uploaded.
            logger.uploadLog(logger.getSettings().getBusiness(), taskDto.getTraceId() + "", taskDto.getBeginTime(), taskDto.getEndTime(), taskDto.getForce() == 0, "", new UploadManager.UploaderListener() {
                @Override
                public void onUploaderSuccess() {
                    // 日志输出
                    if (logger.getSimpleLog() != null) {
                        logger.logDebug(logTag, "push log successfully with remote push config !");
                    }
                }

                @Override
                public void onUploaderFailed(String error) {
                    // 日志输出
                    if (logger.getSimpleLog() != null) {
                        logger.logDebug(logTag, "push log failure with remote push config !");
                    }
                }
            });
        }


    }


    /**
     * Remove expired tasks
     */
    public void removeExpiredTasks() {
        // Loads the list if needed. An empty store returns with nothing removed.
        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        String[] taskItems = pushInfo.split("#");
        if (taskItems.length <= 0) {
            return;
        }
        for (String goTaskInfoStr : taskItems) {
            // 检查是否过期
            TraceConfigDto taskDto = parseTraceConfig(goTaskInfoStr);
            if (taskDto == null) {
                continue;
            }
            // A task expires once its end has been past for longer than expireMillis. With a 7-day
            // limit, an end time 8 days ago is removed, one 6 days ago is kept, and a missing end
            // time (0) always counts as expired.
            if (System.currentTimeMillis() - taskDto.getEndTime() > expireMillis) {
                //删除此任务
                removeTask(taskDto.getTraceId());
                // removeTask has already persisted the list. The loop keeps using the array split
                // before, so every original entry is still checked.
                SPUtil.getInstance().putString(spKey, pushInfo);
            }
        }
    }

    /**
     * @param dto dto
     * @return json string
     */
    public String toJson(TraceConfigDto dto) {
        // Returns "" for null, which saveConfigJson and the rebuild loops treat as nothing to add.
        if (dto == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            // Writes the same action/content envelope that parseTraceConfig accepts, so stored
            // entries can be read back.
            json.put(StdDtoConst.ACTION, StdDtoConst.ACTION_ENABLE_LOG_UPLOAD);
            JSONObject content = new JSONObject();
            content.put(StdDtoConst.BUSINESS, dto.getBusiness());
            content.put(StdDtoConst.TRACE_ID, dto.getTraceId());
            content.put(StdDtoConst.IMEI, dto.getPhyid());
            // parseTraceConfig reads this key back through setEncryClientId.
            content.put(StdDtoConst.OPEN_ID, dto.getOpenid());
            // Written as an empty value. parseTraceConfig does not read it.
            content.put(StdDtoConst.REGISTRATION_ID, "");
            content.put(StdDtoConst.BEGIN_TIME, dto.getBeginTime());
            content.put(StdDtoConst.END_TIME, dto.getEndTime());
            content.put(StdDtoConst.FORCE, dto.getForce());
            content.put(StdDtoConst.TRACE_PKG, dto.getTracePkg());
            content.put(StdDtoConst.LEVEL, dto.getLevel());
            content.put(StdDtoConst.CONSOLE, dto.getConsole());
            content.put(StdDtoConst.MAX_LOG_SIZE, dto.getMaxLogSize());
            content.put(StdDtoConst.CONFIGURATION_CHECKS,dto.getTimesPerDay());
            content.put(StdDtoConst.MAX_LOG_IN_CACHE,dto.getQueueSize());
            content.put(StdDtoConst.NEARX_TRACE_SIMPLE_RATE,dto.getSample());
            content.put(StdDtoConst.KEY_WORDS,dto.getKeyWords());
            content.put(StdDtoConst.SOURCE, dto.getSrc());
            content.put(StdDtoConst.IS_UPLOAD, dto.getIsUploaded());
            json.put(StdDtoConst.CONTENT, content);
            return json.toString();
        } catch (JSONException e) {
            logger.getSimpleLog().e(logTag, e.toString());
        }
        // A JSON error is logged and also yields "".
        return "";
    }

    /**
     * Clear push info
     */
    public void clearPushInfo() {
        // Clears preferences and memory together, since savePushInfo would skip an empty list.
        SPUtil.getInstance().putString(spKey, "");
        pushInfo = "";
    }

    /**
     * @param traceId trace id
     */
    public void removeTask(long traceId) {
        // Keeps every task except the one with the given traceId.
        List<TraceConfigDto> existPushInfoList = new ArrayList();

        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }

        // Split on the "#" separator.
        String[] pushInfos = pushInfo.split("#");
        if (pushInfos.length <= 0) {
            return;
        }
        for (String info : pushInfos) {
            TraceConfigDto dto = parseTraceConfig(info);
            if (dto != null && traceId == dto.getTraceId()) {
                logger.logDebug(logTag, "删除指定info 信息 : " + info);
                logger.logDebug(logTag, "删除指定traceid 信息 : " + traceId);
                logger.logDebug(logTag, "删除指定existPushInfo 信息 : " + pushInfo);
            } else if (dto != null) {
                logger.logDebug(logTag, "不需要删除指定info 信息 : " + info);
                // Only entries that parse are kept, so unparseable entries disappear from the
                // rebuilt list as well.
                existPushInfoList.add(dto);
            }
        }
        // 重新设置
        if (existPushInfoList.size() >= 0) {
            logger.logDebug(logTag, "不需要删除指定info 信息 : " + existPushInfoList);
            // Rebuilds the list through toJson, each entry prefixed with "#", in the original
            // order and in normalized form.
            StringBuilder stringBuilder = new StringBuilder();
            for (TraceConfigDto dto : existPushInfoList) {
                if (dto != null) {
                    String json = toJson(dto);
                    if (!TextUtils.isEmpty(json)) {
                        stringBuilder.append("#").append(json);
                    }
                }
            }

            // If every entry was removed, pushInfo becomes "" and "" is persisted.
            this.pushInfo = stringBuilder.toString();
            logger.logDebug(logTag, "删除后existPushInfo 信息 : " + pushInfo);
            SPUtil.getInstance().putString(spKey, pushInfo);
        }
    }

    /**
     * 解析并保存任务列表
     *
     * @param info info
     */
    public void saveConfigs(String info) {
        // Empty input stores nothing.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // Parsed by TaskConv and then saved through saveDtoList, which sets source 0 on each task
        // and persists once.
        List<TraceConfigDto> dtoList = TaskConv.parseTaskList(info);
        // 将任务保存到 sp, pushinfo
        saveDtoList(dtoList);

    }


    /**
     * Picks the stored task with the highest traceId and hands it to the trace config holder,
     * without checking upload state or whether it is in effect.
     */
    public void updateCurrentTrace() {
        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
            logger.logDebug("HLog", "findCurrentTraceDto existPushInfo : " + pushInfo);
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        String[] taskItems = pushInfo.split("#");
        if (taskItems.length <= 0) {
            return;
        }
        TraceConfigDto taskDto = null;
        for (String goTaskInfoStr : taskItems) {
            // 把每个任务的状态读取出来
            // 解析出来
            TraceConfigDto dto = parseTraceConfig(goTaskInfoStr);
            // Unparseable entries and the empty leading piece are skipped.
            if (dto == null) {
                continue;
            }
            if (taskDto == null) {
                // The first parsed entry is taken without a business check. Later entries replace
                // it only if their traceId is higher and their business matches settings.
                taskDto = dto;
            } else {
                //以最新的trace为准
                if (dto.getTraceId() > taskDto.getTraceId()) {
                    if (logger.getSettings().getBusiness().equalsIgnoreCase(dto.getBusiness())) {
                        taskDto = dto;
                    }
                }
            }
        }
        // With no parsable entry the holder is left as it was.
        if (taskDto != null) {
            logger.getTraceConfigHolder().setTraceConfig(taskDto);
        }

    }
    //强行刷新生效的配置，针对各种最后一次配置，原地重生效执行
    public synchronized void refreshEffectiveConfig(long traceId) {
        // Reads preferences when nothing is loaded or a reload was requested.
        if (TextUtils.isEmpty(pushInfo) || needReload) {
            needReload = false;
            pushInfo = SPUtil.getInstance().getString(spKey, "");

        }
        logger.logDebug("HLog", "findCurrentTraceDto existPushInfo : " + pushInfo);
        // With an empty store the method returns early and leaves the holder as it was.
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        String[] taskItems = pushInfo.split("#");
        if (taskItems.length <= 0) {
            return;
        }
        TraceConfigDto taskDto = null;
        for (String goTaskInfoStr : taskItems) {
            TraceConfigDto dto = parseTraceConfig(goTaskInfoStr);
            //只要未失效，都算，然后检索最新的一次生效
            if (dto == null) {
                continue;
            }
            // Tasks marked uploaded never become the active config.
            if (dto.getIsUploaded() == 1) {
                //已上传，或者是kit任务，直接跳过
                continue;
            }
            if (taskDto == null) {

                // The first candidate must be in effect according to isEffort.
                if (dto.isEffort()) {
                    //生效才生效
                    taskDto = dto;
                }
            } else {
                //以最新的trace为准
                if (dto.isEffort() && dto.getTraceId() > taskDto.getTraceId()) {
                    // A later candidate replaces it only if it is in effect, has a higher traceId
                    // and matches the local business. For entries 5 (in effect), 9 (in effect,
                    // same business) and 12 (uploaded), 9 is chosen.
                    if (logger.getSettings().getBusiness().equalsIgnoreCase(dto.getBusiness())) {
                        taskDto = dto;
                    }
                }
            }
        }
        // Sets the holder to the chosen task, or to null when none is in effect, so an ended task
        // stops applying.
        if (taskDto != null && taskDto.isEffort()) {
            // 真正在生效的才更新
            logger.logDebug(logTag, "开始生效的配置 : " + taskDto);
            logger.getTraceConfigHolder().setTraceConfig(taskDto);
        } else {
            // 生效的需要置空，
            logger.getTraceConfigHolder().setTraceConfig(null);
        }
    }


    /**
     * Returns the first stored task with this traceId, whatever its business or upload state, or
     * null.
     */
    public TraceConfigDto getTraceConfig(long traceId) {
        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return null;
        }
        String[] taskItems = pushInfo.split("#");
        for (String goTaskInfoStr : taskItems) {
            TraceConfigDto dto = parseTraceConfig(goTaskInfoStr);
            if (dto == null) {
                continue;
            }
            if (traceId == dto.getTraceId()) {
                return dto;
            }
        }
        return null;
    }

    /**
     * 强制从sp中刷新
     */
    public void flushCurrentTrace() {
        // Always reloads from preferences and drops unsaved in-memory appends before recomputing
        // the active config.
        pushInfo = SPUtil.getInstance().getString(spKey, "");
        logger.logDebug("HLog", "flushCurrentTraceDto existPushInfo : " + pushInfo);
        //判断是否生效并put
        refreshEffectiveConfig(0L);


    }

    /**
     * Returns null when nothing is stored. If text is stored but no entry parses, the result is an
     * empty list.
     */
    public List<TraceConfigDto> getAllTraceConfigs() {
        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return null;
        }
        String[] taskItems = pushInfo.split("#");
        if (taskItems.length <= 0) {
            return null;
        }

        List<TraceConfigDto> resultList = new ArrayList<>();

        for (String goTaskInfoStr : taskItems) {
            TraceConfigDto dto = parseTraceConfig(goTaskInfoStr);
            if (dto == null) {
                continue;
            }
            resultList.add(dto);
        }
        return resultList;
    }


    public String getPkgName() {
        return pkgName;
    }

    /**
     * Tasks are identified by traceId alone, so an entry with the same id but other fields still
     * counts as contained.
     */
    public boolean containsTrace(TraceConfigDto taskDto) {
        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return false;
        }
        String[] taskItems = pushInfo.split("#");
        if (taskItems.length <= 0) {
            return false;
        }
        for (String goTaskInfoStr : taskItems) {
            TraceConfigDto dto = parseTraceConfig(goTaskInfoStr);
            if (dto == null) {
                continue;
            }
            if (taskDto.getTraceId() == dto.getTraceId()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same lookup as containsTrace but by raw id, logging the match.
     */
    public boolean hasTraceId(long traceId) {
        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return false;
        }
        String[] taskItems = pushInfo.split("#");
        if (taskItems.length <= 0) {
            return false;
        }
        for (String goTaskInfoStr : taskItems) {
            TraceConfigDto dto = parseTraceConfig(goTaskInfoStr);
            if (dto == null) {
                continue;
            }
            if (traceId == dto.getTraceId()) {
                logger.logDebug(logTag, "traceId " + dto.getTraceId() + " have already exsited in local !");
                return true;
            }
        }
        return false;
    }

    /**
     * traceId是否可用
     *
     * @param traceId trace id
     * @return 是否可用
     */
    public boolean isTaskUsable(long traceId) {
        // Unknown traceIds are not usable.
        TraceConfigDto dto = getTraceConfig(traceId);
        if (dto == null) {
            return false;
        }
        //是系统应用，并且是kit上传的
        if (AppUtil.isSystemApp() && dto.getSrc() == 1) {
            return true;
        } else {
            return dto.getSrc() != 1;
        }

    }

    /**
     * Returns false both for an unknown traceId and for an uploaded one, so callers cannot tell
     * those cases apart.
     */
    public boolean isTaskNotUploaded(long traceId) {
        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return false;
        }
        String[] taskItems = pushInfo.split("#");
        if (taskItems.length <= 0) {
            return false;
        }
        for (String goTaskInfoStr : taskItems) {
            TraceConfigDto dto = parseTraceConfig(goTaskInfoStr);
            if (dto == null) {
                continue;
            }
            if (traceId == dto.getTraceId()) {
                return isNotUploaded(dto);
            }
        }
        return false;
    }

    public boolean isNotUploaded(TraceConfigDto dto) {
        // Only an isUploaded value of exactly 0 counts as not uploaded. Null gives false.
        if (dto != null && dto.getIsUploaded() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Empty or unparseable text gives false.
     */
    public boolean isJsonNotUploaded(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        TraceConfigDto dto = parseTraceConfig(json);
        return isNotUploaded(dto);
    }

    /**
     * True when the traceId is unknown or stored with isUploaded 0. False only when it is stored
     * with a non-zero isUploaded.
     */
    public boolean canAddTrace(long traceId) {
        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return true;
        }
        String[] taskItems = pushInfo.split("#");
        if (taskItems.length <= 0) {
            return true;
        }
        for (String goTaskInfoStr : taskItems) {
            TraceConfigDto dto = parseTraceConfig(goTaskInfoStr);
            if (dto == null) {
                continue;
            }
            if (traceId == dto.getTraceId()) {
                logger.logDebug(logTag, "traceId " + dto.getTraceId() + " have already exsited in local !");
                if (dto.getIsUploaded() != 0) {
                    logger.logDebug(logTag, "traceId " + dto.getTraceId() + " have already uploaded in local !");
                    return false;
                }
                return true; //0,未上传，为真
            }
        }
        return true;
    }


    public void markTraceUploaded(long traceId) {
        // An unknown traceId gives null, which markUploaded ignores.
        markUploaded(getTraceConfig(traceId));
    }

    /**
     * Sets isUploaded to 1 on every entry with the task's traceId, then rewrites memory and
     * preferences with entries that parse.
     */
    public synchronized void markUploaded(TraceConfigDto markTask) {

        if (markTask == null) {
            return;
        }

        if (TextUtils.isEmpty(pushInfo)) {
            pushInfo = SPUtil.getInstance().getString(spKey, "");
        }
        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }
        List<TraceConfigDto> existPushInfoList = new ArrayList();

        String[] pushInfos = pushInfo.split("#");
        if (pushInfos.length <= 0) {
            return;
        }
        for (String info : pushInfos) {
            TraceConfigDto dto = parseTraceConfig(info);
            if (dto != null) {
                if (markTask.getTraceId() == dto.getTraceId()) {
                    // Matching is by traceId only, so the passed DTO's other fields are not used.
                    dto.setIsUploaded(1);
                }
            }
            if (dto != null) {
                existPushInfoList.add(dto);
            }

        }
        // 重新设置
        if (!existPushInfoList.isEmpty()) {
            // Same rebuild as removeTask, so entries that fail to parse are dropped here too.
            StringBuilder stringBuilder = new StringBuilder();
            for (TraceConfigDto dto : existPushInfoList) {
                if (dto != null) {
                    String json = toJson(dto);
                    if (!TextUtils.isEmpty(json)) {
                        stringBuilder.append("#").append(json);
                    }
                }
            }

            this.pushInfo = stringBuilder.toString();
            // Persisted immediately, so the uploaded flag survives a restart.
            SPUtil.getInstance().putString(spKey, pushInfo);
        }
    }


    /**
     * 按 json 标记为已上传
     *
     * @param json 任务 json 字符串
     */
    public void markUploadedByJson(String json) {
        // Only the traceId of the parsed JSON matters. Unparseable text marks nothing.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        TraceConfigDto goTaskDto = parseTraceConfig(json);
        markUploaded(goTaskDto);
    }

    /**
     * 本地存在但传入列表中已没有的任务，直接同步删除掉
     *
     * @param kitTaskList 最新的任务列表
     */
    public void removeMissingTraces(List<TraceConfigDto> kitTaskList) {
        // An empty or null incoming list removes nothing rather than clearing the store.
        if (kitTaskList == null || kitTaskList.size() == 0) {
            return;
        }
        // Snapshot of the local tasks. The loop walks this list while removeTask rewrites
        // pushInfo.
        List<TraceConfigDto> curList = getAllTraceConfigs();
        if (curList == null || curList.size() <= 0) {
            return;
        }

        for (TraceConfigDto curDto : curList) {
            if (curDto == null) {
                continue;
            }
            long curId = curDto.getTraceId();
            boolean containsCurId = false;

            for (TraceConfigDto kitDto : kitTaskList) {
                if (kitDto == null) {
                    continue;
                }
                if (curId == kitDto.getTraceId()) {
                    containsCurId = true;
                    break;
                }
            }
            // Each local traceId missing from the incoming list is removed, and every removal
            // persists the list again.
            if (!containsCurId) {
                removeTask(curId);
            }


        }

    }
}
