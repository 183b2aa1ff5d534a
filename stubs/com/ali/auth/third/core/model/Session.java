// Stand-in for the ali auth session of a Taobao sign-in: fields are null while signed out.
package com.ali.auth.third.core.model;

public class Session {
    public final String openId;
    public final String nick;
    /** Token of this sign-in. */
    public final String openSid;

    public Session(String openId, String nick, String openSid) {
        this.openId = openId;
        this.nick = nick;
        this.openSid = openSid;
    }

    @Override
    public String toString() {
        return "Session{openId=" + openId + ", nick=" + nick + ", openSid=" + openSid + "}";
    }
}
