/*
 * Two login states, IN and OUT, emitted by AccountHelper's logActionFlow.
 */
package com.oppo.community.core.service.login

enum class LogAction{
    IN,
    OUT
}
