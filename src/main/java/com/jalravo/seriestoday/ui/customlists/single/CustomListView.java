/*
 * Displays one custom list inside a FrameLayout. bindList stores the list, switches between the
 * empty view and the recycler, wires the adapter's callbacks, and hands the adapter the items
 * sorted by the saved sort type. The adapter is built lazily on first use, and onAttachedToWindow
 * attaches it to the recycler. Removing a show or an episode updates the database, then the
 * adapter, then the empty view, and finally logs an analytics event. bindList has to run before
 * any removal, because both removal paths throw while no list is stored.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ResourceIds;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.CustomListItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CustomListView extends FrameLayout {

    /**
     * Holds the adapter until it is first read; AdapterFactory creates it, and every later read
     * returns that same instance.
     */
    private final Lazy listAdapterLazy;
    /**
     * Null until bindList runs; both removal methods throw an UninitializedPropertyAccessException
     * naming "list" while it is null.
     */
    private CustomList customList;
    /**
     * Maps view ids to views under this layout; findCachedView creates the map on its first
     * lookup.
     */
    private HashMap viewCache;
    static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CustomListView.class), "listAdapter", "getListAdapter()Lcom/jalravo/seriestoday/ui/customlists/single/CustomListAdapter;"))};

    /**
     * Reads the saved sort type name, picks the matching comparator chain, and returns a new
     * sorted copy of the items, leaving the list itself unchanged. A saved name that matches no
     * SortType constant makes valueOf throw IllegalArgumentException.
     */
    private final List<CustomListItem> sortItems(CustomList list) {
        String sortTypeName = AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.CUSTOM_LISTS_SORT_TYPE);
        CustomList.SortType sortType = CustomList.SortType.valueOf(sortTypeName);


        Comparator comparator;
        // Each chain is built inside out: the innermost comparator decides first, and each wrapper
        // only acts on ties. For title ascending, "A" sorts before "B"; of two items titled "A", a
        // show comes before an episode; of two shows titled "A", the newer one comes first.
        switch (CustomListSortTypeMap.$SwitchMap$com$jalravo$seriestoday$data$backend$models$CustomList$SortType[sortType.ordinal()]) {
            case 1:
                comparator = new TitleAscComparator();
                comparator = new TitleAscThenShowsComparator(comparator);
                comparator = new TitleAscThenAddedDescComparator(comparator);
                break;
            case 2:
                comparator = new TitleDescComparator();
                comparator = new TitleDescThenShowsComparator(comparator);
                comparator = new TitleDescThenAddedDescComparator(comparator);
                break;
            case 3:
                comparator = new AddedAscComparator();
                break;
            case 4:
                comparator = new AddedDescComparator();

                break;
            case 5:
                comparator = new ShowsFirstComparator();
                comparator = new ShowsThenTitleComparator(comparator);
                break;
            case 6:
                comparator = new EpisodesFirstComparator();
                comparator = new EpisodesThenTitleComparator(comparator);
                break;
            default:

                // Reached for any ordinal whose map entry is 0, that is, a SortType constant with
                // no case number.
                throw new NoWhenBranchMatchedException();

        }

        // sortedWith is stable, so items the chain still ranks as equal keep the order the list
        // gave them.
        return CollectionsKt.sortedWith(list.getItems(), comparator);
    }

    /**
     * Uses a vertical, non-reversed linear layout; reading the adapter here creates it if bindList
     * has not already done so.
     */
    private final void setupRecycler() {

        RecyclerView listRecycler = (RecyclerView) this.findCachedView(ResourceIds.ViewIds.listRecycler);
        listRecycler.setHasFixedSize(true);
        listRecycler.setLayoutManager(new LinearLayoutManager(listRecycler.getContext(), LinearLayoutManager.VERTICAL, false));
        listRecycler.setAdapter(this.getListAdapter());
    }

    /**
     * Removes the episode from the stored list in the database, then from the adapter, closes the
     * database instance, and shows the empty view if nothing remains. An exception in any of these
     * steps stops the analytics event, which carries the episode title and the list name, from
     * being logged.
     */
    private final void removeEpisode(final Episode episode) {
        CustomListsRealm r = CustomListsRealm.Companion.getInstance();
        CustomList l = customList;
        if (l == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
        }
        r.removeEpisode(episode, l);
        getListAdapter().removeEpisode(episode);
        r.close();
        updateEmptyView();

        Answers answers = Answers.getInstance();
        CustomEvent event = new CustomEvent("Remove Episode from Custom List");
        event.putCustomAttribute("Episode", episode.getTitle());
        CustomList l2 = customList;
        if (l2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
        }
        event.putCustomAttribute("List", l2.getName());
        answers.logCustom(event);
    }

    /**
     * Follows the same steps, in the same order, as removeEpisode, but for a show, and logs a
     * show-removal event.
     */
    private final void removeShow(Show show) {
        CustomListsRealm r = CustomListsRealm.Companion.getInstance();
        CustomList l = customList;
        if (l == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
        }
        r.removeShow(show, l);
        getListAdapter().removeShow(show);
        r.close();
        updateEmptyView();

        Answers answers = Answers.getInstance();
        CustomEvent event = new CustomEvent("Remove Show from Custom List");
        event.putCustomAttribute("Show", show.getTitle());
        CustomList l2 = customList;
        if (l2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
        }
        event.putCustomAttribute("List", l2.getName());
        answers.logCustom(event);
    }

    public final void onEpisodeRemoveClicked(Episode episode) {
        removeEpisode(episode);
    }

    public final void onShowRemoveClicked(Show show) {
        removeShow(show);
    }

    /**
     * Only ever switches to the empty view, when the adapter count reaches 0; only bindList shows
     * the recycler again, and only for a non-empty list.
     */
    private final void updateEmptyView() {
        if(getListAdapter().getItemCount() == 0) {
            LinearLayout listEmptyView = (LinearLayout) this.findCachedView(ResourceIds.ViewIds.listEmptyView);
            Intrinsics.checkExpressionValueIsNotNull(listEmptyView, "listEmptyView");
            listEmptyView.setVisibility(View.VISIBLE);
            RecyclerView listRecycler = (RecyclerView) this.findCachedView(ResourceIds.ViewIds.listRecycler);
            Intrinsics.checkExpressionValueIsNotNull(listRecycler, "listRecycler");
            listRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * The first call, from any of setupRecycler, bindList, updateEmptyView or a removal, makes the
     * Lazy run AdapterFactory.
     */
    private final CustomListAdapter getListAdapter() {
        Lazy lazy = this.listAdapterLazy;
        KProperty property = $$delegatedProperties[0];
        return (CustomListAdapter) lazy.getValue();
    }

    /**
     * Returns the cached view for the id; on a miss it calls findViewById and stores the result.
     * An id that is not found stores null, so that id is looked up again on every call.
     */
    public View findCachedView(int id) {
        View view;
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);

        }

        return view;
    }

    /**
     * Stores the list first so that later removals can use it. For an empty list it only swaps the
     * visible views, leaving the adapter's items and listeners as they were. Both arguments throw
     * if null.
     */
    public final void bindList(CustomList list, Function0<Unit> onManageListsListener) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(onManageListsListener, "onManageListsListener");

        customList = list;
        if (list.isEmpty()) {
            LinearLayout listEmptyView = (LinearLayout) this.findCachedView(ResourceIds.ViewIds.listEmptyView);
            Intrinsics.checkExpressionValueIsNotNull(listEmptyView, "listEmptyView");
            listEmptyView.setVisibility(View.VISIBLE);
            RecyclerView listRecycler = (RecyclerView) this.findCachedView(ResourceIds.ViewIds.listRecycler);
            Intrinsics.checkExpressionValueIsNotNull(listRecycler, "listRecycler");
            listRecycler.setVisibility(View.GONE);

        } else {
            LinearLayout listEmptyView = (LinearLayout) this.findCachedView(ResourceIds.ViewIds.listEmptyView);
            Intrinsics.checkExpressionValueIsNotNull(listEmptyView, "listEmptyView");
            listEmptyView.setVisibility(View.GONE);
            RecyclerView listRecycler = (RecyclerView) this.findCachedView(ResourceIds.ViewIds.listRecycler);
            Intrinsics.checkExpressionValueIsNotNull(listRecycler, "listRecycler");
            listRecycler.setVisibility(View.VISIBLE);
            // Listeners are set again on every non-empty bind; a show click goes to
            // ShowEventPublisher, which posts the show on the EventBus.
            CustomListAdapter adapter = this.getListAdapter();
            adapter.setShowClickListener(ShowEventPublisher.INSTANCE);
            // Adapter callback that forwards a removed show to onShowRemoveClicked; invoke casts
            // its argument to Show and returns Unit.
            final class ShowRemoveListener extends Lambda implements Function1 {
                ShowRemoveListener() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    onShowRemoved((Show) p1);
                    return Unit.INSTANCE;
                }

                public final void onShowRemoved(Show it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    CustomListView.this.onShowRemoveClicked(it);
                }
            }
            adapter.setShowRemoveListener(new ShowRemoveListener());


            // Same bridge as ShowRemoveListener, but for episodes, forwarding to
            // onEpisodeRemoveClicked.
            final class EpisodeRemoveListener extends Lambda implements Function1 {
                EpisodeRemoveListener() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    onEpisodeRemoved((Episode) p1);
                    return Unit.INSTANCE;
                }

                public final void onEpisodeRemoved(Episode it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    CustomListView.this.onEpisodeRemoveClicked(it);
                }
            }
            adapter.setEpisodeRemoveListener(new EpisodeRemoveListener());

            adapter.setManageListsListener(onManageListsListener);
            // The sorted copy reflects the sort type saved at the moment of this bind.
            adapter.replaceItems(this.sortItems(list));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.setupRecycler();
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view before any child lookup; the adapter is only declared
        // lazily here, not built.
        inflate(context, R.layout.view_custom_list, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.listAdapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);
    }

    // Default-argument constructor: mask bit 2 drops attrs, bit 4 drops defStyleAttr
    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6, which is 2 and 4 together, calls the main constructor with null attrs
        // and style 0; mask 2 keeps the given defStyleAttr.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
