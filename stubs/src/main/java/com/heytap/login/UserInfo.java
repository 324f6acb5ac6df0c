// Stand-in for the Heytap login SDK (not served by any registry): com.heytap.login.UserInfo, the signed-in user as the SDK reports it.
package com.heytap.login;

public class UserInfo {
    public String uid;
    public String nickname;
    public String avatar;
    public String token;
    /** Account-centre state; 3 means signed in there. 0 is signed out. */
    public int userCenterState;
    /** Server session state; 2 means the session is valid. 0 is none. */
    public int serverState;
    /** Time of sign-in, in milliseconds. */
    public long buuid;

    public String getUid() { return uid; }

    public String getNickname() { return nickname; }

    public String getAvatar() { return avatar; }

    public String getToken() { return token; }

    public int getUserCenterState() { return userCenterState; }

    public int getServerState() { return serverState; }

    public long getBuuid() { return buuid; }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", nickname=" + nickname + ", userCenterState=" + userCenterState
                + ", serverState=" + serverState + "}";
    }
}
