/*
 * Custom-lists screen: a ViewPager of list pages with a TabLayout of list names, an empty-state
 * panel, and dialogs to create, rename, remove and sort lists. It owns a ListsPresenter, attaches
 * to it in onAttachedToWindow and detaches in onDetachedFromWindow, and the presenter calls back
 * into showEmptyState, showLists and showMessage. Every data change goes through the presenter,
 * which reloads and makes this view rebuild the whole adapter rather than update pages in place.
 * The page the user last selected is tracked so a rebuild can return to it.
 */
package com.jalravo.seriestoday.ui.customlists;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ResourceIds;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.ui.customlists.items.CreateListView;
import com.jalravo.seriestoday.image.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class MainListsView extends FrameLayout implements ListsView {
    private final ListsPresenter presenter;
    private ListsPagerAdapter adapter;

    /**
     * Lazily created map from view id to the view found for it, filled by findViewCached.
     */
    private HashMap viewCache;

    /**
     * Last page reported by onPageSelected; showLists uses it to restore the page after the
     * adapter is replaced.
     */
    private int selectedPosition;

    /**
     * Kept so setupListeners can remove the earlier listener before adding a new one, since
     * attaching to the window more than once would otherwise stack listeners.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final void setupListeners() {
        ((ImageView) findViewCached(ResourceIds.ViewIds.emptyViewIcon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showCreateListDialog();
            }
        });
        ((TextView) findViewCached(ResourceIds.ViewIds.emptyViewText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showCreateListDialog();
            }
        });
        ((ViewPager) findViewCached(ResourceIds.ViewIds.listsPager)).removeOnPageChangeListener(pageChangeListener);
        ((ViewPager) findViewCached(ResourceIds.ViewIds.listsPager)).addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
            }
        });
    }

    /**
     * false keeps the pager's normal child drawing order; FadePageTransformer only changes alpha.
     */
    private final void setupPagerTransformer() {
        ((ViewPager) findViewCached(ResourceIds.ViewIds.listsPager)).setPageTransformer(false, FadePageTransformer.INSTANCE);
    }

    /**
     * Replaces the adapter on both the pager and the field the dialogs read. It then rebinds the
     * TabLayout so its tabs are rebuilt from the new adapter's page titles, which are the list
     * names.
     */
    private final void setupAdapter(ListsPagerAdapter adapter) {
        this.adapter = adapter;
        ViewPager listsPager = (ViewPager) findViewCached(ResourceIds.ViewIds.listsPager);
        Intrinsics.checkExpressionValueIsNotNull(listsPager, "listsPager");
        listsPager.setAdapter(adapter);
        ((TabLayout) findViewCached(ResourceIds.ViewIds.listsTabLayout)).setupWithViewPager((ViewPager) findViewCached(ResourceIds.ViewIds.listsPager));
    }

    @Override
    public void showEmptyState() {
        // Mask 2 puts EmptyManageListener in place of the null listener. The empty adapter still
        // gives the dialogs a non-null adapter whose count is 0.
        this.setupAdapter(new ListsPagerAdapter(CollectionsKt.emptyList(), (Function0) null, 2, (DefaultConstructorMarker) null));
        LinearLayout listsEmptyView = (LinearLayout) findViewCached(ResourceIds.ViewIds.listsEmptyView);
        Intrinsics.checkExpressionValueIsNotNull(listsEmptyView, "listsEmptyView");
        listsEmptyView.setVisibility(View.VISIBLE);
        TabLayout listsTabLayout = (TabLayout) findViewCached(ResourceIds.ViewIds.listsTabLayout);
        Intrinsics.checkExpressionValueIsNotNull(listsTabLayout, "listsTabLayout");
        listsTabLayout.setVisibility(View.GONE);
        ViewPager listsPager = (ViewPager) findViewCached(ResourceIds.ViewIds.listsPager);
        Intrinsics.checkExpressionValueIsNotNull(listsPager, "listsPager");
        listsPager.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int messageResId) {
        Snackbar.make(findViewCached(ResourceIds.ViewIds.listsTopLayout), messageResId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showLists(List<CustomList> lists) {
        Intrinsics.checkParameterIsNotNull(lists, "lists");
        // RefreshAction lets a page ask this view to reload all lists through the presenter.
        this.setupAdapter(new ListsPagerAdapter(lists, new MainListsView.RefreshAction()));
        ViewPager listsPager = (ViewPager) this.findViewCached(ResourceIds.ViewIds.listsPager);
        Intrinsics.checkExpressionValueIsNotNull(listsPager, "listsPager");
        listsPager.setVisibility(View.VISIBLE);
        LinearLayout listsEmptyView = (LinearLayout) this.findViewCached(ResourceIds.ViewIds.listsEmptyView);
        Intrinsics.checkExpressionValueIsNotNull(listsEmptyView, "listsEmptyView");
        listsEmptyView.setVisibility(View.GONE);
        TabLayout listsTabLayout = (TabLayout) this.findViewCached(ResourceIds.ViewIds.listsTabLayout);
        Intrinsics.checkExpressionValueIsNotNull(listsTabLayout, "listsTabLayout");
        listsTabLayout.setVisibility(View.VISIBLE);
        // With selectedPosition 3 and two lists the pager opens on index 1, the last page, while
        // with selectedPosition 0 it stays on 0. The presenter calls this only when its results
        // are non-empty.
        ViewPager pager = (ViewPager) this.findViewCached(ResourceIds.ViewIds.listsPager);
        Intrinsics.checkExpressionValueIsNotNull(pager, "listsPager");
        // Keep the previously selected page, clamped to the new list count
        pager.setCurrentItem(this.selectedPosition >= lists.size() ? lists.size() - 1 : this.selectedPosition);
    }

    /**
     * A null result from findViewById is stored too, but get then returns null again, so the
     * lookup is simply repeated on the next call. Found views come from the map without searching
     * the hierarchy.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Reads the primary color from ThemeManager at call time, so the tabs change color only when
     * this is called.
     */
    public final void updateTabColor() {
        ((TabLayout) this.findViewCached(ResourceIds.ViewIds.listsTabLayout)).setBackgroundColor(ContextCompat.getColor(this.getContext(), ThemeManager.ThemeColors.getPrimaryColor()));
    }

    /**
     * The entered name goes to presenter.createList as typed, and that method rejects blank names,
     * shows the result message and reloads. The custom view is not wrapped in a scroll view, and
     * Cancel just dismisses.
     */
    public final void showCreateListDialog() {
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        final CreateListView createView = new CreateListView(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
        (new MaterialDialog.Builder(this.getContext())).title(R.string.label_create_new_list).customView(createView, false).positiveColorRes(R.color.textWhite).negativeColorRes(R.color.textGray).positiveText(R.string.create).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog, DialogAction action) {
                Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                Intrinsics.checkParameterIsNotNull(action, "<anonymous parameter 1>");
                MainListsView.this.presenter.createList(createView.getListName());
                dialog.dismiss();
            }
        }).negativeText(R.string.cancel).onNegative(CreateDismissListener.INSTANCE).build().show();
    }

    /**
     * Removes the list on the page the pager currently shows, after a confirmation that names it.
     * The adapter field is set in onAttachedToWindow, so calling this earlier throws an
     * uninitialized-property exception; with zero lists only a message is shown.
     */
    public final void showRemoveListDialog() {
        ListsPagerAdapter currentAdapter = adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        if (currentAdapter.getCount() == 0) {
            showMessage(R.string.error_no_list_to_remove);
        } else {
            currentAdapter = adapter;

            if (currentAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            ViewPager listsPager = (ViewPager) findViewCached(ResourceIds.ViewIds.listsPager);
            Intrinsics.checkExpressionValueIsNotNull(listsPager, "listsPager");
            final CustomList listToRemove = currentAdapter.getList(listsPager.getCurrentItem());
            (new MaterialDialog.Builder(getContext()))
                    .title(R.string.label_remove_list).content(getContext().getString(R.string.label_remove_list_disclaimer, new Object[]{listToRemove.getName()}))
                    .positiveColorRes(R.color.textWhite)
                    .negativeColorRes(R.color.textGray)
                    .positiveText("Yes").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(MaterialDialog dialog, DialogAction action) {
                    Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                    Intrinsics.checkParameterIsNotNull(action, "<anonymous parameter 1>");
                    MainListsView.this.presenter.removeList(listToRemove);
                    dialog.dismiss();
                }
            }).negativeText(R.string.cancel).onNegative(RemoveDismissListener.INSTANCE).build().show();
        }
    }

    /**
     * Uses the same guards as removal. The input is prefilled with the current name and empty
     * input is not allowed, and the raw text goes to renameList, which trims it before storing.
     */
    public final void showRenameListDialog() {
        ListsPagerAdapter currentAdapter = adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        if (currentAdapter.getCount() == 0) {
            showMessage(R.string.error_no_list_to_rename);
        } else {
            currentAdapter = adapter;

            if (currentAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            ViewPager listsPager = (ViewPager) findViewCached(ResourceIds.ViewIds.listsPager);
            Intrinsics.checkExpressionValueIsNotNull(listsPager, "listsPager");
            final CustomList listToRename = currentAdapter.getList(listsPager.getCurrentItem());
            (new MaterialDialog.Builder(getContext())).title(R.string.label_rename_list).input(null, listToRename.getName(), false, new MaterialDialog.InputCallback() {
                @Override
                public final void onInput(MaterialDialog dialog, CharSequence input) {
                    Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                    MainListsView.this.presenter.renameList(listToRename, input.toString());
                }
            }).positiveColorRes(R.color.textWhite).negativeColorRes(R.color.textGray).positiveText("Ok").negativeText(R.string.cancel).onNegative(RenameDismissListener.INSTANCE).build().show();
        }
    }

    /**
     * The stored sort preference must be the name of a SortType constant, since valueOf throws for
     * any other string. Its index preselects the matching item among the display names, which are
     * listed in enum order. Choosing an item stores that constant's string form and reloads the
     * lists, and returning true accepts the choice.
     */
    public final void showSortDialog() {
        final CustomList.SortType[] sortTypes = CustomList.SortType.values();
        String sortTypeName = AppPreferences.getPreferenceValue(PreferenceKey.CUSTOM_LISTS_SORT_TYPE);
        Intrinsics.checkExpressionValueIsNotNull(sortTypeName, "AppPreferences.getString(CUSTOM_LISTS_SORT_TYPE)");
        CustomList.SortType sort = CustomList.SortType.valueOf(sortTypeName);
        Collection displayNames = new ArrayList(sortTypes.length);

        for (CustomList.SortType sortType : sortTypes) {
            displayNames.add(sortType.getDisplayName());
        }

        (new MaterialDialog.Builder(getContext())).title(R.string.label_sort_list).items(displayNames).itemsCallbackSingleChoice(ArraysKt.indexOf(sortTypes, sort), new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                AppPreferences.setString(PreferenceKey.CUSTOM_LISTS_SORT_TYPE, sortTypes[which].toString());
                MainListsView.this.refreshLists();
                dialog.dismiss();
                return true;
            }
        }).positiveColorRes(R.color.textWhite).positiveText("SORT").show();
    }

    /**
     * Logs, then asks the presenter to reload, which ends in showEmptyState or showLists.
     */
    public final void refreshLists() {
        Logger.info("Refreshing main lists view...");
        this.presenter.loadLists();
    }

    /**
     * Order matters here. An initial empty adapter exists before anything can open a dialog, and
     * the presenter has this view attached before loadLists so the loaded lists are delivered
     * here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupListeners();
        setupPagerTransformer();
        setupAdapter(new ListsPagerAdapter(CollectionsKt.emptyList(), new MainListsView.RefreshAction()));
        presenter.attachView(this);
        presenter.loadLists();
    }

    /**
     * Detaching first means the results of later presenter calls no longer reach this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        presenter.detachView();
        super.onDetachedFromWindow();
    }

    /**
     * Delegates with mask 4, so defStyleAttr becomes 0 while attrs is kept.
     */
    public MainListsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * The layout is inflated into this FrameLayout before any findViewCached call can run, and
     * each view gets its own presenter.
     */
    public MainListsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_main_lists, this);
        this.presenter = new ListsPresenter();
    }

    /**
     * Kotlin default-argument constructor: bit 2 replaces attrs with null and bit 4 replaces
     * defStyleAttr with 0.
     */
    public MainListsView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Manage callback handed to every page; invoking it reloads all lists through refreshLists.
     */
    private final class RefreshAction extends Lambda implements Function0 {
        RefreshAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            MainListsView.this.refreshLists();
            return Unit.INSTANCE;
        }
    }

}
