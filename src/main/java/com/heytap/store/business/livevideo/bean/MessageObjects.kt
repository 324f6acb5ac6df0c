/*
 * Declares an empty class with no properties, constructor parameters or behaviour.
 */
package com.heytap.store.business.livevideo.bean

class MessageObjects {
}
