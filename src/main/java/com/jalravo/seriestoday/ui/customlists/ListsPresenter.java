/*
 * Connects the custom-lists screen to the local Realm-backed store. loadLists reads the stored
 * lists, converts them and sorts them by order. Create, rename and remove each write through a
 * freshly opened store instance, close it, report a message, flag the watchlist for refresh, log
 * an analytics event and then reload. Every view call is guarded, so work done after detachView
 * still updates the store. attachView must come before loadLists for the results to be shown.
 */
package com.jalravo.seriestoday.ui.customlists;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListsPresenter {
    private ListsView view;

    /**
     * The store instance is closed at the end on both the empty and the non-empty branch. The
     * conversion to CustomList happens while it is still open, so the view never receives the live
     * Realm results.
     */
    public final void loadLists() {
        CustomListsRealm realmInstance = CustomListsRealm.Companion.getInstance();
        RealmResults<ListRealm> results = realmInstance.getLists();
        if (results.isEmpty()) {
            if (this.view != null) {
                view.showEmptyState();
            }
        } else {
            ListsView currentView = view;
            if (currentView != null) {
                Iterable<ListRealm> realmLists = results;
                // collectionSizeOrDefault uses the results' size as the initial capacity, falling
                // back to 10 only for iterables that are not collections.
                Collection mappedLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(realmLists, 10));

                for (ListRealm listRealm : realmLists) {
                    CustomList.Companion companion = CustomList.Companion;
                    Intrinsics.checkExpressionValueIsNotNull(listRealm, "it");
                    mappedLists.add(companion.fromRealm(listRealm));
                }

                // Sorted ascending by each list's order value, so order 0 comes before order 2
                // whatever the storage order.
                List sortedLists = CollectionsKt.sortedWith(mappedLists, new OrderComparator());
                currentView.showLists(sortedLists);
            }
        }

        realmInstance.close();
    }

    /**
     * Deletes first and reloads last, so the pager is rebuilt without the removed page.
     */
    public final void removeList(CustomList list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        CustomListsRealm realm = CustomListsRealm.Companion.getInstance();
        realm.deleteList(list);
        realm.close();
        if (this.view != null) {
            view.showMessage(R.string.label_list_removed);
        }

        // Marks the watchlist as needing a refresh, as create and rename also do after their
        // writes.
        AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
        Answers answers = Answers.getInstance();
        CustomEvent event = new CustomEvent("Remove Custom List");
        event.putCustomAttribute("Name", list.getName());
        answers.logCustom(event);
        this.loadLists();
    }

    public final void renameList(CustomList list, String newName) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(newName, "newName");
        CustomListsRealm realm = CustomListsRealm.Companion.getInstance();
        // The analytics event below records newName as typed, not the trimmed value stored here.
        realm.renameList(list, StringsKt.trim(newName).toString());
        realm.close();
        if (this.view != null) {
            view.showMessage(R.string.label_list_renamed);
        }

        AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
        Answers answers = Answers.getInstance();
        CustomEvent event = new CustomEvent("Rename Custom List");
        event.putCustomAttribute("New Name", newName);
        answers.logCustom(event);
        this.loadLists();
    }

    public final void attachView(ListsView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final void createList(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        // A name that is blank after trimming, such as "   ", is rejected with a message and
        // nothing is written. Otherwise the trimmed name is stored, while the analytics event
        // below keeps name as entered.
        if (StringsKt.isBlank(StringsKt.trim(name).toString())) {
            if (this.view != null) {
                view.showMessage(R.string.error_list_name_empty);
            }
        } else {
            CustomListsRealm realm = CustomListsRealm.Companion.getInstance();
            String trimmedName = StringsKt.trim(name).toString();
            realm.createList(new CustomList(0L, 0L, trimmedName, CollectionsKt.emptyList()));
            realm.close();
            if (this.view != null) {
                view.showMessage(R.string.label_list_created);
            }

            AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
            Answers answers = Answers.getInstance();
            CustomEvent event = new CustomEvent("Create Custom List");
            event.putCustomAttribute("Name", name);
            answers.logCustom(event);
            this.loadLists();
        }
    }

    public final void detachView() {
        this.view = null;
    }

}
