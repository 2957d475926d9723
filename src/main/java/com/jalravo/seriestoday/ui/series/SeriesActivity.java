/*
 * Shows the detail screen for one TV show and lets the user follow it, rate it, add it to lists
 * and open its seasons, comments, trailer and related shows. onCreate opens the stores, attaches a
 * SeriesPresenter and asks it to load the show id from the intent; the presenter answers through
 * onShowLoaded or showError. onShowLoaded starts the header image load, with retries, and fills
 * the title, details, trailer, seasons and ratings. Cast and related shows load only after the
 * entry animation ends. The follow button swaps the contents of the next-episode card between the
 * next episode, a last-seen-episode selector and an unfollow confirmation, while scrolling fades
 * the header and shrinks both floating buttons. A single Handler carries every delayed step, and
 * onDestroy clears it before closing the stores.
 */
package com.jalravo.seriestoday.ui.series;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.ImdbRatingLoader;
import com.jalravo.seriestoday.data.backend.api.TmdbCastRepository;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.api.TraktSyncService;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.ImdbRating;
import com.jalravo.seriestoday.data.backend.models.trakt.CastList;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.RatingPost;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.notifications.NotificationScheduler;
import com.jalravo.seriestoday.data.notifications.NotificationsStorage;
import com.jalravo.seriestoday.image.DisplayPrefs;
import com.jalravo.seriestoday.image.FormatUtils;
import com.jalravo.seriestoday.image.ImageLoader;
import com.jalravo.seriestoday.image.RelativeDate;
import com.jalravo.seriestoday.transform.RoundedTransformation;
import com.jalravo.seriestoday.ThemeManager.ThemeColors;
import com.jalravo.seriestoday.ThemeManager.ThemeIcons;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.jalravo.seriestoday.ui.comments.CommentsActivity;
import com.jalravo.seriestoday.ui.customlists.ManageListsDialog;
import com.jalravo.seriestoday.ui.seasons.SeasonsActivity;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Callback;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Serves as its own click listener, scroll listener, last-seen selector listener and SeriesView,
 * so every callback lands on the same instance and shares the fields below.
 */
