/*
 * Shows one cast member as a tile sized to half the stored screen width, with name and character
 * text. setData stores the Cast, fills the texts and posts a ProfileLoadRunnable 100 ms later. A
 * tap on the container opens FullProfileActivity for that cast's person, so setData must have run
 * first. Detaching from the window drops a pending load.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.activities.FullProfileActivity;
import com.jalravo.seriestoday.backend.models.trakt.Cast;
import com.jalravo.seriestoday.config.PrefKey;

public class ProfileView extends RelativeLayout implements View.OnClickListener {

    Cast cast;
    @InjectView(R.id.mainContainer) RelativeLayout mainContainer;
    @InjectView(R.id.profileImage) ImageView imageProfile;
    @InjectView(R.id.textProfileName) TextView textProfileName;
    @InjectView(R.id.textProfileCharacter) TextView textProfileCharacter;

    private Handler handler = new Handler();
    /**
     * Field initialisers run after super() and before the constructor body, so this is ready for
     * setupSize; a stored width of 1080 gives 540.
     */
    private int imageWidth = Prefs.getInt(PrefKey.SCREEN_WIDTH) / 2;
    private Runnable loadRunnable = new ProfileLoadRunnable(this);

    public ProfileView(Context context) {
        this(context, null);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.view_profile_tile, this);
        ButterKnife.inject(this);
        setupSize();
        setupListeners();
    }

    private void setupSize() {
        ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen.margin_normal);
        // 540 minus a 16 px margin_normal makes the container 524 px wide; the params object is
        // changed in place during construction, before the first layout.
        layoutParams.width = imageWidth - margin;
    }

    private void setupListeners() {
        mainContainer.setOnClickListener(this);
    }

    private void scheduleImageLoad() {
        // The runnable runs no sooner than 100 ms after setData, on the handler's thread.
        handler.postDelayed(loadRunnable, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainContainer:
                getContext().startActivity(FullProfileActivity.createIntent(getContext(), cast.getPerson()));
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setData(Cast cast) {
        this.cast = cast;

        textProfileName.setText(cast.getPerson().getName());
        // A character "Hero" reads "as Hero".
        textProfileCharacter.setText("as " + cast.getCharacter());

        scheduleImageLoad();
    }

}
