package com.heytap.store.base.core.util.statistics.bean;

import com.heytap.store.base.core.util.statistics.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common properties attached to the exposures of a view (under "common_properties"): the
 * experiment the user is in; pages add their own (for example first_lvl_path) to
 * {@link #getSensorCommonProperty()}.
 */
public class SensorCommonPropertyJson {

    private final JSONObject sensorCommonProperty = new JSONObject();

    public SensorCommonPropertyJson() {
        try {
            sensorCommonProperty.put("experiment_id", StatisticsUtil.getExperimentId());
        } catch (JSONException ignored) {
            // A non-null string key and value can't fail.
        }
    }

    /** The properties (live object: what is put in it is attached). */
    public JSONObject getSensorCommonProperty() {
        return sensorCommonProperty;
    }
}
