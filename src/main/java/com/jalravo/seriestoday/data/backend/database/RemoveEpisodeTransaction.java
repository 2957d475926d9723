/*
 * Realm transaction that deletes the first item of a list whose linked episode id equals the given
 * episode's Trakt id, together with that episode object. An unknown list id throws
 * IllegalArgumentException, which cancels the transaction; an episode that is not in the list is a
 * silent no-op.
 */
package com.jalravo.seriestoday.data.backend.database;

import android.util.Log;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListItemRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;

import io.realm.Realm;

final class RemoveEpisodeTransaction implements Realm.Transaction {

  final CustomList customList;
  final Episode episode;

  RemoveEpisodeTransaction(CustomList customList, Episode episode) {
    this.customList = customList;
    this.episode = episode;
  }

  @Override
  public final void execute(Realm realm) {
    ListRealm list = realm.where(ListRealm.class).equalTo("id", customList.getId()).findFirst();
    if (list == null) {
      throw new IllegalArgumentException("List not found");
    }

    ListItemRealm listItem = list.getItems().where().equalTo("episode.id", episode.getIds().getTrakt()).findFirst();
    if (listItem != null) {
      // The episode object goes first, because once the item is deleted it can no longer be
      // reached through the item.
      EpisodeRealm itemEpisode = listItem.getEpisode();
      if (itemEpisode != null) {
        itemEpisode.deleteFromRealm();
      }
      listItem.deleteFromRealm();

      Log.i("CustomListsRealm", "Episode " + episode.getTitle() + " removed to list " + customList.getName());
    }

  }
}
