/*
 * Carries an article's news tags as one string, nested in Articles.
 */
package com.heytap.store.content.bean;

public class ArticleClassification implements IBean {

    public String newsTags;
}
