/*
 * Supplies the request host, picked by NetAppUtil.isTestEnv() when the companion first loads, and
 * the fixed path.
 */
package com.jalrovik.aliface.constant

import com.nearme.network.util.NetAppUtil

class AliConstant {

    companion object {

        val HOST = if (NetAppUtil.isTestEnv()) "https://api-test.example/" else "https://api.example/"

        const val PATH = "qingniao/a/s/chongming/get-verify-certify-id"

    }
}
