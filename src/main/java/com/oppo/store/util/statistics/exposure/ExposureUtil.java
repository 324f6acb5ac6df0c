package com.oppo.store.util.statistics.exposure;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.exposure.condition.ExposureVisibilityPercentsCondition;
import com.oppo.store.util.statistics.exposure.condition.IExposureCondition;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Exposure reporting of the old store lists. Item views carry an {@link Exposure} (bindExposure);
 * when a list settles after a scroll that passes the scroll condition, every bound view that is
 * more than half visible is queued, and {@link #flush()} reports the queue through
 * StatisticsUtil, one event per exposure. An exposure is reported once until
 * {@link #stopExposure()}.
 */
public class ExposureUtil {

    private static final ExposureUtil INSTANCE = new ExposureUtil();

    private static final Map<View, Exposure> BOUND = new WeakHashMap<>();

    private final IExposureCondition<View> visibleCondition = new ExposureVisibilityPercentsCondition();
    private final Set<Exposure> pending = new LinkedHashSet<>();
    private final Set<Exposure> reported = new LinkedHashSet<>();
    private IExposureCondition<Integer> condition;
    private boolean paused;

    private ExposureUtil() {
    }

    public static ExposureUtil getInstance() {
        return INSTANCE;
    }

    /** Binds the exposure to the view, replacing any exposure bound to it before. */
    public static void bindExposure(View view, Exposure exposure) {
        if (view == null) {
            return;
        }
        synchronized (BOUND) {
            if (exposure == null) {
                BOUND.remove(view);
            } else {
                BOUND.put(view, exposure);
            }
        }
    }

    /** Same as {@link #bindExposure}. */
    public static void setExposure(View view, Exposure exposure) {
        bindExposure(view, exposure);
    }

    static Exposure getExposure(View view) {
        synchronized (BOUND) {
            return BOUND.get(view);
        }
    }

    /**
     * The condition that the last scroll must pass before a check queues anything (scroll
     * conditions carry their own distance); null lets every check through.
     */
    public void setCondition(IExposureCondition<Integer> condition) {
        this.condition = condition;
    }

    /** Checks the list each time it settles after a scroll (see ExposureScrollListener). */
    public void attach(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new ExposureScrollListener());
        }
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        attach(recyclerView);
    }

    /** Queues the exposures of the bound views under root that are more than half visible. */
    public void checkExposure(View root) {
        if (root == null || paused) {
            return;
        }
        IExposureCondition<Integer> current = condition;
        if (current != null && !current.accept(0)) {
            return;
        }
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            Exposure exposure = getExposure(view);
            if (exposure != null && visibleCondition.accept(view)) {
                addExposure(exposure);
            }
        }
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Queues one exposure unless it was reported already or reporting is paused. */
    public synchronized void addExposure(Exposure exposure) {
        if (exposure == null || paused || reported.contains(exposure)) {
            return;
        }
        pending.add(exposure);
    }

    /** Reports the queued exposures, one event each, and remembers them as reported. */
    public void flush() {
        List<Exposure> toSend;
        synchronized (this) {
            toSend = new ArrayList<>(pending);
            pending.clear();
            reported.addAll(toSend);
        }
        for (Exposure exposure : toSend) {
            StatisticsUtil.trackEvent(exposure.getKey(), exposure.getData());
        }
    }

    public void flushExposure() {
        flush();
    }

    /** Stops queueing until stopExposure; what is queued stays queued. */
    public synchronized void pause() {
        paused = true;
    }

    public void pauseExposure() {
        pause();
    }

    /** Drops the queue and the reported set (a new page visit) and resumes queueing. */
    public synchronized void stopExposure() {
        pending.clear();
        reported.clear();
        paused = false;
    }
}
