/* Stand-in for QuickGame's SDK, which can't be had here (see README): not the real library. */
package com.quickgame.android.sdk.bean;

public class QGUserData {
    private final String uid;
    private final String token;
    private final String openType;
    private final boolean guest;

    public QGUserData(String uid, String token, String openType, boolean guest) {
        this.uid = uid;
        this.token = token;
        this.openType = openType;
        this.guest = guest;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getOpenType() {
        return openType;
    }

    public boolean isGuest() {
        return guest;
    }
}
