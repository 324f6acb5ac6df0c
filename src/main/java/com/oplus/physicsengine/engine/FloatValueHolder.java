/*
 * Holds the float in its own field and ignores the item for reads and writes. onInit applies the
 * item's placeholder value through the scale, and refreshTarget copies the resolved target into
 * the item's reader.
 */
package com.oplus.physicsengine.engine;

public class FloatValueHolder extends FloatPropertyHolder<UIItem> {

    static final String PROPERTY_NAME = "floatValue";

    float value;

    public FloatValueHolder() {
        this(0f);
    }

    public FloatValueHolder(float value) {
        this(PROPERTY_NAME, value);
    }

    public FloatValueHolder(String propertyName) {
        this(propertyName, 0f);
    }

    public FloatValueHolder(String propertyName, float value) {
        this(propertyName, value, 1f);
    }

    public FloatValueHolder(String propertyName, float value, float scale) {
        super(propertyName, scale);
        this.value = value;
    }

    @Override
    public float getValue(UIItem item) {
        return value;
    }

    @Override
    public void setValue(UIItem item, float value) {
        this.value = value;
    }

    @Override
    public void onInit(UIItem item) {
        // With the default scale of 1, a placeholder value of 3 stores 3.
        applyDelta(item, item.placeholder.value);
    }

    @Override
    public void refreshTarget(UIItem item) {
        super.refreshTarget(item);
        // Runs after the base call, so the reader gets either the explicit target or the value
        // just read.
        item.reader.value = this.targetValue;
    }
}
