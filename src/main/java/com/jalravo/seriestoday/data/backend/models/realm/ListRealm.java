/*
 * Realm list record with a primary-key id, a required name, an order value and an ordered
 * RealmList of ListItemRealm entries. The constructor gives every new instance an empty item list,
 * so getItems is non-null until setItems replaces it.
 */
package com.jalravo.seriestoday.data.backend.models.realm;

import org.jetbrains.annotations.NotNull;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

@SuppressWarnings("ALL")
public class ListRealm extends RealmObject {

    /**
     * Primary key, so Realm keeps this id unique among stored ListRealm records.
     */
    @PrimaryKey
    private long id;
    @Required
    private String name;
    private long order;
    private RealmList<ListItemRealm> items;

    /**
     * Starts with an empty list that is not yet managed, so objects built in code can take items
     * before they are stored.
     */
    public ListRealm() {
        this.setItems(new RealmList<ListItemRealm>());
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getOrder() {
        return order;
    }

    public final void setOrder(long order) {
        this.order = order;
    }

    public final RealmList<ListItemRealm> getItems() {
        return this.items;
    }

    public final void setItems(@NotNull RealmList<ListItemRealm> items) {
        this.items = items;
    }
}
