/*
 * Displays one watched episode inside a history group, with its episode number, season, title and
 * a collapsible overview. bind() resets the view, then stores the history item, the episode and
 * the group and child positions, which the click handlers read later; no handler should run before
 * the first bind. A tap toggles the overview and a long press shows a toast. The comments icon
 * opens the episode's comments and the lists icon posts a ShowEpisode event. The delete icon fades
 * the view out and then reports its positions to the DismissListener.
 */
package com.jalravo.seriestoday.ui.main.history;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalravo.seriestoday.Messages;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.holders.ShowEpisode;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.data.backend.models.trakt.AirTime;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.FormatUtils;
import com.jalravo.seriestoday.ui.comments.CommentsActivity;
import com.nineoldandroids.animation.Animator;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class HistoryChildView extends FrameLayout {

    @BindView(R.id.topLayoutChild) LinearLayout topLayout;
    @BindView(R.id.historyItemEpisode) TextView itemEpisode;
    @BindView(R.id.historyItemSeason) TextView itemSeason;
    @BindView(R.id.historyItemSeasonLabel) TextView itemSeasonHeader;
    @BindView(R.id.historyItemTitle) TextView itemTitle;
    @BindView(R.id.historyItemDescription) LinearLayout itemDescription;
    @BindView(R.id.historyItemDescriptionText) TextView itemDescriptionText;
    @BindView(R.id.historyItemDelete) ImageView itemDeleteIcon;
    @BindView(R.id.historyItemCommentsLink) ImageView commentsLink;
    @BindView(R.id.historyItemListsLink) ImageView listsLink;
    @BindView(R.id.separator) TextView separator;

    /**
     * Positions in the expandable list, set by bind; they are only passed back through the
     * DismissListener, never used here.
     */
    private int groupPosition;
    private int childPosition;

    private HistoryItem historyItem;
    private EpisodeRealm episode;

    /**
     * Receives the group and child positions of a row after its delete fade-out finishes.
     */
    public interface DismissListener {
        void onItemDismissed(int groupPosition, int childPosition);
    }

    /**
     * May stay null; the delete animation then ends without notifying anyone.
     */
    public DismissListener dismissListener;


    public HistoryChildView(Context context) {
        this(context, null);
    }

    public HistoryChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_history_child, this);
        ButterKnife.bind(this);

        // Listeners are set once here and read the fields filled by bind, so a reused view reports
        // whatever was bound last.
        setupListeners();
        applyLayoutMargins();

        separator.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryLightColor()));
    }

    /**
     * Returns true when no episode of the same season comes before this one in the list, and also
     * when the episode is not in the list at all; episodes match by episode number within the
     * season. Example: for [S1E1, S1E2, S2E1], S1E2 finds one earlier season 1 episode and gets
     * false, while S2E1 has counter 0 and gets true.
     */
    private boolean isFirstEpisodeOfSeason(EpisodeRealm episode, List<EpisodeRealm> filtered) {
        int counter = 0;
        for (EpisodeRealm episode2 : filtered) {
            if (episode2.getSeason_number() != episode.getSeason_number()) continue;
            if (episode2.getEpisode_number() == episode.getEpisode_number())
                return counter == 0;
            counter++;
        }
        return true;
    }

    /**
     * Clears the texts, collapses the overview and undoes any alpha or translation an earlier
     * animation left, so a reused view is visible and in place again.
     */
    private void resetViews() {
        itemEpisode.setText("");
        itemSeason.setText("");
        itemTitle.setText("");
        itemDescriptionText.setText("");
        itemDescription.setVisibility(GONE);

        setAlpha(1.0f);
        setTranslationY(0.0f);
        setTranslationX(0.0f);
    }

    private void applyLayoutMargins() {
        // Margins are only set on Lollipop and newer; older versions keep the layout's own
        // margins.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            LayoutParams params = (LayoutParams) topLayout.getLayoutParams();
            params.setMargins(FormatUtils.dpToPx(16, getContext()), 0, FormatUtils.dpToPx(16, getContext()), FormatUtils.dpToPx(6, getContext()));
            topLayout.setLayoutParams(params);
        }
    }

    private void setupListeners() {
        commentsLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context is used, so the intent needs FLAG_ACTIVITY_NEW_TASK to
                // start an activity outside an activity context.
                Context context = getContext().getApplicationContext();
                Intent intent = CommentsActivity.createEpisodeIntent(
                        context, historyItem.getSeriesId(), historyItem.getSeriesTitle(), new Episode(episode));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        listsLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the title, the series ids and the raw backdrop and poster paths come from
                // the history item; the other Show and Ids fields get fixed empty, -1 or 0 values.
                Images.Size backdrop = new Images.Size("", "", historyItem.getBackdropPathRaw());
                Images.Size poster = new Images.Size("", "", historyItem.getPosterPathRaw());
                Images images = new Images(backdrop, poster, null, null, null);

                Ids ids = new Ids(historyItem.getSeriesId(), historyItem.getSeriesIdTvdb(), -1L, "");
                Show show = new Show(
                        historyItem.getSeriesTitle(), -1, ids, "", "", "", "", "",
                        0d, -1L, Collections.emptyList(), images, new AirTime("", "", ""));
                EventBus.getDefault().post(new ShowEpisode(show, new Episode(episode)));
            }
        });

        itemDeleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is not called on click, only once the 200 ms FadeOutLeft run on
                // this view ends.
                YoYo.with(Techniques.FadeOutLeft).duration(200L).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {}

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (dismissListener != null)
                            dismissListener.onItemDismissed(groupPosition, childPosition);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                }).playOn(HistoryChildView.this);
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Example: season 2, episode 5 named Pilot gives "Season 2 Episode 5 - Pilot".
                Messages.showShortToast(String.format("Season %d Episode %d - %s",
                        episode.getSeason_number(),
                        episode.getEpisode_number(),
                        episode.getName()));

                // Returning true consumes the long press, so the click toggle does not also run.
                return true;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDescription();
            }
        });
    }

    /**
     * Flips between GONE and VISIBLE; any state other than GONE, including INVISIBLE, becomes
     * GONE.
     */
    public void toggleDescription() {
        itemDescription.setVisibility(itemDescription.getVisibility() == GONE ? VISIBLE : GONE);
    }

    public void bind(HistoryItem historyItem, EpisodeRealm episode, List<EpisodeRealm> episodeList, int groupPosition, int childPosition, boolean showListLink) {
        resetViews();

        this.historyItem = historyItem;
        this.episode = episode;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        long episodeNumber = episode.getEpisode_number();
        long seasonNumber = episode.getSeason_number();
        // Example: episode 7 of season 3 shows "7" and "S.03", since %02d pads the season to two
        // digits.
        itemEpisode.setText(String.format("%d", episodeNumber));
        itemSeason.setText(String.format("S.%02d", seasonNumber));
        itemTitle.setText(episode.getName());
        itemDescriptionText.setText(episode.getOverview());
        listsLink.setVisibility(showListLink ? VISIBLE : GONE);

        // The season header appears only above the first episode of each season in episodeList.
        // "Season %2d" pads single digits with a space, so season 3 reads "Season  3".
        itemSeasonHeader.setVisibility(isFirstEpisodeOfSeason(episode, episodeList) ? VISIBLE : GONE);
        itemSeasonHeader.setText(String.format("Season %2d", seasonNumber));
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
