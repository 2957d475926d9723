/*
 * A tutorial banner that starts invisible and shifted down. It is shown after a delay unless its
 * Tutorial was dismissed, and it slides down out of view when tapped. setTutorial must come before
 * showDelayed or dismiss, because both read the tutorial. Delayed show tasks go through one
 * handler, whose queue is cleared on detach.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.enums.Tutorial;

@SuppressWarnings("ConstantConditions")
public class TutorialView extends RelativeLayout implements View.OnClickListener {

    @InjectView(R.id.tutorialViewWrapper)
    RelativeLayout tutorialView;
    @InjectView(R.id.tutorialText)
    TextView tutorialText;
    private Tutorial tutorial;
    private Handler handler = new Handler();

    public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_tutorial, this);
        ButterKnife.inject(this);
        setupClickListener();
        hideInitially();
    }

    public TutorialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TutorialView(Context context) {
        this(context, null);
    }

    private void hideInitially() {
        setVisibility(View.INVISIBLE);
        // Shifts the banner down by the wrapper's minimum height, so it starts below its resting
        // position.
        setTranslationY(tutorialView.getMinimumHeight());
    }

    private void setupClickListener() {
        tutorialView.setOnClickListener(this);
    }

    public void showDelayed(int delayMs) {
        // A banner that is already visible gets no second show task.
        if (getVisibility() == View.VISIBLE) return;
        // A dismissed tutorial is made GONE instead of being scheduled.
        if (tutorial.isDismissed()) this.setVisibility(GONE);
        else handler.postDelayed(new ShowTutorialTask(this), delayMs);
    }

    public void dismiss(boolean manual) {
        // Only a tap records the dismissal. setTutorial calls dismiss(false), which slides the
        // banner away without marking it.
        if (manual) tutorial.markDismissed();
        // Slides down by the measured height over 250 ms. TutorialAnimationListener receives the
        // animation's callbacks.
        animate().translationYBy(getMeasuredHeight()).setDuration(250).setListener(new TutorialAnimationListener(this)).start();
    }

    @Override
    public void onClick(View v) {
        // Only the wrapper is registered with this listener, so this is the only id that can
        // arrive here.
        switch (v.getId()) {
            case R.id.tutorialViewWrapper:
                dismiss(true);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setTutorial(Tutorial tutorial) {
        this.tutorial = tutorial;
        // An already dismissed tutorial is animated away and its text is never set.
        if (tutorial.isDismissed())
            dismiss(false);
        else tutorialText.setText(tutorial.toString());
    }
}
