/*
 * Shows one person's profile. It reads the profile passed in its intent and fills the name,
 * toolbar title and photo at once. It then asks the cast repository for the full record, and when
 * that arrives it fills the birthday, birthplace and biography and reveals those sections. The
 * profile field is shared by every step and is replaced by the fetched copy, so later taps on the
 * IMDb button or photo use the fuller data. onCreate fixes the order: toolbar, click listeners,
 * intent profile, then the fetch, which needs the intent profile's id.
 */
package com.jalravo.seriestoday.ui.profile;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.api.TmdbCastRepository;
import com.jalravo.seriestoday.data.backend.models.Profile;
import com.jalravo.seriestoday.ThemeManager.ThemeColors;
import com.jalravo.seriestoday.ThemeManager.ThemeIcons;
import com.jalravo.seriestoday.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullProfileActivity extends BaseActivity {

    /**
     * Starts as the intent's copy and is swapped for the server's copy on a successful fetch;
     * every view-filling and click method reads it.
     */
    private Profile profile;

    @BindView(R.id.fullProfileToolbar) Toolbar toolbar;
    @BindView(R.id.toolbarTitle) TextView toolbarTitle;
    @BindView(R.id.full_profile_progress_bar) ProgressBar progressBar;
    @BindView(R.id.full_profile_name) TextView name;
    @BindView(R.id.full_profile_birthday) TextView birthdayText;
    @BindView(R.id.full_profile_birthday_label) TextView birthdayLabel;
    @BindView(R.id.full_profile_biography) TextView biographyText;
    @BindView(R.id.full_profile_biography_label) TextView biographyLabel;
    @BindView(R.id.full_profile_imdb_button) Button imdbButton;
    @BindView(R.id.full_profile_image) ImageView personImage;
    @BindView(R.id.full_profile_card) CardView card;

    /**
     * The profile travels as a serializable extra under the same key that initProfile reads back,
     * so the two keys must stay in step.
     */
    public static Intent createIntent(Context context, Profile profile) {
        Intent intent = new Intent(context, FullProfileActivity.class);
        intent.putExtra("PERSON", profile);
        return intent;
    }

    /**
     * Must run before fetchFullProfile, which takes its id from the profile stored here; the
     * analytics event is logged with the person's name once the views are filled.
     */
    private void initProfile() {
        Intent data = getIntent();
        Profile p = (Profile) data.getSerializableExtra("PERSON");
        setProfile(p);

        bindProfileViews();

        Answers.getInstance()
                .logContentView(new ContentViewEvent().putContentName("FullProfileActivity: " + profile.getName()).putContentType(FullProfileActivity.class.getSimpleName()));
    }

    /**
     * The callbacks run later; either one hides the progress bar, but only a successful response
     * fills the details and calls updateVisibility, so an error status or network failure is just
     * logged.
     */
    private void fetchFullProfile() {
        TmdbCastRepository.getProfile(
                profile.getId(),
                new Callback<Profile>() {
                    @Override
                    public void onResponse(Call<Profile> call, Response<Profile> response) {
                        if (!response.isSuccessful()) {
                            progressBar.setVisibility(View.GONE);
                            Log.w("FullProfileActivity", "Error when fetching full profile info");
                            return;
                        }
                        Profile p = response.body();

                        // Stored before updateVisibility runs, because that method checks birthday
                        // and place on the stored profile.
                        setProfile(p);
                        // Birthday and place each take a line when known; a missing one leaves no line.
                        List<String> birth = new ArrayList<>();
                        if (!TextUtils.isEmpty(p.getBirthday())) birth.add(p.getBirthday());
                        if (!TextUtils.isEmpty(p.getBirthPlace())) birth.add(p.getBirthPlace());
                        // With only a birthday B the text is just B; with both it is B, a newline,
                        // then the place; with neither it is an empty string.
                        birthdayText.setText(TextUtils.join("\n", birth));
                        biographyText.setText(p.getBiography());
                        progressBar.setVisibility(View.GONE);

                        updateVisibility();
                    }

                    @Override
                    public void onFailure(Call<Profile> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Log.w("FullProfileActivity", "Error when fetching full profile info: " + t.getMessage());
                    }
                }
        );
    }

    /**
     * Reveals every detail view, then hides only the birthday label when both birthday and
     * birthplace are empty; the birthday text itself stays visible, holding the empty join.
     */
    private void updateVisibility() {
        biographyLabel.setVisibility(View.VISIBLE);
        imdbButton.setVisibility(View.VISIBLE);
        biographyText.setVisibility(View.VISIBLE);
        birthdayText.setVisibility(View.VISIBLE);
        birthdayLabel.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(profile.getBirthday()) && TextUtils.isEmpty(profile.getBirthPlace())) {
            birthdayLabel.setVisibility(View.GONE);
        }
    }

    private void bindProfileViews() {
        toolbarTitle.setText(profile.getName());
        name.setText(profile.getName());
        // The application context ties the load to the app rather than this activity; a
        // transparent placeholder shows while loading and the person placeholder on error.
        Glide.with(getApplicationContext())
                .load(profile.getProfilePath(300L))
                .placeholder(R.drawable.placeholder_transparent)
                .error(R.drawable.placeholder_person)
                .centerCrop()
                .into(personImage);
    }

    /**
     * A title-less dialog hosts a ProfileImageView whose setData starts its own larger load;
     * tapping that view's mainContainer frame dismisses the dialog.
     */
    private void showFullImage() {
        ProfileImageView view = new ProfileImageView(App.getInstance());
        view.setData(profile);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        FrameLayout container = (FrameLayout) dialog.findViewById(R.id.mainContainer);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * One view intent is built with the person's IMDb id in the app's own scheme; the catch below
     * reuses it, changing only its data.
     */
    private void openImdb() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("imdb:///name/" + profile.getImdbId()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // No app handles the imdb scheme, open the website instead
            intent.setData(Uri.parse("http://www.imdb.com/name/" + profile.getImdbId()));
            startActivity(intent);
        }
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    @Override
    protected void setupViews() {
        imdbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImdb();
            }
        });

        personImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullImage();
            }
        });
    }

    @Override
    protected void setupToolbar() {
        // The title is blanked because the name is shown in the separate toolbarTitle view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_profile;
    }

    @Override
    protected void applyThemeColors() {
        toolbar.setBackgroundColor(getResources().getColor(ThemeColors.getPrimaryColor()));
        biographyLabel.setTextColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
        biographyLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeIcons.getPersonIcon(), 0, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupViews();
        initProfile();
        fetchFullProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }
}
