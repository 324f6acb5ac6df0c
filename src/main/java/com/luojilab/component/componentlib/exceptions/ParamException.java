package com.luojilab.component.componentlib.exceptions;

/**
 * Thrown when a route is opened without a parameter it requires.
 */
public class ParamException extends RuntimeException {

    private final String paramName;

    public ParamException(String paramName) {
        super(paramName + " is required param, but didn't contains in the bundle");
        this.paramName = paramName;
    }

    public String getParamName() {
        return paramName;
    }
}
