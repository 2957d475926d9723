/*
 * Shows one show in a custom list as a card with its title and poster, and routes taps and
 * options-menu choices to listeners the owner supplies. The constructor wires the options icon
 * once. bind clears the previous item's title, stores the show and loads its poster, stepping the
 * inherited posterIndex through fallbacks on failure. The stored show feeds the click listener,
 * the menu actions and getShow, which throws until a show is set by bind or setShow.
 */
package com.jalravo.seriestoday.ui.customlists.items;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ResourceIds;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.ImageLoader;
import com.jalravo.seriestoday.ui.customlists.ManageListsDialog;
import com.squareup.picasso.Callback;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class CustomListShowView extends CustomListItemView {

  /**
   * Public, but null until bind or setShow runs; getShow guards reads with an
   * uninitialized-property exception.
   */
  @NotNull
  public Show show;
  @NotNull
  private Function1<? super Show, Unit> onRemoveShowListener;
  /**
   * This class's own id-to-view map for its findCachedView.
   */
  private HashMap viewCache3;

  @NotNull
  public final Show getShow() {
    Show currentShow = this.show;
    if(this.show == null) {
      Intrinsics.throwUninitializedPropertyAccessException("show");
    }

    return currentShow;
  }

  @NotNull
  public final Function1<Show, Unit> getOnRemoveShowListener() {
    return (Function1<Show, Unit>) this.onRemoveShowListener;
  }

  public final void setOnRemoveShowListener(@NotNull Function1<? super Show, Unit> listener) {
    Intrinsics.checkParameterIsNotNull(listener, "<set-?>");
    this.onRemoveShowListener = listener;
  }

  /**
   * Attaches to the item content area and hands over the show bound at tap time, not the one bound
   * when this is called.
   */
  public final void setOnClickListener(@NotNull final Function1<? super Show, Unit> listener) {
    Intrinsics.checkParameterIsNotNull(listener, "listener");
    ((RelativeLayout) this.findCachedView(ResourceIds.ViewIds.itemContent)).setOnClickListener(new OnClickListener() {

      public final void onClick(View it) {
        listener.invoke(CustomListShowView.this.getShow());
      }
    });
  }

  protected int getLayoutRes() {
    return R.layout.view_custom_list_show_item;
  }

  /**
   * Resets only the title and sets the poster index back to 1, so a reused view shows no stale
   * name and restarts the poster search.
   */
  private final void resetViews() {
    this.setPosterIndex(1);
    TextView textView = (TextView) this.findCachedView(ResourceIds.ViewIds.itemTitle);
    Intrinsics.checkExpressionValueIsNotNull(textView, "itemTitle");
    textView.setText("");
  }

  /**
   * Loads the poster keyed by the TVDB id at the current index. Each failure below index 4 raises
   * the index and recurses, so indexes 1 through 4 are tried in turn.
   */
  private final void bindPoster(final Show show) {
    ImageView posterView = (ImageView) this.findCachedView(ResourceIds.ViewIds.itemImage);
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
        if(CustomListShowView.this.getPosterIndex() <= 3) {
          CustomListShowView.this.setPosterIndex(CustomListShowView.this.getPosterIndex() + 1);
          CustomListShowView.this.bindPoster(show);
        }

      }
    });
  }

  /**
   * Builds and shows a new popup on each tap of the options icon; every menu id is reported as
   * handled.
   */
  private final void buildOptionsMenu() {
    // The menu opens below the options icon.
    PopupMenu popupMenu = new PopupMenu(this.getContext(), this.findCachedView(ResourceIds.ViewIds.itemOptions), Gravity.BOTTOM);
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

      @Override
      public final boolean onMenuItemClick(MenuItem it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        switch(it.getItemId()) {
        case R.id.action_manage_lists: {
          // A fresh dialog is created for each choice and is given the bound show.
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
              CustomListShowView.this.getOnManageListsListener().invoke();
            }
          }
          manageDialog.setOnDismiss(new ManageListsCallback());
          Context context = CustomListShowView.this.getContext();
          Intrinsics.checkExpressionValueIsNotNull(context, "context");
          manageDialog.showManageListsDialog(context, CustomListShowView.this.getShow());
          break;
        }
        case R.id.action_remove_show_from_list:
          // Passes the bound show to the remove listener, which is a no-op unless the owner has
          // set one.
          CustomListShowView.this.getOnRemoveShowListener().invoke(CustomListShowView.this.getShow());
        }

        return true;
      }
    });
    popupMenu.getMenuInflater().inflate(R.menu.menu_custom_list_show_item, popupMenu.getMenu());
    popupMenu.show();
  }

  /**
   * Shadows the base lookup. The map is created on first use, and a missing view is stored as null
   * and searched for again on the next call.
   */
  public View findCachedView(int id) {
    if(this.viewCache3 == null) {
      this.viewCache3 = new HashMap();
    }

    View view = (View) this.viewCache3.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache3.put(id, view);
    }

    return view;
  }

  public final void bind(@NotNull Show show) {
    Intrinsics.checkParameterIsNotNull(show, "show");
    // Clears first so nothing from the previous show remains, then stores the new show before the
    // title and poster are set.
    this.resetViews();
    this.show = show;
    TextView textView = (TextView) this.findCachedView(ResourceIds.ViewIds.itemTitle);
    Intrinsics.checkExpressionValueIsNotNull(textView, "itemTitle");
    textView.setText(show.getTitle());
    this.bindPoster(show);
  }

  /**
   * Stores the show without touching the views, unlike bind.
   */
  public final void setShow(@NotNull Show show) {
    Intrinsics.checkParameterIsNotNull(show, "<set-?>");
    this.show = show;
  }

  public CustomListShowView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
    // Child views exist at this point because the base constructor has already inflated the
    // layout.
    super(context, attrs, defStyleAttr);
    ((ImageView) findCachedView(ResourceIds.ViewIds.itemOptions)).setOnClickListener(
      new OnClickListener() {

        public final void onClick(View it) {
          CustomListShowView.this.buildOptionsMenu();
        }
      });
    // The remove listener stays a no-op until setOnRemoveShowListener replaces it.
    this.onRemoveShowListener = NoOpShowListener.instance;
  }

  // Default-argument constructor: mask bit 2 drops attrs, mask bit 4 resets defStyleAttr.
  public CustomListShowView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }
}
