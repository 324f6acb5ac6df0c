/*
 * Test mode roles: unknown, host or client.
 */
package com.store.tool.kit.test

/**
 * 测试模式
 */
enum class TestMode {
    UNKNOWN,
    HOST,
    CLIENT
}
