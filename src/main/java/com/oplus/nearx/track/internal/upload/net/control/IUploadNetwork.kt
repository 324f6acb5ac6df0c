/*
 * Contract for running an upload request and returning its response.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.upload.net.model.TrackResponse

interface IUploadNetwork {

    fun execute5(): TrackResponse
}
