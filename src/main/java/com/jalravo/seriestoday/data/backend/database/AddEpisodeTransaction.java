/*
 * Realm transaction that appends an episode entry to the stored custom list whose id matches. The
 * new item gets the next id within that list and a creation time in epoch milliseconds. It also
 * gets a new SeriesRealm built from the show and the episode converted with the show's Trakt id.
 * If no list has the id, nothing changes.
 */
package com.jalravo.seriestoday.data.backend.database;

import android.util.Log;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.ListItemRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import io.realm.Realm;

final class AddEpisodeTransaction implements Realm.Transaction {

  final CustomList customList;
  final Show show;
  final Episode episode;

  AddEpisodeTransaction(CustomList customList, Show show, Episode episode) {
    this.customList = customList;
    this.show = show;
    this.episode = episode;
  }

  @Override
  public final void execute(Realm realm) {
    ListRealm list = realm.where(ListRealm.class).equalTo("id", customList.getId()).findFirst();
    if (list != null) {
      // Ids are counted per list as the highest id among this list's items plus one, so items 3
      // and 7 give 8 and an empty list gives 1.
      Number lastId = list.getItems().where().max("id");
      long newId = lastId != null ? lastId.longValue() : 0L;

      ListItemRealm listItem = new ListItemRealm();
      listItem.setId(newId + 1L);
      listItem.setCreatedAt(System.currentTimeMillis());
      listItem.setShow(new SeriesRealm(show));
      Ids showIds = this.show.getIds();

      Long trakt = showIds.getTrakt();
      listItem.setEpisode(this.episode.toRealm(trakt));

      list.getItems().add(listItem);
      realm.copyToRealmOrUpdate(list);

      Log.i("CustomListsRealm", "Episode " + episode.getTitle() + " added to list " + customList.getName());
    }
  }
}
