package com.nearme;

/**
 * The NearMe component hub (CokaService): the type that the hub is known by.
 */
public interface ICoka {
}
