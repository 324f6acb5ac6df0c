/*
 * Contract for objects that report an integer type through getType().
 */
package com.heytap.log;

public interface IBaseLog {

    int getType();

}
