/*
 * Lets response types expose an optional status message with code and text.
 */
package com.oppo.community.core.service.data

interface IMessage {

    /**
     * {"msg":"","code":200}
     */
    val message: Message?
}
