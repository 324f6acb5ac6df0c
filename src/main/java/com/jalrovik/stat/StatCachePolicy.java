package com.jalrovik.stat;

/**
 * When a stat channel keeps events in its local cache.
 */
public enum StatCachePolicy {
    /** Events are cached only when uploading them failed (the default of a channel config). */
    Cache_When_Upload_Failed,
    /** Every event is cached first and removed once its upload succeeded. */
    Cache_Anyway_Remove_Later
}
