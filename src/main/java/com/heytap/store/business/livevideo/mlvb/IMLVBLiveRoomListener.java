package com.heytap.store.business.livevideo.mlvb;

/**
 * Callbacks of the live room (MLVBLiveRoom): the room listener itself and the results of signing
 * in to IM, entering a room and sending a text message to it.
 */
public interface IMLVBLiveRoomListener {

    /** Result of signing in to the room's IM service. */
    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /** Result of entering a room (joining its IM group and starting to play). */
    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /** Result of sending a text message to the room. */
    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
