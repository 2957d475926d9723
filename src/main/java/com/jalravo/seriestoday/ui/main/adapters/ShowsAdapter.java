/*
 * RecyclerView adapter that holds a sorted list of shows plus a map of per-show description text,
 * and binds each show to a tile or row item view chosen by listType. setShows replaces both the
 * list and the map, and sortShows reorders the list in place; each then refreshes the whole list.
 * Binding passes the show, the descriptions and a connectivity flag to the item view and tags the
 * view with the show's trakt id. The flag comes from IsOnlineProvider through a lazy value, so it
 * is computed at most once per adapter.
 */
package com.jalravo.seriestoday.ui.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.sort.ShowComparator;
import com.jalravo.seriestoday.ui.main.BaseSeriesItemView;
import com.jalravo.seriestoday.ui.main.SeriesRowView;
import com.jalravo.seriestoday.ui.main.SeriesTileView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShowsAdapter extends RecyclerView.Adapter {

  private final int listType;
  private final List<Show> shows;
  /**
   * Lazy holder for the connectivity flag, read only through isOnline.
   */
  private final Lazy isOnline$delegate;
  private HashMap<Long, String> descriptions;
  private Function1<? super Show, Unit> onShowClick;

  // Reflection metadata of the lazily delegated isOnline property
  static final KProperty[] propertyDelegates;

  static {
    KProperty isOnlineProperty = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShowsAdapter.class), "isOnline", "isOnline()Z"));
    propertyDelegates = new KProperty[]{isOnlineProperty};
  }

  /**
   * The first call runs IsOnlineProvider and caches its result; later binds reuse that value even
   * if connectivity changes while the adapter lives.
   */
  private final boolean isOnline() {
    Lazy lazy = this.isOnline$delegate;
    KProperty property = propertyDelegates[0];
    return (Boolean) lazy.getValue();
  }

  public ViewHolder createShowViewHolder(ViewGroup viewGroup, int viewType) {
    Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
    ViewHolder holder;
    // A listType of 0 builds tile views and 1 builds row views; any other value is accepted by the
    // constructor but fails here, when the first holder is created.
    switch (this.listType) {
      case 0:
        holder = new ViewHolder((BaseSeriesItemView) (new SeriesTileView(viewGroup.getContext())));
        break;
      case 1:
        holder = new ViewHolder((BaseSeriesItemView) (new SeriesRowView(viewGroup.getContext())));
        break;
      default:
        throw new IllegalStateException("Invalid list type");
    }

    // The listener is copied into the view when the holder is made, so views created before
    // setOnShowClickListener keep the earlier listener.
    holder.getView().clickListener = this.onShowClick;
    return holder;
  }

  @Override public int getItemCount() {
    return this.shows.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return (RecyclerView.ViewHolder) this.createShowViewHolder(viewGroup, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    this.bindShow((ShowsAdapter.ViewHolder) viewHolder, position);
  }

  public ShowsAdapter(Context context, int listType) {
    super();
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.listType = listType;
    this.shows = new ArrayList<>();
    this.descriptions = new HashMap<Long, String>();
    this.isOnline$delegate = LazyKt.lazy(new IsOnlineProvider(context));
    // Defaults to a listener that ignores clicks, so onShowClick is not null before a real
    // listener is set.
    this.onShowClick = NoOpShowListener.INSTANCE;
  }

  public final void setOnShowClickListener(Function1<? super Show, Unit> onShowClick) {
    Intrinsics.checkParameterIsNotNull(onShowClick, "<set-?>");
    this.onShowClick = onShowClick;
  }

  public final void sortShows(ShowComparator comparator) {
    Intrinsics.checkParameterIsNotNull(comparator, "comparator");
    // Sorts the existing list in place, then redraws every item because any position may have
    // changed.
    CollectionsKt.sortWith(this.shows, comparator);
    this.notifyDataSetChanged();
  }

  public void bindShow(ShowsAdapter.ViewHolder viewHolder, int position) {
    Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
    Show show = this.shows.get(position);
    BaseSeriesItemView itemView = viewHolder.getView();
    itemView.bindShow(show, this.descriptions, this.isOnline());
    Ids ids = show.getIds();
    Intrinsics.checkExpressionValueIsNotNull(ids, "show.ids");
    // Tags the item view with the show's trakt id, so the view can be matched back to its show.
    itemView.setTag(ids.getTrakt());
  }

  public final void setShows(List<? extends Show> shows,
                             Map<Long, String> itemDescriptions, ShowComparator comparator) {
    Intrinsics.checkParameterIsNotNull(shows, "shows");
    Intrinsics.checkParameterIsNotNull(itemDescriptions, "descriptions");
    Intrinsics.checkParameterIsNotNull(comparator, "comparator");
    // The same list and map objects are kept: the incoming shows are sorted into a new list whose
    // contents are copied in, and the description entries are copied, so later changes to the
    // caller's list or map do not reach the adapter.
    List<Show> currentShows = this.shows;
    currentShows.clear();
    currentShows.addAll(CollectionsKt.sortedWith(shows, comparator));
    HashMap<Long, String> currentDescriptions = this.descriptions;
    currentDescriptions.clear();
    currentDescriptions.putAll(itemDescriptions);
    this.notifyDataSetChanged();
  }

  public static final class ViewHolder extends RecyclerView.ViewHolder {

    private final BaseSeriesItemView view;

    public ViewHolder(BaseSeriesItemView view) {
      super((View) view);
      Intrinsics.checkParameterIsNotNull(view, "view");
      this.view = view;
    }

    public final BaseSeriesItemView getView() {
      return this.view;
    }
  }
}
