// Stand-in for the HeyTap ClientId SDK (com.heytap.baselib.utils.ClientIdUtils), which no registry serves.
// The track SDK only checks that the SDK is present; no member of it is called.
package com.heytap.baselib.utils

object ClientIdUtils
