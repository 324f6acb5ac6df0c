/*
 * Wraps one page of feed items of type T with algorithm and passthrough tags.
 */
package com.heytap.store.content.bean;

import java.util.List;

public class InformationFlow<T> implements IBean {

    public List<T> articles;
    public String algorithmTags;
    public String contentTransparent;
}
