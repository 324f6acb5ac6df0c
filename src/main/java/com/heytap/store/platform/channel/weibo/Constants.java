/*
 * Constants for Weibo sharing: the app key, the redirect URL and the comma-joined scope string
 * listing the permissions requested during authorization.
 */
package com.heytap.store.platform.channel.weibo;

/**
 * 微博分享的相关常量定义
 * 
 */
public interface Constants {
	
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String REDIRECT_URL = "http://www.sina.com";
	/**
	 * 微博授权的 scope 列表
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	
	
}
