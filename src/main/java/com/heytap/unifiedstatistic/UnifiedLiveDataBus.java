/*
 * Provides a process-wide registry of keyed LiveData channels, either ungrouped or inside named
 * groups, so components can publish and observe values by string key. Channels are created lazily
 * on first lookup and handed out as BusMutableLiveData, which changes the stock LiveData
 * behaviour. A lifecycle observer added with observe does not receive the value already held. A
 * forever observer is wrapped so the held value is dropped at registration. postValue from a
 * background thread queues one main-thread task per call. The key maps are guarded by the bus
 * instance lock.
 */
package com.heytap.unifiedstatistic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class UnifiedLiveDataBus {

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class, with
     * no explicit locking.
     */
    private static class SingletonHolder {
        private static final UnifiedLiveDataBus INSTANCE = new UnifiedLiveDataBus();
    }

    public static UnifiedLiveDataBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final String BUS_KEY_PREFIX = "private_bus_key_";

    /**
     * Ungrouped channels by key. Only clear() empties it, and grouped channels are left untouched.
     */
    private final Map<String, BusMutableLiveData<Object>> observersByKey = new HashMap<>();

    /**
     * Group name to that group's own key map. The same key in two groups, or in a group and the
     * ungrouped map, yields separate channels.
     */
    private final Map<String, Map<String, BusMutableLiveData<Object>>> groupedObservers = new HashMap<>();

    public synchronized void clear(){
        observersByKey.clear();
    }

    public synchronized void removeGroup(String groupName){
        if(groupName != null){
            groupedObservers.remove(groupName);
        }
    }

    public BusMutableLiveData<Object> getLiveData(String liveDataKey) {
        return getTypedLiveData(liveDataKey, Object.class);
    }

    /**
     * The type argument only drives an unchecked cast and is never checked. Asking for one key
     * with two types returns the same object, so a mismatch fails later, at the observer's cast.
     */
    public synchronized <T> BusMutableLiveData<T> getTypedLiveData(String liveDataKey, Class<T> type) {
        if (!observersByKey.containsKey(liveDataKey)) {
            observersByKey.put(liveDataKey, new BusMutableLiveData<Object>());
        }
        return (BusMutableLiveData<T>) observersByKey.get(liveDataKey);
    }

    public BusMutableLiveData<Object> getGroupLiveData(String groupName, String liveDataKey){
        return getTypedGroupLiveData(groupName, liveDataKey, Object.class);
    }

    public synchronized <T> BusMutableLiveData<T> getTypedGroupLiveData(String groupName, String liveDataKey, Class<T> type){
        // A null or empty group name falls back to the ungrouped map, so getGroupLiveData("", "k")
        // and getLiveData("k") return the same channel.
        if (TextUtils.isEmpty(groupName)) {
            return getTypedLiveData(liveDataKey, type);
        }
        //查找组
        if (!groupedObservers.containsKey(groupName)) {
            groupedObservers.put(groupName, new HashMap<String, BusMutableLiveData<Object>>());
        }
        Map<String, BusMutableLiveData<Object>> observerMap = groupedObservers.get(groupName);
        //查找组内的BusMutableLiveData
        if(!observerMap.containsKey(liveDataKey)){
            observerMap.put(liveDataKey, new BusMutableLiveData<>());
        }
        return (BusMutableLiveData<T>) observerMap.get(liveDataKey);
    }

    /** The LiveData of one key inside a group; same as getGroupLiveData. */
    public BusMutableLiveData<Object> getChannel(String groupName, String liveDataKey) {
        return getGroupLiveData(groupName, liveDataKey);
    }

    /** The ungrouped LiveData of one key, typed by the caller (unchecked, as getTypedLiveData). */
    @SuppressWarnings("unchecked")
    public <T> BusMutableLiveData<T> with(String liveDataKey) {
        return (BusMutableLiveData<T>) (BusMutableLiveData<?>) getLiveData(liveDataKey);
    }

    private UnifiedLiveDataBus() {

    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {

        /**
         * Maps each caller observer to the ObserverWrapper registered in its place, so
         * removeObserver can find and remove the wrapper.
         */
        private Map<Observer, Observer> observerWrappers = new HashMap<>();

        /**
         * Bound to the main looper, so a channel can be created on any thread and still deliver
         * posted values on the main thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Reads LiveData's private mObservers through reflection and looks up the entry just
         * registered for this observer. It then copies the LiveData's mVersion into that wrapper's
         * mLastVersion, which its superclass declares. With equal versions, dispatch treats the
         * held value as already seen. The observer therefore gets only values set after it
         * subscribes.
         */
        private void hook(@NonNull Observer<? super T> observer) throws Exception {
            //get wrapper's version
            Class<LiveData> classLiveData = LiveData.class;
            Field fieldObservers = classLiveData.getDeclaredField("mObservers");
            fieldObservers.setAccessible(true);
            Object objectObservers = fieldObservers.get(this);
            Class<?> classObservers = objectObservers.getClass();
            Method methodGet = classObservers.getDeclaredMethod("get", Object.class);
            methodGet.setAccessible(true);
            Object objectWrapperEntry = methodGet.invoke(objectObservers, observer);
            Object objectWrapper = null;
            if (objectWrapperEntry instanceof Map.Entry) {
                objectWrapper = ((Map.Entry) objectWrapperEntry).getValue();
            }
            if (objectWrapper == null) {
                throw new NullPointerException("Wrapper can not be bull!");
            }
            Class<?> classObserverWrapper = objectWrapper.getClass().getSuperclass();
            Field fieldLastVersion = classObserverWrapper.getDeclaredField("mLastVersion");
            fieldLastVersion.setAccessible(true);
            //get livedata's version
            Field fieldVersion = classLiveData.getDeclaredField("mVersion");
            fieldVersion.setAccessible(true);
            Object objectVersion = fieldVersion.get(this);
            //set wrapper's version
            fieldLastVersion.set(objectWrapper, objectVersion);
        }

        /**
         * Bypasses the overridden observe and its hook, so this observer also receives the value
         * already held.
         */
        public void observeSafely(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            super.observe(owner, observer);
        }

        /**
         * Registers the observer unwrapped, so the held value is delivered at once, unlike
         * observeForever below.
         */
        public void observeForeverSafely(@NonNull Observer<T> observer) {
            super.observeForever(observer);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, observer);
            try {
                // If reflection fails, the exception is only printed. The observer stays
                // registered and receives the held value like a plain LiveData observer.
                hook((Observer<? super T>) observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void observeForever(@NonNull Observer<? super T> observer) {
            // Reusing an existing wrapper means registering the same observer twice hands LiveData
            // the same wrapper again, rather than a second distinct one.
            if (!observerWrappers.containsKey(observer)) {
                observerWrappers.put(observer, new ObserverWrapper<T>((Observer<T>) observer));
            }
            super.observeForever(observerWrappers.get(observer));
        }

        @Override
        public void postValue(T value) {
            // On the main thread the value is set synchronously. Elsewhere, each call posts its
            // own task, so three quick posts are each set in order instead of collapsing to the
            // last.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                mainHandler.post(new PostValueTask(value));
            }
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            //委托过的observer
            if (observerWrappers.containsKey(observer)) {
                observer = observerWrappers.remove(observer);
            }
            // An observer added through observeLikely paths other than observeForever has no
            // wrapper entry and is removed directly.
            super.removeObserver(observer);
        }

        private class PostValueTask implements Runnable {
            private Object value;

            public PostValueTask(@NonNull Object value) {
                this.value = value;
            }
            @Override
            public void run() {
                setValue((T) value);
            }
        }

    }

    private static class ObserverWrapper<T> implements Observer<T> {

        private Observer<T> delegate;

        public ObserverWrapper(Observer<T> delegate) {
            this.delegate = delegate;
        }

        /**
         * Scans the current thread's stack for a LiveData.observeForever frame, under either the
         * old or the androidx class name. It is true only while that registration call is still
         * running.
         */
        private boolean isFromObserveForever() {
            StackTraceElement[] traces = Thread.currentThread().getStackTrace();
            if (null != traces && traces.length > 0) {
                for (StackTraceElement traceElement : traces) {
                    if (("android.arch.lifecycle.LiveData".equals(traceElement.getClassName())
                            || "androidx.lifecycle.LiveData".equals(traceElement.getClassName()))
                            && "observeForever".equals(traceElement.getMethodName())) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onChanged(@Nullable T t) {
            if (delegate != null) {
                // Only the delivery that happens during the observeForever call itself is dropped.
                // Later setValue calls run outside that frame and reach the delegate.
                if (isFromObserveForever()) { //如果来自observeForever，拦截
                    return;
                }
                delegate.onChanged(t);
            }
        }

    }

}
