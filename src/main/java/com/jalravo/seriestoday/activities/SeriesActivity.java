/*
 * Shows the detail screen for one series: it reads a series id from the launching intent, loads
 * the show through CalendarService, then fills the header, details, ratings, cast and next-episode
 * card. Loading is asynchronous: callback and runnable objects are created with this activity, and
 * onSeriesLoaded, loadSeriesData, scheduleRefresh and fetchNextEpisode are package-private so
 * same-package code can reach them. The show, seasons and nextEpisode fields are the shared state
 * these steps fill and the click handlers read, so follow, rating, comments and watchlist actions
 * assume show is already set. Scrolling fades the header and follow button and switches the
 * toolbar between transparent and the primary color at scrollLimit.
 */
package com.jalravo.seriestoday.activities;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.jalravo.seriestoday.NotificationManager;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.api.CalendarService;
import com.jalravo.seriestoday.backend.api.CastService;
import com.jalravo.seriestoday.backend.api.TraktService;
import com.jalravo.seriestoday.backend.models.Notification;
import com.jalravo.seriestoday.backend.models.trakt.CastList;
import com.jalravo.seriestoday.backend.models.trakt.Episode;
import com.jalravo.seriestoday.backend.models.trakt.RatingPost;
import com.jalravo.seriestoday.backend.models.trakt.Season;
import com.jalravo.seriestoday.backend.models.trakt.Show;
import com.jalravo.seriestoday.constants.PrefKey;
import com.jalravo.seriestoday.constants.Tutorial;
import com.jalravo.seriestoday.customViews.EpisodeSelectedListener;
import com.jalravo.seriestoday.customViews.LastSeenEpisodeView;
import com.jalravo.seriestoday.customViews.ProfileView;
import com.jalravo.seriestoday.customViews.RateView;
import com.jalravo.seriestoday.customViews.TutorialView;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.DateFormatter;
import com.jalravo.seriestoday.utils.DateHelper;
import com.jalravo.seriestoday.utils.IconResolver;
import com.jalravo.seriestoday.utils.Logger;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, long clicks, scroll changes and last-seen-episode
 * selection, so each handler either switches on the view id or is registered in setListeners.
 */
