/*
 * Declares an empty abstract base that both IM and player messages extend.
 */
package com.heytap.store.business.livevideo.mlvb

abstract class StoreLiveMessage
