package com.heytap.store.base.core.util.exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Exposure tracking: an {@link Exposure} is attached to a view; when a checked container (a list,
 * a pager) settles, every attached view that is at least half visible is reported once, together
 * with the common properties attached to it. {@link #clearHasExposureSet()} allows reporting again.
 */
public class ExposureUtil {

    private static final long DELAY_MS = 500;
    private static final float VISIBLE_PERCENT = 0.5f;

    private static volatile ExposureUtil sInstance;

    private final Set<Exposure> hasExposureSet = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IExposureCondition<Integer> condition;

    /** What a view carries: its exposure and the common properties to send with it. */
    private static final class Tag {
        Exposure exposure;
        Exposure commonProperties;
    }

    public static ExposureUtil getInstance() {
        if (sInstance == null) {
            synchronized (ExposureUtil.class) {
                if (sInstance == null) {
                    sInstance = new ExposureUtil();
                }
            }
        }
        return sInstance;
    }

    private static Tag tagOf(View view, boolean create) {
        Object tag = view.getTag(R.string.pf_core_base_exposure_data_key);
        if (tag instanceof Tag) return (Tag) tag;
        if (!create) return null;
        Tag t = new Tag();
        view.setTag(R.string.pf_core_base_exposure_data_key, t);
        return t;
    }

    public static void attachExposure(View view, Exposure exposure) {
        if (view == null) return;
        tagOf(view, true).exposure = exposure;
    }

    public static void attachCommonProperties(View view, Exposure commonProperties) {
        if (view == null) return;
        tagOf(view, true).commonProperties = commonProperties;
    }

    /** The condition the next scroll has to meet before exposures are checked. */
    public void setScrolledPercentsCondition(IExposureCondition<Integer> condition) {
        this.condition = condition;
    }

    public void clearHasExposureSet() {
        hasExposureSet.clear();
    }

    /** Checks the container once its layout has settled. */
    public void delayExposure(final View container) {
        if (container == null) return;
        handler.postDelayed(() -> {
            condition = null;
            checkExposure(container);
        }, DELAY_MS);
    }

    /** Reports the attached views of the container that are visible enough. */
    public void checkExposure(View container) {
        if (container == null) return;
        if (condition != null && !condition.accept(null)) return;
        check(container);
    }

    private void check(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        Tag tag = tagOf(view, false);
        if (tag != null && tag.exposure != null && isVisibleEnough(view)) {
            exposure(tag.exposure, tag.commonProperties);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(group.getChildAt(i));
            }
        }
    }

    private static boolean isVisibleEnough(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return false;
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && rect.width() * (long) rect.height() >= area * VISIBLE_PERCENT;
    }

    /** Reports the exposure once (until the set is cleared). */
    public void exposure(Exposure exposure) {
        exposure(exposure, null);
    }

    private void exposure(Exposure exposure, Exposure commonProperties) {
        if (exposure == null || hasExposureSet.contains(exposure)) return;
        hasExposureSet.add(exposure);
        JSONObject data = new JSONObject();
        try {
            merge(data, commonProperties == null ? null : commonProperties.getData());
            merge(data, exposure.getData());
        } catch (Exception ignored) {
            // keys are never null here
        }
        StatisticsUtil.sensorsStatistics(exposure.getKey(), data);
    }

    /** Reports the exposure every time, without remembering it. */
    public void statisticsExposure(Exposure exposure) {
        if (exposure == null) return;
        StatisticsUtil.sensorsStatistics(exposure.getKey(), exposure.getData());
    }

    private static void merge(JSONObject into, JSONObject from) throws Exception {
        if (from == null) return;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.opt(key));
        }
    }
}
