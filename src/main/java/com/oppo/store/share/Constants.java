/*
 * Settings used for Weibo sharing: the app key, the callback page, and the permission scope that
 * is requested.
 */
package com.oppo.store.share;

public interface Constants {
    /**
     * 应用的APP_KEY
     */
    String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * 应用的回调页
     */
    String WEIBO_REDIRECT_URL = "http://www.sina.com";

    /**
     * The scope is one comma-separated string built by concatenating literal pieces.
     */
    String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
}
