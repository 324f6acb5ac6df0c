/*
 * Declares an empty class with no fields or methods.
 */
package com.nearme.network.httpdns;

public class StatUtil {
}
