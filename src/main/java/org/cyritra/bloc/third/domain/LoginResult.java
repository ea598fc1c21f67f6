package org.cyritra.bloc.third.domain;

/**
 * A third-party login: the user id, the access token and its lifetime in seconds.
 */
public class LoginResult {
    private final String uid;
    private final String accessToken;
    private final long expiresIn;

    public LoginResult(String uid, String accessToken, long expiresIn) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
