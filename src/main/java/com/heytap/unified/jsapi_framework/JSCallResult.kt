/*
 * Holds a result code, an optional message and an optional payload for a JavaScript API call.
 */
package com.heytap.unified.jsapi_framework

class JSCallResult {
   var code: Int = 0
   var message: String? = null
   var data: Any? = null

   constructor(code: Int, message: String?, data: Any?) {
       this.code = code
       this.message = message
       this.data = data
   }
}