public class SeriesActivity extends BaseActivity implements View.OnClickListener,
        ObservableScrollViewCallbacks,
        LastSeenEpisodeView.EpisodeSelectionListener, SeriesView {

    /**
     * Created and attached in onCreate and detached in onDestroy; it reports back through
     * onShowLoaded, showError and setListsButtonVisible.
     */
    private SeriesPresenter presenter;
    /**
     * Every delayed or retried step (spinners, image retries, deferred cast loading) is posted
     * here, so that onDestroy can cancel all of them with one call.
     */
    private final Handler handler = new Handler();
    /**
     * Null until onShowLoaded runs. Nearly every method below dereferences it, so those methods
     * assume the show has already loaded.
     */
    private Show currentShow;
    /**
     * The earliest upcoming episode that updateNextEpisode found, or null when there is none; it
     * is handed to the last-seen selector.
     */
    private Episode nextEpisode;
    /**
     * Replaced on each successful seasons response and cleared on error. toggleFollow reads its
     * emptiness to decide whether to follow at once or to show the selector first.
     */
    private final ArrayList<Season> seasons = new ArrayList<>();
    /**
     * Maps the view ids that showRelatedShows assigns (index + 999) to the shows they display, so
     * that one shared click listener can find the tapped show.
     */
    private final SparseArray<Show> relatedShows = new SparseArray<>();

    /**
     * Passed to the fanart loader on each try. It starts at 1 and rises on every failure until the
     * retry limit in loadImageRunnable is reached.
     */
    private int imageAttempt = 1;
    /**
     * Becomes true after the seasons request finishes either way. Until then toggleFollow ignores
     * clicks, because the follow path depends on the seasons list.
     */
    private boolean seasonsLoaded = false;
    /**
     * Read once in onCreate and passed to every image load on this screen.
     */
    private boolean isOnline = true;

    /**
     * Scroll distance over which the header fades and the floating buttons shrink. At zero the
     * fade branch in onScrollChanged() is skipped, which also avoids a divide by zero.
     */
    private float seriesImageHeight;
    /**
     * The width the main screen stores at launch. Read in onCreate, which stores the display's
     * width when this screen is the first one opened (e.g. from a widget).
     */
    private int screenWidth;
    /**
     * The same instance is handed to the presenter and used here for seasons and related shows.
     */
    private TraktShowRepository showRepository;
    /**
     * The four store handles are created in onCreate and closed in onDestroy. populateShow checks
     * whether seriesDao is closed to detect a presenter answer that arrives after the screen was
     * destroyed.
     */
    private SeriesDao seriesDao;
    private WatchlistRepository watchlistRepository;
    private HistoryDao historyDao;
    private CustomListsRealm customListsRealm;

    /**
     * ButterKnife view bindings for the ids in activity_series. They are package-visible rather
     * than private, as ButterKnife needs in order to set them.
     */
    @BindView(R.id.next_episode_wrapper)
    RelativeLayout nextEpisodeWrapper;
    @BindView(R.id.seriesImage)
    ImageView seriesImage;
    @BindView(R.id.seriesInfoWrapper)
    RelativeLayout seriesInfoWrapper;
    @BindView(R.id.textGenres)
    TextView textGenres;
    @BindView(R.id.seriesImageMask)
    TextView seriesImageMask;
    @BindView(R.id.seriesToolBar)
    Toolbar toolbar;
    @BindView(R.id.seriesTitle)
    TextView seriesTitle;
    @BindView(R.id.buttonFloatFollow)
    FloatingActionButton buttonFloatFollow;
    @BindView(R.id.buttonFloatLists)
    FloatingActionButton buttonFloatLists;
    @BindView(R.id.imageSeparator)
    TextView imageSeparator;
    @BindView(R.id.labelNextEpisode)
    TextView nextEpisodeLabel;
    @BindView(R.id.labelStatus)
    TextView statusLabel;
    @BindView(R.id.labelDescription)
    TextView descriptionLabel;
    @BindView(R.id.labelStarring)
    TextView starringLabel;
    @BindView(R.id.labelRating)
    TextView ratingLabel;
    @BindView(R.id.labelRatingTrakt)
    TextView ratingTraktLabel;
    @BindView(R.id.labelRelated)
    TextView relatedShowsLabel;
    @BindView(R.id.textStatus)
    TextView textStatus;
    @BindView(R.id.textDescription)
    TextView textDescription;
    @BindView(R.id.starringContainer)
    TableLayout tableStarring;
    @BindView(R.id.starringContainerText)
    TextView tableStarringText;
    @BindView(R.id.textRating)
    TextView textRating;
    @BindView(R.id.textRatingTrakt)
    TextView textRatingTrakt;
    @BindView(R.id.mainScrollView)
    ObservableScrollView mainScrollView;
    @BindView(R.id.textNextEpisode)
    TextView textNextEpisode;
    @BindView(R.id.textNextEpisodeDate)
    TextView textNextEpisodeDate;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.buttonIMDb)
    Button buttonIMDb;
    @BindView(R.id.buttonTrakt)
    Button buttonTrakt;
    @BindView(R.id.buttonComments)
    Button buttonComments;
    /**
     * The card whose contents the four reveal methods swap between nextEpisodeWrapper,
     * lastSeenEpisodeSelector and unfollowSeriesView.
     */
    @BindView(R.id.wrapperNextEpisode)
    CardView nextEpisodeCard;
    @BindView(R.id.last_seen_episode_view)
    LastSeenEpisodeView lastSeenEpisodeSelector;
    @BindView(R.id.topLayout)
    FrameLayout topLayout;
    @BindView(R.id.progressBar)
    ProgressWheel progressBar;
    @BindView(R.id.progressBarImage)
    ProgressWheel progressBarImage;
    @BindView(R.id.progressBarNextEpisode)
    ProgressWheel progressBarNextEpisode;
    /**
     * Shown in place of buttonTrakt while a rating request is in flight. Both the success path and
     * onRatingError swap them back.
     */
    @BindView(R.id.progressTraktRate)
    ProgressWheel buttonTraktProgress;
    @BindView(R.id.trailerButton)
    TextView trailerButton;
    @BindView(R.id.removeFromWatchlistCheckbox)
    AppCompatCheckBox removeFromWatchlistCheckbox;
    @BindView(R.id.removeFromHistoryCheckbox)
    AppCompatCheckBox removeFromHistoryCheckbox;
    @BindView(R.id.view_unfollow_series_ok_button)
    Button unfollowSeriesConfirmButton;
    @BindView(R.id.view_unfollow_series)
    LinearLayout unfollowSeriesView;
    @BindView(R.id.relatedShowsContainer)
    LinearLayout relatedShowsContainer;

    /**
     * One listener is shared by all related-show posters. The tapped view's id is the key into
     * relatedShows, which opens a new instance of this screen for that show.
     */
    private final View.OnClickListener relatedShowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = SeriesActivity.createIntent(SeriesActivity.this, relatedShows.get(view.getId()).getIds().getTrakt());
            startActivity(intent);
        }
    };

    /**
     * Posted 1250 ms after the load starts. onShowLoaded and showError remove it, so a load that
     * finishes sooner never shows the spinner at all.
     */
    private final Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            setProgressVisible(true);
        }
    };

    /**
     * Posted 1000 ms after the image load starts, and removed on success or on final failure, so
     * fast image loads skip the spinner.
     */
    private final Runnable showImageProgressRunnable = new Runnable() {
        @Override
        public void run() {
            setImageProgressVisible(true);
        }
    };

    /**
     * Loads the header fanart for the current show's tvdb id at the stored screen width. On error
     * it re-posts itself with imageAttempt increased until the limit is hit.
     */
    private final Runnable loadImageRunnable = new Runnable() {
        @Override
        public void run() {
            ImageLoader.loadFanart(isOnline, seriesImage, currentShow.getIds().getTvdb(), imageAttempt, screenWidth, new Callback() {

                @Override
                public void onSuccess() {
                    handler.removeCallbacks(showImageProgressRunnable);
                    setImageProgressVisible(false);
                }

                @Override
                public void onError(Exception ex) {
                    // Trace: attempt 1 fails and becomes 2, 2 becomes 3, 3 becomes 4. When attempt
                    // 4 fails the check is false, so four loads are tried in total before the
                    // placeholder is shown.
                    if (imageAttempt <= 3) {
                        imageAttempt++;
                        handler.post(loadImageRunnable);
                    } else {
                        // Final failure: show the placeholder backdrop and make sure the delayed
                        // image spinner can no longer appear.
                        progressBarImage.setVisibility(View.GONE);
                        handler.removeCallbacks(showImageProgressRunnable);
                        seriesImage.setImageResource(R.drawable.placeholder_backdrop);
                        setImageProgressVisible(false);
                    }
                }

            });
        }
    };

    /**
     * Decides what a follow-button click means. For a followed show, the unfollow confirmation
     * appears if the show is in the watchlist; otherwise the show is unfollowed at once. For an
     * unfollowed show, it is followed at once if it has no seasons; otherwise the last-seen
     * selector is shown and the follow is stored later by onConfirm.
     */
    private void toggleFollow() {
        // Ignore clicks until seasons are loaded or while the button is shrunk by scrolling
        if (!seasonsLoaded || buttonFloatFollow.getScaleY() < 0.9) {
            return;
        }

        // The follow state is read from the database each time, not from a cached field, so
        // changes made by other screens are respected.
        if (currentShow.createRealmObject().isFollowed(seriesDao)) {
            if (watchlistRepository.containsSeries(currentShow.getIds().getTrakt())) {
                showUnfollowConfirmation();
            } else {
                unfollowShow();
            }
        } else {
            if (seasons.isEmpty()) {
                followShow();
            } else {
                showFollowed();
            }
        }

        // Set after every accepted click, including one that only opened the selector or the
        // confirmation, so other screens refresh their data.
        AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_ALL_NEEDED, true);

        YoYo.with(Techniques.Pulse).duration(200).playOn(buttonFloatFollow);
    }

    /**
     * Clears the follow flag and, depending on the two checkboxes in the confirmation view, the
     * show's watchlist entries and history. It then drops the show's notification and reschedules
     * all the others.
     */
    private void unfollowShow() {
        buttonFloatFollow.setIcon(R.drawable.ic_star);
        currentShow.createRealmObject().setFollowed(false, seriesDao);
        if ( removeFromWatchlistCheckbox.isChecked())
            watchlistRepository.removeSeries(currentShow.getIds().getTrakt());
        if ( removeFromHistoryCheckbox.isChecked())
            historyDao.removeSeriesHistory(currentShow.getIds().getTrakt());

        NotificationsStorage.INSTANCE.removeNotification(currentShow.getIds().getTrakt());
        NotificationScheduler.rescheduleAll();
        showSnackbar("Unfollowed '" + currentShow.getTitle() + "'");

        // If the selector is still showing from a follow that was never confirmed, the card
        // switches back to the next episode and becomes clickable again.
        if (lastSeenEpisodeSelector.getVisibility() == View.VISIBLE) {
            revealNextEpisode();
            setNextEpisodeClickable(true);
        }

        Answers.getInstance().logCustom(new CustomEvent("Unfollowed Show")
                .putCustomAttribute("Show", currentShow.getTitle()));
    }

    /**
     * Shows the confirmation instead of unfollowing at once, so the user can choose whether
     * watchlist and history entries are removed too.
     */
    private void showUnfollowConfirmation() {
        revealUnfollowConfirm();

        buttonFloatFollow.setIcon(R.drawable.ic_star);
        // The listener is replaced on each call, so repeated clicks leave only one handler on the
        // confirm button.
        unfollowSeriesConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfollowShow();
                hideUnfollowConfirm();
            }
        });
    }

    /**
     * Hides any open unfollow confirmation and marks the button as followed. With seasons present
     * it swaps in the selector and disables the card's click to the seasons screen.
     */
    private void showFollowed() {
        unfollowSeriesView.setVisibility(View.GONE);
        buttonFloatFollow.setIcon(R.drawable.ic_star_full);
        if (!seasons.isEmpty()) {
            revealLastSeenSelector();
            setNextEpisodeClickable(false);
        }
    }

    /**
     * Changes "Next Episode" card to "Select last seen episode" suggestion
     */
    private void revealLastSeenSelector() {
        final CardView view = nextEpisodeCard;
        // ViewAnimationUtils exists only from API 21. Older devices swap the card contents
        // instantly without an animation.
        if (Build.VERSION.SDK_INT >= 21) {
            // The circle shrinks from a radius equal to the card width down to 0 around the card
            // centre. The contents are swapped only in onAnimationEnd, while the card is hidden,
            // and then a second reveal grows it back.
            Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, view.getMeasuredWidth(), 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAnimationEnd(Animator animation) {
                    nextEpisodeWrapper.setVisibility(View.GONE);
                    lastSeenEpisodeSelector.setVisibility(View.VISIBLE);
                    ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, 0, view.getMeasuredWidth()).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        } else {
            nextEpisodeWrapper.setVisibility(View.GONE);
            lastSeenEpisodeSelector.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes "Next Episode" card to "Unfollow show" confirmation
     */
    private void revealUnfollowConfirm() {
        final CardView view = nextEpisodeCard;
        if (Build.VERSION.SDK_INT >= 21) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, view.getMeasuredWidth(), 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAnimationEnd(Animator animation) {
                    nextEpisodeWrapper.setVisibility(View.GONE);
                    unfollowSeriesView.setVisibility(View.VISIBLE);
                    ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, 0, view.getMeasuredWidth()).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        } else {
            nextEpisodeWrapper.setVisibility(View.GONE);
            unfollowSeriesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of revealLastSeenSelector: it brings the next-episode content back using the same
     * shrink, swap and grow sequence.
     */
    private void revealNextEpisode() {
        final CardView view = nextEpisodeCard;
        if (Build.VERSION.SDK_INT >= 21) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, view.getMeasuredWidth(), 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAnimationEnd(Animator animation) {
                    nextEpisodeWrapper.setVisibility(View.VISIBLE);
                    lastSeenEpisodeSelector.setVisibility(View.GONE);
                    ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, 0, view.getMeasuredWidth()).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        } else {
            nextEpisodeWrapper.setVisibility(View.VISIBLE);
            lastSeenEpisodeSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of revealUnfollowConfirm, run after the user confirms the unfollow.
     */
    private void hideUnfollowConfirm() {
        final CardView view = nextEpisodeCard;
        if (Build.VERSION.SDK_INT >= 21) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, view.getMeasuredWidth(), 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAnimationEnd(Animator animation) {
                    nextEpisodeWrapper.setVisibility(View.VISIBLE);
                    unfollowSeriesView.setVisibility(View.GONE);
                    ViewAnimationUtils.createCircularReveal(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, 0, view.getMeasuredWidth()).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        } else {
            nextEpisodeWrapper.setVisibility(View.VISIBLE);
            unfollowSeriesView.setVisibility(View.GONE);
        }
    }

    /**
     * 999 serves as "unlimited". Each click flips between one line and 999; a starting value other
     * than 999 becomes 999 on the first click.
     */
    private void toggleGenres() {
        textGenres.setMaxLines(textGenres.getMaxLines() == 999 ? 1 : 999);
    }

    private void toggleDescription() {
        // Collapses to the description_max_lines resource value or expands to 999 lines, using the
        // same sentinel as toggleGenres.
        textDescription.setMaxLines(textDescription.getMaxLines() == 999 ? getResources().getInteger(R.integer.description_max_lines) : 999);
    }

    /**
     * Tries the imdb: scheme first so that an installed app can handle it. When no activity
     * accepts it, the same intent is retargeted to the website.
     */
    private void openImdb() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("imdb:///title/" + currentShow.getIds().getImdb()));

        try {
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("http://www.imdb.com/title/" + currentShow.getIds().getImdb()));
            startActivity(intent);
        }
    }

    /**
     * The rating comes from the RateView inside the dialog and is sent only when the positive
     * button is pressed.
     */
    private void showRateDialog() {
        new MaterialDialog.Builder(this)
                .title("Rate Show:")
                .customView(new RateView(this), true)
                .positiveText("RATE")
                .positiveColorRes(ThemeColors.getPrimaryLightColor())
                .negativeText("CANCEL")
                .negativeColorRes(R.color.textGray)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        RateView view = (RateView) dialog.getCustomView();
                        int rating = view.getRating();
                        rateShow(rating);
                    }
                }).show();
    }

    private void rateShow(final int rating) {
        // The posted show carries only the ids and the chosen rating; every other field is null or
        // zero.
        Show ratedShow = new Show(null, 0, currentShow.getIds(), null, null, null, null, null, rating, 0L, null, null, null);
        List<Show> showsToRate = new ArrayList<>();
        showsToRate.add(ratedShow);

        // The progress wheel replaces the rate button until the request completes or fails.
        buttonTraktProgress.setVisibility(View.VISIBLE);
        buttonTrakt.setVisibility(View.GONE);

        TraktSyncService.createAuthenticated().postRating(new RatingPost(showsToRate), new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-successful HTTP response takes the same path as a network failure.
                if (!response.isSuccessful()) {
                    onRatingError();
                    return;
                }

                // The rating is stored locally first and then read back, so the button and
                // snackbar show the stored value, for example "8/10".
                AppPreferences.setRating(currentShow.getIds().getTrakt(), rating);
                buttonTraktProgress.setVisibility(View.GONE);
                buttonTrakt.setVisibility(View.VISIBLE);
                Integer currentRating = AppPreferences.getRating(currentShow.getIds().getTrakt());
                buttonTrakt.setText(currentRating != null ? currentRating + "/10" : "RATE");
                showSnackbar("Rated '" + currentShow.getTitle() + "' for " + currentRating + "/10");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onRatingError();
            }
        });
    }

    /**
     * Restores the rate button with whatever rating was stored before, or "RATE" if there is none,
     * so a failed post leaves the previous state visible.
     */
    private void onRatingError() {
        buttonTraktProgress.setVisibility(View.GONE);
        buttonTrakt.setVisibility(View.VISIBLE);
        Integer currentRating = AppPreferences.getRating(currentShow.getIds().getTrakt());
        buttonTrakt.setText(currentRating != null ? currentRating + "/10" : "RATE");
        showSnackbar("Error. Something went wrong.");
    }

    /**
     * The result becomes the fade distance in onScrollChanged(): the header image height minus half the
     * toolbar offset, both in pixels.
     */
    private void calculateImageHeight() {
        float offset = getResources().getDimension(R.dimen.toolbar_height_normal);
        // Example: a 300 px image with a 56 px toolbar gives 300 − 28 = 272 px of scroll over
        // which the header fades.
        seriesImageHeight = getResources().getDimensionPixelSize(R.dimen.series_image_height) - offset / 2;
    }

    /**
     * Stores the follow flag directly. It is reached from toggleFollow when there are no seasons,
     * and from onConfirm once the selector is confirmed.
     */
    private void followShow() {
        currentShow.createRealmObject().setFollowed(true, seriesDao);
        showSnackbar("Following '" + currentShow.getTitle() + "'");

        Answers.getInstance().logCustom(new CustomEvent("Followed Show")
                .putCustomAttribute("Show", currentShow.getTitle()));
    }

    /**
     * The id goes under "SERIES_ID", the key that loadShowFromIntent reads back.
     */
    public static Intent createIntent(Context context, long showId) {
        Intent intent = new Intent(context, SeriesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("SERIES_ID", showId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Places profiles two per row: a new row starts at every even index. Example: 5 cast members
     * give rows of 2, 2 and 1. An empty or null cast shows "Unavailable" instead.
     */
    private void showCast(CastList castList) {
        if (castList.getCast() != null && !castList.getCast().isEmpty()) {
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
        } else {
            tableStarringText.setText("Unavailable");
        }
    }

    /**
     * A null episode shows a fixed message with the date hidden. In both cases the next-episode
     * spinner is removed.
     */
    private void showNextEpisode(Episode foundEpisode) {
        if (foundEpisode == null) {
            setNextEpisodeText("No incoming episodes");
        } else {
            setNextEpisodeText(foundEpisode);
            setAirDate(foundEpisode);
            animateNextEpisodeText();
        }
        progressBarNextEpisode.setVisibility(View.GONE);
    }

    /**
     * Walks the seasons from the last one to the first and keeps the first episode that
     * findNextEpisode returns, so later seasons take priority.
     */
    private void updateNextEpisode(List<Season> results) {
        Episode foundEpisode = null;
        for (int i = results.size() - 1; i >= 0; i--) {
            Season season = results.get(i);
            foundEpisode = season.findNextEpisode();
            if (foundEpisode != null) {
                break;
            }
        }

        showNextEpisode(foundEpisode);
        // Assigned here so that updateLastSeenSelector, which runs right after this in the seasons
        // callback, receives the new value.
        nextEpisode = foundEpisode;
    }

    /**
     * Pads both numbers to two digits; for example, season 3, episode 7 reads "S.03 E.07 -
     * 'title'".
     */
    private void setNextEpisodeText(Episode episode) {
        String season = String.format("%02d", episode.getSeason());
        String number = String.format("%02d", episode.getNumber());
        String title = episode.getTitle();
        textNextEpisode.setText("S." + season + " E." + number + " - '" + title + "'");

    }

    /**
     * Used for messages rather than episodes, so the air-date line is hidden.
     */
    private void setNextEpisodeText(String text) {
        textNextEpisode.setText(text);
        textNextEpisodeDate.setVisibility(View.GONE);
        animateNextEpisodeText();
    }

    /**
     * Must run after updateNextEpisode, because it passes the nextEpisode field to the selector.
     */
    private void updateLastSeenSelector(List<Season> seasons) {
        lastSeenEpisodeSelector.setData(seasons, currentShow, nextEpisode);
    }

    /**
     * Builds a line of the form "Airs: <days until>, <formatted time> <time pattern> on
     * <network>", measured in the timezone chosen in preferences.
     */
    private void setAirDate(Episode episode) {
        Time episodeTimeInUserTimezone = episode.getAirTimeInCurrentTimezone();
        Time currentTime = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        currentTime.setToNow();
        // Formatting with allDay set keeps only the date, and parsing it back sets the time to
        // midnight, so the day count is measured from the start of today.
        currentTime.parse3339(currentTime.format3339(true));

        textNextEpisodeDate.setText("Airs: "
                + RelativeDate.daysUntil(currentTime.toMillis(false), episodeTimeInUserTimezone.toMillis(false))
                + ", " + FormatUtils.formatTime(episodeTimeInUserTimezone, false, false)
                + " " + episodeTimeInUserTimezone.format(RelativeDate.timePattern(AppPreferences.getBoolean(AppPreferences.PreferenceKey.IS_12_HOUR_FORMAT)))
                + " on " + currentShow.getNetwork());
    }

    /**
     * Clears the old views and mappings, then adds one poster per show, each sized by the
     * related_show_image dimensions and wired to the shared click listener.
     */
    private void showRelatedShows(List<Show> shows) {
        relatedShowsContainer.removeAllViews();
        relatedShows.clear();

        RoundedTransformation transformation = new RoundedTransformation(Glide
                .get(getApplicationContext()).getBitmapPool(),
                6, 0);
        // One LayoutParams instance and one transformation are shared by every poster in the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources()
                .getDimensionPixelSize(R.dimen.related_show_image_width),
                getResources().getDimensionPixelOffset(R.dimen.related_show_image_height));
        for (int i = 0; i < shows.size(); i++) {
            final Show rShow = shows.get(i);
            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setOnClickListener(relatedShowClickListener);
            imageView.setLayoutParams(layoutParams);
            // Example: the third show (i = 2) gets view id 1001, and relatedShows maps 1001 to
            // that show.
            final int viewId = i + 999;
            imageView.setId(viewId);
            relatedShows.put(viewId, rShow);
            // If the poster fails to load, the placeholder poster is shown in its place.
            ImageLoader.loadPosterTransformed(isOnline, imageView, rShow.getIds().getTvdb(), 1, transformation, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception ex) {
                    imageView.setImageResource(R.drawable.placeholder_poster);
                }
            }, false);
            relatedShowsContainer.addView(imageView);
        }
    }

    /**
     * The activity is the listener, so a click reaches onClick's next_episode_wrapper case and
     * opens the seasons screen. Passing null makes the card inert while the selector is showing.
     */
    private void setNextEpisodeClickable(boolean val) {
        nextEpisodeWrapper.setOnClickListener(val ? this : null);
    }

    /**
     * A missing extra yields −1, which is still passed on to the presenter.
     */
    private void loadShowFromIntent() {
        long seriesId = getIntent().getLongExtra("SERIES_ID", -1L);
        handler.postDelayed(showProgressRunnable, 1250);
        presenter.loadShow(seriesId);
    }

    /**
     * If seriesDao is already closed, onDestroy has run and the views and stores must not be
     * touched.
     */
    private void populateShow() {
        if (seriesDao.isClosed()) {
            return;
        }
        // Network loads start first, then the text and animations are filled in while they are in
        // flight.
        loadSeasonsAndRatings();
        setupTitle();
        setupDetails();
        setupTrailer();
        animateViews();
    }

    /**
     * The big title starts transparent so the fade-in-up animation begins from invisible.
     */
    private void setupTitle() {
        toolbarTitle.setText(currentShow.getTitle());
        seriesTitle.setAlpha(0.0f);
        seriesTitle.setText(currentShow.getTitle());
        YoYo.with(Techniques.FadeInUp)
                .interpolate(new DecelerateInterpolator())
                .duration(300).playOn(seriesTitle);
    }

    /**
     * Example: a rating of 8.46 with 1200 votes shows "8.5/10 (1200 votes)".
     */
    private void setupDetails() {
        textGenres.setText(currentShow.getGenresAsString(3));
        textStatus.setText(currentShow.getStatus());
        textDescription.setText(currentShow.getOverview());
        textRatingTrakt.setText(String.format("%.1f/10 (%d votes)", currentShow.getRating(), currentShow.getVotes()));
        // The rate button is dimmed when logged out, but it stays clickable; onClick then asks the
        // user to log in.
        buttonTrakt.setTextColor(getResources().getColor(AppPreferences.getBoolean(AppPreferences.PreferenceKey.USER_LOGGED_IN)
                ? R.color.textWhite : R.color.textWhiteTransparent));
        Integer rating = AppPreferences.getRating(currentShow.getIds().getTrakt());
        buttonTrakt.setText(rating != null ? rating + "/10" : "RATE");

        // No IMDb id means there is nothing for openImdb to open, so the button is hidden.
        if (currentShow.getIds().getImdb() == null || currentShow.getIds().getImdb().isEmpty()) {
            buttonIMDb.setVisibility(View.GONE);
        }
        if (currentShow.createRealmObject().isFollowed(seriesDao)) {
            buttonFloatFollow.setIcon(R.drawable.ic_star_full);
        }
        buttonComments.setTextColor(getResources().getColor(R.color.textWhite));
    }

    /**
     * The trailer button stays hidden unless the show has a non-empty trailer URL.
     */
    private void setupTrailer() {
        final String trailerUrl = currentShow.getTrailer();
        if (trailerUrl != null && !trailerUrl.isEmpty()) {
            trailerButton.setVisibility(View.VISIBLE);
            trailerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes everything after "?v=", so ".../watch?v=abc" yields "abc". Without
                    // "?v=", indexOf returns −1 and the substring starts at index 2.
                    String videoId = trailerUrl.substring(trailerUrl.indexOf("?v=") + 3);
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/watch?v=" + videoId));
                    try {
                        startActivity(appIntent);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(webIntent);
                    }
                }
            });
        }
    }

    /**
     * Fires the seasons and IMDb rating requests independently; their callbacks can arrive in
     * either order.
     */
    private void loadSeasonsAndRatings() {
        showRepository.getSeasons(currentShow.getIds().getTrakt(), false, new ResponseCallback<List<Season>>() {
            @Override
            public void onSuccess(List<Season> response) {
                seasons.clear();
                seasons.addAll(response);
                // Order matters here: the next episode must be found before the selector is given
                // data, and the card is made clickable only once seasons exist.
                updateNextEpisode(response);
                updateLastSeenSelector(response);
                setNextEpisodeClickable(true);
                seasonsLoaded = true;
            }

            @Override
            public void onError(Throwable error) {
                // On error the list is emptied, so a later follow skips the selector;
                // seasonsLoaded is still set so that follow clicks work.
                seasons.clear();
                setNextEpisodeText("-");
                progressBarNextEpisode.setVisibility(View.GONE);
                seasonsLoaded = true;
            }
        });

        // Only the IMDb rating label depends on this request; a failure shows "Unavailable" and
        // logs the error.
        ImdbRatingLoader.fetchImdbRating(currentShow, new ResponseCallback<ImdbRating>() {
            @Override
            public void onSuccess(ImdbRating rating) {
                textRating.setText(rating.toString());
            }

            @Override
            public void onError(Throwable error) {
                textRating.setText("Unavailable");
                Log.e("SERIES", error.toString());
            }
        });
    }

    /**
     * Plays the entry animations. Cast and related shows are requested only 500 ms after the info
     * block finishes fading in, and the delay goes through the handler so onDestroy can cancel it.
     */
    private void animateViews() {
        YoYo.with(Techniques.FadeIn).duration(250).playOn(imageSeparator);
        YoYo.with(Techniques.ZoomIn).duration(300).playOn(buttonFloatFollow);
        YoYo.with(Techniques.ZoomIn).duration(300).playOn(buttonFloatLists);
        YoYo.with(Techniques.FadeInLeft)
                .duration(250)
                .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadCast();
                                loadRelatedShows();
                            }
                        }, 500);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
                    }
                })
                .playOn(seriesInfoWrapper);
    }

    /**
     * Fades the episode text to full opacity and the date to 0.7.
     */
    private void animateNextEpisodeText() {
        textNextEpisode.animate().setDuration(100).alpha(1).start();
        textNextEpisodeDate.animate().setDuration(100).alpha(0.7f).start();
    }

    /**
     * On error the cast text shows "-", unlike the empty-cast case in showCast, which shows
     * "Unavailable".
     */
    private void loadCast() {
        TmdbCastRepository.getCastList(currentShow, new ResponseCallback<CastList>() {
            @Override
            public void onSuccess(CastList response) {
                showCast(response);
            }

            @Override
            public void onError(Throwable error) {
                tableStarringText.setText("-");
            }
        });
    }

    /**
     * Every failure and every empty result hides both the label and the container, so the section
     * appears only when there are shows to display.
     */
    private void loadRelatedShows() {
        showRepository.getRelatedShows(currentShow.getIds().getTrakt(), new retrofit2.Callback<List<Show>>() {
            @Override
            public void onResponse(Call<List<Show>> call, Response<List<Show>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    relatedShowsLabel.setVisibility(View.GONE);
                    relatedShowsContainer.setVisibility(View.GONE);
                    return;
                }

                List<Show> related = response.body();
                if (related != null && !related.isEmpty()) {
                    showRelatedShows(related);
                    relatedShowsLabel.setVisibility(View.VISIBLE);
                    relatedShowsContainer.setVisibility(View.VISIBLE);
                } else {
                    relatedShowsLabel.setVisibility(View.GONE);
                    relatedShowsContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<Show>> call, Throwable t) {
                relatedShowsLabel.setVisibility(View.GONE);
                relatedShowsContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Request code 14 is matched in onActivityResult; the current seasons list goes to the seasons
     * screen.
     */
    private void openSeasons() {
        Intent intent = SeasonsActivity.createIntent(this, currentShow, seasons);
        startActivityForResult(intent, 14);
    }

    /**
     * Within the fade range the header mask darkens and the floating buttons shrink and fade
     * together; past it the toolbar turns solid. Example: with a height of 400 and scrollY 100,
     * the alpha and scale are 0.75.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (scrollY >= 0 && scrollY <= seriesImageHeight && seriesImageHeight != 0) {
            float alpha = (1 - scrollY / seriesImageHeight);
            // Integer form of 255 · scrollY / height, truncated. Example: 255 − (−25500 / 400 +
            // 255) = 255 − (−63 + 255) = 63.
            seriesImageMask.getBackground().setAlpha((255 - ((-255 * scrollY) / (int) seriesImageHeight + 255)));
            toolbar.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.transparent));

            buttonFloatFollow.setScaleX(alpha);
            buttonFloatFollow.setScaleY(alpha);
            buttonFloatFollow.setAlpha(alpha);
            buttonFloatLists.setScaleX(alpha);
            buttonFloatLists.setScaleY(alpha);
            buttonFloatLists.setAlpha(alpha);

            // The title fades out only from full opacity, and fades in below only from zero, so
            // repeated scroll events do not restart the animations.
            if (toolbarTitle.getAlpha() == 1) {
                YoYo.with(Techniques.FadeOutLeft).duration(200).playOn(toolbarTitle);
            }
        } else if (scrollY > seriesImageHeight) {
            toolbar.setBackgroundColor(getResources().getColor(ThemeColors.getPrimaryColor()));
            if (toolbarTitle.getAlpha() == 0) {
                YoYo.with(Techniques.FadeInLeft).duration(200).playOn(toolbarTitle);
            }
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Called by the presenter. It cancels the pending page spinner, starts the image load at once
     * with its own delayed spinner, then fills the screen.
     */
    @Override
    public void onShowLoaded(Show show) {
        currentShow = show;
        handler.removeCallbacks(showProgressRunnable);
        handler.post(loadImageRunnable);
        handler.postDelayed(showImageProgressRunnable, 1000);
        populateShow();
        setProgressVisible(false);
    }

    /**
     * Anchored on the top layout, so each message on this screen appears in the same place.
     */
    public void showSnackbar(String message) {
        Snackbar.make(topLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Called by the presenter to show or hide the lists button.
     */
    @Override
    public void setListsButtonVisible(boolean visible) {
        buttonFloatLists.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDownMotionEvent() {    }

    /**
     * The user confirmed the selector, so the follow is stored now and the card reverts to the
     * next episode.
     */
    @Override
    public void onConfirm() {
        setNextEpisodeClickable(true);
        revealNextEpisode();
        followShow();
    }

    /**
     * The follow was never stored, so the icon is only set back to the unfollowed star.
     */
    @Override
    public void onCancel() {
        setNextEpisodeClickable(true);
        revealNextEpisode();
        buttonFloatFollow.setIcon(R.drawable.ic_star);
    }

    @Override
    public void showError(int resId) {
        // Nothing more will load, so the delayed page spinner must not appear.
        handler.removeCallbacks(showProgressRunnable);
        showSnackbar(getString(resId));
    }

    /**
     * Alpha is set to 0 before the view is made visible, so the fade starts from transparent
     * instead of flashing at full opacity.
     */
    public void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressBar.setAlpha(0);
            progressBar.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeInUp).duration(200).playOn(progressBar);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same delayed-fade pattern as setProgressVisible, applied to the spinner over the header
     * image.
     */
    public void setImageProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressBarImage.setVisibility(View.VISIBLE);
            progressBarImage.setAlpha(0);
            YoYo.with(Techniques.FadeIn).duration(200).playOn(progressBarImage);
        } else {
            progressBarImage.setVisibility(View.GONE);
        }
    }

    /**
     * All clicks go through onClick. The next-episode card is not wired here;
     * setNextEpisodeClickable attaches it once seasons load.
     */
    @Override
    protected void setupViews() {
        buttonFloatFollow.setOnClickListener(this);
        buttonFloatLists.setOnClickListener(this);
        textDescription.setOnClickListener(this);
        textGenres.setOnClickListener(this);
        buttonIMDb.setOnClickListener(this);
        buttonTrakt.setOnClickListener(this);
        buttonComments.setOnClickListener(this);
        mainScrollView.setScrollViewCallbacks(this);
        lastSeenEpisodeSelector.setOnEpisodeSelectedListener(this);
    }

    @Override
    protected void setupToolbar() {
        toolbar.setTitle("");
        // The mask starts transparent so the header image is fully visible. Scrolling raises its
        // alpha in onScrollChanged().
        seriesImageMask.getBackground().setAlpha(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The layout that supplies every id bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_series;
    }

    /**
     * Colors the floating buttons, the header mask, the separator and every section label with the
     * current theme's colors and icons.
     */
    @Override
    protected void applyThemeColors() {
        buttonFloatFollow.setColorNormalResId(ThemeColors.getPrimaryColor());
        buttonFloatFollow.setColorPressedResId(ThemeColors.getPrimaryDarkColor());
        buttonFloatLists.setColorNormalResId(ThemeColors.getPrimaryColor());
        buttonFloatLists.setColorPressedResId(ThemeColors.getPrimaryDarkColor());
        seriesImageMask.setBackgroundColor(getResources().getColor(ThemeColors.getPrimaryColor()));

        imageSeparator.setBackgroundColor(getResources().getColor(ThemeColors.getPrimaryColor()));
        nextEpisodeLabel.setTextColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
        nextEpisodeLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeIcons.getClockIcon(), 0, 0, 0);
        statusLabel.setTextColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
        statusLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeIcons.getStatusIcon(), 0, 0, 0);
        descriptionLabel.setTextColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
        descriptionLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeIcons.getDescriptionIcon(), 0, 0, 0);
        starringLabel.setTextColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
        starringLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeIcons.getCastIcon(), 0, 0, 0);
        ratingLabel.setTextColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
        ratingLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeIcons.getRatingIcon(), 0, 0, 0);
        ratingTraktLabel.setTextColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
        ratingTraktLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeIcons.getTraktRatingIcon(), 0, 0, 0);
        progressBar.setBarColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
        relatedShowsLabel.setTextColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
    }

    /**
     * Only result code 17 from the seasons screen, opened with code 14, is forwarded, as result 13
     * to this screen's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14 && resultCode == 17) {
            setResult(13);
        }
    }

    /**
     * Dispatches every click registered in setupViews, plus the next-episode card when
     * setNextEpisodeClickable has attached it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonFloatFollow:
                toggleFollow();
                break;
            case R.id.buttonIMDb:
                openImdb();
                break;
            case R.id.textDescription:
                toggleDescription();
                break;
            case R.id.buttonTrakt:
                // Rating requires a logged-in session; without one only a hint is shown.
                boolean isLoggedIn = AppPreferences.getBoolean(AppPreferences.PreferenceKey.USER_LOGGED_IN);
                if (!isLoggedIn) {
                    showSnackbar("Log in to Trakt.tv to rate shows.");
                } else {
                    showRateDialog();
                }
                break;
            case R.id.textGenres:
                toggleGenres();
                break;
            case R.id.buttonComments:
                startActivity(CommentsActivity.createIntent(this, currentShow.getIds().getTrakt(), currentShow.getTitle()));
                break;
            case R.id.buttonFloatLists:
                ManageListsDialog dialog = new ManageListsDialog();
                dialog.showManageListsDialog(this, currentShow);
                // The result is set as soon as the dialog opens, whether or not the lists change.
                setResult(13);
                break;
            case R.id.next_episode_wrapper:
                openSeasons();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The width stored in preferences is reused; 0 means it has not been stored yet, so the
        // display width is measured and saved.
        screenWidth = AppPreferences.getInt(AppPreferences.PreferenceKey.SCREEN_WIDTH);
        if (screenWidth == 0) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            AppPreferences.setInt(AppPreferences.PreferenceKey.SCREEN_WIDTH, screenWidth);
        }
        showRepository = TraktShowRepository.create();

        isOnline = DisplayPrefs.isOnline(getApplicationContext());
        seriesDao = SeriesDao.create();
        watchlistRepository = WatchlistRepository.create();
        historyDao = HistoryDao.create();
        customListsRealm = CustomListsRealm.Companion.getInstance();

        // The selector receives the watchlist and history stores before any show data reaches it.
        lastSeenEpisodeSelector.setStorages(watchlistRepository, historyDao);

        // The presenter is built from the repositories above, so it must be created after them and
        // attached before any load is requested.
        presenter = new SeriesPresenter(showRepository, customListsRealm);
        presenter.attachView(this);

        // The views and the fade height are set up before loadShowFromIntent, because the
        // presenter's answer may use them.
        setupToolbar();
        setupViews();
        calculateImageHeight();
        loadShowFromIntent();
    }

    /**
     * Cancels pending work first, then detaches the presenter, and only then closes the stores
     * that callbacks could still reach.
     */
    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, including image retries and the
        // deferred cast load.
        handler.removeCallbacksAndMessages(null);
        presenter.detachView();
        seriesDao.close();
        watchlistRepository.close();
        historyDao.close();
        customListsRealm.close();
        super.onDestroy();
    }
}
