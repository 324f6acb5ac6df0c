/*
 * Mutable holder for an integer width and height plus a float scale.
 */
package com.pribemex;

public final class Dimensions {
    public int height;
    public float scale;
    public int width;
}
