/*
 * Realm transaction that deletes the first item of a list whose linked show id equals the given
 * show's Trakt id, along with that series object. A missing list throws IllegalArgumentException
 * and cancels the transaction; a show that is not in the list changes nothing.
 */
package com.jalravo.seriestoday.data.backend.database;

import android.util.Log;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.ListItemRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import io.realm.Realm;

final class RemoveShowTransaction implements Realm.Transaction {

  final CustomList customList;
  final Show show;

  RemoveShowTransaction(CustomList customList, Show show) {
    this.customList = customList;
    this.show = show;
  }

  @Override
  public final void execute(Realm realm) {
    ListRealm list = realm.where(ListRealm.class).equalTo("id", customList.getId()).findFirst();
    if (list == null) {
      throw new IllegalArgumentException("List not found");
    }

    ListItemRealm listItem = list.getItems().where().equalTo("show.id", show.getIds().getTrakt()).findFirst();
    if (listItem != null) {
      // The series object is deleted while the item still references it; deleting the item alone
      // would leave the series stored.
      SeriesRealm itemShow = listItem.getShow();
      if (itemShow != null) {
        itemShow.deleteFromRealm();
      }
      listItem.deleteFromRealm();

      Log.i("CustomListsRealm", "Show " + show.getTitle() + " removed to list " + customList.getName());
    }

  }
}
