package com.jalravo.seriestoday.ui.customlists;

import internal.g;

import com.crashlytics.android.a.n;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Each operation opens its own Realm instance and closes it. The view may be null after
 * detachView, so every call to it is guarded.
 */
public final class ListsPresenter {
    private ListsView view;

    /**
     * Lists are shown by ascending order value, and an empty store shows the empty state. With no
     * view attached nothing is shown, but the instance is still closed.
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
                Iterable<ListRealm> realmLists = (Iterable) results;
                Collection mappedLists = (Collection) (new ArrayList(c.a.g.a(realmLists, 10)));

                for (ListRealm listRealm : realmLists) {
                    CustomList.Companion companion = CustomList.Companion;
                    g.a(listRealm, "it");
                    mappedLists.add(companion.fromRealm(listRealm));
                }

                List sortedLists = c.a.g.a((Iterable) ((List) mappedLists), (Comparator) (new OrderComparator()));
                currentView.showLists(sortedLists);
            }
        }

        realmInstance.close();
    }

    /**
     * Like rename and create, this shows a message, sets the watchlist refresh flag and reloads,
     * so the pager shows the new state.
     */
    public final void removeList(CustomList list) {
        g.b(list, "list");
        CustomListsRealm realm = CustomListsRealm.Companion.getInstance();
        realm.deleteList(list);
        realm.close();
        if (this.view != null) {
            view.showMessage(R.string.label_list_removed);
        }

        AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
        com.crashlytics.android.a.b_2 answers = com.crashlytics.android.a.b_2.c();
        n event = new n("Remove Custom List");
        event.a("Name", list.getName());
        answers.a(event);
        this.loadLists();
    }

    public final void renameList(CustomList list, String newName) {
        g.b(list, "list");
        g.b(newName, "newName");
        CustomListsRealm realm = CustomListsRealm.Companion.getInstance();
        // The analytics event below records newName as typed, not the value passed through
        // c.g.d_2.b here.
        realm.renameList(list, c.g.d_2.b((CharSequence) newName).toString());
        realm.close();
        if (this.view != null) {
            view.showMessage(R.string.label_list_renamed);
        }

        AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
        com.crashlytics.android.a.b_2 answers = com.crashlytics.android.a.b_2.c();
        n event = new n("Rename Custom List");
        event.a("New Name", newName);
        answers.a(event);
        this.loadLists();
    }

    public final void attachView(ListsView view) {
        g.b(view, "view");
        this.view = view;
    }

    /**
     * A rejected name only shows a message. Nothing is stored, no flag is set and no reload
     * happens.
     */
    public final void createList(String name) {
        g.b(name, "name");
        if (c.g.d_2.a((CharSequence) c.g.d_2.b((CharSequence) name).toString())) {
            if (this.view != null) {
                view.showMessage(R.string.error_list_name_empty);
            }
        } else {
            CustomListsRealm realm = CustomListsRealm.Companion.getInstance();
            String trimmedName = c.g.d_2.b((CharSequence) name).toString();
            realm.createList(new CustomList(0L, 0L, trimmedName, null, 11, null));
            realm.close();
            if (this.view != null) {
                view.showMessage(R.string.label_list_created);
            }

            AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
            com.crashlytics.android.a.b_2 answers = com.crashlytics.android.a.b_2.c();
            n event = new n("Create Custom List");
            // The event records the name as typed, not trimmedName.
            event.a("Name", name);
            answers.a(event);
            this.loadLists();
        }
    }

    public final void detachView() {
        this.view = (ListsView) null;
    }

}
