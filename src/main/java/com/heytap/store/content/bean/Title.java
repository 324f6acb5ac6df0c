package com.heytap.store.content.bean;

/**
 * Wraps the title so that it nests as an object inside Articles.
 */
public class Title implements IBean {

    public String title;
}
