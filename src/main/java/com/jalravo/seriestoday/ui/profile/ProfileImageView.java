/*
 * A layout showing a person's name and a larger photo under a progress wheel. setData stores the
 * profile, sets the name and posts the image load to a handler. The posted task reads the stored
 * profile and loads through Picasso; on either outcome it hides the wheel, and on success it also
 * fades the photo in over 250 ms. Detaching from the window drops any load still waiting in the
 * handler.
 */
package com.jalravo.seriestoday.ui.profile;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.models.Profile;
import com.jalravo.seriestoday.ThemeManager.ThemeColors;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ProfileImageView extends RelativeLayout {

    private Profile profile;

    /**
     * Created with no looper argument, so it uses the constructing thread's looper and the load
     * runs after the current message on that thread.
     */
    private Handler handler = new Handler();
    private Runnable loadImageTask = new Runnable() {
        @Override
        public void run() {
            // Neither reads nor writes the in-memory cache, so each opening of the view bypasses
            // an in-memory copy.
            Picasso.get()
                    .load(profile.getProfilePath(500L))
                    .noFade()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .error(R.drawable.placeholder_person)
                    .into(profileImageFull, new Callback() {
                        @Override
                        public void onSuccess() {
                            setProgressVisible(false);
                            YoYo.with(Techniques.FadeIn)
                                    .interpolate(new DecelerateInterpolator())
                                    .duration(250L)
                                    .playOn(profileImageFull);
                        }

                        @Override
                        public void onError(Exception e) {
                            setProgressVisible(false);
                        }
                    });
        }
    };

    @BindView(R.id.profileImageFull) ImageView profileImageFull;
    @BindView(R.id.profileName) TextView profileName;
    @BindView(R.id.progressBar) ProgressWheel progressBar;

    public ProfileImageView(Context context) {
        this(context, null);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_profile_image, this);
        ButterKnife.bind(this);
        init();

        progressBar.setBarColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
    }

    private void init() {
    }

    private void loadImage() {
        handler.post(loadImageTask);
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            YoYo.with(Techniques.FadeIn)
                    .duration(200L)
                    .playOn(progressBar);
        } else {
            // Hiding is immediate, with alpha set to zero and no animation, while showing fades in
            // over 200 ms.
            progressBar.setAlpha(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes every pending message, so a load posted by setData but not yet started never
        // runs once the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * The profile must be non-null: its name is read here and its image path in the posted task.
     */
    public void setData(Profile profile) {
        this.profile = profile;

        profileName.setText(this.profile.getName());

        loadImage();
    }
}
