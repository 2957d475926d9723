/*
 * Realm transaction that deletes every stored series, episode, list item and list object, emptying
 * the lists database in a single commit.
 */
package com.jalravo.seriestoday.data.backend.database;

import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListItemRealm;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;

import io.realm.Realm;

final class ClearAllTransaction implements Realm.Transaction {

  /**
   * It holds no state, so one shared instance serves every call.
   */
  public static final ClearAllTransaction INSTANCE = new ClearAllTransaction();

  @Override
  public final void execute(Realm realm) {
    realm.delete(SeriesRealm.class);
    realm.delete(EpisodeRealm.class);
    realm.delete(ListItemRealm.class);
    realm.delete(ListRealm.class);
  }
}
