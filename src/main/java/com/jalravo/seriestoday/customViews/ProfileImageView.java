/*
 * Shows a person's name and defers the rest of its refresh to a ProfileImageUpdateRunnable posted
 * on a Handler. setData stores the person, sets the name and posts the runnable, which runs only
 * after setData returns; detaching from the window drops anything still queued. showProgress
 * either passes progressBar into a c_2 chain or sets its alpha to 0.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.d.a.a.b_2;
import com.d.a.a.c_2;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.models.Person;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProfileImageView extends RelativeLayout {

    Person person;
    /**
     * Created on the thread that builds the view, so posted runnables run on that thread's looper.
     */
    private Handler handler = new Handler();
    private Runnable updateRunnable = new ProfileImageUpdateRunnable(this);

    @InjectView(R.id.profileImageFull) ImageView profileImageFull;
    @InjectView(R.id.profileName) TextView profileName;
    @InjectView(R.id.progressBar) ProgressWheel progressBar;

    public ProfileImageView(Context context) {
        this(context, null);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.view_profile_image, this);
        ButterKnife.inject(this);
        setupViews();

        progressBar.setBarColor(getResources().getColor(ColorHelper.getAccentColor()));
    }

    private void setupViews() {
    }

    private void postUpdate() {
        handler.post(updateRunnable);
    }

    public void showProgress(boolean show) {
        if (show) {
            c_2.a(b_2.FadeIn)
                    .a(200L)
                    .a(progressBar);
        } else {
            // Alpha 0 hides the wheel but keeps it in the layout.
            progressBar.setAlpha(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending post, so a queued update no longer runs after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setData(Person person) {
        this.person = person;
        this.profileName.setText(this.person.getName());
        postUpdate();
    }

}
