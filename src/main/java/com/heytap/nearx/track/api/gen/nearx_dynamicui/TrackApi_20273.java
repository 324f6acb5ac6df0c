/*
 * Gives one tracking context, looked up by the fixed id 20273, a static facade. The setConfig,
 * release, insertException, setNetworkAdapter, setExceptionProcess and flush methods each wrap
 * their call in a Runnable handed to TrackExtKt.execute, rather than calling the context directly.
 * The three nested event types are built through their create factories, and their submit methods
 * commit to the same context. The class holds no state of its own.
 */
package com.heytap.nearx.track.api.gen.nearx_dynamicui;

import com.heytap.nearx.track.IExceptionProcess;
import com.heytap.nearx.track.INetworkAdapter;
import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.track.event.AccumulateTrackEvent;
import com.heytap.nearx.track.event.DurationTrackEvent;
import com.heytap.nearx.track.event.TrackEvent;
import com.heytap.nearx.track.internal.db.ExceptionEntity;
import com.heytap.nearx.track.internal.extension.TrackExtKt;

public class TrackApi_20273 {
    /**
     * The context is fetched again on every call rather than cached, so each method uses whatever
     * TrackContext.get returns for this id at that moment.
     */
    private static TrackContext getTrackContext() {
        return TrackContext.get(20273L);
    }

    /**
     * The constructor is private, so the class is reached only through its static members.
     */
    private TrackApi_20273() {
    }

    public static void setConfig(final TrackContext.ContextConfig contextConfig) {
        // The parameter is final so the anonymous Runnable can capture it, and the context lookup
        // also runs inside the Runnable when execute runs it.
        TrackExtKt.execute(
              new Runnable() {
                  @Override
                  public void run() {
                      TrackContext.ContextConfig contextConfig2 = contextConfig;
                      TrackApi_20273.getTrackContext().setConfig(contextConfig2);
                  }
              });
    }

    public static final class NearxAccumulateTrack
            extends AccumulateTrackEvent<NearxAccumulateTrack> {
        /**
         * Private, so instances come only from create, which passes the type and id straight to
         * AccumulateTrackEvent.
         */
        private NearxAccumulateTrack(String eventType, String eventId) {
            super(eventType, eventId);
        }

        public static NearxAccumulateTrack create(String eventType, String eventId) {
            return new NearxAccumulateTrack(eventType, eventId);
        }

        /**
         * Commits synchronously to the context returned by getTrackContext, without going through
         * execute like the static setters do.
         */
        public void submitAccumulate() {
            commit(TrackApi_20273.getTrackContext());
        }
    }

    public static final class NearxDurationTrack extends DurationTrackEvent<NearxDurationTrack> {
        private NearxDurationTrack(String eventType, String eventId) {
            super(eventType, eventId);
        }

        public static NearxDurationTrack create(String eventType, String eventId) {
            return new NearxDurationTrack(eventType, eventId);
        }

        public void submitDuration() {
            commit(TrackApi_20273.getTrackContext());
        }
    }

    public static final class NearxTrack extends TrackEvent<NearxTrack> {
        private NearxTrack(String eventType, String eventId) {
            super(eventType, eventId);
        }

        public static NearxTrack create(String eventType, String eventId) {
            return new NearxTrack(eventType, eventId);
        }

        public void submit() {
            commit(TrackApi_20273.getTrackContext());
        }
    }

    /**
     * Release is routed through execute like the other context calls, so it is not invoked on the
     * context in this thread's call stack.
     */
    public static void release() {
        TrackExtKt.execute(
              new Runnable() {
                  @Override
                  public void run() {
                      TrackApi_20273.getTrackContext().release();
                  }
              });
    }

    public static void insertException(final ExceptionEntity exceptionEntity) {
        TrackExtKt.execute(
              new Runnable() {
                  @Override
                  public void run() {
                      TrackApi_20273.getTrackContext().insertException(exceptionEntity);
                  }
              });
    }

    public static void setNetworkAdapter(final INetworkAdapter iNetworkAdapter) {
        TrackExtKt.execute(
              new Runnable() {
                  @Override
                  public void run() {
                      TrackApi_20273.getTrackContext().setNetworkAdapter(iNetworkAdapter);
                  }
              });
    }

    public static void setExceptionProcess(final IExceptionProcess iExceptionProcess) {
        TrackExtKt.execute(
              new Runnable() {
                  @Override
                  public void run() {
                      TrackApi_20273.getTrackContext().setExceptionProcess(iExceptionProcess);
                  }
              });
    }

    /**
     * Flush goes through execute as well, so events committed through the submit methods are
     * pushed only when execute runs this Runnable.
     */
    public static void flush() {
        TrackExtKt.execute(
              new Runnable() {
                  @Override
                  public void run() {
                      TrackApi_20273.getTrackContext().flush();
                  }
              });
    }
}
