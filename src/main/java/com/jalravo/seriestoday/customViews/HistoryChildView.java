/*
 * A card for one watched episode in a history list, showing its episode number, season, title and
 * a collapsible overview. The constructor inflates the layout and binds the views. It then
 * installs click, long-click and delete listeners that each receive this view, sets Lollipop-only
 * margins and tints the separator. bindEpisode fills the card and records the episode and its two
 * positions on the view, where those listener objects can reach them. The dismiss listener is a
 * public field that setOnDismissListener assigns.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.DateFormatter;

public class HistoryChildView extends FrameLayout {

    @InjectView(R.id.wrapperChild)
    CardView card;
    @InjectView(R.id.watchlistItemEpisode)
    TextView itemEpisode;
    @InjectView(R.id.watchlistItemSeason)
    TextView itemSeason;
    @InjectView(R.id.watchlistItemTitle)
    TextView itemTitle;
    @InjectView(R.id.watchlistItemDescription)
    TextView itemDescription;
    @InjectView(R.id.watchlistItemDelete)
    ImageView itemDeleteIcon;

    @InjectView(R.id.separator)
    TextView separator;

    /**
     * Package-visible state set by bindEpisode and available to the listener objects constructed
     * with this view.
     */
    EpisodeRealm episode;
    int position;
    int parentPosition;

    public DismissListener3 dismissListener;

    public HistoryChildView(Context context) {
        this(context, null);
    }

    public HistoryChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection must follow inflation, because the listeners, margins and separator tint all use
     * the injected views.
     */
    public HistoryChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_history_child, this);
        ButterKnife.inject(this);
        setupListeners();
        applyMargins();
        separator.setBackgroundColor(getResources().getColor(ColorHelper.getAccentColor()));
    }

    private void resetViews() {
        itemEpisode.setText("");
        itemSeason.setText("");
        itemTitle.setText("");
        itemDescription.setText("");
        itemDescription.setVisibility(GONE);
        // Alpha and translation return to neutral values, so a row that was moved or faded earlier
        // appears opaque and in place when bound again.
        setAlpha(1);
        setTranslationY(0);
        setTranslationX(0);
    }

    private void applyMargins() {
        // Only on Lollipop and later does the card get 16 dp side margins and a 6 dp bottom
        // margin; earlier versions keep the layout's margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams params = (LayoutParams) card.getLayoutParams();
            params.setMargins(
                    DateFormatter.dpToPx(16, getContext()),
                    0,
                    DateFormatter.dpToPx(16, getContext()),
                    DateFormatter.dpToPx(6, getContext()));
            card.setLayoutParams(params);
        }
    }

    private void setupListeners() {
        itemDeleteIcon.setOnClickListener(new DeleteClickListener2(this));
        this.setOnLongClickListener(new ItemLongClickListener3(this));
        this.setOnClickListener(new ItemClickListener3(this));
    }

    public void toggleDescription() {
        if (itemDescription.getVisibility() == GONE) {
            itemDescription.setVisibility(VISIBLE);
        } else {
            itemDescription.setVisibility(GONE);
        }
    }

    public void bindEpisode(EpisodeRealm episode, int position, int parentPosition) {
        resetViews();
        this.episode = episode;
        this.position = position;
        this.parentPosition = parentPosition;

        // The season is padded to two digits, so season 3 shows "S.03"; the episode number is not
        // padded.
        itemEpisode.setText(String.format("%d", episode.getEpisode_number()));
        itemSeason.setText(String.format("S.%02d", episode.getSeason_number()));
        itemTitle.setText(episode.getName());
        itemDescription.setText(episode.getOverview());
    }

    public void setOnDismissListener(DismissListener3 listener) {
        dismissListener = listener;
    }

}
