/*
 * Shows one episode of a watchlist group as a card. The constructor inflates the layout, binds
 * views through ButterKnife, attaches click handlers, and applies card margins and the separator
 * colour. Each bindEpisode first wipes what the last bind and any animation left behind. It then
 * stores the episode with its position and group index, where the package's listener classes can
 * reach them, and fills the text and the air-date countdown. The two Time fields are reused by
 * every bind, and toggleDescription shows or hides the overview text on demand.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.format.Time;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.config.PrefKey;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.DateFormatter;
import com.jalravo.seriestoday.utils.DateHelper;
import com.jalravo.seriestoday.utils.ThemeHelper;

public class WatchlistChildView extends FrameLayout {

    /**
     * Both start in the timezone preference read at construction and are overwritten on every
     * setItemDate call rather than created per bind.
     */
    final private Time episodeTime = new Time(Prefs.getString(PrefKey.TIMEZONE));
    final private Time nowTime = new Time(Prefs.getString(PrefKey.TIMEZONE));

    /**
     * Public, and assigned only through setOnDismissListener; nothing in this class invokes it.
     */
    public DismissListener2 dismissListener;
    /**
     * Replaced on each bindEpisode; package-private so the listener objects built with this view
     * in setupListeners can read them.
     */
    EpisodeRealm episode;
    int position, groupIndex;
    /**
     * These fields are null until ButterKnife.inject runs WatchlistChildView$$ViewInjector in the
     * constructor.
     */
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
    @InjectView(R.id.watchlistItemDate)
    TextView itemDate;
    @InjectView(R.id.watchlistItemDelete)
    ImageView itemDeleteIcon;
    @InjectView(R.id.separator)
    TextView separator;

    public WatchlistChildView(Context context) {
        this(context, null);
    }

    public WatchlistChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchlistChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before inject, because inject searches this
        // view's children for the ids. setupListeners and applyCardMargins then dereference the
        // injected fields, so they must come after it.
        inflate(context, R.layout.view_watchlist_child, this);
        ButterKnife.inject(this);
        setupListeners();
        applyCardMargins();
        ThemeHelper.applyTheme(Prefs.getInt(PrefKey.THEME));
        separator.setBackgroundColor(getResources().getColor(ColorHelper.getSeparatorColor()));
    }

    private void applyCardMargins() {
        // On API 21 and above the card gets 16dp side margins and a 6dp bottom margin; older
        // devices keep the layout's margins. The cast requires the card's params to be
        // FrameLayout.LayoutParams.
        if (Build.VERSION.SDK_INT >= 21) {
            LayoutParams params = (LayoutParams) card.getLayoutParams();
            params.setMargins(DateFormatter.dpToPx(16, getContext()), 0, DateFormatter.dpToPx(16, getContext()), DateFormatter.dpToPx(6, getContext()));
            card.setLayoutParams(params);
        }
    }

    private void setupListeners() {
        // Item delete icon
        itemDeleteIcon.setOnClickListener(new DeleteClickListener(this));

        // Item long click
        setOnLongClickListener(new ItemLongClickListener2(this));

        // Item click
        setOnClickListener(new ItemClickListener2(this));
    }

    /**
     * Restores a blank state so nothing from an earlier bind survives a rebind. Text is emptied,
     * date and description are hidden, and alpha and translations go back to their defaults.
     */
    private void resetViews() {
        itemEpisode.setText("");
        itemSeason.setText("");
        itemTitle.setText("");
        itemDate.setText("");
        itemDate.setVisibility(GONE);
        itemDescription.setText("");
        itemDescription.setVisibility(GONE);

        setAlpha(1);
        setTranslationY(0);
        setTranslationX(0);
    }

    private void setItemDate(EpisodeRealm item) {
        // A null or "TBA" value in either the display date or the raw date shows "TBA" and forces
        // the date visible. parse3339 is therefore reached only with a non-null raw string.
        if (item.getAir_date() == null || item.getAir_date_raw() == null
                || "TBA".equals(item.getAir_date()) || "TBA".equals(item.getAir_date_raw())) {
            itemDate.setText("TBA");
            itemDate.setVisibility(VISIBLE);
        }
        else {
            // The raw RFC 3339 stamp is parsed and then moved into the preferred timezone, so the
            // hour and minute printed below are local to that zone.
            episodeTime.parse3339(item.getAir_date_raw());
            episodeTime.switchTimezone(Prefs.getString(PrefKey.TIMEZONE));

            // Round-tripping through format3339(true) keeps only the date, so nowTime ends up at
            // midnight of the current day. Both the countdown and the after() check measure from
            // that point.
            nowTime.setToNow();
            String nowTimeStr = nowTime.format3339(true);
            nowTime.parse3339(nowTimeStr);

            // Add countdown
            StringBuilder sb = new StringBuilder(item.getAir_date())
                    .append(" (")
                    .append(DateHelper.formatTimeLeft(nowTime.toMillis(false), episodeTime.toMillis(false)))
                    .append(", ")
                    .append(String.format("%02d:%02d", episodeTime.hour, episodeTime.minute))
                    .append(")")
            ;
            itemDate.setText(sb.toString());

            // Display countdown only if episode is not aired yet
            if (episodeTime.after(nowTime)) itemDate.setVisibility(VISIBLE);
        }
    }

    public void toggleDescription() {
        if (itemDescription.getVisibility() == GONE) itemDescription.setVisibility(VISIBLE);
        else itemDescription.setVisibility(GONE);
    }

    /**
     * The episode number is printed unpadded and the season as "S." plus two digits, so season 3
     * shows as "S.03". setItemDate runs last, because it decides the date's visibility after
     * resetViews has hidden it.
     */
    public void bindEpisode(EpisodeRealm item, int position, int groupIndex) {
        resetViews();
        this.episode = item;
        this.position = position;
        this.groupIndex = groupIndex;
        itemEpisode.setText(String.format("%d", item.getEpisode_number()));
        itemSeason.setText(String.format("S.%02d", item.getSeason_number()));
        itemTitle.setText(item.getName());
        itemDescription.setText(item.getOverview());

        setItemDate(item);
    }

    public void setOnDismissListener(DismissListener2 listener) {
        dismissListener = listener;
    }

}
