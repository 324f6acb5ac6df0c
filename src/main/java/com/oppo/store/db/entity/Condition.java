package com.oppo.store.db.entity;

import android.text.TextUtils;

/**
 * A where clause of a database query that more conditions are joined to with AND. Each part is
 * put in brackets, so an OR inside one part does not reach past it:
 * {@code new Condition("a=1 OR b=2").appendAnd("_id=7")} gives {@code (a=1 OR b=2) AND (_id=7)}.
 */
public class Condition {

    private final StringBuilder clause = new StringBuilder();

    public Condition(String where) {
        if (!TextUtils.isEmpty(where)) {
            clause.append(where);
        }
    }

    /** Joins another condition with AND; an empty one changes nothing. */
    public Condition appendAnd(String where) {
        if (TextUtils.isEmpty(where)) {
            return this;
        }
        if (clause.length() == 0) {
            clause.append(where);
        } else {
            clause.insert(0, '(').append(") AND (").append(where).append(')');
        }
        return this;
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}
