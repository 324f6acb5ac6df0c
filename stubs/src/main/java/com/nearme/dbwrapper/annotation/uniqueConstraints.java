// Stand-in for the NearMe dbwrapper SDK (com.nearme.dbwrapper, not served): the unique columns of an entity's
// table. Each element of columnNames may itself list several columns, joined by commas.
package com.nearme.dbwrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface uniqueConstraints {
    ConflictClause clause() default ConflictClause.IGNORE;

    String[] columnNames();
}
