package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.data.EnvConfig;
import com.heytap.omas.omkms.network.request.BaseOmkmsRequest;
import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.proto.Omkms3;

/**
 * Provides interfaces for creating requests/responses message.
 */
public interface MessageFactory {
    /**
     * Create request instance
     *
     * @param header header instance
     * @param encryption encrypted pack
     * @param signature signature
     * @param envConfig cloud environment configuration data
     * @return request instance
     */
    BaseOmkmsRequest createRequest(
            Omkms3.Header header,
            Omkms3.CMSEncryptedData encryption,
            Omkms3.CMSSignedData signature,
            EnvConfig envConfig);

    /**
     * Create Response instance
     *
     * @param errorCode error code
     * @param serverPackBean unpacked server pack bean entity,it nullable
     * @param serverPackPayloadDecrypted decrypted server pack payload,it nullable
     * @return response instance
     */
    BaseOmkmsResponse createResponse(
            int errorCode,
            Omkms3.Pack serverPackBean,
            String serverPackPayloadDecrypted);
}
