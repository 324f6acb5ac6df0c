/*
 * Holds an article's like state, like count and comment count; every field is boxed and may be
 * null.
 */
package com.heytap.store.content.bean;

public class ArticleInteraction implements IBean {

    public Boolean up;
    public Boolean needPriseAnim;
    public Integer likeCnt;
    public Integer cmtCnt;
}
