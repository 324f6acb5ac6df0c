package com.luojilab.component.componentlib.router;

import android.os.Bundle;

import com.luojilab.component.componentlib.exceptions.ParamException;

/**
 * Injector generated for a class with autowired fields.
 */
public interface ISyringe {

    /**
     * Fill the autowired fields of target from its intent or arguments.
     */
    void inject(Object target);

    /**
     * Check that the extras hold every required parameter.
     */
    void checkExtras(Bundle extras) throws ParamException;
}
