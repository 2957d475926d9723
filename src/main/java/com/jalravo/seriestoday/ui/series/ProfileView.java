/*
 * Shows one cast member as a tile with a name, "as" plus the character, and a photo. The tile is
 * sized to half the stored screen width. The image load is posted on a Handler 100 ms after
 * setData and removed if the view is detached first. The Runnable reads the profile field, so
 * setData must run before it fires. Tapping the tile opens FullProfileActivity for the same
 * profile.
 */
package com.jalravo.seriestoday.ui.series;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.Profile;
import com.jalravo.seriestoday.ui.profile.FullProfileActivity;

public class ProfileView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.profileImage) ImageView imageProfile;
    @BindView(R.id.textProfileName) TextView textProfileName;
    @BindView(R.id.textProfileCharacter) TextView textProfileCharacter;
    @BindView(R.id.mainContainer) RelativeLayout mainContainer;

    /**
     * Created with no looper argument, so posted runnables run on the looper of the thread that
     * built the view.
     */
    private Handler handler = new Handler();
    private Profile profile;
    /**
     * Field initializers run after super() but before the rest of the constructor, so this is
     * ready when setupWidth reads it. A stored width of 1080 gives 540.
     */
    private int imageWidth = AppPreferences.getInt(AppPreferences.PreferenceKey.SCREEN_WIDTH) / 2;

    public ProfileView(Context context) {
        this(context, null);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_profile_tile, this);
        ButterKnife.bind(this);

        setupWidth();
        setupClickListener();
    }

    /**
     * Edits the container's existing layout params in place. The width becomes half the screen
     * minus one normal margin, e.g. 540 - 32 = 508 when the margin resolves to 32 pixels.
     */
    private void setupWidth() {
        ViewGroup.LayoutParams params = mainContainer.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen.margin_normal);
        params.width = imageWidth - margin;
    }

    private void setupClickListener() {
        mainContainer.setOnClickListener(this);
    }

    /**
     * Each setData call posts its own load.
     */
    private void scheduleImageLoad() {
        handler.postDelayed(loadImageRunnable, 100L);
    }

    private Runnable loadImageRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses the application context, so the request is not tied to an Activity lifecycle.
            // The transparent placeholder shows while loading and the person placeholder shows on
            // failure.
            Glide.with(getContext().getApplicationContext())
                    .load(profile.getProfilePath(92L))
                    .placeholder(R.drawable.placeholder_transparent)
                    .error(R.drawable.placeholder_person)
                    .centerCrop()
                    .into(imageProfile);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mainContainer:
                getContext().startActivity(FullProfileActivity.createIntent(getContext(), profile));
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending callback, so no image load runs after the view leaves
        // the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setData(Profile profile) {
        this.profile = profile;
        textProfileName.setText(this.profile.getName());
        textProfileCharacter.setText("as " + this.profile.getCharacter());

        scheduleImageLoad();
    }

}
