/*
 * Hands each posted object to every Observable registered for its class or any supertype, so
 * register(Object.class) sees all posts. Each register call makes its own PublishSubject, kept in
 * a list per type. post copies the matching subjects under the lock. unregister drops one subject,
 * completes it, and forgets the type once its list is empty. A PublishSubject keeps no past
 * events, so an object posted before register is never seen.
 */
package com.heytap.store.base.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * In-process event bus: {@link #register(Class)} hands out an Observable that receives every object
 * of that type posted afterwards, until {@link #unregister(Class, Observable)}.
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * The ArrayList values are read and changed only inside blocks synchronized on this object.
     */
    private final ConcurrentHashMap<Class<?>, List<Subject<?>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public synchronized <T> Observable<T> register(Class<T> type) {
        List<Subject<?>> list = subjects.get(type);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(type, list);
        }
        // toSerialized lets post run on several threads at once without overlapping onNext calls
        // to one subscriber.
        Subject<T> subject = PublishSubject.<T>create().toSerialized();
        list.add(subject);
        return subject;
    }

    public synchronized void unregister(Class<?> type, Observable<?> observable) {
        List<Subject<?>> list = subjects.get(type);
        if (list == null) return;
        // Pass the very Observable that register returned; that is the object the list holds.
        list.remove(observable);
        // onComplete ends the streams of everyone subscribed to this subject.
        if (observable instanceof Subject) {
            ((Subject<?>) observable).onComplete();
        }
        if (list.isEmpty()) {
            subjects.remove(type);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object content) {
        if (content == null) return;
        // The copy lets onNext run outside the lock, so a handler may itself register, unregister
        // or post.
        List<Subject<?>> targets = new ArrayList<>();
        synchronized (this) {
            for (Class<?> type : subjects.keySet()) {
                if (type.isInstance(content)) {
                    targets.addAll(subjects.get(type));
                }
            }
        }
        for (Subject<?> subject : targets) {
            ((Subject<Object>) subject).onNext(content);
        }
    }

    /** An event: a tag naming it and an optional payload. */
    public static class Event {
        public final String tag;
        public final Object o;

        public Event(String tag, Object o) {
            this.tag = tag;
            this.o = o;
        }

        public Event(String tag) {
            this(tag, null);
        }

        public String getTag() {
            return tag;
        }

        public Object getO() {
            return o;
        }
    }
}
