/*
 * Reads and writes a float property on an item of type T. applyDelta multiplies its input by scale
 * before passing it to setValue. refreshTarget captures the item's current value as the target
 * unless setTargetValue has already fixed one. The type constructor maps milli to 0.002, deci to
 * 0.1 and every other type to 1.
 */
package com.oplus.physicsengine.engine;

/**
 Base class for holding a float property's value, read and written through
 {@link #getValue(Object)} and {@link #setValue(Object, float)}, with a scale chosen by type.
 */
public abstract class FloatPropertyHolder<T> {

    public String propertyName;

    public float scale;

    public abstract float getValue(T item);

    public abstract void setValue(T item, float value);

    public static final int TYPE_RAW = 0;

    public static final int TYPE_UNIT = 1;

    public static final int TYPE_MILLI = 2;

    public static final int TYPE_DECI = 3;

    public static final int TYPE_CUSTOM = 4;

    public int type;

    float targetValue;

    public boolean hasTargetValue = false;

    public FloatPropertyHolder(String propertyName) {
        this(propertyName, TYPE_UNIT);
    }

    /**
     * An explicit scale always marks the holder as TYPE_RAW.
     */
    public FloatPropertyHolder(String propertyName, float scale) {
        this.propertyName = propertyName;
        this.scale = scale;
        this.type = TYPE_RAW;
    }

    public FloatPropertyHolder(String propertyName, int type) {
        float scale;
        switch (type) {
            case TYPE_UNIT:
                scale = 1.f;
                break;
            // With TYPE_MILLI, applyDelta(item, 500) writes 500 × 0.002 = 1.0.
            case TYPE_MILLI:
                scale = 0.002f;
                break;
            case TYPE_DECI:
                scale = 0.1f;
                break;
            default:
                scale = 1.f;
                break;
        }
        this.propertyName = propertyName;
        this.type = type;
        setScale(scale);
    }

    /**
     * Changes only the type; the scale chosen at construction stays as it is.
     */
    public FloatPropertyHolder setType(int mode) {
        this.type = mode;
        return this;
    }

    public FloatPropertyHolder setTargetValue(float targetValue) {
        this.targetValue = targetValue;
        hasTargetValue = true;
        return this;
    }

    public void onInit(T item) {
    }

    public void applyDelta(T item, float value) {
        setValue(item, value * scale);
    }

    public FloatPropertyHolder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public void refreshTarget(T item) {
        // Once a target is set explicitly, it is never overwritten here, because nothing clears
        // hasTargetValue.
        if (!hasTargetValue) {
            targetValue = getValue(item);
        }
    }
}
