/*
 * Shows one episode of a custom list as a card with the show title, a season and episode subtitle,
 * a collapsible overview and a poster, and routes user actions to listeners the owner supplies.
 * The constructor wires the card tap, the comments icon and the options icon once. bind then fills
 * the views for each episode and show, after resetViews clears what the previous item left. The
 * episode and show stored by bind are read by the comments screen, the options menu and the
 * long-press listener, and those reads throw if bind has not run. Poster loading uses the
 * inherited posterIndex to step through fallbacks.
 */
package com.jalravo.seriestoday.ui.customlists.items;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ResourceIds;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.ImageLoader;
import com.jalravo.seriestoday.ui.comments.CommentsActivity;
import com.jalravo.seriestoday.ui.customlists.ManageListsDialog;
import com.squareup.picasso.Callback;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.HashMap;

public final class CustomListEpisodeView extends CustomListItemView {

  /**
   * Set only by bind; getEpisode and openComments throw an uninitialized-property exception while
   * it is still null.
   */
  @NotNull
  private Episode episode;
  @NotNull
  private Show show;
  @NotNull
  private Function1<? super Episode, Unit> onRemoveEpisodeListener;
  /**
   * Per-instance id-to-view map used by this class's own findCachedView.
   */
  private HashMap viewCache2;

