/*
 * Groups processors by the integer state each reports through getState, and runs the group for a
 * state when dispatchState is called. Registration appends to one list per state, so processors
 * run in the order they were added. Configuration changes are forwarded to every registered
 * processor, and release releases them all and empties the map.
 */
package com.garberex.appcompat.state;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public class COUIViewStateController implements IViewStateController, ComponentCallbacks {
    /**
     * Each list is created on first use for its state.
     */
    private SparseArray<List<Processor>> processors = new SparseArray<>();

    @Override
    public void dispatchState(int flag) {
        List<Processor> processList = processors.get(flag);
        if (processList == null) {
            return;
        }
        for (Processor pc : processList) {
            if (pc.hasView()) {
                pc.process();
            } else {
                // A processor without a view is not processed on this pass; getTargetView() is
                // handed to its validateView instead.
                pc.validateView(this.getTargetView());
            }
        }
    }

    public void addProcessors(List<Processor> processors) {
        if (processors == null) {
            return;
        }
        addProcessorArray(processors.toArray(new Processor[0]));
    }

    public void addProcessorArray(Processor... processor) {
        if (processor == null) {
            return;
        }
        for (Processor pc : processor) {
            // Example: processors reporting states 1, 1 and 2 give two keys, holding lists of two
            // and one.
            List<Processor> pcs = processors.get(pc.getState());
            if (pcs == null) {
                LinkedList<Processor> linkedList = new LinkedList<>();
                processors.put(pc.getState(), linkedList);
            }
            processors.get(pc.getState()).add(pc);
        }
    }

    public View getTargetView() {
        // Returns null in this class; dispatchState passes this value to processors that have no
        // view.
        return null;
    }

    public SparseArray<List<Processor>> getProcessors() {
        return processors;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        for (int i = 0; i < processors.size(); i++) {
            for (Processor process : processors.valueAt(i)) {
                // Null entries are skipped rather than failing the whole notification.
                if (process == null) {
                    continue;
                }
                process.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onLowMemory() {
        // do nothing
    }

    @Override
    public void release() {
        for (int i = 0; i < processors.size(); i++) {
            for (Processor process : processors.valueAt(i)) {
                if (process == null) {
                    continue;
                }
                process.release();
            }
        }
        // After clearing, dispatchState finds no list and returns until processors are added
        // again.
        processors.clear();
    }
}
