/*
 * Holds the token response of an OAuth authorization, mapped by Gson from snake_case JSON keys
 * onto its fields. Only refreshToken is non-final, so it alone can be replaced after construction.
 */
package com.jalravo.seriestoday.data.backend.models;

import com.google.gson.annotations.SerializedName;

public class AuthorizationCallback {

    @SerializedName(value = "access_token")
    public final String accessToken;

    @SerializedName(value = "refresh_token")
    public String refreshToken;

    @SerializedName(value = "scope")
    public final String scope;

    /**
     * expires_in and created_at are stored exactly as received; this class does no unit conversion
     * or expiry check.
     */
    @SerializedName(value = "expires_in")
    public final long expireTime;

    @SerializedName(value = "created_at")
    public final long creationTime;


    public AuthorizationCallback(String accessToken, String refreshToken, String scope, long expireTime, long creationTime) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.scope = scope;
        this.expireTime = expireTime;
        this.creationTime = creationTime;
    }


}
