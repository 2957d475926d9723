/*
 * Realm transaction that deletes a list together with its items and the series and episode objects
 * those items link to; an unknown id leaves the database unchanged.
 */
package com.jalravo.seriestoday.data.backend.database;

import android.util.Log;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListItemRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;

import io.realm.Realm;

final class DeleteListTransaction implements Realm.Transaction {

  final CustomList customList;

  DeleteListTransaction(CustomList customList) {
    this.customList = customList;
  }

  @Override
  public final void execute(Realm it) {
    ListRealm list = it.where(ListRealm.class).equalTo("id", customList.getId()).findFirst();
    if (list != null) {
      // Linked objects are deleted first, while the items still reach them; once the items are
      // gone nothing points at those objects and they would stay stored.
      for (ListItemRealm item : list.getItems()) {
        SeriesRealm itemShow = item.getShow();
        if (itemShow != null) {
          itemShow.deleteFromRealm();
        }

        EpisodeRealm itemEpisode = item.getEpisode();
        if (itemEpisode != null) {
          itemEpisode.deleteFromRealm();
        }
      }

      // Items are deleted before the list because the list is the only path to them here.
      list.getItems().deleteAllFromRealm();
      list.deleteFromRealm();

      Log.i("CustomListsRealm", "List deleted. Id: " + customList.getId());
    }
  }

}
