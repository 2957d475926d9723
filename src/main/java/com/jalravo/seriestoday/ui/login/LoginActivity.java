/*
 * Drives the Trakt.tv sign-in screen. It shows one of four login states, starts browser
 * authorization or logout through LoginPresenter, and, once signed in, offers a Trakt import and
 * two upload toggles. onCreate wires the toolbar and listeners, opens three database handles and a
 * TraktImporter, then restores the screen from stored preferences. The browser redirect arrives as
 * an intent, which onNewIntent stores and onResume hands to handleAuthIntent. The presenter calls
 * back into setState as its requests finish, and onDestroy closes the handles and detaches the
 * presenter so late callbacks are dropped.
 */
package com.jalravo.seriestoday.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.Messages;
import com.jalravo.seriestoday.TraktImporter;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.image.Logger;
import com.jalravo.seriestoday.transform.CircleTransform;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

public class LoginActivity extends BaseActivity {

    /**
     * The fourteen view fields below are assigned by LoginActivity_ViewBinding's constructor, and
     * each one is required there.
     */
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.loginToolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.authorize_trakt_label)
    TextView authorizeTraktLabel;
    @BindView(R.id.login_button)
    Button loginButton;
    @BindView(R.id.sync_button)
    Button syncButton;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.login_progressbar)
    ProgressWheel progressWheel;
    @BindView(R.id.traktLogoImage)
    ImageView logo;
    @BindView(R.id.trakt_features_container)
    LinearLayout syncFeaturesLayout;
    @BindView(R.id.trakt_history_sync_checkbox)
    AppCompatCheckBox historySyncCheckbox;
    @BindView(R.id.trakt_watchlist_sync_checkbox)
    AppCompatCheckBox watchlistSyncCheckbox;
    @BindView(R.id.trakt_history_sync_info_button)
    ImageView historySyncInfoButton;
    @BindView(R.id.trakt_watchlist_sync_info_button)
    ImageView watchlistSyncInfoButton;

    private LoginPresenter presenter;

    /**
     * Mirrors the last value passed to setState. The login button's click handler reads it to
     * choose between authorizing and logging out.
     */
    private LoginPresenter.LoginState state = LoginPresenter.LoginState.INITIAL;

    /**
     * These handles and the importer are created in onCreate and closed or released in onDestroy.
     * The importer receives all three handles.
     */
    private SeriesDao seriesDao;
    private WatchlistRepository watchlistRepository;
    private HistoryDao historyDao;
    private TraktImporter importManager;

    /**
     * Explicit intent for opening this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    private void handleAuthIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            // Clearing the data first means later onResume calls, which rerun this on the same
            // intent, find no URI and do not resend a code that was already used.
            intent.setData(null);
            String authorizationCode = data.getQueryParameter("code");
            if (!TextUtils.isEmpty(authorizationCode)) {
                presenter.authorize(authorizationCode, data.getQueryParameter("state"));
            }
        }
    }

    /**
     * Login state depends only on whether an access token is stored: any non-empty token shows
     * LOGGED_IN, otherwise INITIAL.
     */
    private void restoreSyncSettings() {
        String token = AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.ACCESS_TOKEN);
        setState(!TextUtils.isEmpty(token) ? LoginPresenter.LoginState.LOGGED_IN : LoginPresenter.LoginState.INITIAL);

        boolean historySyncEnabled = AppPreferences.getBoolean(AppPreferences.PreferenceKey.TRAKT_HISTORY_SYNC_ENABLED);
        // setChecked does not fire the checkboxes' click listeners, so restoring them here writes
        // nothing back to preferences.
        historySyncCheckbox.setChecked(historySyncEnabled);
        boolean watchlistSyncEnabled = AppPreferences.getBoolean(AppPreferences.PreferenceKey.TRAKT_WATCHLIST_SYNC_ENABLED);
        watchlistSyncCheckbox.setChecked(watchlistSyncEnabled);
    }

    /**
     * Asks for confirmation and starts the import only on Yes. Cancel or dismissing the dialog
     * does nothing.
     */
    private void showImportDialog() {
        new MaterialDialog.Builder(this)
                .title("Trakt.tv Import")
                .content("Your Trakt.tv watchlist and history will be imported and merged with Showly.\n\nYour Trakt.tv account will not be modified in any way.\n\nContinue?")
                .positiveText("Yes")
                .negativeText("Cancel")
                .positiveColorRes(ThemeManager.ThemeColors.getPrimaryLightColor())
                .negativeColorRes(R.color.textGray)
                .cancelable(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Each outcome is shown as a Snackbar on topLayout and logged as an
                        // Answers event whose Status is Success or Failure.
                        importManager.start(new TraktImporter.ImportCallback() {
                            @Override
                            public void onComplete() {
                                // A successful import raises both the full-refresh flag and the
                                // watchlist-refresh flag.
                                AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_ALL_NEEDED, true);
                                AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
                                Snackbar.make(topLayout, getString(R.string.sync_completed), Snackbar.LENGTH_LONG).show();
                                Answers.getInstance().logCustom(new CustomEvent("Trakt.tv Import").putCustomAttribute("Status", "Success"));
                            }

                            @Override
                            public void onError() {
                                Snackbar.make(topLayout, getString(R.string.something_went_wrong_try_again), Snackbar.LENGTH_LONG).show();
                                Answers.getInstance().logCustom(new CustomEvent("Trakt.tv Import").putCustomAttribute("Status", "Failure"));
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Informational dialog with a single OK button; it changes no setting.
     */
    private void showHistoryInfoDialog() {
        new MaterialDialog.Builder(this)
                .title("History Upload")
                .content("If enabled, Showly will automatically upload watched episodes (history) changes into your Trakt.tv account.\n\nTrakt.tv account should be updated around 1 minute after episode/episodes have been marked as watched.")
                .positiveText("OK")
                .positiveColorRes(ThemeManager.ThemeColors.getPrimaryLightColor())
                .cancelable(true)
                .show();
    }

    /**
     * Informational dialog like the history one; the checkbox, not this dialog, controls the
     * setting.
     */
    private void showWatchlistInfoDialog() {
        new MaterialDialog.Builder(this)
                .title("Watchlist Upload")
                .content("If enabled, Showly will automatically upload watchlist episodes changes into your Trakt.tv account.\n" +
                        "Episodes that are already present in your Trakt.tv history are not going to be overwritten.\n\n" +
                        "Trakt.tv account should be updated around 1 minute after episode/episodes have been added to watchlist.")
                .positiveText("OK")
                .positiveColorRes(ThemeManager.ThemeColors.getPrimaryLightColor())
                .cancelable(true)
                .show();
    }

    /**
     * Records the state and sets visibility and text to match it. INITIAL and LOGGING_IN break out
     * to the shared code after the switch, which hides the sync controls. LOGGED_IN and ERROR
     * return early and set those controls themselves.
     */
    public void setState(LoginPresenter.LoginState loginState) {
        state = loginState;
        switch (loginState) {
            case INITIAL:
                authorizeTraktLabel.setVisibility(View.VISIBLE);
                authorizeTraktLabel.setText(getString(R.string.authorize_description));
                loginButton.setVisibility(View.VISIBLE);
                loginButton.setText("AUTHORIZE");
                progressWheel.setVisibility(View.GONE);
                logo.setImageResource(R.drawable.trakt_logo);
                break;

            // Only swaps the button for the progress wheel and changes the label text; the logo
            // and the sync controls' earlier settings are overwritten by the shared code after the
            // switch.
            case LOGGING_IN:
                loginButton.setVisibility(View.GONE);
                progressWheel.setVisibility(View.VISIBLE);
                authorizeTraktLabel.setText("Working...");
                break;

            case LOGGED_IN:
                authorizeTraktLabel.setVisibility(View.VISIBLE);
                // Username and avatar are read from preferences here, so the presenter stores them
                // before it switches to this state.
                authorizeTraktLabel.setText("Logged in as "
                        + AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.USERNAME)
                        + "\n\nYou can import your Trakt.tv Watchlist and History by clicking button below."
                        + "\n\nRatings and comments buttons are now available in the show details screen.");
                loginButton.setVisibility(View.VISIBLE);
                loginButton.setText("LOG OUT");
                space.setVisibility(View.VISIBLE);
                syncButton.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                syncFeaturesLayout.setVisibility(View.VISIBLE);

                // The avatar is drawn as a circle. If it fails to load, the Trakt logo is shown
                // instead.
                Picasso.get().load(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.AVATAR))
                        .transform(new CircleTransform())
                        .error(R.drawable.trakt_logo)
                        .into(logo);
                return;

            // The login button stays visible so the user can retry, and a click in this state
            // routes to authorization again. The button text and the logo are left as they were.
            case ERROR:
                syncFeaturesLayout.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                syncButton.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                authorizeTraktLabel.setText(getString(R.string.authorize_description));
                Messages.showLongToast("Something went wrong. Please try again.");
                return;

            default:
                return;
        }
        // Sync controls are only shown while logged in
        space.setVisibility(View.GONE);
        syncButton.setVisibility(View.GONE);
        syncFeaturesLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setupViews() {
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showImportDialog();
            }
        });

        // INITIAL and ERROR open browser authorization, and LOGGED_IN logs out. LOGGING_IN matches
        // no case, so a click in that state is ignored.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (state) {
                    case INITIAL:
                    case ERROR:
                        presenter.openTraktAuthorization();
                        return;

                    case LOGGED_IN:
                        presenter.logout();
                        return;
                }
            }
        });

        historySyncInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistoryInfoDialog();
            }
        });

        // A click has already toggled the box when this runs, so isChecked returns the new value,
        // which is saved at once.
        historySyncCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = historySyncCheckbox.isChecked();
                AppPreferences.setBoolean(AppPreferences.PreferenceKey.TRAKT_HISTORY_SYNC_ENABLED, checked);
            }
        });

        watchlistSyncInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWatchlistInfoDialog();
            }
        });

        // Same pattern as the history checkbox, using the watchlist preference key.
        watchlistSyncCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = watchlistSyncCheckbox.isChecked();
                AppPreferences.setBoolean(AppPreferences.PreferenceKey.TRAKT_WATCHLIST_SYNC_ENABLED, checked);
            }
        });
    }

    @Override
    protected void setupToolbar() {
        // The built-in title is blanked so that only the custom toolbarTitle text is shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("Trakt.tv");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void applyThemeColors() {
        // ThemeManager supplies a color resource id, which is resolved here to the actual color.
        toolbar.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        // Listeners are set before the presenter exists. This works because they reach presenter
        // only when clicked.
        setupViews();

        seriesDao = SeriesDao.create();
        watchlistRepository = WatchlistRepository.create();
        historyDao = HistoryDao.create();
        importManager = new TraktImporter(this, watchlistRepository, historyDao, seriesDao);

        presenter = new LoginPresenter(this);

        // Runs last, after the views are wired, so the screen opens in the state implied by the
        // stored token and sync flags.
        restoreSyncSettings();
    }

    @Override
    protected void onDestroy() {
        // Handles are closed and the importer is released first. detachView then nulls the
        // presenter's activity, so pending network callbacks skip setState on this destroyed
        // screen.
        seriesDao.close();
        watchlistRepository.close();
        historyDao.close();
        importManager.release();
        importManager = null;
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.warn("NewIntent received");
        // setIntent makes getIntent in the onResume that follows return this redirect instead of
        // the intent that first opened the screen.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first. Intents whose data handleAuthIntent already
        // cleared pass through without effect.
        Intent intent = getIntent();
        if (intent != null) {
            handleAuthIntent(intent);
        }
        Logger.warn("OnResumeCalled received");
    }
}
