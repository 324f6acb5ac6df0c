/*
 * Describes a media source: ids, display name, avatar and summary.
 */
package com.heytap.store.content.bean;

public class Mediums implements IBean {

    public String mediaId;
    public String name;
    public String avatar;
    public String summary;
    public String snsMediaId;
}