  public CustomListEpisodeView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
    // The base constructor inflates the layout, so the child views looked up below already exist.
    super(context, attrs, defStyleAttr);
    ((FrameLayout) findCachedView(ResourceIds.ViewIds.topCardEpisodeLayout)).setOnClickListener(
      new OnClickListener() {

        public final void onClick(View it) {
          CustomListEpisodeView.this.toggleDescription();
        }
      });
    ((ImageView) findCachedView(ResourceIds.ViewIds.customListEpisodeComments)).setOnClickListener(
      new OnClickListener() {

        public final void onClick(View it) {
          CustomListEpisodeView.this.openComments();
        }
      });
    ((ImageView) findCachedView(ResourceIds.ViewIds.customListEpisodeOptions)).setOnClickListener(
      new OnClickListener() {

        public final void onClick(View it) {
          CustomListEpisodeView.this.showOptionsMenu();
        }
      });
    // The default is a no-op, so choosing remove before the owner sets a listener does nothing.
    this.onRemoveEpisodeListener = NoOpEpisodeListener.instance;
  }

  // Default-argument constructor: mask bit 2 drops attrs, mask bit 4 resets defStyleAttr.
  public CustomListEpisodeView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  /**
   * Clears the previous item's text and collapses the overview, so a reused view shows nothing
   * stale. It also resets the poster attempt index to 1.
   */
  private final void resetViews() {
    this.setPosterIndex(1);
    TextView textView = (TextView) this.findCachedView(ResourceIds.ViewIds.customListEpisodeTitle);
    Intrinsics.checkExpressionValueIsNotNull(textView, "customListEpisodeTitle");
    textView.setText("");
    textView = (TextView) this.findCachedView(ResourceIds.ViewIds.customListEpisodeSubtitle);
    Intrinsics.checkExpressionValueIsNotNull(textView, "customListEpisodeSubtitle");
    textView.setText("");
    textView = (TextView) this.findCachedView(ResourceIds.ViewIds.customListEpisodeDescription);
    Intrinsics.checkExpressionValueIsNotNull(textView, "customListEpisodeDescription");
    textView.setText("");
    LinearLayout descriptionLayout = (LinearLayout) this.findCachedView(ResourceIds.ViewIds.customListEpisodeDescriptionLayout);
    Intrinsics.checkExpressionValueIsNotNull(descriptionLayout, "customListEpisodeDescriptionLayout");
    descriptionLayout.setVisibility(View.GONE);
  }

  /**
   * Asks the image loader for the poster keyed by the show's TVDB id at the current posterIndex.
   * On failure the callback advances the index and calls this method again, so loading recurses
   * until one attempt succeeds or the limit is reached.
   */
  private final void bindPoster(final Show show) {
    ImageView posterView = (ImageView) this.findCachedView(ResourceIds.ViewIds.customListEpisodeImage);
    Ids ids = show.getIds();
    Intrinsics.checkExpressionValueIsNotNull(ids, "show.ids");
    ImageLoader.loadPosterPlaceholder(false, posterView, ids.getTvdb(), this.getPosterIndex(), new Callback() {

      @Override
      public void onSuccess() {
      }

      @Override
      public void onError(@NotNull Exception e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        // Retry with the next poster until index 4 has been tried.
        if(CustomListEpisodeView.this.getPosterIndex() <= 3) {
          // Starting from 1, successive failures move the index 1→2→3→4; a failure at 4 fails the
          // test 4 <= 3, and no further load is tried.
          CustomListEpisodeView.this.setPosterIndex(CustomListEpisodeView.this.getPosterIndex() + 1);
          CustomListEpisodeView.this.bindPoster(show);
        }

      }
    });
  }

  /**
   * Switches the overview between View.GONE and View.VISIBLE.
   */
  private final void toggleDescription() {
    LinearLayout descriptionLayout = (LinearLayout) this.findCachedView(ResourceIds.ViewIds.customListEpisodeDescriptionLayout);
    Intrinsics.checkExpressionValueIsNotNull(descriptionLayout, "customListEpisodeDescriptionLayout");
    descriptionLayout = (LinearLayout) this.findCachedView(ResourceIds.ViewIds.customListEpisodeDescriptionLayout);
    Intrinsics.checkExpressionValueIsNotNull(descriptionLayout, "customListEpisodeDescriptionLayout");
    int newVisibility;
    // Only GONE opens the overview; VISIBLE and INVISIBLE both collapse it to GONE.
    if(descriptionLayout.getVisibility() == View.GONE) {
      newVisibility = View.VISIBLE;
    } else {
      newVisibility = View.GONE;
    }

    LinearLayout layout = (LinearLayout) this.findCachedView(ResourceIds.ViewIds.customListEpisodeDescriptionLayout);
    Intrinsics.checkExpressionValueIsNotNull(layout, "customListEpisodeDescriptionLayout");
    descriptionLayout = layout;
    descriptionLayout.setVisibility(newVisibility);
  }

  private final void showOptionsMenu() {
    // The menu opens below the options icon.
    PopupMenu popupMenu = new PopupMenu(this.getContext(), this.findCachedView(ResourceIds.ViewIds.customListEpisodeOptions), Gravity.BOTTOM);
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

      @Override
      public final boolean onMenuItemClick(MenuItem it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        switch(it.getItemId()) {
        case R.id.action_manage_lists: {
          // A fresh dialog is built for every choice and is given the bound show and episode.
          ManageListsDialog manageDialog = new ManageListsDialog();
          // Passes the dialog's dismissal on to the manage-lists listener.
          final class ManageListsCallback extends Lambda implements Function0 {

            ManageListsCallback() {
              super(0);
            }

            @Override
            public Object invoke() {
              this.notifyManageListsListener();
              return Unit.INSTANCE;
            }

            public final void notifyManageListsListener() {
              CustomListEpisodeView.this.getOnManageListsListener().invoke();
            }
          }
          manageDialog.setOnDismiss(new ManageListsCallback());
          Context context = CustomListEpisodeView.this.getContext();
          Intrinsics.checkExpressionValueIsNotNull(context, "context");
          manageDialog.showManageEpisodeListsDialog(context, CustomListEpisodeView.this.getShow(), CustomListEpisodeView.this.getEpisode());
          break;
        }
        case R.id.action_remove_episode_from_list:
          // Hands the bound episode to the remove listener; as the last case it needs no break.
          CustomListEpisodeView.this.getOnRemoveEpisodeListener().invoke(CustomListEpisodeView.this.getEpisode());
        }

        // Every menu id, whether matched or not, is reported as handled.
        return true;
      }
    });
    // The menu is inflated after its listener is set and is shown last; a new popup is built on
    // each tap of the options icon.
    popupMenu.getMenuInflater().inflate(R.menu.menu_custom_list_episode_item, popupMenu.getMenu());
    popupMenu.show();
  }

  /**
   * Opens the comments screen for the bound episode, keyed by the show's Trakt id and title.
   */
  private final void openComments() {
    Context context = this.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "context");
    Context app = context.getApplicationContext();
    Ids ids = this.getShow().getIds();
    Intrinsics.checkExpressionValueIsNotNull(ids, "show.ids");
    Long showId = ids.getTrakt();
    String showTitle = this.getShow().getTitle();
    // Throws if the show has no Trakt id, before the value is unboxed.
    Intrinsics.checkExpressionValueIsNotNull(showId, "showId");
    long showIdValue = showId.longValue();
    Episode currentEpisode = this.episode;
    // Applies the same uninitialized check as getEpisode, directly to the field.
    if(this.episode == null) {
      Intrinsics.throwUninitializedPropertyAccessException("episode");
    }

    Intent intent = CommentsActivity.createEpisodeIntent(app, showIdValue, showTitle, currentEpisode);
    Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
    // Starting an activity from the application context, which is not an Activity, requires
    // FLAG_ACTIVITY_NEW_TASK on Android.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    app.startActivity(intent);
  }

  /**
   * Shadows the base class lookup with this class's own map. The map is created on first use, and
   * a null lookup result is searched for again on the next call.
   */
  public View findCachedView(int id) {
    if(this.viewCache2 == null) {
      this.viewCache2 = new HashMap();
    }

    View view = (View) this.viewCache2.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache2.put(id, view);
    }

    return view;
  }

  public final void bind(@NotNull Episode episode, @NotNull Show show) {
    Intrinsics.checkParameterIsNotNull(episode, "episode");
    Intrinsics.checkParameterIsNotNull(show, "show");
    // Clearing first means a reused view shows no old text, starts its poster search at index 1,
    // and opens with the overview collapsed.
    this.resetViews();
    this.episode = episode;
    this.show = show;
    TextView textView = (TextView) this.findCachedView(ResourceIds.ViewIds.customListEpisodeTitle);
    Intrinsics.checkExpressionValueIsNotNull(textView, "customListEpisodeTitle");
    textView.setText(show.getTitle());
    textView = (TextView) this.findCachedView(ResourceIds.ViewIds.customListEpisodeSubtitle);
    Intrinsics.checkExpressionValueIsNotNull(textView, "customListEpisodeSubtitle");
    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
    String format = "S.%02d E.%02d - '%s'";
    Object[] formatArgs = new Object[] {episode.getSeason(), episode.getNumber(), episode.getTitle()};
    // With season 3, episode 7 and the title "Pilot", this yields "S.03 E.07 - 'Pilot'"; numbers
    // of 100 or more are printed in full.
    String subtitle = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
    Intrinsics.checkExpressionValueIsNotNull(subtitle, "java.lang.String.format(format, *args)");
    textView.setText(subtitle);
    textView = (TextView) this.findCachedView(ResourceIds.ViewIds.customListEpisodeDescription);
    Intrinsics.checkExpressionValueIsNotNull(textView, "customListEpisodeDescription");
    textView.setText(episode.getOverview());
    // Poster loading comes last, after resetViews has set the index back to 1.
    this.bindPoster(show);
  }

  @NotNull
  public final Function1<Episode, Unit> getOnRemoveEpisodeListener() {
    // Returns the stored listener cast to the exact Episode type.
    return (Function1<Episode, Unit>) this.onRemoveEpisodeListener;
  }

  /**
   * Returns the episode set by bind, or throws an uninitialized-property exception if bind has not
   * run.
   */
  private final Episode getEpisode() {
    Episode currentEpisode = this.episode;
    if(this.episode == null) {
      Intrinsics.throwUninitializedPropertyAccessException("episode");
    }

    return currentEpisode;
  }

  private final Show getShow() {
    Show currentShow = this.show;
    if(this.show == null) {
      Intrinsics.throwUninitializedPropertyAccessException("show");
    }

    return currentShow;
  }

  /**
   * Read by the base constructor to choose the layout it inflates.
   */
  protected int getLayoutRes() {
    return R.layout.view_custom_list_episode_item;
  }

  /**
   * Replaces the default no-op; the listener receives whichever episode is bound at the moment the
   * remove item is chosen.
   */
  public final void setOnRemoveEpisodeListener(@NotNull Function1<? super Episode, Unit> listener) {
    Intrinsics.checkParameterIsNotNull(listener, "<set-?>");
    this.onRemoveEpisodeListener = listener;
  }

  /**
   * Attaches the long press to the top card and passes it the bound show. Returning true consumes
   * the press, so the card's tap handler does not also toggle the overview.
   */
  public final void setOnLongClickListener(@NotNull final Function1<? super Show, Unit> listener) {
    Intrinsics.checkParameterIsNotNull(listener, "listener");
    ((FrameLayout) this.findCachedView(ResourceIds.ViewIds.topCardEpisodeLayout)).setOnLongClickListener(new OnLongClickListener() {

      public final boolean onLongClick(View it) {
        listener.invoke(CustomListEpisodeView.this.getShow());
        return true;
      }
    });
  }
}
