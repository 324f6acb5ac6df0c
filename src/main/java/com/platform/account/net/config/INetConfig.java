package com.platform.account.net.config;

/**
 * The host app's network settings, handed to the account network library through AppConfig.
 */
public interface INetConfig {
}
