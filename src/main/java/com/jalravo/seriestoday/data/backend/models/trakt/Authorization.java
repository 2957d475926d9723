package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of oauth/token: a code grant carries the code, a refresh carries the refresh token.
 * Null fields are left out of the JSON.
 */
public class Authorization {

    @SerializedName(value = "code")
    public final String code;

    @SerializedName(value = "refresh_token")
    public final String refreshToken;

    @SerializedName(value = "client_id")
    public final String clientId;

    @SerializedName(value = "client_secret")
    public final String clientSecret;

    @SerializedName(value = "redirect_uri")
    public final String redirectUri;

    @SerializedName(value = "grant_type")
    public final String grantType;

    public Authorization(String code, String refreshToken, String clientId, String clientSecret,
                         String redirectUri, String grantType) {
        this.code = code;
        this.refreshToken = refreshToken;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUri = redirectUri;
        this.grantType = grantType;
    }
}