public class SeriesActivity extends BaseActivity
        implements
        View.OnClickListener,
        View.OnLongClickListener,
        ObservableScrollViewCallbacks,
        EpisodeSelectedListener {

    /**
     * Read once, when the class is first loaded, so a later change to the stored screen width is
     * not seen through this field.
     */
    static int screenWidth = Prefs.getInt(PrefKey.SCREEN_WIDTH);

    @InjectView(R.id.topLayout) FrameLayout topLayout;
    @InjectView(R.id.mainScrollView) ObservableScrollView mainScrollView;

    @InjectView(R.id.seriesToolBar) Toolbar toolbar;
    @InjectView(R.id.toolbarTitle) TextView toolbarTitle;

    @InjectView(R.id.seriesImage) ImageView seriesImage;
    @InjectView(R.id.seriesImageMask) TextView seriesImageMask;
    @InjectView(R.id.seriesTitle) TextView seriesTitle;
    @InjectView(R.id.imageSeparator) TextView imageSeparator;
    @InjectView(R.id.buttonFloatFollow) FloatingActionButton buttonFloatFollow;
    @InjectView(R.id.progressBar) ProgressWheel progressBar;
    @InjectView(R.id.progressBarNextEpisode) ProgressWheel progressBarNextEpisode;

    @InjectView(R.id.seriesInfoWrapper) RelativeLayout seriesInfoWrapper;
    @InjectView(R.id.textGenres) TextView textGenres;
    @InjectView(R.id.textStatus) TextView textStatus;
    @InjectView(R.id.textDescription) TextView textDescription;

    /**
     * Bound to the wrapperNextEpisode id; onClick and onLongClick match on that id, and
     * setFollowClickListeners attaches or removes this activity as its listener.
     */
    @InjectView(R.id.wrapperNextEpisode) CardView nextEpisodeCard;
    @InjectView(R.id.textNextEpisode) TextView textNextEpisode;
    @InjectView(R.id.textNextEpisodeDate) TextView textNextEpisodeDate;

    @InjectView(R.id.textRating) TextView textRating;
    @InjectView(R.id.textRatingTrakt) TextView textRatingTrakt;

    @InjectView(R.id.starringContainer) TableLayout tableStarring;
    @InjectView(R.id.starringContainerText) TextView tableStarringText;

    @InjectView(R.id.buttonIMDb) Button buttonIMDb;
    @InjectView(R.id.buttonTrakt) Button buttonTrakt;
    @InjectView(R.id.buttonComments) Button buttonComments;
    /**
     * Shown in place of buttonTrakt while a rating request is in flight.
     */
    @InjectView(R.id.progressTraktRate) ProgressWheel buttonTraktProgress;

    @InjectView(R.id.tutorialView) TutorialView tutorialView;

    @InjectView(R.id.labelNextEpisode) TextView nextEpisodeLabel;
    @InjectView(R.id.labelStatus) TextView statusLabel;
    @InjectView(R.id.labelDescription) TextView descriptionLabel;
    @InjectView(R.id.labelStarring) TextView starringLabel;
    @InjectView(R.id.labelRating) TextView ratingLabel;
    @InjectView(R.id.labelRatingTrakt) TextView ratingTraktLabel;
    @InjectView(R.id.last_seen_episode_view) LastSeenEpisodeView lastSeenEpisodeSelector;
    @InjectView(R.id.next_episode_wrapper) RelativeLayout nextEpisodeWrapper;

    /**
     * Set by findNextEpisode. It stays null until then, or when no upcoming episode is found; in
     * that case the long-press watchlist toggle does nothing.
     */
    private Episode nextEpisode;

    /**
     * Loaded asynchronously. Most click handlers and both episode-selection callbacks dereference
     * it, so they must not run before loading has set it.
     */
    Show show;
    /**
     * Starts empty. followShow hides the next-episode card only once this holds at least one
     * season, and openSeasons passes the list as is.
     */
    ArrayList<Season> seasons = new ArrayList<>();
    /**
     * Zero until calculateScrollLimit runs in onSeriesLoaded. While zero, onScrollChanged skips
     * the fade branch, and any positive scroll turns the toolbar to the primary color.
     */
    private float scrollLimit;
    /**
     * Posted with a 1500 ms delay in loadSeries; onStop removes it along with every other pending
     * post.
     */
    Runnable delayedLoadRunnable = new DelayedLoadingRunnable(this);

    private Runnable updateRunnable = new RefreshSeriesRunnable(this);

    /**
     * The SERIES_ID key written here is the one loadSeries reads. The two must stay equal, or the
     * activity loads id -1.
     */
    public static Intent createIntent(Context context, long seriesId) {
        Intent intent = new Intent(context, SeriesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("SERIES_ID", seriesId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_series;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setListeners();
        loadSeries();
        tutorialView.setTutorial(Tutorial.SERIES_SCREEN);
        tutorialView.showDelayed(500);
    }

    /**
     * Applies the theme colors from ColorHelper: primary for the follow button, image mask and
     * separator; dark for the pressed button; accent for every section label and the progress bar.
     * Each label's icon comes from IconResolver.
     */
    @Override
    protected void applyColors() {
        buttonFloatFollow.setColorNormalResId(ColorHelper.getPrimaryColorRes());
        buttonFloatFollow.setColorPressedResId(ColorHelper.getDarkColorRes());

        seriesImageMask.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColorRes()));
        imageSeparator.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColorRes()));

        nextEpisodeLabel.setTextColor(getResources().getColor(ColorHelper.getAccentColorRes()));
        nextEpisodeLabel.setCompoundDrawablesWithIntrinsicBounds(IconResolver.getNextEpisodeIcon(), 0, 0, 0);

        statusLabel.setTextColor(getResources().getColor(ColorHelper.getAccentColorRes()));
        statusLabel.setCompoundDrawablesWithIntrinsicBounds(IconResolver.getStatusIcon(), 0, 0, 0);

        descriptionLabel.setTextColor(getResources().getColor(ColorHelper.getAccentColorRes()));
        descriptionLabel.setCompoundDrawablesWithIntrinsicBounds(IconResolver.getDescriptionIcon(), 0, 0, 0);

        starringLabel.setTextColor(getResources().getColor(ColorHelper.getAccentColorRes()));
        starringLabel.setCompoundDrawablesWithIntrinsicBounds(IconResolver.getStarringIcon(), 0, 0, 0);

        ratingLabel.setTextColor(getResources().getColor(ColorHelper.getAccentColorRes()));
        ratingLabel.setCompoundDrawablesWithIntrinsicBounds(IconResolver.getRatingIcon(), 0, 0, 0);

        ratingTraktLabel.setTextColor(getResources().getColor(ColorHelper.getAccentColorRes()));
        ratingTraktLabel.setCompoundDrawablesWithIntrinsicBounds(IconResolver.getTraktRatingIcon(), 0, 0, 0);

        progressBar.setBarColor(getResources().getColor(ColorHelper.getAccentColorRes()));
    }

    @Override
    public void onDownMotionEvent() {
        // Nothing
    }

    /**
     * Only the scroll offset is used; the two boolean parameters are ignored, and a negative
     * offset changes nothing. The title fades start only when its alpha is exactly 1 or 0, so they
     * don't restart on each event while one is still playing.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean b, boolean b2) {
        if (scrollY >= 0 && scrollY <= scrollLimit && scrollLimit >= 1) {
            // With scrollLimit 400 and scrollY 100, ratio is 0.75. On the alpha line, -25500 / 400
            // truncates toward zero to -63, so alpha is 255 - 192 = 63: the same fraction mapped
            // onto 0..255.
            float ratio = (1.00f - (float) scrollY / scrollLimit);

            // Mask becomes more opaque as the header scrolls away
            int alpha = 255 - (scrollY * -255 / (int) scrollLimit + 255);
            seriesImageMask.getBackground().setAlpha(alpha);

            seriesTitle.setAlpha(ratio);

            // Set on every in-range event, so scrolling back above the limit undoes the primary
            // color set in the branch below.
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

            imageSeparator.setAlpha(ratio);
            // The follow button shrinks with ratio. toggleFollow ignores taps once its scale is
            // below 0.9, which by this formula means scrolling past a tenth of scrollLimit.
            buttonFloatFollow.setScaleX(ratio);
            buttonFloatFollow.setScaleY(ratio);
            buttonFloatFollow.setAlpha(ratio);

            // Animating toolbar title visibility
            if (toolbarTitle.getAlpha() == 1) {
                YoYo.with(Techniques.FadeOutLeft).duration(200).playOn(toolbarTitle);
            }

        } else if (scrollY > scrollLimit) {
            toolbar.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColorRes()));

            // Animating toolbar title visibility
            if (toolbarTitle.getAlpha() == 0) {
                YoYo.with(Techniques.FadeInLeft).duration(200).playOn(toolbarTitle);
            }
        }
    }

    /**
     * Both selection outcomes end the same way: the card becomes clickable again, swaps back in
     * place of the selector, and a Following message names the show.
     */
    @Override
    public void onEpisodeSelected() {
        setFollowClickListeners(true);
        showNextEpisodeCard();
        Snackbar.make(topLayout, "Following '" + show.getTitle() + "'", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onEpisodeSelectionCancelled() {
        setFollowClickListeners(true);
        showNextEpisodeCard();
        Snackbar.make(topLayout, "Following '" + show.getTitle() + "'", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Nothing
    }

    /**
     * Alpha is zeroed before the view becomes visible, so FadeInUp starts from transparent instead
     * of flashing at full opacity. Hiding is immediate, with no animation.
     */
    public void showProgress(boolean show) {
        if (show) {
            progressBar.setAlpha(0);
            progressBar.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeInUp).duration(200).playOn(progressBar);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The Trakt and comments actions check the USER_LOGGED_IN pref at tap time and show a Snackbar
     * instead when it is false. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonFloatFollow:
                toggleFollow(); break;
            case R.id.textGenres:
                toggleGenresLines(); break;
            case R.id.textDescription:
                toggleDescriptionLines(); break;
            case R.id.wrapperNextEpisode:
                openSeasons(); break;
            case R.id.buttonIMDb:
                openImdb(); break;
            case R.id.buttonTrakt:
                if (Prefs.getBoolean(PrefKey.USER_LOGGED_IN))
                    showRateDialog();
                else
                    Snackbar.make(topLayout, "Log in to Trakt.tv to rate shows.", Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.buttonComments:
                if (Prefs.getBoolean(PrefKey.USER_LOGGED_IN))
                    startActivity(CommentsActivity.createIntent(this, show));
                else
                    Snackbar.make(topLayout, "Log in to Trakt.tv to read & write comments.", Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Returns true for every view, consuming the long press even when the id isn't
     * wrapperNextEpisode.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.wrapperNextEpisode:
                toggleWatchlist(); break;
        }
        return true;
    }

    /**
     * The next-episode card is left out here; it gets its listeners only through
     * setFollowClickListeners.
     */
    @Override
    protected void setListeners() {
        buttonFloatFollow.setOnClickListener(this);
        textDescription.setOnClickListener(this);
        textGenres.setOnClickListener(this);
        buttonIMDb.setOnClickListener(this);
        buttonTrakt.setOnClickListener(this);
        buttonComments.setOnClickListener(this);
        mainScrollView.setScrollViewCallbacks(this);
        lastSeenEpisodeSelector.setOnEpisodeSelectedListener(this);
    }

    /**
     * The Toolbar's own title is blanked because toolbarTitle shows the name. The mask starts
     * fully transparent, matching scroll offset zero.
     */
    @Override
    protected void setupToolbar() {
        toolbar.setTitle("");
        seriesImageMask.getBackground().setAlpha(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Flips the next episode's watchlist state and raises IS_REFRESH_WATCHLIST_NEEDED. With no
     * next episode it does nothing, not even the pulse.
     */
    private void toggleWatchlist() {
        if (nextEpisode != null) {
            if (nextEpisode.isInWatchlist()) {
                nextEpisode.removeFromWatchlist();
                Snackbar.make(topLayout, "Removed from Watchlist", Snackbar.LENGTH_SHORT).show();
            } else {
                nextEpisode.addToWatchlist(show);
                Snackbar.make(topLayout, "Added to Watchlist", Snackbar.LENGTH_SHORT).show();
            }
            YoYo.with(Techniques.Pulse).duration(200).playOn(nextEpisodeCard);
            Prefs.putBoolean(PrefKey.IS_REFRESH_WATCHLIST_NEEDED, true);
        }
    }

    private void openSeasons() {
        startActivity(SeasonsActivity.createIntent(this, show, seasons));
    }

    /**
     * The followed state is read from show.createRealmObject() on each tap, and
     * IS_REFRESH_ALL_NEEDED is raised whichever way it flips.
     */
    private void toggleFollow() {
        // Taps are dropped while the button's scale is below 0.9, for example after
        // onScrollChanged has shrunk it.
        if (buttonFloatFollow.getScaleY() < 0.9)
            return;

        if (show.createRealmObject().isFollowed())
            unfollowShow();
        else
            followShow();

        Prefs.putBoolean(PrefKey.IS_REFRESH_ALL_NEEDED, true);
        YoYo.with(Techniques.Pulse).duration(200).playOn(buttonFloatFollow);
    }

    /**
     * Undoes the follow state directly. It sets the empty star icon, clears the followed flag and
     * removes the notification by Trakt id. It then hides the selector, shows the next-episode
     * wrapper without animation, restores the card listeners and logs an analytics event.
     */
    private void unfollowShow() {
        buttonFloatFollow.setIcon(R.drawable.ic_star);
        show.createRealmObject().setFollowed(false);
        NotificationManager.INSTANCE.removeNotification(show.getIds().getTrakt());
        Snackbar.make(topLayout, "Unfollowed '" + show.getTitle() + "'", Snackbar.LENGTH_SHORT).show();
        lastSeenEpisodeSelector.setVisibility(View.GONE);
        nextEpisodeWrapper.setVisibility(View.VISIBLE);
        setFollowClickListeners(true);

        Answers.getInstance().logCustom(
            new CustomEvent("Unfollowed Show")
                .putCustomAttribute("Show", show.getTitle())
        );
    }

    /**
     * Registers a notification built from the show's Trakt id, title, air time, network and
     * status. When seasons are loaded, the card animates away in favour of the last-seen selector
     * and loses its click listeners; with no seasons it stays as it was. No message is shown here;
     * the Following message comes from onEpisodeSelected and onEpisodeSelectionCancelled.
     */
    private void followShow() {
        buttonFloatFollow.setIcon(R.drawable.ic_star_full);
        show.createRealmObject().setFollowed(true);
        NotificationManager.INSTANCE.addNotification(
                new Notification(
                        show.getIds().getTrakt(),
                        show.getTitle(),
                        show.getAirTime(),
                        false,
                        15,
                        show.getNetwork(),
                        show.getStatus()
                ));
        if (!seasons.isEmpty()) {
            hideNextEpisodeCard();
            setFollowClickListeners(false);
        }

        Answers.getInstance().logCustom(
            new CustomEvent("Followed Show")
                .putCustomAttribute("Show", show.getTitle())
        );
    }

    /**
     * On Lollipop and later, a circular reveal shrinks the card around its center from a radius
     * equal to its measured width down to 0. The wrapper and selector swap only when that
     * animation ends; older versions swap at once.
     */
    private void hideNextEpisodeCard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = android.view.ViewAnimationUtils.createCircularReveal(
                    nextEpisodeCard,
                    nextEpisodeCard.getMeasuredWidth() / 2,
                    nextEpisodeCard.getMeasuredHeight() / 2,
                    nextEpisodeCard.getMeasuredWidth(), 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Nothing
                }
                @Override
                public void onAnimationEnd(Animator animator) {
                    nextEpisodeWrapper.setVisibility(View.GONE);
                    lastSeenEpisodeSelector.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationCancel(Animator animator) {
                    // Nothing
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    // Nothing
                }
            });
            anim.start();
        } else {
            nextEpisodeWrapper.setVisibility(View.GONE);
            lastSeenEpisodeSelector.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same shrinking reveal as hideNextEpisodeCard, then swaps the other way when it
     * ends: wrapper visible, selector gone.
     */
    private void showNextEpisodeCard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = android.view.ViewAnimationUtils.createCircularReveal(
                    nextEpisodeCard,
                    nextEpisodeCard.getMeasuredWidth() / 2,
                    nextEpisodeCard.getMeasuredHeight() / 2,
                    nextEpisodeCard.getMeasuredWidth(), 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Nothing
                }
                @Override
                public void onAnimationEnd(Animator animator) {
                    nextEpisodeWrapper.setVisibility(View.VISIBLE);
                    lastSeenEpisodeSelector.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationCancel(Animator animator) {
                    // Nothing
                }
                @Override
                public void onAnimationRepeat(Animator animator) {
                    // Nothing
                }
            });
            anim.start();
        } else {
            nextEpisodeWrapper.setVisibility(View.VISIBLE);
            lastSeenEpisodeSelector.setVisibility(View.GONE);
        }
    }

    /**
     * 999 marks the expanded state: any other max-lines value expands to 999, and 999 collapses to
     * one line.
     */
    private void toggleGenresLines() {
        if (textGenres.getMaxLines() == 999)
            textGenres.setMaxLines(1);
        else
            textGenres.setMaxLines(999);
    }

    /**
     * Collapses to the description_max_lines integer resource rather than to one line.
     */
    private void toggleDescriptionLines() {
        if (textDescription.getMaxLines() == 999)
            textDescription.setMaxLines(getResources().getInteger(R.integer.description_max_lines));
        else
            textDescription.setMaxLines(999);
    }

    /**
     * Tries the imdb: scheme first, so an installed handler can open it. When no activity resolves
     * it, the same intent is resent with the web URL for that title id.
     */
    private void openImdb() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("imdb:///title/" + show.getIds().getImdb()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setData(Uri.parse("http://www.imdb.com/title/" + show.getIds().getImdb()));
            startActivity(intent);
        }
    }

    /**
     * The dialog's buttons are handled by RateDialogCallback, which is constructed with this
     * activity.
     */
    private void showRateDialog() {
        new MaterialDialog.Builder(this)
                .title("Rate Show:")
                .customView(new RateView(this), true)
                .positiveText("RATE")
                .positiveColorRes(ColorHelper.getAccentColorRes())
                .negativeText("CANCEL")
                .negativeColorRes(R.color.textGray)
                .callback(new RateDialogCallback(this))
                .show();
    }

    /**
     * The result is the bottom of the header drawable's bounds minus half the toolbar height after
     * DateFormatter.convertDimension. For a bottom of 600 and a converted height of 112,
     * scrollLimit is 544. seriesImage must already hold a drawable when this runs.
     */
    private void calculateScrollLimit() {
        scrollLimit = seriesImage.getDrawable().getBounds().bottom - (DateFormatter.convertDimension(getResources().getDimension(R.dimen.toolbar_height_normal), this) / 2);
    }

    /**
     * Posts a one-item RatingPost whose Show carries only this show's ids and the rating; every
     * other constructor argument is null or 0. The Trakt button is swapped for its progress wheel
     * before the request, and RateShowCallback receives the rate value.
     */
    private void rateShow(final int rate) {

        Show show = new Show(
                null,
                0,
                this.show.getIds(),
                null,
                null, null,
                null,
                rate,
                0,
                null,
                null,
                null);

        List<Show> list = new ArrayList<>();
        list.add(show);

        buttonTraktProgress.setVisibility(View.VISIBLE);
        buttonTrakt.setVisibility(View.GONE);
        TraktService.getInstance().postRating(
                new RatingPost(list),
                new RateShowCallback(this, rate));
    }

    /**
     * A null or empty cast writes "-" to the text and leaves the table untouched. Otherwise the
     * table is cleared and refilled with two profiles per row, starting a new row at each even
     * index, so 5 members give rows of 2, 2 and 1.
     */
    private void showCast(CastList castList) {
        if (castList.getCast() == null || castList.getCast().isEmpty()) {
            tableStarringText.setText("-");
            return;
        }

        tableStarring.removeAllViews();
        TableRow row = new TableRow(getApplicationContext());
        for (int i = 0; i < castList.getCast().size(); i++) {

            ProfileView profile = new ProfileView(this);
            profile.setData(castList.getCast().get(i));

            if (i % 2 == 0) {
                row = new TableRow(getApplicationContext());
                tableStarring.addView(row);
            }

            row.addView(profile);
        }
    }

    /**
     * The next-episode progress wheel is hidden either way. A null episode shows a fixed message
     * with the date line hidden.
     */
    private void showNextEpisode(Episode episode) {
        if (episode == null)
            showNextEpisodeMessage("No incoming episodes");
        else {
            setNextEpisodeTitle(episode);
            setAirDate(episode);
            animateNextEpisode();
        }
        progressBarNextEpisode.setVisibility(View.GONE);
    }

    /**
     * Searches from the last season to the first and keeps the first non-null result of
     * Season.findNextEpisode, so a later season's match wins. An empty list gives null. The UI is
     * updated before nextEpisode is stored.
     */
    private void findNextEpisode(List<Season> seasons) {
        Episode episode = null;
        for (int i = seasons.size() - 1; i >= 0; i--) {
            episode = seasons.get(i).findNextEpisode();
            if (episode != null) {
                Logger.log("Found next episode");
                break;
            }
        }

        showNextEpisode(episode);
        nextEpisode = episode;
    }

    /**
     * Season and episode numbers are zero-padded to two digits: season 3, episode 7 titled Pilot
     * gives S.03 E.07 - 'Pilot'.
     */
    private void setNextEpisodeTitle(Episode episode) {
        StringBuilder builder = new StringBuilder();
        builder.append("S.").append(String.format("%02d", episode.getSeason()));
        builder.append(" E.").append(String.format("%02d", episode.getNumber()));
        builder.append(" - ").append("'").append(episode.getTitle()).append("'");
        textNextEpisode.setText(builder.toString());
    }

    private void showNextEpisodeMessage(String text) {
        textNextEpisode.setText(text);
        textNextEpisodeDate.setVisibility(View.GONE);
        animateNextEpisode();
    }

    private void setLastSeenSeasons(List<Season> seasons) {
        lastSeenEpisodeSelector.setData(seasons, show);
    }

    /**
     * now is taken in the TIMEZONE pref, written as a date-only RFC 3339 string and parsed back,
     * which drops its time of day. That start-of-day value and the episode's air time feed
     * DateHelper.formatRelativeDay. The text then adds the formatted date, a zero-padded time
     * (hour 9, minute 5 gives 09:05) and the network.
     */
    private void setAirDate(Episode episode) {
        Time time = episode.getAirTimeInCurrentTimezone();
        Time now = new Time(Prefs.getString(PrefKey.TIMEZONE));
        now.setToNow();
        now.parse3339(now.format3339(true));
        StringBuilder builder = new StringBuilder();
        builder.append("Airs: ");
        builder.append(DateHelper.formatRelativeDay(now.toMillis(false), time.toMillis(false)));
        builder.append(", ");
        builder.append(DateFormatter.formatDate(time, false, false));
        builder.append(" ");
        builder.append(String.format("%02d", time.hour)).append(":").append(String.format("%02d", time.minute));
        builder.append(" on ");
        builder.append(show.getNetwork());
        textNextEpisodeDate.setText(builder.toString());
    }

    /**
     * true attaches this activity for both click and long click; false removes both, leaving the
     * card inert while the selector is shown.
     */
    private void setFollowClickListeners(boolean isFollowing) {
        nextEpisodeCard.setOnClickListener(isFollowing ? this : null);
        nextEpisodeCard.setOnLongClickListener(isFollowing ? this : null);
    }

    /**
     * A missing extras bundle or SERIES_ID key yields -1, which is still passed to loadShow. The
     * delayed runnable is posted before the request starts and fires after 1500 ms unless onStop
     * removes it first.
     */
    private void loadSeries() {
        Bundle bundle = getIntent().getExtras();
        long show_id = bundle != null && bundle.containsKey("SERIES_ID") ? bundle.getLong("SERIES_ID") : -1;

        handler.postDelayed(delayedLoadRunnable, 1500);

        CalendarService.getInstance().loadShow(show_id, new SeriesLoadingCallback(this));
    }

    /**
     * Expects show to be set and seriesImage to hold a drawable, because setTitles,
     * bindSeriesDetails and calculateScrollLimit read them. DelayedAnimationRunnable is queued for
     * 250 ms before the synchronous binding runs.
     */
    final void onSeriesLoaded() {

        handler.postDelayed(new DelayedAnimationRunnable(this), 250);

        setTitles();
        bindSeriesDetails();
        calculateScrollLimit();
        animateViews();
    }

    private void setTitles() {
        toolbarTitle.setText(show.getTitle());
        seriesTitle.setAlpha(0);
        seriesTitle.setText(show.getTitle());
        YoYo.with(Techniques.FadeInUp).interpolate(new DecelerateInterpolator()).duration(300).playOn(seriesTitle);
    }

    /**
     * The Trakt line rounds the rating to one decimal: 8.46 with 1200 votes gives 8.5/10 (1200
     * votes). The Trakt and comments buttons are dimmed when the user isn't logged in. The rate
     * button shows a stored rating as 7/10, or RATE when none is stored. The IMDb button is hidden
     * for a null or empty IMDb id. The filled star is set only when followed; nothing here resets
     * it otherwise.
     */
    private void bindSeriesDetails() {
        textGenres.setText(show.getGenresAsString());
        textStatus.setText(show.getStatus());
        textDescription.setText(show.getOverview());
        textRatingTrakt.setText(String.format("%.1f/10 (%d votes)", show.getRating(), show.getVotes()));
        buttonTrakt.setTextColor(getResources().getColor(Prefs.getBoolean(PrefKey.USER_LOGGED_IN) ? R.color.textWhite : R.color.textWhiteTransparent));
        Integer userRate = Prefs.getShowRating(show.getIds().getTrakt());
        buttonTrakt.setText(userRate != null ? userRate + "/10" : "RATE");
        if (show.getIds().getImdb() == null || show.getIds().getImdb().isEmpty())
            buttonIMDb.setVisibility(View.GONE);
        if (show.createRealmObject().isFollowed())
            buttonFloatFollow.setIcon(R.drawable.ic_star_full);
        buttonComments.setTextColor(getResources().getColor(Prefs.getBoolean(PrefKey.USER_LOGGED_IN) ? R.color.textWhite : R.color.textWhiteTransparent));
    }

    /**
     * Starts two independent requests: seasons by Trakt id through SeriesRatingCallback, and cast
     * through CastCallback. Their completion order isn't fixed here.
     */
    final void loadSeriesData() {
        CalendarService.getInstance().loadSeasons(show.getIds().getTrakt(), false, new SeriesRatingCallback(this));

        CastService.loadCast(show, new CastCallback(this));
    }

    /**
     * Posts updateRunnable without delay; like the other posts, it is dropped by onStop if still
     * pending.
     */
    final void scheduleRefresh() {
        handler.post(updateRunnable);
    }

    /**
     * The separator and follow button animate right away. The toolbar is made transparent and
     * faded in over 500 ms only after the info wrapper's 250 ms slide-in ends.
     */
    private void animateViews() {
        YoYo.with(Techniques.FadeIn).duration(250).playOn(imageSeparator);
        YoYo.with(Techniques.ZoomIn).duration(300).playOn(buttonFloatFollow);
        YoYo.with(Techniques.FadeInLeft).duration(250).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Nothing
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                toolbar.setAlpha(0);
                YoYo.with(Techniques.FadeIn).duration(500).playOn(toolbar);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Nothing
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // Nothing
            }
        }).playOn(seriesInfoWrapper);
    }

    /**
     * The date line stops at 0.7 alpha, dimmer than the title.
     */
    private void animateNextEpisode() {
        textNextEpisode.animate().setDuration(100).alpha(1).start();
        textNextEpisodeDate.animate().setDuration(100).alpha(0.7f).start();
    }

    /**
     * Passing null clears every pending callback and message on handler, including the delayed
     * load, animation and refresh runnables, so none fires after the activity stops.
     */
    @Override
    protected void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Requests the next episode by the show's Trakt id, with SeriesNextEpisodeCallback constructed
     * around this activity.
     */
    final void fetchNextEpisode() {

        CalendarService.getInstance().loadNextEpisode(show.getIds().getTrakt(), new SeriesNextEpisodeCallback(this));

    }
}
