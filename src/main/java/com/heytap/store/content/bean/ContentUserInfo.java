/*
 * Bundles a user's session tokens, login and user types, account identifiers, profile display
 * fields, a domain list and a sync URL.
 */
package com.heytap.store.content.bean;

public class ContentUserInfo implements IBean {

    public String session;
    public String source;
    public Integer loginType;
    public String feedSession;
    public Integer userType;
    public String username;
    public String UID;
    public Long buuid;
    public String nickname;
    public String avatar;
    public String domainList;
    public String syncUserInfoUrl;
}
