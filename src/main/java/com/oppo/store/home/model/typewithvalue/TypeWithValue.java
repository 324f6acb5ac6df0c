/*
 * A mutable holder that pairs an integer type code with a value of any generic type, with getters
 * and setters for both. The value is marked non-null on the constructor and the getter.
 */
package com.oppo.store.home.model.typewithvalue;

import com.oppo.store.entity.IBean;

import org.jetbrains.annotations.NotNull;

public class TypeWithValue<T> implements IBean {
    private int type;
    @NotNull
    private T value;

    public TypeWithValue(int type, @NotNull T value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    @NotNull
    public T getValue() {
        return value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
