/*
 * Fills the autowired fields of a page object, or checks a bundle against a class, through one
 * lazily created AutowiredServiceImpl.
 */
package com.luojilab.component.componentlib.service;

import android.os.Bundle;

import com.luojilab.component.componentlib.exceptions.ParamException;

/**
 * Fills the autowired fields of pages (through their generated "$$Router$$Autowired" injector).
 */
public interface AutowiredService {

    void autowireFromBundle(Class clazz, Bundle extras) throws ParamException;

    void autowire(Object thiz);

    class Factory {
        private static volatile AutowiredService instance;

        private Factory() {
        }

        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a fully
         * built instance, and the second check under the lock keeps two threads from each creating
         * one.
         */
        public static AutowiredService getSingletonImpl() {
            if (instance == null) {
                synchronized (Factory.class) {
                    if (instance == null) {
                        instance = new AutowiredServiceImpl();
                    }
                }
            }
            return instance;
        }
    }
}
