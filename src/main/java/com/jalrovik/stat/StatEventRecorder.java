/*
 * Persists pending AppEventDto records as a JSON array in one file and reads them back for the
 * base recorder. flush appends each pending event to whatever the file already holds, tagged with
 * its map key under key_stat_traceId, and rewrites the file. getEvents turns every entry back into
 * a DTO and then deletes the file, while removeEvent drops a single entry by its trace id.
 * Conversion in both directions uses reflection over the DTO's declared fields and handles only
 * int, boolean, String, long and Map types.
 */
package com.jalrovik.stat;

import android.text.TextUtils;

import com.nearme.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件采集器，将事件写入事件文件并从中读取
 */

public class StatEventRecorder extends BaseStatEventRecorder<AppEventDto> {
    private static final String INTIME_FILE_NAME = "s_data_intime.stat.json";
    private static final String TRACE_ID_KEY = "key_stat_traceId";

    /**
     * Cached path statics shared by all instances, filled on the first call to getStatFilePath.
     */
    private static String statPath;
    private static String statFilePath;


    /**
     * 获取离线的Stat统计事件的Json列表
     */
    private JSONArray readStoredEvents() {
        // Returns null when the file is absent, when its content cannot be read, or when it is not
        // a JSON array; callers treat null as no stored events.
        String filePath = getStatFilePath();
        if(FileUtil.isFileExists(filePath)) {
            StringBuffer stringBuffer = FileUtil.getFileContent(filePath);
            if (stringBuffer != null) {
                try {
                    return new JSONArray(stringBuffer.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Resolved once from the system property NEARME_STAT_PATH_ANDROID; once statFilePath is set,
     * later changes to the property are not picked up.
     */
    private String getStatFilePath() {
        if(TextUtils.isEmpty(statFilePath)) {
            statPath = System.getProperty("NEARME_STAT_PATH_ANDROID", "");
            statFilePath = statPath + File.separator +
                    INTIME_FILE_NAME;
        }
        return statFilePath;
    }


    /**
     * Json数据转换为AppEventDto
     */
    private AppEventDto jsonToDto(JSONObject json) {
        AppEventDto result = null;
        if(json != null) {
            result = new AppEventDto();
            fillFields(json, result);
        }
        return result;
    }

    /**
     * json转化为map
     */
    private static Map<String, String> jsonToMap(JSONObject json) {
        // Keys whose value is JSON null are skipped; other values are converted to strings by
        // getString, so 5 becomes "5".
        if (json == null) {
            return null;
        }

        Iterator<String> keys = json.keys();
        if (keys == null) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();
        while (keys.hasNext()) {
            String key = keys.next();
            if (json.has(key) && !json.isNull(key)) {
                try {
                    map.put(key, json.getString(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 读取Json字符串并为对应的对象属性赋值
     */
    private static void fillFields(JSONObject json, Object object) {
        // Only fields declared on the object's own class are considered, and only those whose
        // exact name is a key in the JSON. Fields of other types are left unchanged, and an error
        // on one field is printed while the loop moves on.
        if (null == json || null == object) {
            return;
        }
        try {
            List<Field> fields = new ArrayList<Field>();

            Field[] declaredFields = object.getClass().getDeclaredFields();
            fields.addAll(Arrays.asList(declaredFields));

            for (Field f : fields) {
                try {
                    f.setAccessible(true);
                    String name = f.getName();
                    if (json.has(name)) {
                        Class type = f.getType();
                        if (type == Integer.class || type == int.class) {
                            setFieldValue(object, f, json.getInt(name));
                        } else if (type == Boolean.class || type == boolean.class) {

                            setFieldValue(object, f, json.getBoolean(name));
                        } else if (type == String.class) {

                            setFieldValue(object, f, json.getString(name));
                        } else if (type == Long.class || type == long.class) {

                            setFieldValue(object, f, json.getLong(name));
                        } else if (type == Map.class) {
                            try {
                                JSONObject jsonObject = json
                                        .getJSONObject(name);
                                setFieldValue(object, f, jsonToMap(jsonObject));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception while building the object gives null, which objectToJson handles by leaving
     * that field out.
     */
    public static JSONObject mapToJson(Map map) {
        if (map == null) {
            return null;
        }

        try {
            return new JSONObject(map);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 对象转换为Json数据
     */
    public static JSONObject objectToJson(Object object) {
        // Null fields are omitted. Numbers and booleans are re-parsed from their string form, and
        // fields of unsupported types are skipped.
        if (object == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        Field[] fields = object.getClass().getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);

            Class type = field.getType();
            String name = field.getName();
            try {
                Object o = field.get(object);
                if (o != null) {
                    if (type == Integer.class || type == int.class) {
                        json.put(name, Integer.parseInt(o.toString()));
                    } else if (type == Boolean.class || type == boolean.class) {
                        json.put(name, Boolean.parseBoolean(o.toString()));
                    } else if (type == String.class) {
                        json.put(name, o.toString());
                    } else if (type == Long.class || type == long.class) {
                        json.put(name, Long.parseLong(o.toString()));
                    } else if (type == Map.class) {
                        JSONObject object1 = mapToJson((Map) o);
                        if (object1 != null) {
                            json.put(name, object1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return json;
    }




    /**
     * A null value is ignored, so a JSON value that converts to null leaves the field at its
     * previous value.
     */
    private static void setFieldValue(Object object, Field f, Object value) {
        if (null != object && null != f && null != value) {
            f.setAccessible(true);
            try {
                f.set(object, value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从文件中移除对应的点位
     */
    @Override
    public void removeEvent(String key) {
        // Empty keys are ignored, and the file is only searched when removeEntry returns false.
        if (!TextUtils.isEmpty(key)) {
            if(!removeEntry(key)) {
                JSONArray jsonArray = readStoredEvents();

                // 从文件中移除
                if (jsonArray != null && jsonArray.length() > 0) {
                    int index = -1;
                    // The scan keeps the last matching index, so when two entries share a key only
                    // the later one is removed.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (object != null && object.has(TRACE_ID_KEY)) {
                                String traceID = object.getString(TRACE_ID_KEY);
                                if (key.equals(traceID)) {
                                    index = i;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (index != -1) {
                        jsonArray.remove(index);
                    }
                    // If the removal leaves the array empty, the file is deleted instead of being
                    // written as an empty array.
                    if (jsonArray.length() > 0) {
                        try {
                            FileUtil.writeFileNoAppend(getStatFilePath(), jsonArray.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FileUtil.deleteFile(getStatFilePath());
                    }
                }
            }
        }
    }

    /**
     * The file is deleted after reading, even when some entries failed to parse, so each stored
     * event is returned by this method at most once.
     */
    @Override
    protected List<AppEventDto> getEvents() {
        List<AppEventDto> result = new ArrayList<AppEventDto>();
        JSONArray jsonArray = readStoredEvents();

        // 从文件中获取
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    AppEventDto dto = jsonToDto(jsonArray.getJSONObject(i));
                    if (dto != null) {
                        result.add(dto);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        FileUtil.deleteFile(getStatFilePath());
        return result;
    }

    @Override
    protected void flush(Map<String, AppEventDto> pendingEvents) {
        // Existing entries are kept and the pending ones appended, so flushing the same key twice
        // stores it twice.
        JSONArray jsonArray = readStoredEvents();
        if(jsonArray == null) {
            jsonArray = new JSONArray();
        }

        // 写入文件
        if (pendingEvents != null) {
            for (String key : pendingEvents.keySet()) {
                AppEventDto dto = pendingEvents.get(key);
                JSONObject json = dtoToJson(dto);
                if (json != null) {
                    try {
                        json.put(TRACE_ID_KEY, key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jsonArray.put(json);
                }
            }

            // Nothing is written when neither pending nor stored entries exist, and a null map
            // skips writing altogether.
            if (jsonArray.length() > 0) {
                try {
                    FileUtil.writeFileNoAppend(getStatFilePath(), jsonArray.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public JSONObject dtoToJson(AppEventDto dto) {
        JSONObject json = null;
        if(dto != null) {
            json = objectToJson(dto);
        }
        return json;
    }

    /**
     * Joins event, value and timestamp with dashes: event open, value home and timestamp 42 give
     * open-home-42; a null input gives null.
     */
    @Override
    protected String buildKey(AppEventDto input) {
        return input != null ? input.getEvent() + "-" + input.getValue() + "-" + input.getTimestamp() : null;
    }
}
