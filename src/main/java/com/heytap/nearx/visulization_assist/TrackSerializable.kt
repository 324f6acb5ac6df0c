package com.heytap.nearx.visulization_assist

/**
 * Marks an object whose fields are put into a track event's properties (TrackParseUtil reads them
 * into the event's JSON).
 */
interface TrackSerializable
