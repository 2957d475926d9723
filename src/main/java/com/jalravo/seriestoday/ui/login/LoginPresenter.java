/*
 * Runs the Trakt.tv OAuth login for LoginActivity. openTraktAuthorization opens the browser with a
 * fresh random state. authorize checks the returned state, exchanges the code for tokens, then
 * loads the user profile. Tokens, username and avatar are written to AppPreferences, and each step
 * reports back through updateState. authorize refuses any state that openTraktAuthorization did
 * not store, so it must come after it, and detachView drops the activity once it is gone.
 */
package com.jalravo.seriestoday.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.api.TraktSyncService;
import com.jalravo.seriestoday.data.backend.models.AuthorizationCallback;
import com.jalravo.seriestoday.data.backend.models.trakt.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.UUID;

public class LoginPresenter {

    public static enum LoginState {
        INITIAL, LOGGING_IN, LOGGED_IN, ERROR
    }

    /**
     * Set to null by detachView. updateState then silently skips its updates.
     */
    private LoginActivity activity;

    public LoginPresenter(LoginActivity activity) {
        this.activity = activity;
    }

    private void updateState(LoginState loginState) {
        if (activity != null) {
            activity.setState(loginState);
        }
    }

    /**
     * Any failed, empty or unreachable response clears the session and shows ERROR, so tokens
     * without a profile are not kept. On success, username and avatar are saved before LOGGED_IN
     * because setState reads them from preferences.
     */
    private void fetchUserProfile() {
        TraktSyncService.createAuthenticated().getCurrentUser(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                User user = response.body();
                if (!response.isSuccessful() || user == null) {
                    clearSession();
                    updateState(LoginPresenter.LoginState.ERROR);
                } else {
                    AppPreferences.setString(AppPreferences.PreferenceKey.USERNAME, user.username);
                    AppPreferences.setString(AppPreferences.PreferenceKey.AVATAR, user.images.getAvatar().getFull());
                    updateState(LoginPresenter.LoginState.LOGGED_IN);
                    if(activity!=null) {
                        // RESULT_OK lets an activity that started this screen for a result see
                        // that the login changed.
                        activity.setResult(Activity.RESULT_OK);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                clearSession();
                updateState(LoginPresenter.LoginState.ERROR);
            }
        });
    }

    /**
     * Removes the three token keys and clears the logged-in flag. Username and avatar are left
     * stored.
     */
    private void clearSession() {
        AppPreferences.remove(AppPreferences.PreferenceKey.ACCESS_TOKEN);
        AppPreferences.remove(AppPreferences.PreferenceKey.REFRESH_TOKEN);
        AppPreferences.remove(AppPreferences.PreferenceKey.ACCESS_TOKEN_EXPIRE_TIME);
        AppPreferences.setBoolean(AppPreferences.PreferenceKey.USER_LOGGED_IN, false);
    }

    public void openTraktAuthorization() {
        // Trakt sends the state back with the code, so a redirect that this screen did not start is refused.
        String state = UUID.randomUUID().toString();
        // Stored so that authorize can compare it with the value returned in the redirect.
        AppPreferences.setString(AppPreferences.PreferenceKey.AUTH_STATE, state);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(App.apiHost(R.string.trakt_auth_url) + "oauth/authorize" +
                "?response_type=code" +
                "&client_id=TRAKT_CLIENT_ID_PLACEHOLDER" +
                "&redirect_uri=showly://trakt" +
                "&state=" + state));
        // The redirect is expected to come back as a URI whose code and state query parameters
        // handleAuthIntent reads.
        activity.startActivity(intent);
    }

    public void authorize(String code, String state) {
        String expectedState = AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.AUTH_STATE);
        // Removing the stored state before comparing makes each state single-use, so a repeated
        // redirect fails.
        AppPreferences.remove(AppPreferences.PreferenceKey.AUTH_STATE);
        // Refused when nothing was stored or the values differ. For example, stored "s1" with
        // incoming "s2" or null gives ERROR and makes no network call.
        if (expectedState.isEmpty() || !expectedState.equals(state)) {
            updateState(LoginState.ERROR);
            return;
        }
        updateState(LoginState.LOGGING_IN);
        // Uses the public service, because no access token exists yet at this point.
        TraktSyncService.createPublic().exchangeAuthorizationCode(code, new Callback<AuthorizationCallback>() {
            @Override
            public void onResponse(Call<AuthorizationCallback> call, Response<AuthorizationCallback> response) {
                AuthorizationCallback callback = response.body();
                if (!response.isSuccessful() || callback == null) {
                    updateState(LoginState.ERROR);
                } else {
                    // Tokens are saved before fetchUserProfile starts its authenticated request.
                    // If that request fails, clearSession removes them again.
                    AppPreferences.setString(AppPreferences.PreferenceKey.ACCESS_TOKEN, callback.accessToken);
                    AppPreferences.setString(AppPreferences.PreferenceKey.REFRESH_TOKEN, callback.refreshToken);
                    AppPreferences.setLong(AppPreferences.PreferenceKey.ACCESS_TOKEN_EXPIRE_TIME, System.currentTimeMillis());
                    AppPreferences.setBoolean(AppPreferences.PreferenceKey.USER_LOGGED_IN, true);
                    fetchUserProfile();
                    // The watchlist refresh flag is raised as soon as the profile request starts,
                    // without waiting for its result.
                    AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
                }
            }

            @Override
            public void onFailure(Call<AuthorizationCallback> call, Throwable t) {
                updateState(LoginState.ERROR);
            }
        });
    }

    /**
     * Clears the session, returns the screen to INITIAL, marks the result as changed and asks for
     * a watchlist refresh.
     */
    void logout() {
        clearSession();
        updateState(LoginState.INITIAL);
        activity.setResult(Activity.RESULT_OK);
        AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
    }

    public void detachView() {
        activity = null;
    }
}
