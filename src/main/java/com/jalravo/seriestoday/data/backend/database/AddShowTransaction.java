/*
 * Realm transaction that appends a show-only entry, with no episode linked, to the custom list
 * whose id matches, and does nothing when no such list exists.
 */
package com.jalravo.seriestoday.data.backend.database;

import android.util.Log;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.ListItemRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import io.realm.Realm;

final class AddShowTransaction implements Realm.Transaction {

  final CustomList customList;
  final Show show;

  AddShowTransaction(CustomList customList, Show show) {
    this.customList = customList;
    this.show = show;
  }

  @Override
  public final void execute(Realm realm) {
    ListRealm list = realm.where(ListRealm.class).equalTo("id", customList.getId()).findFirst();
    if (list != null) {
      // Numbering is the same as for episodes: the highest item id in this list plus one, or 1
      // when the list has no items; items in other lists are not considered.
      Number lastId = list.getItems().where().max("id");
      long newId = lastId != null ? lastId.longValue() : 0L;

      ListItemRealm listItem = new ListItemRealm();
      listItem.setId(newId + 1L);
      listItem.setCreatedAt(System.currentTimeMillis());
      listItem.setShow(new SeriesRealm(show));

      list.getItems().add(listItem);
      realm.copyToRealmOrUpdate(list);

      Log.i("CustomListsRealm", "Show " + show.getTitle() + " added to list " + customList.getName());
    }
  }
}
