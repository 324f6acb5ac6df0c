package com.nearme.transaction;

/**
 * Something that names the requests made on its behalf, so they can be found and cancelled
 * together.
 */
public interface ITagable {

    String getTag();
}
