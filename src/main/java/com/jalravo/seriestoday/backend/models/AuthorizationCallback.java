/*
 * Holds the result of an authorization exchange: an access token, a refresh token, a scope, an
 * expiry value and a creation time. Each field carries a c_2 annotation whose value is a
 * snake_case key.
 */
package com.jalravo.seriestoday.backend.models;

import com.e.a.a.c_2;

public class AuthorizationCallback {

    @c_2(a = "access_token")
    public final String accessToken;

    /**
     * Unlike the other fields this one is not final, so it can be reassigned after construction.
     */
    @c_2(a = "refresh_token")
    public String refreshToken;

    @c_2(a = "scope")
    public final String scope;

    @c_2(a = "expires_in")
    public final long expireTime;

    @c_2(a = "created_at")
    public final long creationTime;


    public AuthorizationCallback(String accessToken, String refreshToken, String scope, long expireTime, long creationTime) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.scope = scope;
        this.expireTime = expireTime;
        this.creationTime = creationTime;
    }

}
