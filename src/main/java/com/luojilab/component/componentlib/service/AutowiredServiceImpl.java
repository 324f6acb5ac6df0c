/*
 * Injects values into an object by reflectively loading a companion class named after the target's
 * class plus a fixed suffix, which must implement ISyringe. Both entry points share a cache of
 * these syringes keyed by the target class name. autowire calls inject and, on failure, blacklists
 * the class so later calls for it only log. autowireFromBundle calls checkExtras on the bundle,
 * prints reflective failures and never blacklists.
 */
package com.luojilab.component.componentlib.service;

import android.os.Bundle;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.luojilab.component.componentlib.exceptions.ParamException;
import com.luojilab.component.componentlib.log.ILogger;
import com.luojilab.component.componentlib.router.ISyringe;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class AutowiredServiceImpl implements AutowiredService {

    private static final String AUTOWIRED_SUFFIX = "$$Router$$Autowired";

    /**
     * The capacity of 50 counts entries, because LruCache's default sizeOf is 1, so caching a 51st
     * class evicts the least recently used syringe.
     */
    private LruCache<String, ISyringe> syringeCache = new LruCache<>(50);

    /**
     * Holds names of classes whose companion could not be found or failed to inject; it only
     * grows, and contains scans it linearly.
     */
    private List<String> blacklist = new ArrayList<>();

    @Override
    public void autowireFromBundle(@NonNull Class clazz, Bundle extras) throws ParamException {
        String className = clazz.getName();
        try {
            ISyringe syringe = syringeCache.get(className);
            if (null == syringe) {
                // The companion needs a public no-argument constructor; for com.a.Foo this loads
                // com.a.Foo$$Router$$Autowired.
                syringe = (ISyringe) Class.forName(className + AUTOWIRED_SUFFIX)
                        .getConstructor()
                        .newInstance();
            }
            syringeCache.put(className, syringe);
            // A ParamException from checkExtras is not caught here and reaches the caller, but the
            // syringe was already cached by the put above.
            syringe.checkExtras(extras);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void autowire(Object thiz) {

        String className = thiz.getClass().getName();

        try {
            if (!blacklist.contains(className)) {
                // 优先从cache中加载
                ISyringe syringe = syringeCache.get(className);
                if (null == syringe) {
                    syringe = (ISyringe) Class.forName(thiz.getClass().getName() + AUTOWIRED_SUFFIX)
                            .getConstructor()
                            .newInstance();
                }
                // Caching happens only after inject returns, so a new syringe whose inject throws
                // is never cached.
                syringe.inject(thiz);
                // save new syringe to cache.
                syringeCache.put(className, syringe);
            } else {
                ILogger.DEFAULT
                        .monitor("[autowire] " + className + "is in blacklist, ignore data inject");
            }
        } catch (ClassNotFoundException e) {
            /**
             * 一般会因为如下原因触发：
             * 1. 开启了代码混淆没有配置keep注解类，导致方法执行找不到
             * 2. 没有使用@Autowire注解，也就是没有注解处理器进行方法替换
             * 3. 没有依赖注解处理器 - annotationProcessor
             */
            ILogger.DEFAULT.info("[DD-Compo]", "[autowire] cannot find class:" + className + AUTOWIRED_SUFFIX +
                    "; may be obfuscated , no @Autowire notated field, missing annotationProcessor; ignore data inject");
            // Once blacklisted, this class skips reflection on every later autowire call;
            // autowireFromBundle does not consult the blacklist.
            blacklist.add(className);
        } catch (Exception e) {
            if (e instanceof NullPointerException) {
                // A NullPointerException is rethrown with only its message, so it reaches the
                // caller and the class is not blacklisted.
                throw new NullPointerException(e.getMessage());
            }
            e.printStackTrace();
            blacklist.add(className);
        }

    }
}
