/*
 * Facade over the lists database that runs each list edit as a synchronous Realm transaction,
 * mostly by handing one of the package's transaction classes to executeTransaction. Instances come
 * only from Companion.getInstance, and each opens its own Realm on the lists.realm configuration,
 * which stays open until close is called. All queries and edits go through that single Realm, so
 * an instance should be used from the thread that created it.
 */
package com.jalravo.seriestoday.data.backend.database;

import android.util.Log;

import kotlin.jvm.internal.Ref;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListItemRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public final class CustomListsRealm {

  private Realm realm;

  /**
   * Each getInstance call builds a fresh object with its own open Realm, so the caller owns it and
   * must close it.
   */
  public static final Factory Companion = new Factory();

  private CustomListsRealm() {
    realm = Realm.getInstance(RealmConfigs.buildConfig("lists.realm"));
  }

  public static final class Factory {

    private Factory() {
    }

    public final CustomListsRealm getInstance() {
      return new CustomListsRealm();
    }
  }

  public RealmResults<ListRealm> getLists() {
    // Results are sorted by id, which is creation order; the order field written by reorderLists
    // does not affect this result.
    return realm.where(ListRealm.class).sort("id", Sort.ASCENDING).findAll();
  }

  public void createList(CustomList customList) {
    realm.executeTransaction(new CreateListTransaction(customList));
  }

  public void renameList(final CustomList customList, String newName) {
    realm.executeTransaction((Realm db) -> {
      ListRealm list = realm.where(ListRealm.class).equalTo("id", customList.getId()).findFirst();
      // A missing list raises an exception inside the transaction, which cancels the transaction
      // and reaches the caller.
      if (list == null) {
        throw new IllegalArgumentException("List ID not found");
      }
      list.setName(newName);

      Log.i("CustomListsRealm", "List name changed. Id: " + customList.getId() + ". New name: " + newName);
    });
  }

  public void removeEpisode(final Episode episode, CustomList customList) {
    realm.executeTransaction(new RemoveEpisodeTransaction(customList, episode));
  }

  public void addEpisode(final Episode episode, final Show show, final CustomList customList) {
    realm.executeTransaction(new AddEpisodeTransaction(customList, show, episode));
  }

  public void addShow(final Show show, final CustomList customList) {
    realm.executeTransaction(new AddShowTransaction(customList, show));
  }

  public void reorderLists(final List<CustomList> newOrder) {
    realm.executeTransaction((Realm db) -> {
      // Orders follow positions in newOrder starting at 0; the counter advances even for ids that
      // are not found, so [A, missing, C] gives A order 0 and C order 2.
      int order = 0;
      for (CustomList list : newOrder) {
        ListRealm listRealm = realm.where(ListRealm.class).equalTo("id", list.getId()).findFirst();
        if (listRealm != null) {
          listRealm.setOrder(order);
        }

        order += 1;
      }
    });
  }

  public void deleteList(CustomList customList) {
    realm.executeTransaction(new DeleteListTransaction(customList));
  }

  public void removeShow(final Show show, final CustomList customList) {
    realm.executeTransaction(new RemoveShowTransaction(customList, show));
  }

  /**
   * This runs the full sorted list query and tests the result for emptiness.
   */
  public boolean isEmpty() {
    return getLists().isEmpty();
  }

  public boolean containsEpisode(final Episode episode, final CustomList customList) {
    // The lambda cannot assign a local variable, so a mutable holder carries the answer out;
    // executeTransaction runs the block before returning, so the value is set by the time it is
    // read.
    Ref.BooleanRef result = new Ref.BooleanRef();
    result.element = false;
    realm.executeTransaction((Realm db) -> {
      ListRealm list = realm.where(ListRealm.class).equalTo("id", customList.getId()).findFirst();
      if (list == null) {
        throw new IllegalArgumentException("List not found");
      }

      ListItemRealm found = null;
      for (ListItemRealm item : list.getItems()) {
        EpisodeRealm itemEpisode = item.getEpisode();
        Long itemEpisodeId = itemEpisode != null ? itemEpisode.getId() : null;
        Long traktId = episode.getIds().getTrakt();
        // This is a null-safe comparison of the item's linked episode id against the episode's
        // Trakt id; the first match ends the scan.
        if (itemEpisodeId == null ? traktId == null : itemEpisodeId.equals(traktId)) {
          found = item;
          break;
        }
      }

      result.element = found != null;
    });

    return result.element;
  }

  public void clearAll() {
    realm.executeTransaction(ClearAllTransaction.INSTANCE);
  }

  public boolean containsShow(final Show show, final CustomList customList) {
    Ref.BooleanRef result = new Ref.BooleanRef();
    result.element = false;
    realm.executeTransaction((Realm db) -> {
      ListRealm list = realm.where(ListRealm.class).equalTo("id", customList.getId()).findFirst();
      if (list == null) {
        throw new IllegalArgumentException("List not found");
      }

      // Only items holding the show itself count, not items holding one of its episodes
      ListItemRealm found = null;
      for (ListItemRealm item : list.getItems()) {
        SeriesRealm itemShow = item.getShow();
        Long itemShowId = itemShow != null ? itemShow.getId() : null;
        Long traktId = show.getIds().getTrakt();
        // This uses the same null-safe comparison as containsEpisode, but on the linked show id.
        boolean sameShow = itemShowId == null ? traktId == null : itemShowId.equals(traktId);
        if (sameShow && item.getEpisode() == null) {
          found = item;
          break;
        }
      }

      result.element = found != null;
    });

    return result.element;
  }

  public void close() {
    // Checking isClosed makes repeated close calls harmless.
    if (!realm.isClosed()) {
      realm.close();
    }
  }
}
