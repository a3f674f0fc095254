package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK (com.tencent.connect.auth, not served): the app id and the
 * signed-in user's open id and access token.
 */
public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTimeMillis = -1L;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn is the absolute expiry time in milliseconds, as a decimal string. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        try {
            // Kept as given; the QQ SDK takes expiresIn as seconds from now and adds the current
            // time.
            expireTimeMillis = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            expireTimeMillis = -1L;
        }
    }
}
