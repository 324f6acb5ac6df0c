package com.heytap.store.message.service

/**
 * How often the unread message count may be fetched from the server again; a request made
 * sooner than the interval after the last one is answered from the cached count unless forced.
 */
enum class MessageStrategy(val intervalMillis: Long) {
    /** Pages where the count must be fresh (message entry, after reading messages). */
    HIGH_FREQUENCY(0L),

    /** Tab switches and page resumes. */
    MEDIUM_FREQUENCY(30_000L),

    /** Background refreshes. */
    LOW_FREQUENCY(5 * 60_000L)
}
