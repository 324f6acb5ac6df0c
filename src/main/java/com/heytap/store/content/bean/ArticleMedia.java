/*
 * Names an article's source media and lists its Mediums entries.
 */
package com.heytap.store.content.bean;

import java.util.List;

public class ArticleMedia implements IBean {

    public String sourceMedia;
    public List<Mediums> mediums;
}
