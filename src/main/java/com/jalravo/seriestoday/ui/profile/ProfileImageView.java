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

import com.c.a.a.b_2;
import com.c.a.a.c_2;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.models.Profile;
import com.jalravo.seriestoday.ThemeColors;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.e_2;
import com.squareup.picasso.p;
import com.squareup.picasso.t;

/**
 * Shows a person's name and full-size image, with a progress wheel until the load ends.
 */
public class ProfileImageView extends RelativeLayout {

    private Profile profile;

    private Handler handler = new Handler();
    /**
     * The load is posted rather than run inside setData, so it starts after the current message.
     * onDetachedFromWindow removes it if the view goes away first.
     */
    private Runnable loadImageTask = new Runnable() {
        @Override
        public void run() {
            t.b()
                    .a(profile.getProfilePath(500L))
                    .e()
                    .a(p.NO_CACHE, p.NO_STORE)
                    .b(R.drawable.placeholder_person)
                    .a(profileImageFull, new e_2() {
                        @Override
                        public void a() {
                            // Success and error both hide the wheel. Only success fades the image
                            // in, over 250 ms.
                            setProgressVisible(false);
                            c_2.a(b_2.FadeIn)
                                    .a(new DecelerateInterpolator())
                                    .a(250L)
                                    .a(profileImageFull);
                        }

                        @Override
                        public void a(Exception e) {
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

        // Must follow ButterKnife.bind, otherwise progressBar is still null.
        progressBar.setBarColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
    }

    private void init() {
    }

    private void loadImage() {
        handler.post(loadImageTask);
    }

    /**
     * Showing fades the wheel in over 200 ms. Hiding sets alpha to 0 at once, and the wheel keeps
     * its place in the layout.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            c_2.a(b_2.FadeIn)
                    .a(200L)
                    .a(progressBar);
        } else {
            progressBar.setAlpha(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending callback, including an image load that has not run
        // yet.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * The profile must be non-null. The posted load reads it later.
     */
    public void setData(Profile profile) {
        this.profile = profile;

        profileName.setText(this.profile.getName());

        loadImage();
    }
}
